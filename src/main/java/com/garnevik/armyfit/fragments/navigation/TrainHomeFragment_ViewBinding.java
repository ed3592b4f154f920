/*
 * Links TrainHomeFragment's public view fields and click methods to the views of an inflated
 * layout, and undoes that link in unbind. The constructor looks up each required view in source
 * and assigns it to the fragment. For the five clickable views, it stores the view and installs a
 * DebouncingOnClickListener that calls the matching fragment method. unbind clears the fragment
 * fields and removes those listeners, and can succeed only once per binding.
 */
package com.garnevik.armyfit.fragments.navigation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.garnevik.armyfit.R;

public class TrainHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings were already cleared.
   */
  private TrainHomeFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131362499;

  private View view2131362688;

  private View view2131362598;

  private View view2131362314;

  private View view2131362508;

  public TrainHomeFragment_ViewBinding(final TrainHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from source or the view is of another
    // type; the quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_weekly_training, "field 'mRecyclerView'", RecyclerView.class);
    target.mLevelContextTextView = Utils.findRequiredViewAsType(source, R.id.level_content, "field 'mLevelContextTextView'", TextView.class);
    target.mScheduleContextTextView = Utils.findRequiredViewAsType(source, R.id.schedule_content, "field 'mScheduleContextTextView'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.bottomContent = Utils.findRequiredViewAsType(source, R.id.bottom_content, "field 'bottomContent'", LinearLayout.class);
    target.promptLayout = Utils.findRequiredViewAsType(source, R.id.practice_prompt, "field 'promptLayout'", ConstraintLayout.class);
    target.practiceLayout = Utils.findRequiredViewAsType(source, R.id.practice_layout, "field 'practiceLayout'", ConstraintLayout.class);
    target.prepRunTitle = Utils.findRequiredViewAsType(source, R.id.prep_run_title, "field 'prepRunTitle'", TextView.class);
    target.promptTitle = Utils.findRequiredViewAsType(source, R.id.practice_prompt_title, "field 'promptTitle'", TextView.class);
    target.promptDesc = Utils.findRequiredViewAsType(source, R.id.practice_prompt_desc, "field 'promptDesc'", TextView.class);
    // The local view is reused; each clickable view is copied into its own field before the next
    // lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.practice_prompt_close, "method 'onClosePromptClick'");
    view2131362499 = view;
    // DebouncingOnClickListener calls doClick only once for a burst of rapid clicks, so the
    // fragment method is not run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosePromptClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.level_more_info, "method 'onLevelMoreInfoClick'");
    view2131362314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelMoreInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_more_info, "method 'onScheduleMoreInfoClick'");
    view2131362598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleMoreInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.prep_view_history_btn, "method 'onRunPracticeHistoryButtonClick'");
    view2131362508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRunPracticeHistoryButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_run_btn, "method 'onRunPracticeStartButtonClick'");
    view2131362688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRunPracticeStartButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    TrainHomeFragment target = this.target;
    // A second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind fails at the null check.
    this.target = null;

    target.mRecyclerView = null;
    target.mLevelContextTextView = null;
    target.mScheduleContextTextView = null;
    target.tabLayout = null;
    target.bottomContent = null;
    target.promptLayout = null;
    target.practiceLayout = null;
    target.prepRunTitle = null;
    target.promptTitle = null;
    target.promptDesc = null;

    // Each listener is removed so the views no longer keep a reference to the fragment.
    view2131362499.setOnClickListener(null);
    view2131362499 = null;
    view2131362314.setOnClickListener(null);
    view2131362314 = null;
    view2131362598.setOnClickListener(null);
    view2131362598 = null;
    view2131362508.setOnClickListener(null);
    view2131362508 = null;
    view2131362688.setOnClickListener(null);
    view2131362688 = null;
  }
}
