/*
 * Fills the seven view fields of one LevelHolder row from the inflated row view, and nulls them
 * again in unbind. ButterKnife.bind(this, view) in LevelHolder's constructor is what reaches this
 * constructor. A second unbind call throws because the target is already cleared.
 */
package com.garnevik.armyfit.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class SettingsLevelActivity$LevelListAdapter$LevelHolder_ViewBinding implements Unbinder {
    private SettingsLevelActivity.LevelListAdapter.LevelHolder target;

    public SettingsLevelActivity$LevelListAdapter$LevelHolder_ViewBinding(SettingsLevelActivity.LevelListAdapter.LevelHolder holder, View view) {
        this.target = holder;
        holder.mLevelNumber = (TextView) Utils.findRequiredViewAsType(view, R.id.levelNumber, "field 'mLevelNumber'", TextView.class);
        holder.mLevelType = (TextView) Utils.findRequiredViewAsType(view, R.id.levelType, "field 'mLevelType'", TextView.class);
        holder.mDigitsOn = (TextView) Utils.findRequiredViewAsType(view, R.id.digitsOn, "field 'mDigitsOn'", TextView.class);
        // The padlock, row parent and vertical bar are bound as plain View because the adapter
        // only changes their visibility, background colour and click listener.
        holder.mPadlock = Utils.findRequiredView(view, R.id.padlock, "field 'mPadlock'");
        holder.mLevelParent = Utils.findRequiredView(view, R.id.ll_level_parent, "field 'mLevelParent'");
        holder.mVerticalBar = Utils.findRequiredView(view, R.id.verticalBar, "field 'mVerticalBar'");
        holder.mPercentage = (TextView) Utils.findRequiredViewAsType(view, R.id.percentSign, "field 'mPercentage'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingsLevelActivity.LevelListAdapter.LevelHolder holder = this.target;
        // A null target means unbind already ran, so the method falls through to the exception.
        if (holder != null) {
            this.target = null;
            holder.mLevelNumber = null;
            holder.mLevelType = null;
            holder.mDigitsOn = null;
            holder.mPadlock = null;
            holder.mLevelParent = null;
            holder.mVerticalBar = null;
            holder.mPercentage = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
