/*
 * Wires an ExerciseGraphActivity to its views: the constructor finds the chart tab layout, pager,
 * result text, background, average cardio speed text and continue button in a view tree, stores
 * them in the activity's fields, and sends continue-button clicks to onContinueClicked. unbind
 * undoes this once, nulling all six fields and removing the click listener. A second unbind throws
 * IllegalStateException.
 */
package com.garnevik.armyfit.personalisation.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.views.ArmyFitTabLayout;
import com.garnevik.armyfit.personalisation.views.NonSwipeableViewPager;

public class ExerciseGraphActivity_ViewBinding implements Unbinder {
  private ExerciseGraphActivity target;

  /**
   * Keeps the continue button so that unbind can remove its click listener after the target field
   * has been cleared.
   */
  private View view7f0a0102;

  public ExerciseGraphActivity_ViewBinding(ExerciseGraphActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required-view lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ExerciseGraphActivity_ViewBinding(final ExerciseGraphActivity target, View source) {
    this.target = target;

    View view;
    target.chartTabsLayout = Utils.findRequiredViewAsType(source, R.id.chart_tab_layout, "field 'chartTabsLayout'", ArmyFitTabLayout.class);
    target.chartTabsPager = Utils.findRequiredViewAsType(source, R.id.chart_pager, "field 'chartTabsPager'", NonSwipeableViewPager.class);
    target.chartTextResult = Utils.findRequiredViewAsType(source, R.id.chart_text_results_by_tab, "field 'chartTextResult'", TextView.class);
    target.chartBackground = Utils.findRequiredViewAsType(source, R.id.chart_background, "field 'chartBackground'", ImageView.class);
    target.chartAverageCardioSpeed = Utils.findRequiredViewAsType(source, R.id.chart_average_cardio_speed, "field 'chartAverageCardioSpeed'", TextView.class);
    // The button is looked up once, then used both for the field and for the listener. The
    // description string names both uses, so an error for a missing view reports them together.
    view = Utils.findRequiredView(source, R.id.chart_continue_button, "field 'continueButton' and method 'onContinueClicked'");
    target.continueButton = Utils.castView(view, R.id.chart_continue_button, "field 'continueButton'", Button.class);
    view7f0a0102 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so fast repeated taps give a single onContinueClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExerciseGraphActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above and throws
    // instead of nulling again.
    this.target = null;

    target.chartTabsLayout = null;
    target.chartTabsPager = null;
    target.chartTextResult = null;
    target.chartBackground = null;
    target.chartAverageCardioSpeed = null;
    target.continueButton = null;

    view7f0a0102.setOnClickListener(null);
    view7f0a0102 = null;
  }
}
