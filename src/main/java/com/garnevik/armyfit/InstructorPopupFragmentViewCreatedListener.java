package com.garnevik.armyfit;

import android.view.View;

/**
 * Receives the instructor popup fragment's view once it is created, for further setup.
 */
public interface InstructorPopupFragmentViewCreatedListener {
    /**
     * Called when the instructor popup fragment's view has been created.
     *
     * @param view The view that was created
     */
    void onInstructorPopupFragmentViewCreated(View view);
}
