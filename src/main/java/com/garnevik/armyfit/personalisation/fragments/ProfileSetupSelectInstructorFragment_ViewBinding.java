/*
 * Connects the instructor-selection fragment to its inflated layout. The constructor finds each
 * required view by id, stores it in the fragment's fields, and attaches debouncing click listeners
 * that forward taps to the fragment's handlers. unbind undoes this: it nulls the fragment fields,
 * detaches every listener and drops this object's own view references. It can run only once,
 * because a second call throws.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class ProfileSetupSelectInstructorFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as released and makes any further unbind
   * call throw.
   */
  private ProfileSetupSelectInstructorFragment target;

  /**
   * Views that got a listener are also kept here, so unbind can detach the listener without
   * relying on the fragment's fields.
   */
  private View viewInstructorMalePanel;

  private View viewInstructorFemalePanel;

  private View viewSelectInstructorContinueButton;

  private View viewMaleInstructorAudioButton;

  private View viewFemaleInstructorAudioButton;

  public ProfileSetupSelectInstructorFragment_ViewBinding(
      final ProfileSetupSelectInstructorFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string is used only
    // to name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.instructor_male_panel, "field 'malePanel' and method 'onInstructorClicked'");
    target.malePanel = view;
    viewInstructorMalePanel = view;
    // The debouncing listener drops rapid repeat taps, so the handler does not fire twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both panels call the same handler with the tapped view, so onInstructorClicked must tell
        // male from female by the view it receives.
        target.onInstructorClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.instructor_female_panel, "field 'femalePanel' and method 'onInstructorClicked'");
    target.femalePanel = view;
    viewInstructorFemalePanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstructorClicked(p0);
      }
    });
    target.maleName = Utils.findRequiredViewAsType(source, R.id.male_instructor_name, "field 'maleName'", TextView.class);
    target.femaleName = Utils.findRequiredViewAsType(source, R.id.female_instructor_name, "field 'femaleName'", TextView.class);
    target.regimentImage = Utils.findRequiredViewAsType(source, R.id.regiment_title_image, "field 'regimentImage'", ImageView.class);
    target.regimentTitle = Utils.findRequiredViewAsType(source, R.id.regiment_title_text, "field 'regimentTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_instructor_continue_button, "field 'continueButton' and method 'onContinuePressed'");
    // The same view is cast to Button for the fragment field, while the listener goes on the
    // uncast reference.
    target.continueButton = Utils.castView(view, R.id.select_instructor_continue_button, "field 'continueButton'", Button.class);
    viewSelectInstructorContinueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinuePressed();
      }
    });
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.imageViewBg, "field 'bgImage'", ImageView.class);
    // The audio buttons have no fragment field; this class holds the only reference, which unbind
    // needs to remove their listeners.
    view = Utils.findRequiredView(source, R.id.male_instructor_audio_button, "method 'onInstructorBioClicked'");
    viewMaleInstructorAudioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstructorBioClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.female_instructor_audio_button, "method 'onInstructorBioClicked'");
    viewFemaleInstructorAudioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstructorBioClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileSetupSelectInstructorFragment target = this.target;
    // The guard runs before anything is cleared, so a repeated call fails fast instead of
    // dereferencing the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.malePanel = null;
    target.femalePanel = null;
    target.maleName = null;
    target.femaleName = null;
    target.regimentImage = null;
    target.regimentTitle = null;
    target.continueButton = null;
    target.bgImage = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it alive.
    viewInstructorMalePanel.setOnClickListener(null);
    viewInstructorMalePanel = null;
    viewInstructorFemalePanel.setOnClickListener(null);
    viewInstructorFemalePanel = null;
    viewSelectInstructorContinueButton.setOnClickListener(null);
    viewSelectInstructorContinueButton = null;
    viewMaleInstructorAudioButton.setOnClickListener(null);
    viewMaleInstructorAudioButton = null;
    viewFemaleInstructorAudioButton.setOnClickListener(null);
    viewFemaleInstructorAudioButton = null;
  }
}
