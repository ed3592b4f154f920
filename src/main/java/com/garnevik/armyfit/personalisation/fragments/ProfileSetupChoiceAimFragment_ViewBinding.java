/*
 * Binds ProfileSetupChoiceAimFragment's three aim views, giving each a debouncing click listener
 * that calls onAimClicked with the clicked view. unbind detaches all three listeners and may run
 * only once.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class ProfileSetupChoiceAimFragment_ViewBinding implements Unbinder {
  private ProfileSetupChoiceAimFragment target;

  /**
   * The three views are kept only so unbind can clear their listeners.
   */
  private View preparingView;

  private View assessmentView;

  private View generalFitnessView;

  @UiThread
  public ProfileSetupChoiceAimFragment_ViewBinding(final ProfileSetupChoiceAimFragment target,
      View source) {
    this.target = target;

    View view;
    // The view is required, so a layout without this id fails here with the method named in the
    // message.
    view = Utils.findRequiredView(source, R.id.profile_aim_preparing, "method 'onAimClicked'");
    preparingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view itself is passed on because onAimClicked reads the aim from its tag.
        target.onAimClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_aim_assessment, "method 'onAimClicked'");
    assessmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAimClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_aim_general_fitness, "method 'onAimClicked'");
    generalFitnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAimClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSetupChoiceAimFragment target = this.target;
    // Clearing target first makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its reference is dropped.
    preparingView.setOnClickListener(null);
    preparingView = null;
    assessmentView.setOnClickListener(null);
    assessmentView = null;
    generalFitnessView.setOnClickListener(null);
    generalFitnessView = null;
  }
}
