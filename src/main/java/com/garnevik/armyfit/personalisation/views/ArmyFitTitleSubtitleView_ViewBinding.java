/*
 * Connects the view's two public TextView fields to the views with matching IDs under a source
 * view, and clears them again on unbind. If a view is missing or of the wrong type, the lookup
 * fails with an error naming the field. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.garnevik.armyfit.personalisation.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class ArmyFitTitleSubtitleView_ViewBinding implements Unbinder {

    private ArmyFitTitleSubtitleView target;

    public ArmyFitTitleSubtitleView_ViewBinding(ArmyFitTitleSubtitleView target) {
        // With one argument, the lookup searches the target's own view hierarchy.
        this(target, target);
    }

    public ArmyFitTitleSubtitleView_ViewBinding(ArmyFitTitleSubtitleView target, View source) {
        this.target = target;

        target.textOne = Utils.findRequiredViewAsType(source, R.id.text_view_one, "field 'textOne'", TextView.class);
        target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_view_two, "field 'textTwo'", TextView.class);
    }

    @Override
    public void unbind() {
        ArmyFitTitleSubtitleView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textOne = null;
        target.textTwo = null;


        this.target = null;
    }
}
