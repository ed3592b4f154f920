/*
 * Gives typed access to the single blurry background image of the blurry_exercise_image layout.
 * All inflate and bind overloads end in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with that layout resource and cast the result to this type. The forms without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;

public abstract class BlurryExerciseImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView blurryBg;

  /**
   * Only stores the image view; the subclass finds it in the view tree.
   */
  public BlurryExerciseImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView blurryBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurryBg = blurryBg;
  }

  @NonNull
  public static BlurryExerciseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches the inflated layout to root only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static BlurryExerciseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BlurryExerciseImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.blurry_exercise_image, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, with the default component.
   */
  @NonNull
  public static BlurryExerciseImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment, so no parent layout parameters are applied.
   */
  @NonNull
  @Deprecated
  public static BlurryExerciseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (BlurryExerciseImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.blurry_exercise_image, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, with the default component.
   */
  public static BlurryExerciseImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for this layout id on the view and casts it; the view must come from
   * blurry_exercise_image.
   */
  @Deprecated
  public static BlurryExerciseImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (BlurryExerciseImageBinding)bind(component, view, R.layout.blurry_exercise_image);
  }
}
