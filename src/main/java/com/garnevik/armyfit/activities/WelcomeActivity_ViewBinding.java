/*
 * Connects WelcomeActivity's bound field and click handlers to the views in its layout. The
 * constructor looks up the image and the two buttons, failing if any of them is missing. It then
 * sets debouncing listeners that call continueSetup and openTC. unbind undoes this once and throws
 * if it is called again.
 */
package com.garnevik.armyfit.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    private View viewWelcomeContinue;
    private View viewWelcomeTc;

    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field or method in the error raised when the view is
        // missing.
        target.welcomeImage = Utils.findRequiredViewAsType(source, R.id.welcome_image, "field 'welcomeImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.welcome_continue, "method 'continueSetup'");
        viewWelcomeContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.continueSetup();
            }
        });
        view = Utils.findRequiredView(source, R.id.welcome_tc, "method 'openTC'");
        viewWelcomeTc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openTC();
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.welcomeImage = null;

        // Listeners are removed so the views stop holding references back to the activity.
        viewWelcomeContinue.setOnClickListener(null);
        viewWelcomeContinue = null;
        viewWelcomeTc.setOnClickListener(null);
        viewWelcomeTc = null;
    }
}
