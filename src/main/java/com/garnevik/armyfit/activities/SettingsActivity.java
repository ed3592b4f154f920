/*
 * Settings screen that reloads the user's profile on every resume, fills each section from it and
 * from Preferences, and writes each edit back to Preferences, to the profile row, or to both. The
 * profile object held in profileObjectHelper is the state all sections share: section setters read
 * it, and listeners update it in memory and then persist single columns through updateValue.
 * Changes that wipe progress or the plan (gender, test date, training days) only open a Yes/No
 * popup, and the work happens in onDialogPositiveClick, while onDialogNegativeClick undoes the
 * pending gender choice. Picking a profile image checks runtime permissions first and, when a
 * request is needed, resumes in onRequestPermissionsResult.
 */
package com.garnevik.armyfit.activities;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garnevik.armyfit.AgeSetter;
import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.AudioEngine;
import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.ScheduleHelper;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.analytics.IScreenTracker;
import com.garnevik.armyfit.analytics.IUserPropertiesTracker;
import com.garnevik.armyfit.database.AwardManager;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.fragments.PopupFragment;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.activities.ScheduleActivity;
import com.garnevik.armyfit.personalisation.activities.UpdateRoleActivity;
import com.garnevik.armyfit.personalisation.dialogs.DatePickerFragment;
import com.garnevik.armyfit.personalisation.fragments.PersonalisationBaseFragment;
import com.garnevik.armyfit.personalisation.model.ArmyRegiment;
import com.garnevik.armyfit.personalisation.model.ArmyRole;
import com.garnevik.armyfit.personalisation.views.PersonalisationFormView;
import com.garnevik.armyfit.utils.ProfileImageUtils;
import com.garnevik.armyfit.utils.UserEmailManager;
import com.garnevik.armyfit.views.ArmyFitDialog;
import com.garnevik.armyfit.views.InstructorView;
import com.garnevik.armyfit.views.SettingsView;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Of the two listener interfaces, updateUserProfile and onImagesSelected do work here; the
 * fragment-completion callbacks and onUpdateUserProfileAim have empty bodies.
 */
