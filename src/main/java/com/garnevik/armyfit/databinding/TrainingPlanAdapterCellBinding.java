/*
 * Holds typed references to the four views of the training plan cell layout and offers static
 * factories that either inflate that layout or attach to a view that is already inflated. The
 * overloads without a component argument fetch DataBindingUtil's default component and forward to
 * the deprecated overloads. Those pass R.layout.training_plan_adapter_cell to ViewDataBinding's
 * inflateInternal or bind. The view fields are final and set once, in the constructor, by a
 * subclass that has located the views in the layout.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public abstract class TrainingPlanAdapterCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView trainingPlanBody;

  @NonNull
  public final RelativeLayout trainingPlanContainer;

  @NonNull
  public final View trainingPlanDivider;

  @NonNull
  public final TextView trainingPlanHeader;

  /**
   * The views must arrive in the parameter order shown; the local field count goes to
   * ViewDataBinding unchanged, and the subclass in this package passes 0.
   */
  public TrainingPlanAdapterCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView trainingPlanBody, RelativeLayout trainingPlanContainer, View trainingPlanDivider,
      TextView trainingPlanHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trainingPlanBody = trainingPlanBody;
    this.trainingPlanContainer = trainingPlanContainer;
    this.trainingPlanDivider = trainingPlanDivider;
    this.trainingPlanHeader = trainingPlanHeader;
  }

  @NonNull
  public static TrainingPlanAdapterCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TrainingPlanAdapterCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TrainingPlanAdapterCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TrainingPlanAdapterCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated cell is added to root; root may be null, in which case
    // the cell gets no layout params from a parent.
    return ViewDataBinding.<TrainingPlanAdapterCellBinding>inflateInternal(inflater, R.layout.training_plan_adapter_cell, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TrainingPlanAdapterCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and false, so the cell comes back detached and the caller has to add it to
    // a parent.
    return ViewDataBinding.<TrainingPlanAdapterCellBinding>inflateInternal(inflater, R.layout.training_plan_adapter_cell, null, false, component);
  }

  @Deprecated
  @NonNull
  public static TrainingPlanAdapterCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of the training_plan_adapter_cell layout, because the layout id is
    // passed to bind and its result is cast to this type.
    return (TrainingPlanAdapterCellBinding)bind(component, view, R.layout.training_plan_adapter_cell);
  }
}
