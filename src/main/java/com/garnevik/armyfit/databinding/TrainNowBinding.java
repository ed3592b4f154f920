/*
 * Holds typed references to the train-now screen's warm-up button, status title, the
 * RelativeLayout with id inc_how_to_warm and a RecyclerView. TrainNowBindingImpl finds these views
 * and passes them in, and the fields stay fixed for the binding's lifetime.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TrainNowBinding extends ViewDataBinding {
  public final Button buttonWarmUp;

  public final TextView exerciseStatusTitle;

  public final RelativeLayout incHowToWarm;

  public final RecyclerView listRecycler;

  /**
   * Each parameter has a distinct type except that none of them is checked against its id, so the
   * Impl's slot choice alone decides the wiring.
   */
  public TrainNowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonWarmUp, TextView exerciseStatusTitle, RelativeLayout incHowToWarm,
      RecyclerView listRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonWarmUp = buttonWarmUp;
    this.exerciseStatusTitle = exerciseStatusTitle;
    this.incHowToWarm = incHowToWarm;
    this.listRecycler = listRecycler;
  }
}
