/*
 * Finds the fragment container, progress bar and both toolbars in a view tree and stores them in a
 * PersonalisationBaseActivity's fields. unbind nulls those four fields and throws if it has
 * already been called. No click listeners are attached here, so unbind has no listener to remove.
 */
package com.garnevik.armyfit.personalisation.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class PersonalisationBaseActivity_ViewBinding implements Unbinder {
  private PersonalisationBaseActivity target;

  public PersonalisationBaseActivity_ViewBinding(PersonalisationBaseActivity target) {
    // The decor view is the root of the lookup, so the content view must already be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalisationBaseActivity_ViewBinding(PersonalisationBaseActivity target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.personalisationFragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
    target.personalisationProgressBar = Utils.findRequiredViewAsType(source, R.id.personalisationProgressBar, "field 'personalisationProgressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarCentreTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_centre_title, "field 'toolbarCentreTitle'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PersonalisationBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.personalisationProgressBar = null;
    target.toolbar = null;
    target.toolbarCentreTitle = null;
  }
}
