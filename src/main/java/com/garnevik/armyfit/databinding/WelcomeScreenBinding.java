/*
 * Holds typed references to the six views of the welcome screen layout and provides static
 * factories that inflate R.layout.welcome_screen or bind an already inflated view. The plain
 * inflate and bind overloads get DataBindingUtil's default component and forward to the deprecated
 * overloads that take a component. Those call ViewDataBinding's inflateInternal or bind. A
 * subclass finds the views and passes them to the constructor, where they are stored in final
 * fields.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.Button;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.views.HighlightedTextView;

public abstract class WelcomeScreenBinding extends ViewDataBinding {
  @NonNull
  public final Guideline centreGuideline;

  @NonNull
  public final TextView readyToGetStarted;

  /**
   * Typed as com.garnevik.armyfit.Button, so the layout must use that class for this id, or the
   * cast in the subclass fails.
   */
  @NonNull
  public final Button welcomeContinue;

  @NonNull
  public final ImageView welcomeImage;

  @NonNull
  public final TextView welcomeTc;

  /**
   * Typed as the app's HighlightedTextView, so the layout must declare that view class for
   * welcome_title.
   */
  @NonNull
  public final HighlightedTextView welcomeTitle;

  /**
   * The parameters follow the declaration order of the fields, which a subclass must match when it
   * passes views taken from its slot array.
   */
  public WelcomeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline centreGuideline, TextView readyToGetStarted, Button welcomeContinue,
      ImageView welcomeImage, TextView welcomeTc, HighlightedTextView welcomeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centreGuideline = centreGuideline;
    this.readyToGetStarted = readyToGetStarted;
    this.welcomeContinue = welcomeContinue;
    this.welcomeImage = welcomeImage;
    this.welcomeTc = welcomeTc;
    this.welcomeTitle = welcomeTitle;
  }

  @NonNull
  public static WelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelcomeScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the screen is added to root; a null root means no parent layout
    // params are applied.
    return ViewDataBinding.<WelcomeScreenBinding>inflateInternal(inflater, R.layout.welcome_screen, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must attach the returned root
    // itself.
    return ViewDataBinding.<WelcomeScreenBinding>inflateInternal(inflater, R.layout.welcome_screen, null, false, component);
  }

  @Deprecated
  @NonNull
  public static WelcomeScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of welcome_screen, since that layout id goes to bind and its
    // result is cast to this class.
    return (WelcomeScreenBinding)bind(component, view, R.layout.welcome_screen);
  }
}
