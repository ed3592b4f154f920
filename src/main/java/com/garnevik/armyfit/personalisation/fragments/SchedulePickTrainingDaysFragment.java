/*
 * Lets the user choose which weekdays they train on, then saves that choice and rebuilds the
 * schedule. onCreate reads the profile helper and the settings flag from the arguments.
 * onViewCreated subscribes to the shared Rx bus and builds a two-column day grid. Each list of
 * DaySelectEvent posted on the bus enables or disables the continue button, and the list is kept
 * while the button is enabled. Pressing continue writes the selection, its start time and the day
 * count to the profile row, clears workout_session, creates the weeks and hands control back to
 * the activity.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.ScheduleHelper;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.activities.PersonalisationBaseActivity;
import com.garnevik.armyfit.personalisation.adapters.ScheduleDayPickerAdapter;
import com.garnevik.armyfit.personalisation.model.DaySelectEvent;
import com.garnevik.armyfit.personalisation.utils.ArmyFitRxBus;

import java.util.List;

import rx.Subscription;

public class SchedulePickTrainingDaysFragment extends PersonalisationBaseFragment {

    public static final String FRAGMENT_ID = "SchedulePickTrainingDaysFragment";
    @BindView(R.id.schedule_day_picker_title)
    public TextView scheduleTitle;
    @BindView(R.id.recycler_view_day_picker)
    public RecyclerView recyclerViewDaysPicker;
    @BindView(R.id.schedule_day_picker_button)
    public Button continueButton;
    /**
     * Created each time the view is created and released in onDestroyView, with a guarded second
     * release in onDestroy.
     */
    private Subscription eventSubscription;
    private ScheduleDayPickerAdapter schedulePickerAdapter;
    private ProfileObjectHelper profileObjectHelper;

    /**
     * Last selection that enabled the continue button. It stays null until then, and it is what
     * onContinuePressed stores in the profile.
     */
    private List<DaySelectEvent> daySelectEventList;

    private boolean isLaunchedFromSettings = false;

    /**
     * Receives every event on the shared bus and ignores anything that is not a non-empty List
     * whose first element is a DaySelectEvent. Only that first element's type is checked. The
     * button is enabled when the list is full or holds a generic day. For example, with a maximum
     * of 3, a list of two ordinary days disables the button and leaves the previously kept list
     * unchanged.
     */
    private void handleDaySelection(Object event) {
        if (event instanceof List) {
            List daySelectEventList = (List) event;
            if (daySelectEventList.size() > 0) {
                if (daySelectEventList.get(0) instanceof DaySelectEvent) {
                    continueButton.setEnabled(
                            daySelectEventList.size() == schedulePickerAdapter.getMaxSelectableDays() ||
                                    DaySelectEvent.containsGenericDay(daySelectEventList));
                    if (continueButton.isEnabled()) {
                        this.daySelectEventList = daySelectEventList;
                    }
                }
            }
        }
    }

    /**
     * The argument keys used here must match the ones onCreate reads back. The helper is stored as
     * a Parcelable under PROFILE_OBJECT.
     */
    public static SchedulePickTrainingDaysFragment newInstance(ProfileObjectHelper profileObjectHelper, boolean isLaunchedFromSettings) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PROFILE_OBJECT, profileObjectHelper);
        bundle.putBoolean("IS_LAUNCHED_FROM_SETTINGS", isLaunchedFromSettings);
        SchedulePickTrainingDaysFragment schedulePickTrainingDaysFragment = new SchedulePickTrainingDaysFragment();
        schedulePickTrainingDaysFragment.setArguments(bundle);
        return schedulePickTrainingDaysFragment;
    }

    private void populateDaysPicker() {
        recyclerViewDaysPicker.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        // The adapter is sized from the profile's training-day count. handleDaySelection later
        // compares selections against the adapter's getMaxSelectableDays.
        schedulePickerAdapter = new ScheduleDayPickerAdapter(profileObjectHelper.getProfileNumberOfTrainingDays());
        recyclerViewDaysPicker.setAdapter(schedulePickerAdapter);
    }

    private void registerForEvents() {
        // Subscribes to every bus event without filtering, because the filtering happens in
        // handleDaySelection.
        eventSubscription = ArmyFitRxBus.getInstance().getEvents().subscribe(
                event -> handleDaySelection(event)
        );
    }

    @Override
    public int getLayout() {
        return R.layout.schedule_pick_training_days;
    }

    private void setupLayout() {
        populateDaysPicker();
        ((PersonalisationBaseActivity) getActivity()).setupCentreTitleToolbar("Your training plan", true);
        showHighLightToolbar(true);
        // The title shows the same day count that sized the adapter.
        scheduleTitle.setText(getString(R.string.choose_your_training_days, profileObjectHelper.getProfileNumberOfTrainingDays()));
    }

    @OnClick(R.id.schedule_day_picker_button)
    public void onContinuePressed() {

        // The helper's training days and start time must be set before createWeeks below, which
        // builds from this helper.
        profileObjectHelper.setProfileTrainingDays(daySelectEventList);
        // The schedule start is the moment continue is pressed, in epoch milliseconds.
        profileObjectHelper.setProfileStartingSchedule(System.currentTimeMillis());

        ContentValues contentValues = new ContentValues();
        contentValues.put("profile_number_training", profileObjectHelper.getProfileNumberOfTrainingDays());
        // Stores whatever setProfileTrainingDaysInDB returns under profile_days_week.
        contentValues.put("profile_days_week", profileObjectHelper.setProfileTrainingDaysInDB());
        contentValues.put("profile_starting_schedule", profileObjectHelper.getProfileStartingSchedule());

        // The row is chosen by the profile id, converted to a string.
        profileObjectHelper.updateValue(getContext(), contentValues, Integer.toString(profileObjectHelper.getProfileId()));

        Preferences.setPersonalisationStatus(6);

        // Clear previous workouts
        DatabaseQuerier.clearTable(this.getContext(), "workout_session");

        // Runs after the old workout_session rows are cleared and after the helper was updated
        // above.
        ScheduleHelper.getInstance().createWeeks(profileObjectHelper);

        // When opened from settings, the activity is told the next screen by its name. Otherwise
        // it receives a new PersonalProgramFragment built from the updated helper.
        if (isLaunchedFromSettings) {
            ((PersonalisationBaseActivity) getActivity()).onCompletedFragment("PersonalProgramFragment");
        } else {
            ((PersonalisationBaseActivity) getActivity()).onCompletedFragment(PersonalProgramFragment.newInstance(
                    profileObjectHelper), false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Without arguments the helper stays null and the flag stays false. setupLayout and
        // onContinuePressed both read the helper, so create this fragment with newInstance.
        if (getArguments() != null) {
            profileObjectHelper = getArguments().getParcelable(PROFILE_OBJECT);
            isLaunchedFromSettings = getArguments().getBoolean("IS_LAUNCHED_FROM_SETTINGS");
        }
    }

    @Override
    public void onDestroy() {
        // The isUnsubscribed check lets this run safely after onDestroyView has already released
        // the subscription.
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registering here pairs with the release in onDestroyView, so a rebuilt view gets exactly
        // one live subscription.
        registerForEvents();
        setupLayout();
    }

    @Override
    public String getFragmentId() {
        return FRAGMENT_ID;
    }
}
