/*
 * A dialog fragment that inflates an instructor layout chosen by the caller, shows the avatar for
 * the selected instructor and wires the close button to dismiss the dialog. It also passes the
 * inflated view to the host activity when that activity implements
 * InstructorPopupFragmentViewCreatedListener. The layout id comes from the newInstance arguments,
 * and onCreate also stores it in Preferences. An instance created without arguments therefore
 * falls back to the last stored id, either in the constructor or in onCreateView.
 */
package com.garnevik.armyfit.fragments;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.garnevik.armyfit.InstructorPopupFragmentViewCreatedListener;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;

public class InstructorFragment extends DialogFragment {

    public static final String INSTRUCTOR_FRAGMENT_LAYOUT = "INSTRUCTOR_FRAGMENT_LAYOUT";

    private final Matrix mNormalMatrix = new Matrix();
    private final Matrix mFlippedMatrix = new Matrix();
    private ImageView mClose;
    private View rootView;
    private float mScaleFactor;
    private int mLayoutId;
    private boolean isAutoPopup = false;

    /**
     * When Preferences are not yet initialized, mLayoutId stays 0 and onCreateView tries the
     * stored id again.
     */
    public InstructorFragment() {
        if (Preferences.areInitialized()) {
            mLayoutId = Preferences.getInstructorLayoutId();
        }
    }

    private void dismissDialog(View view) {
        dismiss();
    }

    public static InstructorFragment newInstance(int mLayoutId) {
        InstructorFragment instructorFragment = new InstructorFragment();
        Bundle args = new Bundle();
        args.putInt(INSTRUCTOR_FRAGMENT_LAYOUT, mLayoutId);
        instructorFragment.setArguments(args);
        return instructorFragment;
    }

    private void setupInstructor(View rootView) {
        ImageView mInstructorAvatar = rootView.findViewById(R.id.instructorAvatar);
        if (null != mInstructorAvatar) {
            // An instructor preference of 1 selects the first avatar drawable and any other value
            // selects the second. The avatar view is optional in the layout.
            mInstructorAvatar.setImageResource(1 == Preferences.getInstructor() ? R.drawable.matt_instructor : R.drawable.pamela_instructor);
        }

        // The callback receives the rootView field, which onCreateView assigns just before this
        // call. Activities that do not implement the interface are skipped silently.
        if (getActivity() instanceof InstructorPopupFragmentViewCreatedListener) {
            InstructorPopupFragmentViewCreatedListener mCallback = (InstructorPopupFragmentViewCreatedListener) getActivity();
            mCallback.onInstructorPopupFragmentViewCreated(this.rootView);
        }
    }

    public boolean isAutoPopup() {
        return isAutoPopup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Saving the id lets a later instance that has no arguments reuse this layout.
        if (null != args) {
            mLayoutId = args.getInt(INSTRUCTOR_FRAGMENT_LAYOUT);
            Preferences.setInstructorLayoutId(mLayoutId);
        }
        // setStyle only affects the dialog if it is called before the dialog is created, which is
        // why it runs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A value of 0 means neither the arguments nor the constructor supplied an id. Preferences
        // may have been initialized since construction, so they are read again here.
        if (0 == mLayoutId) {
            mLayoutId = Preferences.getInstructorLayoutId();
        }
        rootView = inflater.inflate(mLayoutId, container, false);

        // Every layout passed in must contain closeInstructorView, because the click listener is
        // set on it without a null check.
        mClose = rootView.findViewById(R.id.closeInstructorView);

        mClose.setOnClickListener(view -> dismissDialog(view));

        setupInstructor(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setAutoPopup(boolean isAutoPopup) {
        this.isAutoPopup = isAutoPopup;
    }
}
