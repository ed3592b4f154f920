/*
 * Exposes the three views of the activity_on_board_walkthrough layout as final fields: a page
 * indicator, a continue button and a ViewPager. Static entry points either inflate that layout or
 * attach to a view already inflated from it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal, and both bind overloads end in ViewDataBinding's static bind,
 * always with R.layout.activity_on_board_walkthrough. The library's binding object is cast down to
 * this abstract type. The fields are assigned once, in the constructor, and never reassigned.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.Button;
import com.garnevik.armyfit.R;
import com.pixelcan.inkpageindicator.InkPageIndicator;

public abstract class ActivityOnBoardWalkthroughBinding extends ViewDataBinding {

  @NonNull
  public final InkPageIndicator indicator;

  /**
   * This is com.garnevik.armyfit.Button, not android.widget.Button. The view in the layout
   * must be of this class, because the subclass casts to it.
   */
  @NonNull
  public final Button onBoardContinueButton;

  @NonNull
  public final ViewPager pagerWalkThrough;

  /**
   * Stores the view references a subclass has already located. The first three arguments pass
   * unchanged to ViewDataBinding, so this class only holds the views.
   */
  public ActivityOnBoardWalkthroughBinding(Object _bindingComponent, View _root,
      int _localFieldCount, InkPageIndicator indicator, Button onBoardContinueButton,
      ViewPager pagerWalkThrough) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.onBoardContinueButton = onBoardContinueButton;
    this.pagerWalkThrough = pagerWalkThrough;
  }

  @NonNull
  public static ActivityOnBoardWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. The binding component is whatever DataBindingUtil.getDefaultComponent()
    // returns.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates with the default component. With attachToRoot false, LayoutInflater uses root only
   * for layout parameters and does not add the new view to it.
   */
  @NonNull
  public static ActivityOnBoardWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOnBoardWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_on_board_walkthrough and returns the binding the library creates
    // for that layout, cast to this type.
    return (ActivityOnBoardWalkthroughBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_on_board_walkthrough, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityOnBoardWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with no parent and attachToRoot false. The one-argument
    // inflate reaches inflateInternal through this path.
    return (ActivityOnBoardWalkthroughBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_on_board_walkthrough, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating new views.
   */
  public static ActivityOnBoardWalkthroughBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOnBoardWalkthroughBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's static bind resolves the binding for this view and layout id, and the
    // result is cast to this type.
    return (ActivityOnBoardWalkthroughBinding)bind(component, view, R.layout.activity_on_board_walkthrough);
  }
}
