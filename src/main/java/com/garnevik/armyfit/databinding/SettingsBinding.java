/*
 * Holds typed references to the views of the settings screen layout (R.layout.settings), plus
 * static factories that either inflate that layout or attach to a view tree that already exists.
 * Every field is final and set exactly once by the constructor. A subclass calls the constructor
 * after it has found each view, so callers can then read fields such as nameSetup or
 * radioGroupSetupUnit without any id lookups. All inflate overloads end in
 * ViewDataBinding.inflateInternal with the settings layout id. Both bind overloads end in the
 * library's bind lookup. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.garnevik.armyfit.AgeSetter;
import com.garnevik.armyfit.OutlineButton;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.TextView;
import com.garnevik.armyfit.personalisation.views.PersonalisationFormView;
import com.garnevik.armyfit.views.InstructorView;
import com.garnevik.armyfit.views.SettingsView;

public abstract class SettingsBinding extends ViewDataBinding {
  /**
   * This is the project's own TextView, which is the one imported. settingsInstructorName and
   * settingsInstructorTitle are platform android.widget.TextView instances and have to be written
   * fully qualified, because the import already uses the simple name.
   */
  @NonNull
  public final TextView ageTitle;

  @NonNull
  public final AgeSetter agesetterSetup;

  /**
   * Typed as plain View, so only View methods are available on the app bar without a cast.
   */
  @NonNull
  public final View appbar;

  @NonNull
  public final OutlineButton buttonSetupFemale;

  @NonNull
  public final OutlineButton buttonSetupImperial;

  @NonNull
  public final OutlineButton buttonSetupMale;

  @NonNull
  public final OutlineButton buttonSetupMetric;

  @NonNull
  public final PersonalisationFormView emailSetup;

  @NonNull
  public final PersonalisationFormView eventDateSetup;

  @NonNull
  public final PersonalisationFormView eventImageProfileSetup;

  @NonNull
  public final PersonalisationFormView eventMyScheduleSetup;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView instructorArrow;

  @NonNull
  public final PersonalisationFormView nameSetup;

  @NonNull
  public final RadioGroup radioGroupSetupGender;

  @NonNull
  public final RadioGroup radioGroupSetupUnit;

  @NonNull
  public final SettingsView settingsAudio;

  @NonNull
  public final SettingsView settingsEncouragement;

  @NonNull
  public final InstructorView settingsFemaleInstructor;

  @NonNull
  public final SettingsView settingsIncomingCalls;

  @NonNull
  public final SettingsView settingsInstruction;

  /**
   * Platform TextView, not the project's TextView used by ageTitle.
   */
  @NonNull
  public final android.widget.TextView settingsInstructorName;

  @NonNull
  public final RelativeLayout settingsInstructorSection;

  @NonNull
  public final android.widget.TextView settingsInstructorTitle;

  @NonNull
  public final LinearLayout settingsInstructorsContainer;

  @NonNull
  public final SettingsView settingsLevel;

  @NonNull
  public final InstructorView settingsMaleInstructor;

  @NonNull
  public final SettingsView settingsNotificationPermission;

  @NonNull
  public final SettingsView settingsTC;

  /**
   * Each argument is stored in the field of the same name. The argument order has to match the
   * order in which the subclass passes its views. Many parameters share a type: five
   * PersonalisationFormView, seven SettingsView, four OutlineButton and two InstructorView.
   * Swapping two of the same type would still compile but would attach a field to the wrong view.
   */
  public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ageTitle, AgeSetter agesetterSetup, View appbar, OutlineButton buttonSetupFemale,
      OutlineButton buttonSetupImperial, OutlineButton buttonSetupMale,
      OutlineButton buttonSetupMetric, PersonalisationFormView emailSetup,
      PersonalisationFormView eventDateSetup, PersonalisationFormView eventImageProfileSetup,
      PersonalisationFormView eventMyScheduleSetup, FrameLayout fragmentContainer,
      ImageView instructorArrow, PersonalisationFormView nameSetup,
      RadioGroup radioGroupSetupGender, RadioGroup radioGroupSetupUnit, SettingsView settingsAudio,
      SettingsView settingsEncouragement, InstructorView settingsFemaleInstructor,
      SettingsView settingsIncomingCalls, SettingsView settingsInstruction,
      android.widget.TextView settingsInstructorName, RelativeLayout settingsInstructorSection,
      android.widget.TextView settingsInstructorTitle, LinearLayout settingsInstructorsContainer,
      SettingsView settingsLevel, InstructorView settingsMaleInstructor,
      SettingsView settingsNotificationPermission, SettingsView settingsTC) {
    // _localFieldCount tells the base class how many observable fields to track.
    // SettingsBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ageTitle = ageTitle;
    this.agesetterSetup = agesetterSetup;
    this.appbar = appbar;
    this.buttonSetupFemale = buttonSetupFemale;
    this.buttonSetupImperial = buttonSetupImperial;
    this.buttonSetupMale = buttonSetupMale;
    this.buttonSetupMetric = buttonSetupMetric;
    this.emailSetup = emailSetup;
    this.eventDateSetup = eventDateSetup;
    this.eventImageProfileSetup = eventImageProfileSetup;
    this.eventMyScheduleSetup = eventMyScheduleSetup;
    this.fragmentContainer = fragmentContainer;
    this.instructorArrow = instructorArrow;
    this.nameSetup = nameSetup;
    this.radioGroupSetupGender = radioGroupSetupGender;
    this.radioGroupSetupUnit = radioGroupSetupUnit;
    this.settingsAudio = settingsAudio;
    this.settingsEncouragement = settingsEncouragement;
    this.settingsFemaleInstructor = settingsFemaleInstructor;
    this.settingsIncomingCalls = settingsIncomingCalls;
    this.settingsInstruction = settingsInstruction;
    this.settingsInstructorName = settingsInstructorName;
    this.settingsInstructorSection = settingsInstructorSection;
    this.settingsInstructorTitle = settingsInstructorTitle;
    this.settingsInstructorsContainer = settingsInstructorsContainer;
    this.settingsLevel = settingsLevel;
    this.settingsMaleInstructor = settingsMaleInstructor;
    this.settingsNotificationPermission = settingsNotificationPermission;
    this.settingsTC = settingsTC;
  }

  /**
   * Uses the component from DataBindingUtil.getDefaultComponent(). With attachToRoot false, root
   * only supplies layout parameters and the inflated view is not added to it.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, so both paths share one inflateInternal call with
    // the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.settings into root as attachToRoot directs and returns the
    // binding created for that layout.
    return ViewDataBinding.<SettingsBinding>inflateInternal(inflater, R.layout.settings, root, attachToRoot, component);
  }

  /**
   * With no parent, the result is attached nowhere. The caller must add getRoot() to a container
   * itself, and layout_ attributes on the layout's root are not resolved against a parent.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, matching the behaviour of the one-argument overload above.
    return ViewDataBinding.<SettingsBinding>inflateInternal(inflater, R.layout.settings, null, false, component);
  }

  /**
   * For a view that was already inflated from R.layout.settings. The component is taken from
   * DataBindingUtil.getDefaultComponent().
   */
  public static SettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because R.layout.settings maps to a SettingsBinding subclass; passing a
    // view from another layout makes the lookup fail.
    return (SettingsBinding)bind(component, view, R.layout.settings);
  }
}
