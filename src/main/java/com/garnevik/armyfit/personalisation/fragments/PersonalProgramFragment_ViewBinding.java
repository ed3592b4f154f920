/*
 * Wires PersonalProgramFragment to its view tree. Three required views become public fields, and
 * the change-level and continue buttons get debounced listeners that call goToChangeLevel and
 * goToHomeScreen. Those two buttons have no fields in the fragment, so their views are kept here
 * only so that unbind can detach the listeners. unbind nulls the fields and listeners and throws
 * if it runs a second time.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class PersonalProgramFragment_ViewBinding implements Unbinder {
    private PersonalProgramFragment target;

    /**
     * Held only for unbind; without them, the listeners, which capture the fragment, would stay on
     * the views.
     */
    private View view7f0a031b;
    private View view7f0a0127;

    public PersonalProgramFragment_ViewBinding(final PersonalProgramFragment target, View source) {
        this.target = target;

        View view;
        target.trainingRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_training_plan, "field 'trainingRecyclerView'", RecyclerView.class);
        target.regimentImage = Utils.findRequiredViewAsType(source, R.id.regiment_image_training_plan, "field 'regimentImage'", ImageView.class);
        target.regimentTitle = Utils.findRequiredViewAsType(source, R.id.regiment_name_training_plan, "field 'regimentTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.schedule_change_level, "method 'goToChangeLevel'");
        view7f0a031b = view;
        // Debouncing ignores a burst of taps, so one quick double tap does not start the level
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToChangeLevel();
            }
        });
        view = Utils.findRequiredView(source, R.id.continue_starting_level_button, "method 'goToHomeScreen'");
        view7f0a0127 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToHomeScreen();
            }
        });
    }

    @Override
    public void unbind() {
        PersonalProgramFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        (target).trainingRecyclerView = null;
        (target).regimentImage = null;
        (target).regimentTitle = null;

        view7f0a031b.setOnClickListener(null);
        view7f0a031b = null;
        view7f0a0127.setOnClickListener(null);
        view7f0a0127 = null;
    }
}
