/*
 * Holds typed references to the personalisation screen's two toolbars, its progress bar and the
 * frame that hosts its fragments. PersonalisationBaseActivityBindingImpl finds these views and
 * passes them in, and the final fields keep them for the binding's lifetime.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class PersonalisationBaseActivityBinding extends ViewDataBinding {
  public final FrameLayout personalisationFragmentContainer;

  public final ProgressBar personalisationProgressBar;

  public final Toolbar toolbar;

  public final Toolbar toolbarCentreTitle;

  /**
   * toolbar and toolbarCentreTitle share the Toolbar type, so an argument swap in a caller would
   * compile and wire the wrong toolbar.
   */
  public PersonalisationBaseActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout personalisationFragmentContainer,
      ProgressBar personalisationProgressBar, Toolbar toolbar, Toolbar toolbarCentreTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.personalisationFragmentContainer = personalisationFragmentContainer;
    this.personalisationProgressBar = personalisationProgressBar;
    this.toolbar = toolbar;
    this.toolbarCentreTitle = toolbarCentreTitle;
  }
}
