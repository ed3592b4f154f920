/*
 * Form row view that inflates a personalisation form layout, binds its parts, and configures
 * itself from XML attributes as one of three inputs: a text field, a static date text or an image.
 * The type number is stored as the container's tag and passed to the FormClickedListener when the
 * container or the text field is clicked. The label, its colour and the mandatory flag are kept in
 * fields, so setFormLabel or setMandatory can redraw the label while the other two stay unchanged.
 * The tooltip button reports clicks to its own optional listener.
 */
package com.garnevik.armyfit.personalisation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.R;

public class PersonalisationFormView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.personalisationFormContainer)
    public ConstraintLayout mFormContainer;
    @BindView(R.id.personalisationFormImage)
    public ProfileImageView mFormImage;
    @BindView(R.id.personalisationFormLabel)
    public TextView mFormLabel;
    @BindView(R.id.personalisationFormEditText)
    public EditText mFormEditText;
    @BindView(R.id.personalisationFormDate)
    public TextView mFormDate;
    @BindView(R.id.bottom_divider)
    public View bottomDivider;
    @BindView(R.id.top_divider)
    public View topDivider;
    @BindView(R.id.personalisation_form_tooltip)
    public ImageButton mTooltipImageButton;
    /**
     * Assigned together with the click wiring in setFormClickListener, so clicks only reach
     * onClick after it is set; passing null there makes a later click throw.
     */
    public FormClickedListener mListener;
    private String label;
    /**
     * A colour resource ID, not a resolved colour; setLabelText resolves it.
     */
    private int labelColor;
    private boolean isMandatory;
    private FormTooltipClickedListener tooltipListener;

    public PersonalisationFormView(Context context) {

        this(context, null);
    }

    public PersonalisationFormView(Context context, AttributeSet attrs) {

        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DataBindingUtil.inflate(inflater, R.layout.personalisation_form, this, true);

        // Binding has to follow inflation so the @BindView fields find their views.
        ButterKnife.bind(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PersonalisationFormView);

        // Attributes are read by styleable index: 1 label, 3 type (default 0, text field), 0 hint,
        // 5 padding flag, 2 label colour resource (default black), 6 top-divider flag, 7 tooltip
        // flag, 4 mandatory flag.
        init(a.getString(1),
                a.getInt(3, 0),
                a.getString(0),
                a.getBoolean(5, false),
                a.getResourceId(2, R.color.black),
                a.getBoolean(6, false),
                a.getBoolean(7, false),
                a.getBoolean(4, false));

        a.recycle();
    }

    /**
     * Does nothing if no tooltip listener has been set.
     */
    private void onTooltipButtonClicked(View view) {

        if (tooltipListener != null) {

            tooltipListener.onFormTooltipClicked();
        }
    }

    private void init(String label, int type, String hint, boolean editTextPadding, int textColor,
                      boolean showTopDivider, boolean showTooltip, boolean isMandatory) {

        this.label = label;
        this.labelColor = textColor;
        this.isMandatory = isMandatory;

        // The bottom divider is visible when the padding flag is set; otherwise it is gone when
        // the top-divider flag is set and invisible when it is not, keeping its space only in that
        // last case.
        bottomDivider.setVisibility(editTextPadding ? VISIBLE : showTopDivider ? GONE : INVISIBLE);
        topDivider.setVisibility(showTopDivider ? GONE : VISIBLE);

        // The type is stored on the container so onClick can report it without another field.
        mFormContainer.setTag(type);
        setLabelText(label, textColor, isMandatory);

        // Editable, non-static view
        mFormEditText.setHint(hint);
        // Single line with a Done action, so Enter offers Done instead of adding new lines.
        mFormEditText.setSingleLine(true);
        mFormEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Static text view
        mFormDate.setText(hint);

        setEditTextTypeFace();
        setLabelTextTypeFace();

        // Exactly one of the three input views stays visible, and any type other than 1 or 2 falls
        // through to the text field.
        switch (type) {

            case 1: // Date selector
                mFormEditText.setVisibility(GONE);
                mFormDate.setVisibility(VISIBLE);
                mFormImage.setVisibility(GONE);

                break;
            case 2: // Image selector
                mFormEditText.setVisibility(GONE);
                mFormDate.setVisibility(GONE);
                mFormImage.setVisibility(VISIBLE);
                break;

            case 0: // Default EditText
            default:

                mFormEditText.setVisibility(VISIBLE);
                mFormDate.setVisibility(GONE);
                mFormImage.setVisibility(GONE);
        }

        setShowTooltip(showTooltip);

        // Wired whatever showTooltip is; a hidden button cannot be clicked.
        mTooltipImageButton.setOnClickListener(this::onTooltipButtonClicked);
    }

    private void setEditTextTypeFace() {

        mFormEditText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/ProximaNovaBold.otf"));
    }

    /**
     * Resolves the colour resource for the whole label. For a mandatory label " *" is appended and
     * only the part from label.length() to the end is coloured with the error colour; e.g. "Name"
     * becomes "Name *" with characters 4 to 6 in that colour.
     */
    private void setLabelText(String label, int labelColor, boolean isMandatory) {

        int color = ContextCompat.getColor(getContext(), labelColor);
        mFormLabel.setTextColor(color);

        if (isMandatory) {

            String mandatoryLabel = label + " *";

            Spannable span = new SpannableString(mandatoryLabel);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.error)),
                    label.length(),
                    mandatoryLabel.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mFormLabel.setText(span);

        } else {

            mFormLabel.setText(label);
        }
    }

    private void setLabelTextTypeFace() {

        mFormLabel.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/ProximaNovaRegular.otf"));
    }

    @Override
    public void onClick(View v) {

        // The container's tag is unboxed to an int. init stores the type on the container.
        mListener.onFormClicked((Integer) mFormContainer.getTag());
    }

    public void setFormClickListener(FormClickedListener listener) {

        mListener = listener;

        // The container and the text field both forward clicks to the same listener, so tapping
        // either one reports the form type.
        mFormContainer.setOnClickListener(this);
        mFormEditText.setOnClickListener(this);
    }

    public void setFormLabel(String label) {

        this.label = label;
        setLabelText(label, labelColor, isMandatory);

        // invalidate asks for a redraw after the label changes.
        invalidate();
    }

    public void setMandatory(boolean isMandatory) {

        // Draws with the stored label colour.
        this.isMandatory = isMandatory;
        setLabelText(label, labelColor, isMandatory);
    }

    public void setShowTooltip(boolean show) {

        // GONE rather than INVISIBLE, so a hidden tooltip takes up no space.
        mTooltipImageButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTooltipListener(FormTooltipClickedListener tooltipListener) {
        this.tooltipListener = tooltipListener;
    }

    @FunctionalInterface
    public interface FormClickedListener {

        void onFormClicked(int formType);
    }

    @FunctionalInterface
    public interface FormTooltipClickedListener {

        void onFormTooltipClicked();
    }
}
