/*
 * Holds typed references to the four views of a strength exercise list item: its background, index
 * text, name text and a plain View used as a vertical divider. StrengthExerciseItemBindingImpl
 * supplies them, and the fields are fixed for the binding's lifetime.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StrengthExerciseItemBinding extends ViewDataBinding {
  public final ImageView exerciseItemBg;

  public final TextView exerciseItemIndex;

  public final TextView exerciseItemName;

  public final View exerciseItemVerticalDivider;

  /**
   * exerciseItemIndex and exerciseItemName are both TextViews, so their positions must match the
   * slots the Impl passes.
   */
  public StrengthExerciseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView exerciseItemBg, TextView exerciseItemIndex, TextView exerciseItemName,
      View exerciseItemVerticalDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exerciseItemBg = exerciseItemBg;
    this.exerciseItemIndex = exerciseItemIndex;
    this.exerciseItemName = exerciseItemName;
    this.exerciseItemVerticalDivider = exerciseItemVerticalDivider;
  }
}
