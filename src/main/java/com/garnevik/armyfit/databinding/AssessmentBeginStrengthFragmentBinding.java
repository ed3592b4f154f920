/*
 * Holds the begin-test button and the exercise RecyclerView of assessment_begin_strength_fragment
 * as final fields. Static methods create such a binding by inflating that layout or by attaching
 * to an existing view. The two- and three-argument inflate calls fill in
 * DataBindingUtil.getDefaultComponent() and defer to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal with the layout id. The bind calls defer to ViewDataBinding's
 * static bind with the same id, and every result is cast down to this abstract type.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;

public abstract class AssessmentBeginStrengthFragmentBinding extends ViewDataBinding {

  @NonNull
  public final Button strengthBeginTestButton;

  @NonNull
  public final RecyclerView strengthExerciseRecyclerView;

  /**
   * Keeps the two views found by a subclass. The remaining arguments are passed untouched to
   * ViewDataBinding.
   */
  public AssessmentBeginStrengthFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button strengthBeginTestButton,
      RecyclerView strengthExerciseRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.strengthBeginTestButton = strengthBeginTestButton;
    this.strengthExerciseRecyclerView = strengthExerciseRecyclerView;
  }

  @NonNull
  public static AssessmentBeginStrengthFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout is inflated detached. DataBindingUtil.getDefaultComponent() supplies the binding
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fills in the default component. If attachToRoot is false, root only supplies layout parameters
   * to the inflater.
   */
  @NonNull
  public static AssessmentBeginStrengthFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssessmentBeginStrengthFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.assessment_begin_strength_fragment through the library, which builds the
    // binding for that layout. The cast narrows it to this type.
    return (AssessmentBeginStrengthFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.assessment_begin_strength_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AssessmentBeginStrengthFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and no attachment. The one-argument
    // inflate arrives here.
    return (AssessmentBeginStrengthFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.assessment_begin_strength_fragment, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout rather than inflating a new one.
   */
  public static AssessmentBeginStrengthFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssessmentBeginStrengthFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolution is left to ViewDataBinding's static bind for this layout id, and the returned
    // binding is cast to this type.
    return (AssessmentBeginStrengthFragmentBinding)bind(component, view, R.layout.assessment_begin_strength_fragment);
  }
}
