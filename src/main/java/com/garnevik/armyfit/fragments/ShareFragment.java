/*
 * Builds a share dialog whose text and shared message travel in the fragment's arguments, so they
 * are read back from the bundle rather than held in fields. The factories fill the bundle,
 * onCreateView shows the text beside the chosen instructor's avatar, and each share button logs an
 * analytics event, hands the message to the host activity's Facebook or Twitter method and closes
 * the dialog. The host must be a BaseFragmentActivity, since share casts to it.
 */
package com.garnevik.armyfit.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garnevik.armyfit.ClickSounds;
import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.activities.BaseFragmentActivity;
import com.garnevik.armyfit.deeplinking.DialogObject;

/**
 * Offers a prepared message for sharing on Facebook or Twitter through the host activity.
 */
public class ShareFragment extends DialogFragment {

    private static final String TEXT = "TEXT";
    private static final String MESSAGE = "MESSAGE";
    private static final String GA_VIEW_NAME = "GA_VIEW_NAME";

    /**
     * Shows and shares the same string.
     */
    public static ShareFragment newInstance(String message, String gaViewName) {
        return newInstance(message, message, gaViewName);
    }

    /**
     * Shows the dialog's title and body, and shares its message.
     */
    public static ShareFragment newInstance(DialogObject dialogObject, String gaViewName) {
        // TextUtils.isEmpty treats a null title like an empty one, so the text is then the body
        // alone; otherwise a title "A" and body "B" give "A\n\nB". What gets shared is the
        // separate dialog message, not this text.
        String text = TextUtils.isEmpty(dialogObject.getDialogTitle())
                ? dialogObject.getDialogBody()
                : dialogObject.getDialogTitle() + "\n\n" + dialogObject.getDialogBody();
        return newInstance(text, dialogObject.getDialogMessage(), gaViewName);
    }

    private static ShareFragment newInstance(String text, String message, String gaViewName) {
        ShareFragment shareFragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putString(TEXT, text);
        args.putString(MESSAGE, message);
        args.putString(GA_VIEW_NAME, gaViewName);
        shareFragment.setArguments(args);
        return shareFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_share, container, false);
        ImageView avatar = view.findViewById(R.id.instructorAvatar);
        // The avatar is looked up with a null check, so a layout without it still works;
        // instructor 1 picks one drawable and every other value picks the other.
        if (null != avatar) {
            avatar.setImageResource(1 == Preferences.getInstructor() ? R.drawable.matt_instructor : R.drawable.pamela_instructor);
        }
        ((TextView) view.findViewById(R.id.instructorTipText)).setText(requireArguments().getString(TEXT));
        view.findViewById(R.id.closeInstructorView).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.button_facebook).setOnClickListener(v -> share(v, true));
        view.findViewById(R.id.button_twitter).setOnClickListener(v -> share(v, false));
        return view;
    }

    private void share(View view, boolean facebook) {
        ClickSounds.play(0, view.getContext());
        // Analytics is skipped when no view name was given, but the share itself still goes ahead.
        String gaViewName = requireArguments().getString(GA_VIEW_NAME);
        if (null != gaViewName) {
            GA.logEvent(gaViewName, facebook ? GA.SHARE_FACEBOOK : GA.SHARE_TWITTER);
        }
        String message = requireArguments().getString(MESSAGE);
        BaseFragmentActivity activity = (BaseFragmentActivity) requireActivity();
        if (facebook) {
            activity.shareWithFacebook(message);
        } else {
            activity.doTwitterStuff(message);
        }
        // The dialog closes after the hand-off, whichever network was chosen.
        dismiss();
    }
}
