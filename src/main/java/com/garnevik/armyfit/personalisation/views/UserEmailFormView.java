/*
 * An email entry row that reuses the personalisation form layout, hiding its date and image parts
 * and showing an email field, a tooltip button and an error label. The two-argument constructor
 * inflates email_personalisation_form into itself, binds the children, then init sets the text
 * style, input type and listeners. Each text edit is forwarded as a String to the
 * UserEmailChangedListener; setState drives the text colour and whether emailError shows, and
 * isErrorState reads it back. Clicks reach the FormClickedListener only after
 * setFormClickListener, and tooltip taps go to the FormTooltipClickedListener if one is set.
 */
package com.garnevik.armyfit.personalisation.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

public class UserEmailFormView extends RelativeLayout implements View.OnClickListener, TextWatcher {

  /**
   * Shown as the hint, in black, while the field is empty.
   */
  private static final CharSequence EMPTY_PLACE_HOLDER = "-";

  private PersonalisationFormView.FormClickedListener mListener;
  private UserEmailChangedListener userEmailChangedListener;
  private PersonalisationFormView.FormTooltipClickedListener tooltipListener;
  /**
   * Starts as REGULAR; init applies it to the views.
   */
  private FormState state = FormState.REGULAR;

  @BindView(R.id.personalisationFormContainer)
  public ConstraintLayout mFormContainer;

  @BindView(R.id.email_error)
  public TextView emailError;

  @BindView(R.id.personalisationFormLabel)
  public TextView mFormLabel;

  @BindView(R.id.personalisationFormEditText)
  public EditText mFormEditText;

  @BindView(R.id.personalisationFormDate)
  public TextView mFormDate;

  @BindView(R.id.bottom_divider)
  public View bottomDivider;

  @BindView(R.id.personalisation_form_tooltip)
  public ImageButton mTooltipImageButton;

  @BindView(R.id.personalisationFormImage)
  public ProfileImageView profileImageView;

  public UserEmailFormView(Context context) {
    // Only calls super: no layout is inflated, nothing is bound and init does not run.
    super(context);
  }

  public UserEmailFormView(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflate the layout and attach it to this view
    DataBindingUtil.inflate(inflater, R.layout.email_personalisation_form, this, true);
    ButterKnife.bind(this);

    init();
  }

  private void handleTooltipClick(View view) {
    if (tooltipListener != null) {
      tooltipListener.onFormTooltipClicked();
    }
  }

  private void init() {
    setState(state);
    mFormDate.setVisibility(View.GONE);
    profileImageView.setVisibility(View.GONE);
    mFormLabel.setText(R.string.user_email_form_title);
    mFormEditText.setHint(EMPTY_PLACE_HOLDER);
    mFormEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.black));
    bottomDivider.setVisibility(View.VISIBLE);
    mFormEditText.setVisibility(View.VISIBLE);
    mFormEditText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/ProximaNovaBold.otf"));
    mFormEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      mFormEditText.setAutofillHints(new String[]{View.AUTOFILL_HINT_EMAIL_ADDRESS});
    }
    // Removing before adding keeps this view registered once even if init runs again, so each edit
    // is reported a single time.
    mFormEditText.removeTextChangedListener(this);
    mFormEditText.addTextChangedListener(this);

    mTooltipImageButton.setVisibility(View.VISIBLE);
    mTooltipImageButton.setOnClickListener(this::handleTooltipClick);
  }

  public FormState getState() {
    return state;
  }

  public Editable getText() {
    return mFormEditText.getText();
  }

  public boolean isErrorState() {
    return getState() == FormState.ERROR;
  }

  @Override
  public void onClick(View v) {
    // The -1 argument is passed for every click, whether on the container or the edit text.
    mListener.onFormClicked(-1);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Fires on every change, including ones made through setText; a null sequence is forwarded as
    // null.
    String emailAddress = s == null ? null : s.toString();
    if (userEmailChangedListener != null)
      userEmailChangedListener.onUserEmailChanged(emailAddress);
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  public void requestInputFocus() {
    mFormEditText.setCursorVisible(true);
    mFormEditText.requestFocus();
  }

  public void setFormClickListener(PersonalisationFormView.FormClickedListener listener) {
    mListener = listener;

    // Click handling on the container and the edit text is only attached here, so before this call
    // taps are not routed to onClick.
    mFormContainer.setOnClickListener(this);
    mFormEditText.setOnClickListener(this);
  }

  public void setState(FormState state) {
    this.state = state;

    mFormEditText.setTextColor(ContextCompat.getColor(getContext(), state.getTextColor()));
    // INVISIBLE rather than GONE keeps the error label's space in the layout in every non-error
    // state.
    emailError.setVisibility(state == FormState.ERROR ? VISIBLE : INVISIBLE);
  }

  public void setText(CharSequence text) {
    mFormEditText.setText(text);
  }

  public void setTooltipListener(PersonalisationFormView.FormTooltipClickedListener tooltipListener) {
    this.tooltipListener = tooltipListener;
  }

  public void setUserEmailChangedListener(UserEmailChangedListener userEmailChangedListener) {
    this.userEmailChangedListener = userEmailChangedListener;
  }

  @FunctionalInterface
  public interface UserEmailChangedListener {
    void onUserEmailChanged(String emailAddress);
  }
}
