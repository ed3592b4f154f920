/*
 * Shows the instructor popup using the muscular dialog layout. It sets the inherited
 * mLayoutResourceId and then delegates view creation to InstructorPopupContainingFragment, so the
 * assignment has to come before the super call.
 */
package com.garnevik.armyfit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnevik.armyfit.R;

public class ExerciseInstructorFragment extends InstructorPopupContainingFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mLayoutResourceId = R.layout.fragment_dialog_muscular;
        return super.onCreateView(inflater, container, savedInstanceState);
    }


}
