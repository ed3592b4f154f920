/*
 * Butter Knife binding for InstructorView: it looks up the four required child views, assigns them
 * to the view's public fields, and wires the play button and the panel to pressed() and
 * instructorSelected(). unbind reverses all of this and may run only once.
 */
package com.garnevik.armyfit.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class InstructorView_ViewBinding implements Unbinder {
  private InstructorView target;

  private View buttonPlayView;

  private View instructorPanelView;

  public InstructorView_ViewBinding(InstructorView target) {
    // The view is its own source, because its layout was inflated into itself.
    this(target, target);
  }

  public InstructorView_ViewBinding(InstructorView target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws IllegalStateException here if a required id is missing from the inflated
    // layout or has the wrong type.
    target.instructorAvatar = Utils.findRequiredViewAsType(source, R.id.instructorAvatar, "field 'instructorAvatar'", ImageView.class);
    target.instructorName = Utils.findRequiredViewAsType(source, R.id.instructorName, "field 'instructorName'", TextView.class);
    target.instructorDescription = Utils.findRequiredViewAsType(source, R.id.instructorDescription, "field 'instructorDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonPlay, "field 'buttonPlay' and method 'pressed'");
    target.buttonPlay = Utils.castView(view, R.id.buttonPlay, "field 'buttonPlay'", ImageButton.class);
    buttonPlayView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls pressed() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.instructor_panel, "method 'instructorSelected'");
    instructorPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.instructorSelected();
      }
    });
  }

  @Override
  public void unbind() {
    InstructorView target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.instructorAvatar = null;
    target.instructorName = null;
    target.instructorDescription = null;
    target.buttonPlay = null;

    buttonPlayView.setOnClickListener(null);
    buttonPlayView = null;
    instructorPanelView.setOnClickListener(null);
    instructorPanelView = null;
  }
}
