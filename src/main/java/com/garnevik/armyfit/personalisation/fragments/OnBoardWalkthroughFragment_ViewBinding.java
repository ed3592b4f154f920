/*
 * Looks up the five views that OnBoardWalkthroughFragment uses by id and writes them into its
 * public fields. If any view is missing or has the wrong type, the lookup throws an exception that
 * names the field. No click listeners are attached. unbind nulls every field and clears the stored
 * target, and a second unbind throws IllegalStateException.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.views.HighlightedTextView;

public class OnBoardWalkthroughFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is how a repeated unbind is detected.
     */
    private OnBoardWalkthroughFragment target;

    public OnBoardWalkthroughFragment_ViewBinding(OnBoardWalkthroughFragment target, View source) {
        this.target = target;

        // HighlightedTextView is the app's own view class, so the layout must declare that type
        // for this lookup to succeed.
        target.onBoardAppName = Utils.findRequiredViewAsType(source, R.id.on_board_app_name, "field 'onBoardAppName'", HighlightedTextView.class);
        target.onBoardImageView = Utils.findRequiredViewAsType(source, R.id.on_board_img, "field 'onBoardImageView'", ImageView.class);
        target.onBoardCenterContainer = Utils.findRequiredViewAsType(source, R.id.on_board_centre_container, "field 'onBoardCenterContainer'", LinearLayout.class);
        target.onBoardTitleCentre = Utils.findRequiredViewAsType(source, R.id.on_board_title_centre, "field 'onBoardTitleCentre'", TextView.class);
        target.onBoardSubTitleCentre = Utils.findRequiredViewAsType(source, R.id.on_board_subtitle_centre, "field 'onBoardSubTitleCentre'", TextView.class);
    }

    @Override
    public void unbind() {
        OnBoardWalkthroughFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        (target).onBoardAppName = null;
        (target).onBoardImageView = null;
        (target).onBoardCenterContainer = null;
        (target).onBoardTitleCentre = null;
        (target).onBoardSubTitleCentre = null;
    }
}
