/*
 * Binds ProfileAllSetFragment's views. The constructor looks up three views into the fragment's
 * fields and wires its two click targets to onNoFitnessTestSelected and navigateToFitnessTest.
 * unbind undoes each step and may run only once.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class ProfileAllSetFragment_ViewBinding implements Unbinder {
  private ProfileAllSetFragment target;

  /**
   * Clicked views are kept so unbind can remove their listeners.
   */
  private View noFitnessTestView;

  private View fitnessTestContinueView;

  @UiThread
  public ProfileAllSetFragment_ViewBinding(final ProfileAllSetFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type, and the description names the field in
    // the error.
    target.regimentImage = Utils.findRequiredViewAsType(source, R.id.profile_regiment_image, "field 'regimentImage'", ImageView.class);
    target.regimentName = Utils.findRequiredViewAsType(source, R.id.profile_regiment_name, "field 'regimentName'", TextView.class);
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.imageViewBg, "field 'bgImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.profile_setup_no_fitness_test, "method 'onNoFitnessTestSelected'");
    noFitnessTestView = view;
    // A debouncing listener drops repeat clicks that arrive straight after the first, so one tap
    // cannot launch two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoFitnessTestSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_setup_fitness_test_continue_button, "method 'navigateToFitnessTest'");
    fitnessTestContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateToFitnessTest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileAllSetFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regimentImage = null;
    target.regimentName = null;
    target.bgImage = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbind.
    noFitnessTestView.setOnClickListener(null);
    noFitnessTestView = null;
    fitnessTestContinueView.setOnClickListener(null);
    fitnessTestContinueView = null;
  }
}
