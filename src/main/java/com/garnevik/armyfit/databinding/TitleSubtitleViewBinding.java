/*
 * Holds the two TextViews of a title and subtitle view, textViewOne and textViewTwo, which
 * TitleSubtitleViewBindingImpl passes in and the final fields keep.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleSubtitleViewBinding extends ViewDataBinding {
  public final TextView textViewOne;

  public final TextView textViewTwo;

  /**
   * Both parameters are TextViews, so only their position decides which field gets which view.
   */
  public TitleSubtitleViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewOne, TextView textViewTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewOne = textViewOne;
    this.textViewTwo = textViewTwo;
  }
}
