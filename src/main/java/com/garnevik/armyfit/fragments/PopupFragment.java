/*
 * A general confirmation dialog. The factories store the title, the HTML body, the button labels,
 * the title scale and optional checkbox settings as arguments, and onCreate copies them into
 * fields. onCreateDialog builds a Dialog from the layout field. It hides buttons that have no
 * label, picks an icon from the title text, scales the title and renders the body as HTML with
 * links drawn bold and without underline. Button clicks play a sound and go to a
 * NoticeDialogListener if one is set; without a listener the dialog dismisses and removes itself.
 * Subclasses can change layout and pass their own "data" bundle into onCreateDialog.
 */
package com.garnevik.armyfit.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.content.ContextCompat;

import com.garnevik.armyfit.ClickSounds;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.backend.videomanager.Exercise;
import com.garnevik.armyfit.utils.CustomTypefaceSpan;

import java.util.Locale;

import timber.log.Timber;

public class PopupFragment extends DialogFragment {

    /**
     * These are argument keys. Saved state uses the separate keys "data", "showCheckBox" and
     * "level".
     */
    private static final String TITLE = "TITLE";
    private static final String TEXT = "TEXT";
    private static final String POSITIVE_BUTTON = "POSITIVE_BUTTON";
    private static final String NEGATIVE_BUTTON = "NEGATIVE_BUTTON";
    private static final String TITLE_TEXT_SCALE = "TITLE_TEXT_SCALE";
    private static final String SHOW_CHECKBOX = "SHOW_CHECKBOX";
    private static final String EXERCISE_TYPE_LEVEL = "EXERCISE_TYPE_LEVEL";
    /**
     * This field is public so that subclasses can replace the layout before calling
     * super.onCreateDialog.
     */
    public int layout = R.layout.exit_app_popup;

    private String mTitle;
    private String mText;
    private String mPositiveButton;
    private String mNegativeButton;
    private float mTitleTextScale;
    private boolean showCheckBox;
    private int exerciseTypeLevel;
    private ImageView popupIcon;
    private CheckBox checkBox;
    /**
     * Set in onAttach when the context implements the interface, replaced by registerListener and
     * cleared by unregisterListener. While it is null, the buttons close the dialog themselves.
     */
    private NoticeDialogListener mListener;

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public interface NoticeDialogListener {
        void onDialogPositiveClick(DialogFragment dialog);

        void onDialogNegativeClick(DialogFragment dialog);
    }

    /**
     * When a listener exists, it decides whether to dismiss; this branch leaves the dialog open.
     */
    private void onPositiveClick(View view) {
        ClickSounds.play(0, view.getContext());
        if (null != mListener) {
            mListener.onDialogPositiveClick(PopupFragment.this);
        } else {
            this.dismiss();
            // commitAllowingStateLoss keeps the removal from throwing if the host has already
            // saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private void onNegativeClick(View view) {
        ClickSounds.play(0, view.getContext());
        if (null != mListener) {
            mListener.onDialogNegativeClick(PopupFragment.this);
        } else {
            this.dismiss();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * The default scale of 1.0 leaves the layout's title size unchanged.
     */
    public static PopupFragment newInstance(String title, String text, String positiveButton, String negativeButton) {
        PopupFragment popupFragment = new PopupFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(TEXT, text);
        args.putString(POSITIVE_BUTTON, positiveButton);
        args.putString(NEGATIVE_BUTTON, negativeButton);
        args.putFloat(TITLE_TEXT_SCALE, 1.0f);
        popupFragment.setArguments(args);
        return popupFragment;
    }

    /**
     * The icon is chosen by exact, case-sensitive title text, and any other title hides it.
     * Layouts without popup_icon skip this step.
     */
    private void showIcon() {
        if (null == popupIcon) {
            return;
        }
        switch (mTitle) {
            case "Change Gender?":
                popupIcon.setVisibility(View.VISIBLE);
                popupIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_gender_male_female));
                break;
            case "STOPPED":
                popupIcon.setVisibility(View.VISIBLE);
                popupIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_exlamation_mark));
                break;

            default:
                popupIcon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Hosts that don't implement the interface end up in the catch, which only logs. On
            // success, the context replaces any listener registered before attach.
            mListener = (NoticeDialogListener) context;
        } catch (ClassCastException e) {
            Timber.i("[POPUP] Parent does not implement NoticeDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            mTitle = args.getString(TITLE);
            mText = args.getString(TEXT);
            mPositiveButton = args.getString(POSITIVE_BUTTON);
            mNegativeButton = args.getString(NEGATIVE_BUTTON);
            // Bundles from the four-argument factory get the defaults: scale 1, no checkbox and
            // type level 0.
            mTitleTextScale = args.getFloat(TITLE_TEXT_SCALE, 1f);
            showCheckBox = args.getBoolean(SHOW_CHECKBOX, false);
            exerciseTypeLevel = args.getInt(EXERCISE_TYPE_LEVEL, 0);
            if (args.containsKey(LevelLockedPopupFragment.LEVEL_NUMBER)) {
                onSaveInstanceState(args);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null mText means no text came from the arguments. The values are then taken from the
        // given bundle's "data" array in the order title, text, positive, negative, so that bundle
        // must contain the array.
        if (null == mText) {
            String data[] = savedInstanceState.getStringArray("data");
            mTitle = data[0];
            mText = data[1];
            mPositiveButton = data[2];
            mNegativeButton = data[3];
            showCheckBox = savedInstanceState.getBoolean("showCheckBox", false);
            exerciseTypeLevel = savedInstanceState.getInt("level", 0);
        }
        Dialog dialog = new Dialog(getActivity(), R.style.PopupTheme);
        // Inflated with no parent, because the dialog provides the window the view is placed in.
        dialog.setContentView(getActivity().getLayoutInflater().inflate(layout, null));

        RelativeLayout checkBoxContainer = dialog.findViewById(R.id.checkBoxContainer);
        if (null != checkBoxContainer) {
            checkBoxContainer.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        }

        if (showCheckBox) {
            // The tag carries the exercise type level, so a listener can read it back through
            // getCheckBox. The message names that type through Exercise.getTypeName.
            checkBox = dialog.findViewById(R.id.checkbox);
            checkBox.setTag(exerciseTypeLevel);

            TextView mCbCheckBoxMessage = dialog.findViewById(R.id.textCheckBox);
            mCbCheckBoxMessage.setText(String.format(Locale.getDefault(), "Delete remaining %s videos", Exercise.getTypeName(exerciseTypeLevel)));
        }

        popupIcon = dialog.findViewById(R.id.popup_icon);
        showIcon();

        // Outside touches don't cancel the dialog, so it closes only through its buttons or
        // handlers added by subclasses.
        dialog.setCanceledOnTouchOutside(false);

        TextView mButtonPositive = dialog.findViewById(R.id.buttonOk);
        // A button is shown only when both the view and its label exist; a null label hides it,
        // while an empty string still shows it.
        if (null != mButtonPositive && null != mPositiveButton) {
                mButtonPositive.setText(mPositiveButton);
                mButtonPositive.setOnClickListener(view -> onPositiveClick(view));
        } else {
            if (null != mButtonPositive) {
                mButtonPositive.setVisibility(View.GONE);
            }
        }

        TextView mButtonNegative = dialog.findViewById(R.id.buttonCancel);
        if (null != mButtonNegative && null != mNegativeButton) {
                mButtonNegative.setText(mNegativeButton);
                mButtonNegative.setOnClickListener(view -> onNegativeClick(view));
        }else {
            if (null != mButtonNegative) {
                mButtonNegative.setVisibility(View.GONE);
            }
        }

        TextView titleTextView = dialog.findViewById(R.id.popupTitle);
        titleTextView.setText(mTitle);
        // The scale multiplies popup_title_size in pixels: 0.8 from the checkbox factory gives 80%
        // of that dimension. Exactly 1 keeps the layout's size.
        if (mTitleTextScale != 1f) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.popup_title_size) * mTitleTextScale);
        }

