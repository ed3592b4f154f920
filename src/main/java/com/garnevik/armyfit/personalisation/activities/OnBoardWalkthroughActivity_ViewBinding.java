/*
 * Binds OnBoardWalkthroughActivity's pager, page indicator and continue button from a view tree,
 * and sends continue clicks to onBoardContinue through a debouncing listener. unbind clears those
 * three fields and the click listener, and throws if it is called a second time.
 */
package com.garnevik.armyfit.personalisation.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.Button;
import com.garnevik.armyfit.R;
import com.pixelcan.inkpageindicator.InkPageIndicator;

public class OnBoardWalkthroughActivity_ViewBinding implements Unbinder {
  private OnBoardWalkthroughActivity target;

  /**
   * Held so that unbind can detach the click listener after target has been set to null.
   */
  private View view7f0a0276;

  public OnBoardWalkthroughActivity_ViewBinding(OnBoardWalkthroughActivity target) {
    // Uses the decor view as the search root, so the content view has to be set first, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public OnBoardWalkthroughActivity_ViewBinding(final OnBoardWalkthroughActivity target, View source) {
    this.target = target;

    View view;
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pagerWalkThrough, "field 'mPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", InkPageIndicator.class);
    view = Utils.findRequiredView(source, R.id.on_board_continue_button, "field 'onBoardContinue' and method 'onBoardContinue'");
    // The field's type is the app's own Button class, so castView fails if the layout puts a
    // different view type under this id.
    target.onBoardContinue = Utils.castView(view, R.id.on_board_continue_button, "field 'onBoardContinue'", Button.class);
    view7f0a0276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoardContinue();
      }
    });
  }

  @Override
  public void unbind() {
    OnBoardWalkthroughActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mIndicator = null;
    target.onBoardContinue = null;

    view7f0a0276.setOnClickListener(null);
    view7f0a0276 = null;
  }
}
