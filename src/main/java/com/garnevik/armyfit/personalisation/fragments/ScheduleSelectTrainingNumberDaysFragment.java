/*
 * Lets the user pick how many days a week to train, then opens the weekday picker. onViewCreated
 * reads the settings flag, loads the stored profile, and seeds the counter and label from the
 * profile's count. The plus and minus buttons share one handler that moves the count by one within
 * resource-defined bounds and redraws the label. Confirming stores the count on the helper,
 * reports it to the analytics trackers, and passes the helper and flag to
 * SchedulePickTrainingDaysFragment.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.analytics.FragmentTrackerFactory;
import com.garnevik.armyfit.analytics.IScreenTracker;
import com.garnevik.armyfit.analytics.IUserPropertiesTracker;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.activities.PersonalisationBaseActivity;

public class ScheduleSelectTrainingNumberDaysFragment extends PersonalisationBaseFragment {

    public static final String FRAGMENT_ID = "ScheduleSelectTrainingNumberDaysFragment";

    @BindView(R.id.buttonMinus)
    public Button buttonMinus;
    @BindView(R.id.buttonPlus)
    public Button buttonPlus;
    @BindView(R.id.rep_set_number)
    public TextView days;

    private ProfileObjectHelper profileObjectHelper;

    /**
     * The value 3 applies only until setupLayout replaces it with the profile's stored count.
     */
    private int numberOfDays = 3;
    private boolean isLaunchedFromSettings = false;

    @OnClick({R.id.buttonMinus, R.id.buttonPlus})
    public void onMinusPlusClicked(View view) {
        // The button's tag must parse as an integer, or parseInt throws. A tag of 1 steps up, and
        // any other number, such as -1 or 0, steps down.
        int multiplier = Integer.parseInt(view.getTag().toString()) == 1 ? 1 : -1;
        days.setText(getString(R.string.n_days_a_week,
                getNumberOfDays(multiplier)));
    }

    @OnClick(R.id.schedule_days_selected)
    public void selectDaysOfTheWeek(){
        // The count is set on the helper before it is handed on, because the next fragment sizes
        // its grid and title from this count.
        profileObjectHelper.setProfileNumberOfTrainingDays(numberOfDays);

        FragmentTrackerFactory factory = new FragmentTrackerFactory(this);
        // User-property trackers get only the count. The screen trackers below also receive the
        // activity.
        for (IUserPropertiesTracker userPropsTracker :
                factory.getUserPropertiesTrackers()) {
            userPropsTracker.trackTrainingDays(numberOfDays);
        }
        for (IScreenTracker tracker :
                factory.getTrackers()) {
            tracker.trackSetupTrainingDays(this.getActivity(), numberOfDays);
        }

        // The settings flag is forwarded so the day picker can choose where to go when it
        // finishes.
        onFragmentCompletedListener.onCompletedFragment(
                SchedulePickTrainingDaysFragment.newInstance(profileObjectHelper, isLaunchedFromSettings), false
        );
    }

    /**
     * Adds the step, then clamps to min_value_days..max_value_days from resources. For example, at
     * the maximum a plus tap leaves the value unchanged. Steps start from the stored count.
     */
    private int getNumberOfDays(int multiplier) {
        numberOfDays += multiplier;
        if (numberOfDays < getResources().getInteger(R.integer.min_value_days)) {
            numberOfDays = getResources().getInteger(R.integer.min_value_days);
        } else if (numberOfDays > getResources().getInteger(R.integer.max_value_days)) {
            numberOfDays = getResources().getInteger(R.integer.max_value_days);
        }
        return numberOfDays;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            isLaunchedFromSettings = getArguments().getBoolean("IS_LAUNCHED_FROM_SETTINGS", false);
        }
        // The profile is reloaded on every view creation, replacing any helper from an earlier
        // view.
        profileObjectHelper = ProfileObjectHelper.getUserProfile(getContext());

        setupLayout();
    }

    /**
     * Only the flag is passed in, since the profile is loaded from the context in onViewCreated.
     */
    public static ScheduleSelectTrainingNumberDaysFragment newInstance(boolean isLaunchedFromSettings) {
        ScheduleSelectTrainingNumberDaysFragment fragment = new ScheduleSelectTrainingNumberDaysFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_LAUNCHED_FROM_SETTINGS", isLaunchedFromSettings);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupLayout() {
        showProgressBar(false);
        ((PersonalisationBaseActivity) getActivity()).setupCentreTitleToolbar("", isLaunchedFromSettings);
        ((PersonalisationBaseActivity) getActivity()).toolbarCentreTitle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.warm_grey));
        // The toolbar highlight, like the toolbar's second argument above, is on only when the
        // screen is opened from settings.
        showHighLightToolbar(isLaunchedFromSettings);
        days.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        numberOfDays = profileObjectHelper.getProfileNumberOfTrainingDays();
        days.setText(getString(R.string.n_days_a_week, profileObjectHelper.getProfileNumberOfTrainingDays()));
    }

    @Override
    public int getLayout() {
        return R.layout.schedule_number_day_picker;
    }

    @Override
    public String getFragmentId() {
        return FRAGMENT_ID;
    }
}
