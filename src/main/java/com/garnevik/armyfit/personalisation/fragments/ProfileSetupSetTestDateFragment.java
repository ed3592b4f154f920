/*
 * Runs the profile-setup step where the user sets a target date and, depending on the profile aim,
 * either a free-text event name (aim 2) or an optional email. newInstance packs a
 * ProfileObjectHelper into the arguments, and onCreate unpacks it and resets its test date to -2.
 * onCreateView inflates the layout with an aim-specific date label, and onViewCreated runs
 * setupLayout to wire listeners and show the fields for that aim. Name edits, date-picker results
 * and email edits all write into the shared helper and re-evaluate the continue button.
 * onContinuePressed checks the email, stores it on the host activity, logs analytics and hands the
 * helper to the completion listener.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.analytics.FragmentTrackerFactory;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.analytics.IScreenTracker;
import com.garnevik.armyfit.databinding.ProfileSetupDateEventBinding;
import com.garnevik.armyfit.fragments.PopupFragment;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.activities.PersonalisationBaseActivity;
import com.garnevik.armyfit.personalisation.activities.ProfileSetupActivity;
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

public class ProfileSetupSetTestDateFragment extends PersonalisationBaseFragment implements View.OnFocusChangeListener
{
    public static final String FRAGMENT_ID = "ProfileSetupSetTestDateFragment";
    private static final String PROFILE_OBJECT = "PROFILE_OBJECT";
    @BindView(R.id.personalisation_event_name)
    public PersonalisationFormView personalisationFormViewEventName;
    @BindView(R.id.personalisation_event_date)
    public PersonalisationFormView personalisationFormViewEventDate;
    @BindView(R.id.personalisation_email)
    public UserEmailFormView personalisationEmail;
    @BindView(R.id.profile_setup_date_title)
    public TextView profileSetupDateTitle;
    @BindView(R.id.profile_setup_date_subtitle)
    public TextView profileSetupDateSubtitle;
    @BindView(R.id.profile_setup_date_event_button)
    public Button profileContinue;
    @BindView(R.id.imageViewBg)
    public ImageView bgImage;
    @BindView(R.id.required_field)
    public TextView requiredField;
    public ProfileObjectHelper profileObjectHelper;
    /**
     * Index 0 focuses the name field only for aim 2, the only case where setupLayout makes it
     * focusable; index 1 opens the date picker; any other index is ignored.
     */
    public PersonalisationFormView.FormClickedListener formClickedListener = new PersonalisationFormView.FormClickedListener()
    {
        @Override
        public void onFormClicked(int formIndex)
        {
            switch (formIndex)
            {
                case 0:
                    if (profileObjectHelper.getProfileAims() == 2)
                    {
                        personalisationFormViewEventName.mFormEditText.setCursorVisible(true);
                        personalisationFormViewEventName.mFormEditText.requestFocus();
                    }
                    break;
                case 1:
                    dateClicked();
                    break;
            }
        }
    };
    /**
     * Each edit copies the full text into the helper and re-evaluates the continue button, so the
     * button always reflects the current name.
     */
    public TextWatcher testNameWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            profileObjectHelper.setProfileTestName(s.toString());
            setContinueButtonState();
        }
    };

    /**
     * formIndex is unused; the parameter exists only so the method can serve as a form-click
     * listener reference in setupLayout.
     */
    private void focusEmailInput(int formIndex)
    {
        personalisationEmail.requestInputFocus();
    }

    /**
     * Returns null for any aim other than 0, 1 or 2, and that null is passed straight to the
     * layout binding in onCreateView.
     */
    private String getDateFieldTitle()
    {
        switch (profileObjectHelper.getProfileAims())
        {
            case 0:
                return getString(R.string.prep_start_date_form);
            case 1:
                return getString(R.string.assessment_date_form);
            case 2:
                return getString(R.string.generic_date_form);
        }

        return null;
    }

    /**
     * Aim 2 skips the check entirely. For other aims the email is optional: an empty string
     * passes, and only a non-empty string rejected by StringUtils.isValidEmail fails.
     */
    private boolean hasEnteredValidEmail(String userEmail)
    {
        if (profileObjectHelper.getProfileAims() == 2)
        {
            return true;
        }
        else
        {
            if (!TextUtils.isEmpty(userEmail) && !StringUtils.isValidEmail(userEmail))
            {
                return false;
            }
            else
            {
                return true;
            }
        }
    }

    /**
     * The helper travels as a Parcelable argument, so onCreate can read it back when the fragment
     * is re-created.
     */
    public static ProfileSetupSetTestDateFragment newInstance(ProfileObjectHelper profileObjectHelper)
    {
        ProfileSetupSetTestDateFragment profileSetupSetTestDateFragment = new ProfileSetupSetTestDateFragment();
        Bundle args = new Bundle();
        args.putParcelable(PROFILE_OBJECT, profileObjectHelper);
        profileSetupSetTestDateFragment.setArguments(args);
        return profileSetupSetTestDateFragment;
    }

    /**
     * The button is enabled only when the helper validates and the email field is not in error.
     */
    private void setContinueButtonState()
    {
        boolean enableButton = profileObjectHelper.validate() && !personalisationEmail.isErrorState();
        setButtonState(profileContinue, enableButton);
    }

    /**
     * Expects a 1-based month, which is why setupLayout adds 1 to Calendar.MONTH and getMonth
     * subtracts 1. The values are formatted as "dd-MM-yyyy" and parsed back in the default locale,
     * giving midnight local time in milliseconds for the helper.
     */
    private void setDateText(int year, int month, int day)
    {
        try
        {
            SimpleDateFormat input = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String date = String.format(Locale.getDefault(), "%02d-%02d-%d", day, month, year);
            Date inputDate = input.parse(date);
            profileObjectHelper.setProfileTestDate(inputDate.getTime());
            String formatted = String.format(Locale.getDefault(), "%d %s %d", day, getMonth(month), year);
            personalisationFormViewEventDate.mFormDate.setText(formatted);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs even when parsing fails, so the button state still matches the helper.
            setContinueButtonState();
        }
    }

    /**
     * Aims 0 and 1 get their own title plus a visible subtitle; any other value gets the generic
     * title and hides the subtitle.
     */
    private void setStrings()
    {
        switch (profileObjectHelper.getProfileAims())
        {
            case 0:
                profileSetupDateTitle.setText(R.string.set_date_title_prep_for_date_title);
                profileSetupDateSubtitle.setVisibility(View.VISIBLE);
                profileSetupDateSubtitle.setText(R.string.set_date_title_prep_for_date_desc);
                break;
            case 1:
                profileSetupDateTitle.setText(R.string.set_date_title_prep_for_assessment_title);
                profileSetupDateSubtitle.setVisibility(View.VISIBLE);
                profileSetupDateSubtitle.setText(R.string.set_date_title_prep_for_assessment_desc);
                break;
            default:
                profileSetupDateTitle.setText(R.string.set_date_title_general_fitness_title);
                profileSetupDateSubtitle.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Wires the form listeners first, then configures the fields for the aim. For aim 2 the date
     * is optional and preset to the -2 sentinel. For other aims the email field is shown and the
     * name field hidden.
     */
    private void setupLayout()
    {
        personalisationFormViewEventName.setFormClickListener(formClickedListener);
        personalisationFormViewEventDate.setFormClickListener(formClickedListener);
        personalisationFormViewEventDate.setTooltipListener(this::showTooltip);

        personalisationEmail.setFormClickListener(this::focusEmailInput);
        personalisationEmail.setTooltipListener(this::showEmailTooltip);
        personalisationEmail.setUserEmailChangedListener(this::userEmailChanged);

        boolean generalFitness = profileObjectHelper.getProfileAims() == 2;
        if (generalFitness)
        {
            personalisationFormViewEventName.mFormEditText.setOnFocusChangeListener(this);
            personalisationFormViewEventDate.setMandatory(false);
            profileObjectHelper.setProfileTestDate(-2);
        }
        else
        {
            personalisationEmail.setVisibility(View.VISIBLE);
            personalisationFormViewEventName.setVisibility(View.GONE);
        }
        requiredField.setVisibility(generalFitness ? View.VISIBLE : View.GONE);
        bgImage.setImageDrawable(ContextCompat.getDrawable(getContext(), generalFitness ? R.drawable.profile_general_fitness : R.drawable.profile_army_role));
        personalisationFormViewEventName.mFormEditText.setFocusable(generalFitness);
        // Tag 0 matches the name field's index in formClickedListener.
        personalisationFormViewEventName.mFormEditText.setTag(0);

        setStrings();
        setContinueButtonState();

        // -1 and -2 both mean no date. Only a real timestamp is redrawn, such as one picked before
        // this view was re-created, since onCreate's reset runs once per fragment instance. For
        // aim 2 the reset just above means this branch never runs.
        if (profileObjectHelper.getProfileTestDate() != -1 && profileObjectHelper.getProfileTestDate() != -2)
        {
            Date date = new Date(profileObjectHelper.getProfileTestDate());
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);

            // Calendar.MONTH is zero-based, so adding 1 gives the 1-based month that setDateText
            // and getMonth expect.
            setDateText(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    private void showAssessmentTooltip()
    {
        // Each popup is shown on the parent fragment manager under its own tag.
        PopupFragment popupFragment = PopupFragment.newInstance(getString(R.string.no_assessment_centre_date), getString(R.string.no_assessment_centre_desc), "OK, GOT IT", null);
        popupFragment.show(getParentFragmentManager(), "NO-ASSESSMENT-POPUP");
    }

    private void showEmailInfoPopup()
    {
        UserEmailManager.getInstance(requireContext()).showEmailPopup(requireContext(), getParentFragmentManager());
    }

    private void showEmailTooltip()
    {
        showEmailInfoPopup();
    }

    private void showNoFitnessTargetTooltip()
    {
        PopupFragment popupFragment = PopupFragment.newInstance(getString(R.string.no_date), getString(R.string.no_general_fitness_message), "OK, GOT IT", null);
        popupFragment.show(getParentFragmentManager(), "NO-DATE-ASSESSMENT-POPUP");
    }

    private void showPrepForStartTooltip()
    {
        PopupFragment popupFragment = PopupFragment.newInstance(getString(R.string.no_start_date), getString(R.string.no_start_desc), "OK, GOT IT", null);
        popupFragment.show(getParentFragmentManager(), "START-DATE-POPUP");
    }

    /**
     * Clears an error as soon as the user edits the email, so the continue button can re-enable
     * without pressing continue again; edits outside the error state change nothing here.
     */
    private void userEmailChanged(String email)
    {
        if (personalisationEmail.isErrorState())
        {
            personalisationEmail.setState(FormState.REGULAR);
            setContinueButtonState();
        }
    }

    /**
     * Passes the current test date to the picker under "EVENT_DATE"; this may be a -1 or -2
     * sentinel rather than a timestamp. The chosen date comes back through setDateText.
     */
    public void dateClicked()
    {
        DatePickerFragment datePickerFragment = new DatePickerFragment();

        Bundle args = new Bundle();
        args.putLong("EVENT_DATE", profileObjectHelper.getProfileTestDate());
        datePickerFragment.setArguments(args);
        datePickerFragment.setListener((year, month, day) -> setDateText(year, month, day));

        datePickerFragment.show(getActivity().getFragmentManager(), "DatePicker");
    }

    /**
     * month must be 1 to 12 for a name: 1 maps to index 0 of the default-locale month names, and 0
     * would throw an array index error.
     */
    public String getMonth(int month)
    {
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    /**
     * An invalid email puts the field in error, disables the button and stops. Otherwise the
     * trimmed email goes to the host activity, which must be a ProfileSetupActivity for the cast
     * to work. A non-empty email is logged as "added" to each event tracker. The profile update is
     * sent before the completion call, and screen trackers then receive the regiment and role
     * titles, or null for either that is unset.
     */
    @OnClick(R.id.profile_setup_date_event_button)
    public void onContinuePressed()
    {
        String email = personalisationEmail.getText().toString().trim();
        if (!hasEnteredValidEmail(email))
        {
            personalisationEmail.setState(FormState.ERROR);
            setContinueButtonState();
            return;
        }

        ((ProfileSetupActivity) getActivity()).tempEmail = email;
        if (!TextUtils.isEmpty(email))
        {
            for (IEventTracker eventTracker : ArmyFitApplication.getInstance().getEventTrackers())
            {
                eventTracker.logEmailStateChanged("added");
            }
        }

        onFragmentCompletedListener.updateUserProfile(profileObjectHelper);
        onFragmentCompletedListener.onCompletedFragment("ProfileSetupPersonalDetailsFragment");
        String regiment = profileObjectHelper.getRegiment() != null ? profileObjectHelper.getRegiment().getTitle() : null;
        String role = profileObjectHelper.getRole() != null ? profileObjectHelper.getRole().getTitle() : null;

        for (IScreenTracker screenTracker : new FragmentTrackerFactory(this).getTrackers())
        {
            screenTracker.trackSetupScreenTwo(getActivity(), regiment, role);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            profileObjectHelper = getArguments().getParcelable(PROFILE_OBJECT);
            if (profileObjectHelper != null)
            {
                // Every new fragment instance starts with the -2 no-date sentinel, whatever date
                // the passed helper held.
                profileObjectHelper.setProfileTestDate(-2);
            }
        }
    }

    /**
     * The supplied inflater and container are ignored; the binding inflates from the context with
     * the date label for the current aim. ButterKnife.bind must run here, before onViewCreated
     * calls setupLayout, because setupLayout uses the bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState)
    {
        ProfileSetupDateEventBinding binding = ProfileSetupDateEventBinding.inflate(LayoutInflater.from(requireContext()));
        binding.setDateField(getDateFieldTitle());
        View rootView = binding.getRoot();
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public String getFragmentId()
    {
        return FRAGMENT_ID;
    }

    /**
     * Registered only on the name field for aim 2; it forces the soft keyboard visible when that
     * field gains focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ((PersonalisationBaseActivity) getActivity()).showToolbar();
        showHighLightToolbar(true);
        showProgressBar(true);

        // The watcher is added before the saved name is restored, so setText passes through it,
        // writes the name back into the helper and refreshes the button.
        personalisationFormViewEventName.mFormEditText.addTextChangedListener(testNameWatcher);
        if (profileObjectHelper.getProfileTestName() != null)
        {
            personalisationFormViewEventName.mFormEditText.setText(profileObjectHelper.getProfileTestName());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        setupLayout();
    }

    /**
     * Each aim from 0 to 2 has its own popup; any other value throws.
     */
    public void showTooltip()
    {
        switch (profileObjectHelper.getProfileAims())
        {
            case 0:
                showPrepForStartTooltip();
                break;
            case 1:
                showAssessmentTooltip();
                break;
            case 2:
                showNoFitnessTargetTooltip();
                break;
            default:
                throw new IllegalStateException("No tooltip available for this state");
        }
    }

    /**
     * Names the same layout that onCreateView inflates through its binding class.
     */
    @Override
    public int getLayout()
    {
        return R.layout.profile_setup_date_event;
    }
}