        TextView textView = dialog.findViewById(R.id.popupText);
        // Makes links in the text clickable
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Html.fromHtml(mText));
        stripUnderlines(textView);

        return dialog;
    }

    /**
     * Each URL span is replaced with one that has the same URL and range but draws no underline,
     * and a bold typeface span is added over the same range. The font is loaded from assets once
     * for each link.
     */
    private void stripUnderlines(TextView textView) {
        Spannable s = (Spannable)textView.getText();
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span: spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
            // Custom font needed in here
            final Typeface boldTypeface = Typeface.createFromAsset(requireContext().getAssets(), "fonts/ProximaNovaBold.otf");
            s.setSpan(new CustomTypefaceSpan("", boldTypeface ), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Setting the text again applies the changed spans.
        textView.setText(s);
    }

    public static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }
        /**
         * The superclass applies the link color and underline, and the underline is then turned
         * off.
         */
        @Override public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("data", new String[] { mTitle, mText, mPositiveButton, mNegativeButton});
        outState.putBoolean("showCheckBox", showCheckBox);
        outState.putInt("level",  exerciseTypeLevel);
    }

    @Override
    public void onStart() {
        super.onStart();
        // At 0.85 the content behind the dialog is mostly darkened.
        getDialog().getWindow().setDimAmount(0.85f); // Dim the background behind the dialog
    }

    public void registerListener(NoticeDialogListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public synchronized void show(FragmentManager manager, String tag) {
        if (!isAdded()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
    }

    public void unregisterListener() {
        this.mListener = null;
    }

    /**
     * This checkbox factory always sets the title scale to 0.8.
     */
    public static PopupFragment newInstance(String title, String text, String positiveButton, String negativeButton, boolean showCheckBox, int exerciseTypeLevel) {
        PopupFragment popupFragment = new PopupFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(TEXT, text);
        args.putString(POSITIVE_BUTTON, positiveButton);
        args.putString(NEGATIVE_BUTTON, negativeButton);
        args.putFloat(TITLE_TEXT_SCALE, 0.8f);
        args.putBoolean(SHOW_CHECKBOX, showCheckBox);
        args.putInt(EXERCISE_TYPE_LEVEL, exerciseTypeLevel);
        popupFragment.setArguments(args);
        return popupFragment;
    }

    /**
     * The caller chooses the title scale here, and the checkbox stays hidden.
     */
    public static PopupFragment newInstance(String title, String text, String positiveButton, String negativeButton, float titleTextScale) {
        PopupFragment popupFragment = new PopupFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(TEXT, text);
        args.putString(POSITIVE_BUTTON, positiveButton);
        args.putString(NEGATIVE_BUTTON, negativeButton);
        args.putFloat(TITLE_TEXT_SCALE, titleTextScale);
        popupFragment.setArguments(args);
        return popupFragment;
    }

}
