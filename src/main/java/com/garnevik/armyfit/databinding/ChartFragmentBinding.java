/*
 * Gives typed access to the views of the chart_fragment layout: an ArmyFitBarChart and the app's
 * own TextView labels for its x and y axes. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout resource and casts the
 * result to this type. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the component forms.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.TextView;
import com.garnevik.armyfit.personalisation.views.ArmyFitBarChart;

public abstract class ChartFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ArmyFitBarChart barChart;

  @NonNull
  public final TextView barChartXAxisLabel;

  @NonNull
  public final TextView barChartYAxisLabel;

  /**
   * Only stores the three views; the subclass finds them in the view tree and passes them in
   * field-name order.
   */
  public ChartFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArmyFitBarChart barChart, TextView barChartXAxisLabel, TextView barChartYAxisLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barChart = barChart;
    this.barChartXAxisLabel = barChartXAxisLabel;
    this.barChartYAxisLabel = barChartYAxisLabel;
  }

  @NonNull
  public static ChartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches the inflated layout to root only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ChartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ChartFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.chart_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, with the default component.
   */
  @NonNull
  public static ChartFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment, so the root gets no layout parameters from a
   * parent.
   */
  @NonNull
  @Deprecated
  public static ChartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ChartFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.chart_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, with the default component.
   */
  public static ChartFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for this layout id on the view and casts it; the view must come from
   * chart_fragment.
   */
  @Deprecated
  public static ChartFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChartFragmentBinding)bind(component, view, R.layout.chart_fragment);
  }
}
