/*
 * Holds typed references to the five views of an onboarding walkthrough page, one of them the
 * custom HighlightedTextView. OnBoardWalkthroughFragmentBindingImpl supplies the views through the
 * constructor, and the fields never change afterwards.
 */
package com.garnevik.armyfit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.views.HighlightedTextView;

public abstract class OnBoardWalkthroughFragmentBinding extends ViewDataBinding {
  public final HighlightedTextView onBoardAppName;

  public final LinearLayout onBoardCentreContainer;

  public final ImageView onBoardImg;

  public final TextView onBoardSubtitleCentre;

  public final TextView onBoardTitleCentre;

  /**
   * onBoardSubtitleCentre and onBoardTitleCentre are both TextViews, so their order here must
   * match what the Impl passes, or title and subtitle would swap.
   */
  public OnBoardWalkthroughFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HighlightedTextView onBoardAppName, LinearLayout onBoardCentreContainer,
      ImageView onBoardImg, TextView onBoardSubtitleCentre, TextView onBoardTitleCentre) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onBoardAppName = onBoardAppName;
    this.onBoardCentreContainer = onBoardCentreContainer;
    this.onBoardImg = onBoardImg;
    this.onBoardSubtitleCentre = onBoardSubtitleCentre;
    this.onBoardTitleCentre = onBoardTitleCentre;
  }
}
