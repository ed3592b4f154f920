/*
 * Binds the day-count fragment's label, plus and minus buttons and confirm view to the inflated
 * layout, and undoes that binding in unbind. Both buttons send the clicked view into
 * onMinusPlusClicked, whose tag decides the direction. The confirm view is looked up only for its
 * click, which calls selectDaysOfTheWeek, so the fragment gets no field for it. Each clickable
 * view is kept here so unbind can detach all three listeners after nulling the fragment's fields.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class ScheduleSelectTrainingNumberDaysFragment_ViewBinding implements Unbinder {
  private ScheduleSelectTrainingNumberDaysFragment target;

  private View buttonMinusView;

  private View buttonPlusView;

  /**
   * The confirm view has no fragment field and is held only so its listener can be removed.
   */
  private View selectDaysView;

  public ScheduleSelectTrainingNumberDaysFragment_ViewBinding(
    final ScheduleSelectTrainingNumberDaysFragment target, View source) {
    this.target = target;

    View view;
    target.days = Utils.findRequiredViewAsType(source, R.id.rep_set_number, "field 'days'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonMinus, "field 'buttonMinus' and method 'onMinusPlusClicked'");
    target.buttonMinus = Utils.castView(view, R.id.buttonMinus, "field 'buttonMinus'", Button.class);
    buttonMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, because the handler reads its tag to choose plus or
        // minus.
        target.onMinusPlusClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPlus, "field 'buttonPlus' and method 'onMinusPlusClicked'");
    target.buttonPlus = Utils.castView(view, R.id.buttonPlus, "field 'buttonPlus'", Button.class);
    buttonPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusPlusClicked(p0);
      }
    });
    // The lookup fails if the layout lacks this id, even though no field is bound to it.
    view = Utils.findRequiredView(source, R.id.schedule_days_selected, "method 'selectDaysOfTheWeek'");
    selectDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDaysOfTheWeek();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleSelectTrainingNumberDaysFragment target = this.target;
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.days = null;
    target.buttonMinus = null;
    target.buttonPlus = null;

    buttonMinusView.setOnClickListener(null);
    buttonMinusView = null;
    buttonPlusView.setOnClickListener(null);
    buttonPlusView = null;
    selectDaysView.setOnClickListener(null);
    selectDaysView = null;
  }
}
