/*
 * Attaches SettingsLevelActivity's recycler view field to the view with that id under a root view,
 * and nulls it in unbind. A second unbind call throws because the target is already cleared.
 */
package com.garnevik.armyfit.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class SettingsLevelActivity_ViewBinding implements Unbinder {
    private SettingsLevelActivity target;

    public SettingsLevelActivity_ViewBinding(SettingsLevelActivity settingsLevelActivity) {
        // Uses the activity window's decor view as the root, so the search covers the whole
        // content set in onCreate.
        this(settingsLevelActivity, settingsLevelActivity.getWindow().getDecorView());
    }

    public SettingsLevelActivity_ViewBinding(SettingsLevelActivity settingsLevelActivity, View view) {
        this.target = settingsLevelActivity;
        settingsLevelActivity.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.settings_level_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SettingsLevelActivity settingsLevelActivity = this.target;
        if (settingsLevelActivity != null) {
            this.target = null;
            settingsLevelActivity.recyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
