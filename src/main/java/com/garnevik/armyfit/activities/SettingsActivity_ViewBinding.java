/*
 * Connects SettingsActivity's view fields to the views with the same ids and attaches click
 * handlers for the level row, the terms row and the instructor section. The constructor looks
 * every view up under a source view and fails if an id is missing or a view has another type.
 * Those three views also get a debouncing click listener that calls an activity method. unbind
 * runs at most once: it nulls every bound field and detaches the three listeners, reaching the
 * views through the references kept in the private fields.
 */
package com.garnevik.armyfit.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.armyfit.AgeSetter;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.views.PersonalisationFormView;
import com.garnevik.armyfit.views.InstructorView;
import com.garnevik.armyfit.views.SettingsView;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Settings-level row, kept so unbind can detach its click listener.
   */
  private View view7f0a0355;

  /**
   * Terms row, kept so unbind can detach its click listener.
   */
  private View view7f0a035c;

  /**
   * Instructor section, held only here because the activity has no field for it; it is kept for
   * unbind.
   */
  private View view7f0a0352;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Looks views up from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mRadioGroupGender = Utils.findRequiredViewAsType(source, R.id.radio_group_setup_gender, "field 'mRadioGroupGender'", RadioGroup.class);
    target.mAgeSetter = Utils.findRequiredViewAsType(source, R.id.agesetter_setup, "field 'mAgeSetter'", AgeSetter.class);
    target.mInstructorName = Utils.findRequiredViewAsType(source, R.id.settings_instructor_name, "field 'mInstructorName'", TextView.class);
    target.settingsInstructorsContainer = Utils.findRequiredViewAsType(source, R.id.settings_instructors_container, "field 'settingsInstructorsContainer'", LinearLayout.class);
    target.instructorArrow = Utils.findRequiredViewAsType(source, R.id.instructor_arrow, "field 'instructorArrow'", ImageView.class);
    target.maleInstructor = Utils.findRequiredViewAsType(source, R.id.settings_male_instructor, "field 'maleInstructor'", InstructorView.class);
    target.femaleInstructor = Utils.findRequiredViewAsType(source, R.id.settings_female_instructor, "field 'femaleInstructor'", InstructorView.class);
    // The level row is both stored on the activity and made clickable; a click runs
    // openSettingLevels.
    view = Utils.findRequiredView(source, R.id.settings_level, "field 'settingLevel' and method 'openSettingLevels'");
    target.settingLevel = Utils.castView(view, R.id.settings_level, "field 'settingLevel'", SettingsView.class);
    view7f0a0355 = view;
    // Further clicks are ignored until the main thread runs a posted reset, so a rapid double tap
    // calls openSettingLevels only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettingLevels();
      }
    });
    // The terms row follows the same pattern, and its clicks call openTC.
    view = Utils.findRequiredView(source, R.id.settings_t_c, "field 'settingTC' and method 'openTC'");
    target.settingTC = Utils.castView(view, R.id.settings_t_c, "field 'settingTC'", SettingsView.class);
    view7f0a035c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTC();
      }
    });
    // From here to the next click binding, views are only stored on the activity; no listeners are
    // attached to them in this class.
    target.settingsViewAudio = Utils.findRequiredViewAsType(source, R.id.settings_audio, "field 'settingsViewAudio'", SettingsView.class);
    target.settingsViewNotification = Utils.findRequiredViewAsType(source, R.id.settings_notification_permission, "field 'settingsViewNotification'", SettingsView.class);
    target.settingsViewInstructor = Utils.findRequiredViewAsType(source, R.id.settings_instruction, "field 'settingsViewInstructor'", SettingsView.class);
    target.settingsViewEncouragement = Utils.findRequiredViewAsType(source, R.id.settings_encouragement, "field 'settingsViewEncouragement'", SettingsView.class);
    target.settingsViewPauseIncomingCalls = Utils.findRequiredViewAsType(source, R.id.settings_incoming_calls, "field 'settingsViewPauseIncomingCalls'", SettingsView.class);
    target.settingsRadioGroupUnitOfMeasurement = Utils.findRequiredViewAsType(source, R.id.radio_group_setup_unit, "field 'settingsRadioGroupUnitOfMeasurement'", RadioGroup.class);
    target.settingsName = Utils.findRequiredViewAsType(source, R.id.name_setup, "field 'settingsName'", PersonalisationFormView.class);
    target.settingDateEvent = Utils.findRequiredViewAsType(source, R.id.event_date_setup, "field 'settingDateEvent'", PersonalisationFormView.class);
    target.settingsProfileImage = Utils.findRequiredViewAsType(source, R.id.event_image_profile_setup, "field 'settingsProfileImage'", PersonalisationFormView.class);
    target.settingsMySchedule = Utils.findRequiredViewAsType(source, R.id.event_my_schedule_setup, "field 'settingsMySchedule'", PersonalisationFormView.class);
    target.settingsEmail = Utils.findRequiredViewAsType(source, R.id.email_setup, "field 'settingsEmail'", PersonalisationFormView.class);
    // The instructor section is looked up only for its click, which calls selectInstructor; no
    // activity field receives it.
    view = Utils.findRequiredView(source, R.id.settings_instructor_section, "method 'selectInstructor'");
    view7f0a0352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectInstructor();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, including the three that also carry click
    // listeners.
    target.mRadioGroupGender = null;
    target.mAgeSetter = null;
    target.mInstructorName = null;
    target.settingsInstructorsContainer = null;
    target.instructorArrow = null;
    target.maleInstructor = null;
    target.femaleInstructor = null;
    target.settingLevel = null;
    target.settingTC = null;
    target.settingsViewAudio = null;
    target.settingsViewNotification = null;
    target.settingsViewInstructor = null;
    target.settingsViewEncouragement = null;
    target.settingsViewPauseIncomingCalls = null;
    target.settingsRadioGroupUnitOfMeasurement = null;
    target.settingsName = null;
    target.settingDateEvent = null;
    target.settingsProfileImage = null;
    target.settingsMySchedule = null;
    target.settingsEmail = null;

    // Detaching each listener removes that view's reference back to the activity, and the kept
    // reference is then dropped too.
    view7f0a0355.setOnClickListener(null);
    view7f0a0355 = null;
    view7f0a035c.setOnClickListener(null);
    view7f0a035c = null;
    view7f0a0352.setOnClickListener(null);
    view7f0a0352 = null;
  }
}
