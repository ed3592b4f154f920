/*
 * Holds typed references to the seven views of a level list row, including its root LinearLayout
 * llLevelParent. LevelListItemBindingImpl locates the views and passes them in, and the fields
 * stay fixed for the binding's lifetime.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LevelListItemBinding extends ViewDataBinding {
  public final TextView digitsOn;

  public final TextView levelNumber;

  public final TextView levelType;

  public final LinearLayout llLevelParent;

  public final ImageView padlock;

  public final TextView percentSign;

  public final View verticalBar;

  /**
   * Four parameters are TextViews, so the compiler cannot catch a swapped argument; a mix-up would
   * show, for example, the level number text in levelType.
   */
  public LevelListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView digitsOn, TextView levelNumber, TextView levelType, LinearLayout llLevelParent,
      ImageView padlock, TextView percentSign, View verticalBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.digitsOn = digitsOn;
    this.levelNumber = levelNumber;
    this.levelType = levelType;
    this.llLevelParent = llLevelParent;
    this.padlock = padlock;
    this.percentSign = percentSign;
    this.verticalBar = verticalBar;
  }
}
