/*
 * Binds an ExerciseInfoActivity to its layout under Butter Knife's Unbinder contract. The
 * constructor looks up five views into the activity's fields, then routes clicks on three more
 * views to playVideo, downloadVideo and close. Those three views are kept in fields so unbind can
 * detach their listeners. Call unbind only once, because a second call throws.
 */
package com.garnevik.armyfit.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;
import com.pixelcan.inkpageindicator.InkPageIndicator;

public class ExerciseInfoActivity_ViewBinding implements Unbinder {
    private ExerciseInfoActivity target;

    private View view7f0a013b;

    private View view7f0a013d;

    private View view7f0a013c;

    /**
     * With no explicit root, lookups search the window's decor view, so the activity's layout must
     * already be set when this runs.
     */
    public ExerciseInfoActivity_ViewBinding(ExerciseInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExerciseInfoActivity_ViewBinding(final ExerciseInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails if the id is absent or the view has another type, and the
        // quoted string names the member in that error.
        target.imageExercise = Utils.findRequiredViewAsType(source, R.id.demo_exercise_image, "field 'imageExercise'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.demo_exercise_view_pager, "field 'viewPager'", ViewPager.class);
        target.inkPageIndicator = Utils.findRequiredViewAsType(source, R.id.demo_exercise_page_indicator, "field 'inkPageIndicator'", InkPageIndicator.class);
        target.demoExerciseTitle = Utils.findRequiredViewAsType(source, R.id.demo_exercise_title, "field 'demoExerciseTitle'", TextView.class);
        target.demoExerciseStepIndicator = Utils.findRequiredViewAsType(source, R.id.demo_exercise_steps_indicator, "field 'demoExerciseStepIndicator'", TextView.class);
        view = Utils.findRequiredView(source, R.id.demo_exercise_buttonPlay, "method 'playVideo'");
        view7f0a013b = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.demo_exercise_download_container, "method 'downloadVideo'");
        view7f0a013d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.downloadVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.demo_exercise_close, "method 'close'");
        view7f0a013c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        ExerciseInfoActivity target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of touching fields that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageExercise = null;
        target.viewPager = null;
        target.inkPageIndicator = null;
        target.demoExerciseTitle = null;
        target.demoExerciseStepIndicator = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // capture the activity.
        view7f0a013b.setOnClickListener(null);
        view7f0a013b = null;
        view7f0a013d.setOnClickListener(null);
        view7f0a013d = null;
        view7f0a013c.setOnClickListener(null);
        view7f0a013c = null;
    }
}
