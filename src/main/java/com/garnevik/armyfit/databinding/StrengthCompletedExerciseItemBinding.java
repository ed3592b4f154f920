/*
 * Holds the background image and name text of a completed strength exercise item, both passed in
 * by StrengthCompletedExerciseItemBindingImpl and kept for the binding's lifetime.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StrengthCompletedExerciseItemBinding extends ViewDataBinding {
  public final ImageView exerciseItemBg;

  public final TextView exerciseItemName;

  /**
   * The ImageView comes before the TextView; the Impl passes slot 1 and slot 2 in that order.
   */
  public StrengthCompletedExerciseItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView exerciseItemBg, TextView exerciseItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exerciseItemBg = exerciseItemBg;
    this.exerciseItemName = exerciseItemName;
  }
}
