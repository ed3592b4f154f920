/*
 * A PopupFragment variant that tells the user a level is locked. It swaps in its own layout and
 * passes the parent a made-up "data" bundle whose only non-empty label is "Close". After the
 * parent builds the dialog, it fills in the title and message itself.
 */
package com.garnevik.armyfit.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.garnevik.armyfit.R;

public class LevelLockedPopupFragment extends PopupFragment{

    public static String LEVEL_NUMBER = "LEVEL_NUMBER";
    public int mLevelNumber;


    public static LevelLockedPopupFragment newInstance(int levelNumber) {
        LevelLockedPopupFragment levelLockedPopupFragment = new LevelLockedPopupFragment();
        Bundle args = new Bundle();
        args.putInt(LEVEL_NUMBER, levelNumber);
        levelLockedPopupFragment.setArguments(args);
        return levelLockedPopupFragment;
    }

    /**
     * The array order matches what PopupFragment.onCreateDialog reads: title, text, positive
     * label, negative label.
     */
    public Bundle generateBundle() {
        Bundle bundle = new Bundle();
        bundle.putStringArray("data", new String[] { "", "", "Close", "" });
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            mLevelNumber = args.getInt(LEVEL_NUMBER);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // layout has to be set before the super call, because the parent inflates this field while
        // building the dialog.
        layout = R.layout.level_locked_popup;
        Dialog dialog = super.onCreateDialog(generateBundle());
        TextView mTitle = (TextView) dialog.findViewById(R.id.popupTitle);
        mTitle.setText("LEVEL LOCKED");

        TextView mMessage = (TextView) dialog.findViewById(R.id.popupText);
        // The message receives the locked level and the one below it; for example, level 4 gives
        // the format arguments 4 and 3.
        mMessage.setText(getString(R.string.level_locked_dialog, mLevelNumber, mLevelNumber - 1));
        // This dismiss handler is attached directly to the dialog and does not go through
        // PopupFragment's listener handling.
        dialog.findViewById(R.id.dismiss_dialog_button).setOnClickListener( v -> dialog.dismiss());

        return dialog;
    }
}