public class SettingsActivity extends BaseFragmentActivity implements PersonalisationBaseFragment.OnFragmentCompletedListener,
        com.kroegerama.imgpicker.BottomSheetImagePicker.OnImagesSelectedListener {
    /**
     * Intent extra key; when the launch intent carries true under it, onCreate opens the
     * training-days confirmation popup straight away.
     */
    public static final String OPEN_SCHEDULE_EXTRA = "SettingsActivity:OPEN_SCHEDULE_EXTRA";

    /**
     * Request codes passed to requestRuntimePermission by pickFromCamera and pickFromGallery and
     * matched again in onRequestPermissionsResult.
     */
    private static final int CAMERA_PERM = 39;
    private static final int GALLERY_PERM = 47;
    private final static int REQUEST_IMAGE_CAPTURE = 120;
    private final static int REQUEST_PICK_PHOTO_LEGACY = 130;
    private final static int REQUEST_PICK_PHOTO = 131;
    /**
     * The only request code onActivityResult handles itself; every other code is passed on to the
     * superclass.
     */
    private final static int REQUEST_CHANGE_MY_SCHEDULE = 132;

    private static final int MAX_CONNECT_WIDTH = 120;
    private static final int MIN_CONNECT_WIDTH = 50;

    @BindView(R.id.instructor_arrow)
    public ImageView instructorArrow;
    @BindView(R.id.settings_male_instructor)
    public InstructorView maleInstructor;
    @BindView(R.id.agesetter_setup)
    public AgeSetter mAgeSetter;
    @BindView(R.id.email_setup)
    public PersonalisationFormView settingsEmail;
    @BindView(R.id.event_date_setup)
    public PersonalisationFormView settingDateEvent;
    @BindView(R.id.settings_level)
    public SettingsView settingLevel;
    @BindView(R.id.settings_female_instructor)
    public InstructorView femaleInstructor;
    @BindView(R.id.settings_instructor_name)
    public TextView mInstructorName;
    @BindView(R.id.settings_instruction)
    public SettingsView settingsViewInstructor;
    @BindView(R.id.radio_group_setup_gender)
    public RadioGroup mRadioGroupGender;
    @BindView(R.id.settings_instructors_container)
    public LinearLayout settingsInstructorsContainer;
    @BindView(R.id.settings_audio)
    public SettingsView settingsViewAudio;
    @BindView(R.id.settings_incoming_calls)
    public SettingsView settingsViewPauseIncomingCalls;
    @BindView(R.id.settings_encouragement)
    public SettingsView settingsViewEncouragement;
    @BindView(R.id.settings_notification_permission)
    public SettingsView settingsViewNotification;
    @BindView(R.id.radio_group_setup_unit)
    public RadioGroup settingsRadioGroupUnitOfMeasurement;
    @BindView(R.id.name_setup)
    public PersonalisationFormView settingsName;
    @BindView(R.id.event_my_schedule_setup)
    public PersonalisationFormView settingsMySchedule;
    @BindView(R.id.event_image_profile_setup)
    public PersonalisationFormView settingsProfileImage;
    @BindView(R.id.settings_t_c)
    public SettingsView settingTC;

    /**
     * Gender picked in onGenderSelected and still awaiting the confirmation popup; the positive
     * callback stores it in Preferences, and the negative callback checks the opposite one.
     */
    private Preferences.Gender mNewGender;
    /**
     * Loaded again from storage on each onResume and replaced in onBackPressed when no role is
     * set, so it is null until the first onResume runs.
     */
    private ProfileObjectHelper profileObjectHelper;
    private PopupFragment trainingPopupFragment;

    /**
     * The dialog callbacks tell popups apart by reference (==), so each popup is kept as one final
     * instance and shown again on each use.
     */
    private final PopupFragment mChangeGenderPopup = PopupFragment.newInstance("Change Gender?",
            "Changing your gender will reset your current Army Fitness level and delete any historical data.",
            "Yes", "No");

    private final PopupFragment mChangeTestDate = PopupFragment.newInstance("Change Test Date?",
            "Changing your test date will reset your current schedule plan",
            "Yes", "No");
    private final PopupFragment mChangeTrainingDays = PopupFragment.newInstance("Change Training days?",
            "Changing your training days will reset your current schedule plan",
            "Yes", "No");

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {

        if (mChangeGenderPopup == dialog) {

            // Confirmed gender change: exercise and challenge events and workout sessions are
            // wiped, the weekly plan is rebuilt, medals are cleared, and progress preferences go
            // back to their starting values.
            DatabaseOpenHelper dbOpenHelper = new DatabaseOpenHelper(this);
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

            db.delete("exercise_events", null, null);
            db.delete("challenge_events", null, null);

            DatabaseQuerier.clearTable(ArmyFitApplication.getContext(), "workout_session");
            // Runs right after workout_session is cleared, so the new weeks are built from the
            // profile with no old sessions left.
            ScheduleHelper.getInstance().createWeeks(profileObjectHelper);
            // Reset all medals
            ContentValues contentValues = new ContentValues();
            contentValues.put("award_date", 0);
            contentValues.put("award_pending", 0);
            db.update("medals", contentValues, null, null);

            //Update profile gender
            ContentValues profileObjectValues = new ContentValues();
            // onGenderSelected has already put the new gender on the helper, so this copies the
            // pending choice into the profile row.
            profileObjectValues.put("profile_gender", profileObjectHelper.getProfileGender());
            profileObjectHelper.updateValue(this, profileObjectValues, Integer.toString(profileObjectHelper.getProfileId()));
            // Reset shared preferences
            Preferences.setLastExercise(Preferences.ExerciseType.CARDIO);
            Preferences.setLastExerciseDate(0L);
            Preferences.setLastExerciseDate(0L);
            Preferences.setLastExerciseDate(0L);
            Preferences.setLastExerciseDate(0L);
            Preferences.resetConsecutiveDaysExercise();
            Preferences.setNextInactivityPopupDays(3);
            Preferences.setNextInactivityPopupDaysIncrement(5);
            Preferences.setLastLevelCompletionDate(0L);
            Preferences.setLastLevelCompletionDate(0L);
            Preferences.setLastLevelCompletionDate(0L);
            // Progress restarts at level 1, and the medal award at the end of this branch depends
            // on this value.
            Preferences.setLevel(1);
            Preferences.setSeenTrainingDialog(false);
            dbOpenHelper.close();
            // Preferences gets the new gender only after every reset above has been done.
            Preferences.setGender(mNewGender);
            // Runs after setLevel(1) and after every medal was reset, so the awarding is based on
            // level 1.
            AwardManager.awardLevelMedalsLowerThanCurrentLevel(this);
        } else if (dialog == mChangeTestDate) {
            // Once the test-date change is confirmed, the date picker opens; choosing a date
            // continues in onTestDateSet.
            dateClicked();
        } else if (dialog == mChangeTrainingDays) {
            Intent scheduleIntent = new Intent(this, ScheduleActivity.class);
            // Flag read by the schedule screen; its result comes back in onActivityResult under
            // REQUEST_CHANGE_MY_SCHEDULE.
            scheduleIntent.putExtra("IS_LAUNCHED_FROM_SETTINGS", true);
            startActivityForResult(scheduleIntent, REQUEST_CHANGE_MY_SCHEDULE);
        } else if (dialog == trainingPopupFragment) {
            UpdateRoleActivity.start(this);
        }
        // Every confirmed popup reaches the base class, whichever branch above ran.
        super.onDialogPositiveClick(dialog);
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // Restore the previously selected gender if the change is cancelled
        if (mChangeGenderPopup == dialog) {
            // The listener is removed first, so checking the previous button in code does not run
            // onGenderSelected and reopen the gender popup.
            mRadioGroupGender.setOnCheckedChangeListener(null);
            // Reverts both the radio group and the in-memory profile to the opposite of the
            // rejected choice; nothing was written to storage yet, so nothing else needs undoing.
            if (Preferences.Gender.MALE == mNewGender) {
                mRadioGroupGender.check(R.id.button_setup_female);
                profileObjectHelper.setProfileGender(Preferences.Gender.FEMALE.name());
            } else {
                mRadioGroupGender.check(R.id.button_setup_male);
                profileObjectHelper.setProfileGender(Preferences.Gender.MALE.name());
            }
            // Attached again so later taps from the user go through onGenderSelected.
            mRadioGroupGender.setOnCheckedChangeListener((group, checkedId) -> onGenderSelected(group, checkedId));
        }
        super.onDialogPositiveClick(dialog);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CHANGE_MY_SCHEDULE:
                if (resultCode == RESULT_OK) {
                    // Only a RESULT_OK from the schedule screen refreshes the training-days field;
                    // a cancelled result leaves it as it was.
                    setMySchedule();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void updateUserProfile(ProfileObjectHelper mProfileHelper) {
        // Copies just the regiment and the role from the helper it is given into this screen's
        // profile; nothing is persisted here.
        ArmyRegiment regiment = mProfileHelper.getRegiment();
        profileObjectHelper.setRegiment(regiment);

        ArmyRole role = mProfileHelper.getRole();
        profileObjectHelper.setRole(role);

        setupTitle(false);

        for (IUserPropertiesTracker iUserPropertiesTracker : getUserPropertiesTrackers()) {
            iUserPropertiesTracker.trackUserRegiment(regiment);

            // A role is reported only when it and its title are non-null, while the regiment is
            // passed to each tracker even when it is null.
            if (role != null && role.getTitle() != null) {
                iUserPropertiesTracker.trackUserRole(role.getTitle());
            }
        }
    }

    @Override
    public void onUpdateUserProfileAim(int aim) {
        // Don't care
    }

    /**
     * Shared click handler for the form rows; the tag picks the action: 0 name, 1 test date, 2
     * profile image, 3 training days.
     */
    public PersonalisationFormView.FormClickedListener formClickedListener = new PersonalisationFormView.FormClickedListener() {
        @Override
        public void onFormClicked(int tag) {
            FragmentManager fm = getSupportFragmentManager();
            switch (tag) {
                case 1:
                    // The test date is never edited straight away; the confirmation popup opens
                    // first, and a Yes leads to dateClicked.
                    mChangeTestDate.show(fm, PopupFragment.class.getName());
                    break;
                case 2:
                    showPickerChoice();
                    break;
                case 3:
                    showChangeTrainingDays();
                    break;
                case 0:
                    // Focusing the name field is all that happens here; the text watcher from
                    // setNameSection saves the edits.
                    settingsName.mFormEditText.setCursorVisible(true);
                    settingsName.mFormEditText.requestFocus();
                    break;
            }
        }
    };

    /**
     * One listener serves the audio, instructor, encouragement and incoming-call rows, and
     * onAudioSettingChanged tells them apart by the id each row reports.
     */
    public SettingsView.SettingsViewListener settingAudioListener = (id, state) -> onAudioSettingChanged(id, state);

    @Override
    public void onCompletedFragment(String direction) {

    }

    @Override
    public void onCompletedFragment(PersonalisationBaseFragment fragment, boolean nextFragment) {

    }

    private void onGenderSelected(RadioGroup group, @IdRes int checkedId) {
        clickSound();
        // Any checked id other than the male button counts as female.
        boolean isMale = R.id.button_setup_male == checkedId;

        mNewGender = isMale ? Preferences.Gender.MALE : Preferences.Gender.FEMALE;
        GA.logEvent("SETTINGS", GA.correctName("GENDER_%s", mNewGender.name()));

        // The helper is changed at once, before the popup is answered, and onDialogNegativeClick
        // puts the opposite gender back if the change is declined.
        profileObjectHelper.setProfileGender(mNewGender.name());
        for (IUserPropertiesTracker iUserPropertiesTracker : getUserPropertiesTrackers()) {
            iUserPropertiesTracker.trackUserGender(isMale ? "M" : "F");
        }

        FragmentManager fm = getSupportFragmentManager();
        mChangeGenderPopup.show(fm, PopupFragment.class.getName());
    }

    private void onNotificationsToggled(int id, boolean checked) {
        clickSound();
        Preferences.setLocalNotificationsEnabled(checked);
    }

    private void onUnitSelected(RadioGroup group, @IdRes int checkedId) {
        clickSound();
        // Any checked id other than the metric button selects imperial.
        if (R.id.button_setup_metric == checkedId) {
            Preferences.setUnit(Preferences.Unit.METRIC);
            GA.logEvent("SETTINGS", "UNIT_METRIC");
        } else {
            Preferences.setUnit(Preferences.Unit.IMPERIAL);
            GA.logEvent("SETTINGS", "UNIT_IMPERIAL");
        }
    }

    private void onImageSourceSelected(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {
        // Index 0 of the prompt is the gallery, and every other index goes to the camera.
        switch (which) {
            case 0:
                pickFromGallery();
                break;
            default:
                pickFromCamera();
        }
    }


    /**
     * Builds a calendar from the picker's values by formatting and parsing text: day 5 and month 3
     * become "05-03-" followed by the year, parsed with "dd-MM-yyyy"; the month value goes into
     * the MM field unchanged.
     */
    private Calendar getCalendar(int year, int monthOfYear, int dayOfMonth) {
        GregorianCalendar calendar = new GregorianCalendar();
        try {
            Date date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    .parse(String.format(Locale.getDefault(), "%02d-%02d-%d", dayOfMonth, monthOfYear, year));
            calendar.setTime(date);
        } catch (ParseException e) {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            // On a parse failure the user sees a toast and the caller gets null; onTestDateSet
            // then changes nothing.
            return null;
        }
        return calendar;
    }

    private String getMonth(int month) {
        // The month index is zero-based, the same as Calendar.MONTH, so 2 gives the third month's
        // name in the default locale.
        return new DateFormatSymbols().getMonths()[month];
    }

    private void pickFromCamera() {
        // Below Android M, and whenever the permission is already held, the picker opens directly;
        // otherwise it opens only once the CAMERA_PERM result reports a grant.
        if (Utils.isAtLeastVersion(Build.VERSION_CODES.M) && !isPermissionGranted(Manifest.permission.CAMERA)) {
            requestRuntimePermission(Manifest.permission.CAMERA, CAMERA_PERM);
        } else {
            showImagePicker();
        }
    }

    private void pickFromGallery() {
        if (Utils.isAtLeastVersion(Build.VERSION_CODES.M) && !isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestRuntimePermission(Manifest.permission.READ_EXTERNAL_STORAGE, GALLERY_PERM);
        } else {
            showImagePicker();
        }
    }

    private void refreshAudioSettings() {
        // The instructor and encouragement rows are shown only while audio is on; the
        // incoming-calls row stays visible either way.
        settingsViewInstructor.setVisibility(Preferences.isAudioEnabled() ? View.VISIBLE : View.GONE);
        settingsViewEncouragement.setVisibility(Preferences.isAudioEnabled() ? View.VISIBLE : View.GONE);
    }

    private void setAudioSection() {
        settingsViewAudio.setSettingsViewListener(settingAudioListener);
        settingsViewInstructor.setSettingsViewListener(settingAudioListener);
        settingsViewEncouragement.setSettingsViewListener(settingAudioListener);
        settingsViewPauseIncomingCalls.setSettingsViewListener(settingAudioListener);
        refreshAudioSettings();
    }

    private void setDateText(Calendar calendar) {
        // update UI fields
        profileObjectHelper.setProfileTestDate(calendar.getTime().getTime());
        // Shows the day, the month name and the year, so a day of 7 with Calendar.MONTH 2 reads "7
        // March" followed by the year in an English locale.
        settingDateEvent.mFormDate.setText(String.format(Locale.getDefault(), "%d %s %d", calendar.get(Calendar.DAY_OF_MONTH), getMonth(calendar.get(Calendar.MONTH)), calendar.get(Calendar.YEAR)));
    }

    private void setEmailAddress() {
        UserEmailManager manager = UserEmailManager.getInstance(this);
        String email = manager.getUserEmail();
        // A null or empty email shows "-".
        settingsEmail.mFormDate.setText(TextUtils.isEmpty(email) ? "-" : email);
        settingsEmail.setTooltipListener(() -> showEmailPopup(manager));
        settingsEmail.setFormClickListener((i) -> openEmailSettings(i));
    }

    private void setEventDate() {
        settingDateEvent.setFormClickListener(formClickedListener);
        // The field is made unfocusable so a tap goes to the form click listener rather than
        // opening the keyboard.
        settingDateEvent.mFormEditText.setFocusable(false);
        if (profileObjectHelper.getProfileTestDate() != -2) {
            Date date = new Date(profileObjectHelper.getProfileTestDate());
            Calendar cal = new GregorianCalendar();
            cal.setTime(date);

            setDateText(cal);
        } else {
            settingDateEvent.mFormDate.setText(R.string.i_dont_know);
        }
    }

    private void setGenderSection() {
        // Any stored gender other than MALE, including no value at all, checks the female button.
        if (Preferences.Gender.MALE == Preferences.getGender()) {
            mRadioGroupGender.check(R.id.button_setup_male);
        } else {
            mRadioGroupGender.check(R.id.button_setup_female);
        }
        // The listener is attached after the stored gender is checked, so on first setup that
        // check does not run onGenderSelected.
        mRadioGroupGender.setOnCheckedChangeListener((group, checkedId) -> onGenderSelected(group, checkedId));
    }

    private void setInstructorSection() {
        updateInstructorTile();
        // The male instructor is type 1 and the female instructor is type 2; pressing play also
        // selects that instructor before its sample plays.
        maleInstructor.setInstructorListener(new InstructorView.InstructorSelectionListener() {
            @Override
            public void onInstructorPlayPressed() {
                updateInstructorUI(1);
                maleInstructor.audioPressed();
            }

            @Override
            public void onInstructorSelected() {
                updateInstructorUI(1);
            }
        });
        femaleInstructor.setInstructorListener(new InstructorView.InstructorSelectionListener() {
            @Override
            public void onInstructorPlayPressed() {
                updateInstructorUI(2);
                femaleInstructor.audioPressed();

            }

            @Override
            public void onInstructorSelected() {
                updateInstructorUI(2);
            }
        });
    }

    private void setLevelSection() {
        // The current level from Preferences is shown as the subtitle of the level row.
        String currentLevel = String.format(Locale.getDefault(), "Current Level: Level %d", Preferences.getLevel());
        settingLevel.setSubTitle(currentLevel);


    }

    private void setMySchedule() {
        settingsMySchedule.setFormClickListener(formClickedListener);
        settingsMySchedule.mFormEditText.setFocusable(false);
        // Tag 3 routes clicks on this field to showChangeTrainingDays through formClickedListener.
        settingsMySchedule.mFormEditText.setTag(3);
        // Shows the training days as the profile stores them, a comma-separated string like the
        // one counted in onResume.
        settingsMySchedule.mFormEditText.setText(profileObjectHelper.getTrainingDays());
    }

    private void setNameSection() {
        settingsName.setFormClickListener(formClickedListener);
        // Tag 0 makes formClickedListener focus the name field.
        settingsName.mFormEditText.setTag(0);
        if (profileObjectHelper.getProfileFullName() != null)
            settingsName.mFormEditText.setText(profileObjectHelper.getProfileFullName());

        // Every text change updates the in-memory profile and writes profile_full_name to the row
        // immediately; there is no separate save step.
        settingsName.mFormEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                profileObjectHelper.setProfileFullName(editable.toString());
                ContentValues contentValues = new ContentValues();
                contentValues.put("profile_full_name", editable.toString());
                profileObjectHelper.updateValue(ArmyFitApplication.getContext(), contentValues, Integer.toString(profileObjectHelper.getProfileId()));
            }
        });
    }

    private void setNewGoalDates(Calendar calendar) {
        // update plan
        ContentValues contentValues = new ContentValues();
        // The schedule is restarted from the current time, and this value is written beside the
        // new test date.
        profileObjectHelper.setProfileStartingSchedule(System.currentTimeMillis());

        contentValues.put("profile_test_date", calendar.getTime().getTime());
        contentValues.put("profile_starting_schedule", profileObjectHelper.getProfileStartingSchedule());

        profileObjectHelper.updateValue(ArmyFitApplication.getContext(), contentValues, Integer.toString(profileObjectHelper.getProfileId()));
    }

    private void setPermissionsSection() {
        settingsViewNotification.setSettingsViewListener((id, state) -> onNotificationsToggled(id, state));
    }

    private void setProfileSection() {
        settingsProfileImage.setFormClickListener(formClickedListener);
        // Loads the profile thumbnail into the row's image view.
        ProfileImageUtils.loadProfileImage(this, settingsProfileImage.mFormImage, profileObjectHelper.getProfileThumbnail());
    }

    private void setUnitOfMeasurement() {

        // Any unit other than METRIC checks the imperial button; as with gender, the listener is
        // attached after the initial check.
        if (Preferences.Unit.METRIC == Preferences.getUnit()) {
            settingsRadioGroupUnitOfMeasurement.check(R.id.button_setup_metric);
        } else {
            settingsRadioGroupUnitOfMeasurement.check(R.id.button_setup_imperial);
        }
        settingsRadioGroupUnitOfMeasurement.setOnCheckedChangeListener((group, checkedId) -> onUnitSelected(group, checkedId));
    }

    private void setupTitle(boolean changeRole) {
        // Every call in this class passes false, so the regular settings title is the one shown.
        if (changeRole)
            titleResource = R.string.settings_change_army_role_title;
        else
            titleResource = R.string.settings_title;

        setupBackToolbar(getString(titleResource), true);
    }

    @OnClick(R.id.settings_level)
    public void openSettingLevels() {
        clickSound();
        switchToActivity(SettingsLevelActivity.class);
    }

    @OnClick(R.id.settings_t_c)
    public void openTC() {
        clickSound();
        switchToActivity(TermsAndConditionsActivity.class);
    }

    @OnClick(R.id.settings_instructor_layout)
    public void selectInstructor() {
        AudioEngine.getInstance().stopAllPlayingSounds();
        // Each tap toggles the instructor list between VISIBLE and GONE, and any playing sample is
        // stopped first.
        settingsInstructorsContainer.setVisibility(settingsInstructorsContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // The arrow turns to 180 degrees while the list is open and back to 0 when it is closed.
        instructorArrow.animate().rotation(settingsInstructorsContainer.getVisibility() == View.VISIBLE ? 180 : 0);
    }

    private void showChangeTrainingDays() {
        mChangeTrainingDays.show(getSupportFragmentManager(), PopupFragment.class.getName());
    }

    private void showImagePicker() {
        ProfileImageUtils.showPicker(this, getSupportFragmentManager());
    }

    private void showPickerChoice() {
        // The picker opens directly only on Android M or newer with both storage and camera
        // permission granted; in every other case, older versions included, the user chooses a
        // source first.
        if (Utils.isAtLeastVersion(Build.VERSION_CODES.M) && isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && isPermissionGranted(Manifest.permission.CAMERA)) {
            showImagePicker();
        } else {
            ArmyFitDialog.PROFILE_IMAGE_PROMPT(this, (dialog, view, which, text) -> onImageSourceSelected(dialog, view, which, text))
                    .show();
        }
    }

    private void switchToActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        // Slides right to left on the way in; onBackPressed uses the left-to-right animations.
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
    }

    private void onTestDateSet(int year, int monthOfYear, int dayOfMonth) {
        // A null calendar means getCalendar already showed its error toast, so the date, the plan
        // and the sessions stay as they were.
        Calendar calendar = getCalendar(year, monthOfYear, dayOfMonth);

        if (calendar != null) {
            setDateText(calendar);
            setNewGoalDates(calendar);
            // A new test date clears every workout session and rebuilds the weeks from the updated
            // profile, the same way a gender change does.
            DatabaseQuerier.clearTable(ArmyFitApplication.getContext(), "workout_session");
            ScheduleHelper.getInstance().createWeeks(profileObjectHelper);
        }
    }

    private void updateInstructorTile() {

        int title;
        // Any stored instructor other than 2 is shown as instructor 1 and selects the male tile.
        if (Preferences.getInstructor() != 2) {
            title = R.string.instructor_1_name;
            maleInstructor.setSelected(true);
            femaleInstructor.setSelected(false);
        } else {
            title = R.string.instructor_2_name;
            maleInstructor.setSelected(false);
            femaleInstructor.setSelected(true);
        }
        mInstructorName.setText(String.format(Locale.getDefault(), "Current Instructor: %s", getString(title)));
    }

    /**
     * The age the setter chose is kept in the profile row too, since each profile read sets
     * Preferences from it.
     */
    private void updateAge() {
        profileObjectHelper.setProfileAge(Preferences.getAge());

        ContentValues contentValues = new ContentValues();
        contentValues.put("profile_age", profileObjectHelper.getProfileAge());
        profileObjectHelper.updateValue(this, contentValues, Integer.toString(profileObjectHelper.getProfileId()));
    }

    private void updateInstructorUI(int type) {
        // Type 1 selects the male tile and any other type selects the female one; the type is
        // saved to Preferences and to the profile row.
        maleInstructor.setSelected(type == 1);
        femaleInstructor.setSelected(type != 1);
        Preferences.setInstructor(type);
        profileObjectHelper.setProfileInstructor(type);

        ContentValues contentValues = new ContentValues();
        contentValues.put("profile_instructor", profileObjectHelper.getProfileInstructor());
        profileObjectHelper.updateValue(this, contentValues, Integer.toString(profileObjectHelper.getProfileId()));

        AudioEngine.getInstance().stopAllPlayingSounds();
        // Running setInstructorSection again refreshes the "Current Instructor" text and sets both
        // listeners once more.
        setInstructorSection();
    }

    private void onAudioSettingChanged(int id, boolean checked) {
        clickSound();
        // Ids 1, 2 and 3 are instruction, encouragement and pause-on-calls; any other id is the
        // main audio switch.
        switch (id) {
            case 1:
                Preferences.setAudioInstructionEnabled(checked);
                GA.logEvent("SETTINGS", checked ? "INSTRUCTION_ON" : "INSTRUCTION_OFF");

                break;
            case 2:
                Preferences.setAudioEncouragementEnabled(checked);
                GA.logEvent("SETTINGS", checked ? "ENCOURAGEMENT_ON" : "ENCOURAGEMENT_OFF");
                break;
            case 3:
                Preferences.setPauseOnIncomingCallsEnabled(checked);
                GA.logEvent("SETTINGS", checked ? "PAUSE_CALLS_ON" : "PAUSE_CALLS_OFF");
                break;
            default:
                Preferences.setAudioEnabled(checked);
                // Only the main switch changes which audio rows are visible.
                refreshAudioSettings();
                GA.logEvent("SETTINGS", checked ? "AUDIO_ON" : "AUDIO_OFF");
        }
    }

    private void showEmailPopup(UserEmailManager manager) {

        manager.showEmailPopup(this, getSupportFragmentManager());

    }

    private void openEmailSettings(int selected) {
        clickSound();
        switchToActivity(SettingsEmailActivity.class);
    }

    public void dateClicked() {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setListener((year, monthOfYear, dayOfMonth) -> onTestDateSet(year, monthOfYear, dayOfMonth));
        fragment.show(getFragmentManager(), "DatePicker");
    }

    @Override
    public void onBackPressed() {
        // The superclass runs first, then the title is reset and the profile is saved or reloaded.
        super.onBackPressed();
        setupTitle(false);
        // With a role set, the whole in-memory profile is saved; without one, it is replaced with
        // what is stored, so in-memory changes that were not written are dropped.
        if (profileObjectHelper.getRole() != null)
            profileObjectHelper.insertOrUpdate(ArmyFitApplication.getContext());
        else
            profileObjectHelper = ProfileObjectHelper.getUserProfile(this);

        AudioEngine.getInstance().stopAllPlayingSounds();
        overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds the @BindView fields to the views of the layout set by the line above,
        // so the layout has to be set first.
        DataBindingUtil.setContentView(this, R.layout.settings);
        ButterKnife.bind(this);

        setupTitle(false);
        // Each age step stores the new age in the profile row through updateAge; reaching the
        // minimum age shows the setter's popup.
        mAgeSetter.setMinimumAgeListener(new AgeSetter.MinimumAgeListener() {
            @Override
            public void agePlus() {
                updateAge();
            }

            @Override
            public void ageMinus() {
                updateAge();
            }

            @Override
            public void onMinimumAge() {
                AgeSetter.getMinimumAgePopup().show(getSupportFragmentManager(), PopupFragment.class.getName());
            }
        });

        Bundle extras = getIntent().getExtras();
        // A missing extra reads as false, so the popup opens only when the launcher sets it to
        // true.
        if (extras != null
                && extras.getBoolean(OPEN_SCHEDULE_EXTRA)) {
            showChangeTrainingDays();
        }
    }

    @Override
    public void onImagesSelected(List<? extends Uri> images, String tag) {
        // Hands the chosen URIs, the profile and the image view to ProfileImageUtils.
        ProfileImageUtils.onImageReceived(this, profileObjectHelper, images, settingsProfileImage.mFormImage);
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant for either request opens the same image picker; a denial shows a toast, and
        // unknown request codes are ignored.
        switch (permsRequestCode) {
            case CAMERA_PERM:
                if (isPermissionGrantedFromResult(grantResults)) {
                    showImagePicker();
                } else {
                    Toast.makeText(ArmyFitApplication.getContext(), "Please give app camera access", Toast.LENGTH_SHORT).show();
                }
                break;
            case GALLERY_PERM:
                if (isPermissionGrantedFromResult(grantResults)) {
                    showImagePicker();
                } else {
                    Toast.makeText(ArmyFitApplication.getContext(), "Please give app file access", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so edits made on other screens show up; each section setter
        // below depends on this object.
        profileObjectHelper = ProfileObjectHelper.getUserProfile(this);

        Set<IScreenTracker> trackers = getScreenTrackers();

        String aim;
        // Aim 0 is reported as "Have Start Date", 2 as "Just for Fitness", and any other value as
        // "Want to Join".
        int rawAim = profileObjectHelper.getProfileAims();
        switch (rawAim) {
            case 0:
                aim = "Have Start Date";
                break;
            case 2:
                aim = "Just for Fitness";
                break;
            default:
                aim = "Want to Join";
                break;
        }

        ArmyRegiment regiment = profileObjectHelper.getRegiment();
        String regimentName = null;
        if (regiment != null) {
            regimentName = regiment.getTitle();
        }

        ArmyRole role = profileObjectHelper.getRole();
        String roleName = null;
        if (role != null) {
            roleName = role.getTitle();
        }

        int level = Preferences.getLevel();

        int age = profileObjectHelper.getProfileAge();

        String rawGender = profileObjectHelper.getProfileGender();
        String gender;
        // A gender starting with "m" in any case gives "M", while null or anything else gives "F".
        if (rawGender != null && rawGender.toLowerCase().startsWith("m")) {
            gender = "M";
        } else {
            gender = "F";
        }

        int daysCount;
        if (profileObjectHelper.getTrainingDays() != null) {
            // Counts comma-separated entries, so "Mon,Wed,Fri" gives 3; an empty string still
            // gives 1, and only null gives 0.
            daysCount = profileObjectHelper.getTrainingDays().split(",").length;
        } else {
            daysCount = 0;
        }

        for (IScreenTracker iScreenTracker : trackers) {
            iScreenTracker.trackSettingsScreen(this, aim, regimentName, roleName, level, age, gender, daysCount);
        }

        // Runs after the profile reload and the tracking above, so every section is filled from
        // the fresh profile.
        setProfileSection();
        setNameSection();
        setGenderSection();
        setInstructorSection();
        setEmailAddress();
        setEventDate();
        setMySchedule();
        setLevelSection();
        setUnitOfMeasurement();
        setAudioSection();
        setPermissionsSection();
        GA.logView("SETTINGS");
    }
}
