/*
 * Binds the five child views of a SettingsView by id and clears them again. The constructor looks
 * up each view in source and casts it to the field's type. The quoted field name is used in the
 * error if a view is missing. unbind drops the target and nulls every field; it works once per
 * binding.
 */
package com.garnevik.armyfit.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class SettingsView_ViewBinding implements Unbinder {
  private SettingsView target;

  public SettingsView_ViewBinding(SettingsView target) {
    // With no separate source, the view itself is searched for its children.
    this(target, target);
  }

  public SettingsView_ViewBinding(SettingsView target, View source) {
    this.target = target;

    target.settingSection = Utils.findRequiredViewAsType(source, R.id.settings_section, "field 'settingSection'", LinearLayout.class);
    target.settingTitle = Utils.findRequiredViewAsType(source, R.id.settings_title, "field 'settingTitle'", TextView.class);
    target.settingSubTitle = Utils.findRequiredViewAsType(source, R.id.settings_subTitle, "field 'settingSubTitle'", TextView.class);
    target.settingSwitchCompat = Utils.findRequiredViewAsType(source, R.id.settings_switch, "field 'settingSwitchCompat'", SwitchCompat.class);
    target.settingsArrow = Utils.findRequiredViewAsType(source, R.id.settings_arrow, "field 'settingsArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingsView target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that any later unbind call hits the check above.
    this.target = null;

    target.settingSection = null;
    target.settingTitle = null;
    target.settingSubTitle = null;
    target.settingSwitchCompat = null;
    target.settingsArrow = null;
  }
}
