/*
 * A touch listener that turns a press into repeated clicks. A click fires at once on touch-down,
 * then repeats while the finger stays down, each gap 100 ms shorter than the last down to 100 ms.
 * Lifting, cancelling or moving outside stops it.
 */
package com.garnevik.armyfit;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class Clicker implements View.OnTouchListener {

  private final Handler handler = new Handler();
  private final int step = 100;
  private final int defaultDelay = 700;
  private final int minDelay = 100;

  private View clickView;
  private int myDelay;
  private boolean clicking;

  private void click(View v, int delay) {
    myDelay = Math.max(minDelay, delay);
    clickView = v;

    if (clicking)
      click();
  }

  private final Runnable clicker = this::click;

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        ClickSounds.play(ClickSounds.BTN_CLICK, v.getContext());
        clicking = true;
        // Drops any pending repeat so that a new press restarts from the default delay.
        handler.removeCallbacks(clicker);
        click(v, defaultDelay);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
        clicking = false;
        handler.removeCallbacks(clicker);
        break;
    }
    // Returning true consumes every event, so the view's own click handling never runs and all
    // clicks come from here.
    return true;
  }

  private void click() {
    // From 700 the first call lowers the delay to 600. Clicks then land at 0, 600, 1100, 1500,
    // 1800, 2000 and 2100 ms, then every 100 ms.
    myDelay = Math.max(minDelay, myDelay - step);
    if (clicking) {
      try {
        clickView.callOnClick();
      } catch (Error e) {
        clickView.performClick();
      }
      handler.postDelayed(clicker, myDelay);
    }
  }
}
