/*
 * Lets the user set a target event (name and date) for the chosen fitness aim, optionally collects
 * an email, and saves the result to the profile. onCreate reads the aim from the intent extras,
 * inflates the data-bound layout, binds the views and calls setupLayout. setupLayout resets the
 * profile's test date to the -2 marker and wires the form listeners. The name watcher, date
 * picker, email field and dialogs all write into the shared ProfileObjectHelper and then call
 * setContinueButtonState to re-check it. onContinuePressed validates the email, writes the aim,
 * date and name back to the profile row, restarts the schedule when a date was picked, and
 * finishes.
 */
package com.garnevik.armyfit.activities;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.databinding.ProfileSetupDateEventBinding;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.dialogs.BasePersonalisationDialog;
import com.garnevik.armyfit.personalisation.dialogs.DatePickerFragment;
import com.garnevik.armyfit.personalisation.views.FormState;
import com.garnevik.armyfit.personalisation.views.PersonalisationFormView;
import com.garnevik.armyfit.personalisation.views.UserEmailFormView;
import com.garnevik.armyfit.utils.StringUtils;
import com.garnevik.armyfit.utils.UserEmailManager;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class SelectDateActivity extends BaseFragmentActivity {

    /**
     * Intent extra holding the aim. Values 0, 1 and 2 select the wording in getDateFieldTitle and
     * setStrings; 2 also turns on the event-name field and skips the email checks.
     */
    public static final String EXTRA_AIM = "SelectDateActivity:EXTRA_AIM";
    /**
     * Intent extra read as a boolean. When true, onContinuePressed hides past workout sessions
     * instead of clearing the workout_session table.
     */
    public static final String EXTRA_RETAIN_PAST_WORKOUTS = "SelectDateActivity:EXTRA_RETAIN_PAST_WORKOUTS";


    @BindView(R.id.personalisation_event_name)
    public PersonalisationFormView personalisationFormViewEventName;

    @BindView(R.id.personalisation_event_date)
    public PersonalisationFormView personalisationFormViewEventDate;

    @BindView(R.id.profile_setup_date_title)
    public TextView profileSetupDateTitle;

    @BindView(R.id.profile_setup_date_subtitle)
    public TextView profileSetupDateSubtitle;

    @BindView(R.id.profile_setup_date_event_button)
    public Button stayFitButton;

    @BindView(R.id.required_field)
    public TextView requiredField;

    @BindView(R.id.imageViewBg)
    public ImageView bgImage;

    @BindView(R.id.personalisation_email)
    public UserEmailFormView personalisationEmail;

    private ProfileObjectHelper profileObjectHelper;
    private UserEmailManager emailManager;
    /**
     * Aim for this screen. It comes from EXTRA_AIM, defaulting to 2 when that key is absent, or
     * from the stored profile when the intent has no extras at all.
     */
    private int newAim;
    /**
     * Stays false when the intent has no extras.
     */
    private boolean retainWorkouts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        emailManager = UserEmailManager.getInstance(this);
        profileObjectHelper = ProfileObjectHelper.getUserProfile(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            newAim = extras.getInt(EXTRA_AIM, 2);
            retainWorkouts = extras.getBoolean(EXTRA_RETAIN_PAST_WORKOUTS, false);
        } else {
            newAim = profileObjectHelper.getProfileAims();
        }

        // The date-field title must be set on the binding before the layout is shown.
        // setContentView must run before ButterKnife.bind, which looks the views up in the window,
        // and setupLayout then needs those bound views.
        final ProfileSetupDateEventBinding binding = ProfileSetupDateEventBinding.inflate(LayoutInflater.from(this));
        binding.setDateField(getDateFieldTitle());
        setContentView(binding.getRoot());
        ButterKnife.bind(this);
        setupLayout();
    }

    private String getDateFieldTitle() {
        switch (newAim) {
            case 0:
                return getString(R.string.prep_start_date_form);

            case 1:
                return getString(R.string.assessment_date_form);

            case 2:
                return getString(R.string.generic_date_form);

            default:
                return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private boolean hasEnteredValidEmail(String email) {
        // Aim 2 never asks for an email, so any text passes. For other aims an empty field is
        // allowed, and only non-empty text must look like an email.
        if (newAim == 2) {
            return true;
        }
        return TextUtils.isEmpty(email) || StringUtils.isValidEmail(email);
    }

    private void setContinueButtonState() {
        // Continue is enabled only while the profile passes its own validation and the email field
        // is not in error. Both checks run on every call, so callers invoke this after each
        // change.
        boolean enabled = profileObjectHelper.validate() && !personalisationEmail.isErrorState();
        stayFitButton.setEnabled(enabled);
        stayFitButton.setBackgroundColor(ContextCompat.getColor(ArmyFitApplication.getContext(),
                enabled ? R.color.brand : R.color.disabled_button));
    }

    private void setupLayout() {
        boolean isGeneralFitness = newAim == 2;
        profileObjectHelper.setProfileAims(newAim);
        // -2 marks "no date picked on this screen". Within this activity only setDateText replaces
        // it, and onContinuePressed uses it to decide whether to restart the schedule.
        profileObjectHelper.setProfileTestDate(-2L);
        personalisationFormViewEventName.setFormClickListener(formClickedListener);
        personalisationFormViewEventDate.setFormClickListener(formClickedListener);
        personalisationFormViewEventDate.setTooltipListener(() -> setDefaultDate());
        // The email form shows only for aims other than 2, and only while no email is stored yet.
        boolean showEmailInput = !isGeneralFitness && TextUtils.isEmpty(emailManager.getUserEmail());
        personalisationEmail.setVisibility(showEmailInput ? View.VISIBLE : View.GONE);
        personalisationEmail.setFormClickListener(index -> focusEmailField(index));
        personalisationEmail.setTooltipListener(() -> showEmailTooltip());
        personalisationEmail.setUserEmailChangedListener(email -> userEmailChanged(email));

        profileSetupDateSubtitle.setVisibility(View.VISIBLE);
        // For aim 2 the name field and the required-field note are shown and the name input
        // accepts typing. For aims 0 and 1 both are hidden and the input is disabled.
        requiredField.setVisibility(isGeneralFitness ? View.VISIBLE : View.GONE);

        personalisationFormViewEventName.setVisibility(isGeneralFitness ? View.VISIBLE : View.GONE);
        personalisationFormViewEventName.mFormEditText.setTag(0);
        personalisationFormViewEventName.mFormEditText.setEnabled(isGeneralFitness);
        personalisationFormViewEventName.mFormEditText.setFocusable(isGeneralFitness);
        personalisationFormViewEventName.mFormEditText.setClickable(isGeneralFitness);

        if (profileObjectHelper.getProfileTestDate() != -1L &&
                profileObjectHelper.getProfileTestDate() != -2L) {
            Date date = new Date(profileObjectHelper.getProfileTestDate());
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(date);

            int year = gregorianCalendar.get(Calendar.YEAR);
            int monthOfYear = gregorianCalendar.get(Calendar.MONTH);
            int dayOfMonth = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
            // Calendar months are 0-based, while setDateText expects 1 to 12, hence the +1.
            setDateText(year, monthOfYear + 1, dayOfMonth);
        }

        personalisationFormViewEventName.mFormEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // NO OP
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // NO OP
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit stores the whole current text as the test name and re-checks the
                // button, so the button follows the name as it is typed.
                profileObjectHelper.setProfileTestName(editable.toString());
                setContinueButtonState();
            }
        });

        setStrings();
        setContinueButtonState();

        stayFitButton.setText(R.string.continue_button);
    }

    private void showEmailTooltip() {
        UserEmailManager emailManager = UserEmailManager.getInstance(this);
        emailManager.showEmailPopup(this, getSupportFragmentManager());
    }

    private void userEmailChanged(String email) {
        // Typing clears an error set by onContinuePressed and re-checks the button. Without this,
        // Continue would stay disabled after one bad email.
        if (personalisationEmail.isErrorState()) {
            personalisationEmail.setState(FormState.REGULAR);
            setContinueButtonState();
        }
    }

    private void focusEmailField(int index) {
        personalisationEmail.requestInputFocus();
    }

    public PersonalisationFormView.FormClickedListener formClickedListener = new PersonalisationFormView.FormClickedListener() {
        @Override
        public void onFormClicked(int position) {
            // Position 0 moves focus into the event-name input and position 1 opens the date
            // picker; any other position does nothing.
            switch (position) {
                case 0:
                    personalisationFormViewEventName.mFormEditText.setCursorVisible(true);
                    personalisationFormViewEventName.mFormEditText.requestFocus();
                    break;
                case 1:
                    dateClicked();
                    break;
            }
        }
    };

    private void setStrings() {

        switch (newAim) {
            case 0:
                profileSetupDateTitle.setText(R.string.prep_rolling_title);
                profileSetupDateSubtitle.setText(R.string.prep_rolling_desc);
                break;

            case 1:
                profileSetupDateTitle.setText(R.string.assessment_rolling_title);
                profileSetupDateSubtitle.setText(R.string.assessment_rolling_desc);
                break;
            // Any other aim, including 2, sets only the title and leaves the subtitle as the
            // layout gives it.
            default:
                profileSetupDateTitle.setText(R.string.event_date_passed_general_fitness_copy);
        }
    }

    public void dateClicked() {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        // The current test date, which may still be the -2 marker, is handed to the picker. The
        // picked values come back through setDateText.
        args.putLong("EVENT_DATE", profileObjectHelper.getProfileTestDate());
        fragment.setArguments(args);
        fragment.setListener((year, monthOfYear, dayOfMonth) -> setDateText(year, monthOfYear, dayOfMonth));
        fragment.show(getFragmentManager(), "DatePicker");
    }

    private void setDateText(int year, int monthOfYear, int dayOfMonth) {

        try {
            // Builds dd-MM-yyyy text and parses it in the default time zone, giving local midnight
            // of that day. For example, day 7 and month 3 become 07-03 followed by the year.
            Date date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).parse(String.format(Locale.getDefault(), "%02d-%02d-%d", dayOfMonth, monthOfYear, year));
            profileObjectHelper.setProfileTestDate(date.getTime());

            // The label uses the unpadded day and the upper-case month name, so day 7 and month 3
            // show as 7 MARCH followed by the year.
            personalisationFormViewEventDate.mFormDate.setText(String.format(Locale.getDefault(), "%d %s %d", dayOfMonth, getMonth(monthOfYear), year));
        } catch (ParseException e) {
            // On a parse failure the stored date and the label stay as they were.
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the button always reflects the stored date.
            setContinueButtonState();
        }
    }

    public String getMonth(int month) {
        // month is 1-based: month 3 reads index 2 of the default locale's month names.
        return new DateFormatSymbols().getMonths()[month - 1].toUpperCase();
    }

    public void setDefaultDate() {
        // Aims 0 and 1 share the message but get their own titles; every other aim gets the
        // generic title and message.
        if (newAim == 0 || newAim == 1) {
            showNoDateDialog(newAim == 1 ? R.string.no_assessment_centre_date : R.string.no_start_date, R.string.no_assessment_centre_desc);

        } else {
            showNoDateDialog(R.string.no_date, R.string.no_general_fitness_message);
        }
    }

    private void showNoDateDialog(@StringRes int titleTextId, @StringRes int messageTextId) {
        BasePersonalisationDialog dialog = new BasePersonalisationDialog.Builder(titleTextId, messageTextId, R.string.okay_got_it)
                .onPositiveButtonClick(view -> onNoDateDialogOk(view))
                .build(this);

        dialog.show();
    }

    private void onNoDateDialogOk(View view) {
        // Only re-checks the button; the dialog does not set a date.
        setContinueButtonState();
    }

    @OnClick(R.id.profile_setup_date_event_button)
    public void onContinuePressed() {
        String email = personalisationEmail.getText().toString().trim();
        // An invalid email puts the field in its error state and disables Continue. Nothing is
        // saved and the screen stays open.
        if (!hasEnteredValidEmail(email)) {
            personalisationEmail.setState(FormState.ERROR);
            setContinueButtonState();
            return;
        }

        // The email is stored and reported to every tracker only for aims other than 2, and only
        // when the field is non-empty.
        if (newAim != 2 && !TextUtils.isEmpty(email)) {
            emailManager.setUserEmail(email);
            for (IEventTracker tracker : getEventTrackers()) {
                tracker.logEmailStateChanged("added");
            }
        }

        // Update profile information
        ContentValues content = new ContentValues();
        content.put("profile_aim", newAim);
        content.put("profile_test_date", profileObjectHelper.getProfileTestDate());
        content.put("profile_test_name", profileObjectHelper.getProfileTestName());

        // Only when a date was picked here (the -2 marker was replaced) does the schedule restart
        // from now and past workouts get hidden or deleted. Otherwise the aim, date and name are
        // still written.
        if (profileObjectHelper.getProfileTestDate() != -2L) {
            profileObjectHelper.setProfileStartingSchedule(System.currentTimeMillis());
            content.put("profile_starting_schedule", profileObjectHelper.getProfileStartingSchedule());

            // Hide or wipe past workout session data
            if (retainWorkouts) {
                DatabaseQuerier.hidePastWorkoutSessions(this);
            } else {
                DatabaseQuerier.clearTable(this, "workout_session");
            }
        }

        // Writes the collected values to the profile row matching the profile id, then closes the
        // screen.
        profileObjectHelper.updateValue(ArmyFitApplication.getContext(), content, Integer.toString(profileObjectHelper.getProfileId()));
        finish();
    }
}
