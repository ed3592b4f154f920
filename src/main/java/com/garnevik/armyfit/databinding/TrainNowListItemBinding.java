/*
 * Holds typed references to the five views of a train-now list row: a background and an arrow
 * image, and texts for the exercise, the quantity and digitsOn. TrainNowListItemBindingImpl
 * supplies them, and the fields are kept for the binding's lifetime.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TrainNowListItemBinding extends ViewDataBinding {
  public final TextView digitsOn;

  public final ImageView imageTrainBg;

  public final ImageView trainNowArrow;

  public final TextView trainNowExercise;

  public final TextView trainNowQuantity;

  /**
   * The three TextView parameters and the two ImageView parameters can each be swapped without a
   * compile error, so the order must match the Impl.
   */
  public TrainNowListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView digitsOn, ImageView imageTrainBg, ImageView trainNowArrow, TextView trainNowExercise,
      TextView trainNowQuantity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.digitsOn = digitsOn;
    this.imageTrainBg = imageTrainBg;
    this.trainNowArrow = trainNowArrow;
    this.trainNowExercise = trainNowExercise;
    this.trainNowQuantity = trainNowQuantity;
  }
}
