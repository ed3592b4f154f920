package com.garnevik.armyfit.activities;

import android.view.View;

import com.garnevik.armyfit.fragments.InstructorPopupContainingFragment;

/**
 * Keeps one optional view whose enabled state can be toggled through setDemoEnabled.
 */
public class InstructorPopupContainingActivity extends BaseFragmentActivity {
    public InstructorPopupContainingFragment mInstructorPopupContainingFragment;
    private View demoListenerView;

    public void setDemoListenerView(View demoListenerView) {
        this.demoListenerView = demoListenerView;
    }

    /**
     * Does nothing when no view is set. Any exception from setEnabled is swallowed.
     */
    public void setDemoEnabled(boolean enabled) {
        try {
            if (null != demoListenerView) {
                demoListenerView.setEnabled(enabled);
            }
        } catch (Exception ignored) {}
    }

    /**
     * When the back button is pressed it pauses the events first.
     */
    @Override
    public void onBackPressed() {
        // Events are paused before the base class handles back.
        pauseEvents();

        // Carry out the parent on back pressed.
        super.onBackPressed();
    }
}
