/*
 * Shows the user's training schedule as a list of weeks under a header for the profile's test
 * date, and sends taps on sessions and assessments to the matching screens. onViewCreated loads
 * the profile, builds the weeks through ScheduleHelper, attaches the adapter and subscribes to
 * ArmyFitRxBus, whose events reach handleEvent. onResume rebuilds the weeks from that same profile
 * object, so it depends on onViewCreated having set it first. onResume also rechecks the app
 * version and reports the first week's session count to each screen tracker. The bus subscription
 * is replaced for each new view and dropped in onDestroy.
 */
package com.garnevik.armyfit.fragments.navigation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.ScheduleHelper;
import com.garnevik.armyfit.SessionRecapActivity;
import com.garnevik.armyfit.activities.TrainingSessionActivity;
import com.garnevik.armyfit.adapters.WeeklyTrainingAdapter;
import com.garnevik.armyfit.analytics.FragmentTrackerFactory;
import com.garnevik.armyfit.analytics.IScreenTracker;
import com.garnevik.armyfit.dialogs.ForceUpdateDialog;
import com.garnevik.armyfit.exercise.Session;
import com.garnevik.armyfit.exercise.Week;
import com.garnevik.armyfit.fragments.TrainingInformationDialog;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.activities.AssessmentActivity;
import com.garnevik.armyfit.personalisation.activities.ExerciseGraphActivity;
import com.garnevik.armyfit.personalisation.utils.ArmyFitRxBus;
import com.garnevik.armyfit.personalisation.utils.Utils;
import com.garnevik.armyfit.personalisation.utils.events.StartAssessmentEvent;
import com.garnevik.armyfit.utils.force_update.ForceUpdateListener;
import com.garnevik.armyfit.utils.force_update.ForceUpdateUtils;
import com.garnevik.armyfit.views.SmoothScrollingLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class WeeklyScheduleTrainingFragment extends Fragment implements ForceUpdateListener {

    /**
     * Filled by ButterKnife.bind in onCreateView and reset to null on unbind, so these views may
     * only be used while the view exists.
     */
    @BindView(R.id.weekly_training_recycler_view) public RecyclerView recyclerView;

    @BindView(R.id.schedule_event_background_tile) public ImageView mEventImageView;
    @BindView(R.id.schedule_event_name)            public TextView mEventTitleTextView;
    @BindView(R.id.schedule_event_date)            public TextView mEventDateTextView;
    @BindView(R.id.event_date_container)           public View mEventDateContainerView;

    /**
     * Rebuilt in both onViewCreated and onResume; on resume the existing adapter receives the new
     * list through updateWeeks instead of being recreated.
     */
    private List<Week> weekList = new ArrayList<>();

    private WeeklyTrainingAdapter mAdapter;
    private ProfileObjectHelper profileObjectHelper;

    private Subscription eventSubscription;

    private Unbinder unbinder;

    /**
     * Jumps to the adapter's current-week row without animation; needs mAdapter and the bound
     * RecyclerView, both set before onViewCreated posts this.
     */
    private void scrollToCurrentWeek() {
        int currentWeekPos = mAdapter.getCurrentWeekPosition();
        recyclerView.scrollToPosition(currentWeekPos);
    }

    /**
     * Objects on the bus that are neither a Session nor a StartAssessmentEvent are ignored. A
     * session of week type 1 opens its recap; any other opens training, resumable only for week
     * type 2 when Utils.isSessionValid accepts its start date and level.
     */
    private void handleEvent(Object event) {
        if (event instanceof Session) {
            Session session = (Session) event;

            if (session.getSessionWeekType() == 1) {
                SessionRecapActivity.start(getActivity(), session.getSessionId(), session.getSessionLevel(), session.getType(),
                        session.getSessionWeekIndex());
            } else {
                boolean isResumable = session.getSessionWeekType() == 2
                        && Utils.isSessionValid(session.getSessionStartedDate(), session.getSessionLevel());

                TrainingSessionActivity.start(getActivity(), session.getSessionId(), session.getSessionLevel(), session.getType(),
                        isResumable);
            }
        } else if (event instanceof StartAssessmentEvent) {
            StartAssessmentEvent assessmentEvent = (StartAssessmentEvent) event;

            Intent intent;

            // Week type 1 opens the exercise graph and any other value opens the assessment
            // screen; both receive the same extra set to true.
            if (assessmentEvent.getWeekType() != 1) {
                intent = new Intent(getActivity(), AssessmentActivity.class);
            } else {
                intent = new Intent(getActivity(), ExerciseGraphActivity.class);
            }

            intent.putExtra("AssessmentActivity:EXTRA_IS_FROM_OUTSIDE_ASSESSMENT", true);

            startActivity(intent);
        }
    }

    public static WeeklyScheduleTrainingFragment newInstance() {

        Bundle args = new Bundle();

        WeeklyScheduleTrainingFragment fragment = new WeeklyScheduleTrainingFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The live subscription is cancelled before a new one is made, so a recreated view does not
     * leave two subscribers that each launch the same activity.
     */
    private void registerForEvents() {
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        eventSubscription = ArmyFitRxBus
                .getInstance()
                .getEvents()
                .subscribe(this::handleEvent);
    }

    private int getLayout() { return R.layout.fragment_weekly_training_schedule; }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Nulling unbinder after use prevents a second unbind, which the binding rejects with an
        // IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passes this fragment as the ForceUpdateListener, whose callback is
        // showForceUpdateDialog.
        ForceUpdateUtils.checkAppVersion(this);

        weekList = ScheduleHelper.getInstance().createWeeks(profileObjectHelper);

        if (mAdapter != null) {
            mAdapter.clearEvents();
            mAdapter.updateWeeks(weekList);
        }

        // A first week with 3 sessions reports 3; an empty or null list, or a first week without a
        // session list, reports 0.
        int startingWeeks = 0;

        if (weekList != null && weekList.size() > 0) {
            if (weekList.get(0).getSessionList() != null) {
                startingWeeks = weekList.get(0).getSessionList().size();
            }
        }

        FragmentTrackerFactory trackerFactory = new FragmentTrackerFactory(this);
        for (IScreenTracker tracker : trackerFactory.getTrackers()) {
            tracker.trackFullScheduleScreen(getActivity(), startingWeeks);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        profileObjectHelper = ProfileObjectHelper.getUserProfile(getContext());

        long eventTime = profileObjectHelper.getProfileTestDate();
        // A test date of zero or less hides the whole date container, leaving the title and date
        // views unset.
        if (eventTime <= 0) {
            mEventDateContainerView.setVisibility(View.GONE);
        } else {
            // Aims other than 2 show the fixed assessment-date label; aims of 2 show the profile's
            // own test name.
            mEventTitleTextView.setText(profileObjectHelper.getProfileAims() != 2 ? getString(R.string.army_assessment_date) : profileObjectHelper.getProfileTestName());
            // Formats with the app-level Utils, not the personalisation Utils imported above.
            mEventDateTextView.setText(com.garnevik.armyfit.Utils.dateToString(eventTime));
        }

        weekList = ScheduleHelper.getInstance().createWeeks(profileObjectHelper);

        mAdapter = new WeeklyTrainingAdapter(getContext(), weekList);

        recyclerView.setLayoutManager(new SmoothScrollingLinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        // Posted so the scroll runs later on the main thread, after the adapter and layout manager
        // are in place.
        recyclerView.post(this::scrollToCurrentWeek);

        registerForEvents();

        boolean hasSeenDialog = Preferences.getSeenTrainingDialog();

        if(!hasSeenDialog) {
            //show user information dialog with details on the full schedule
            TrainingInformationDialog.show(getFragmentManager());
        }
    }

    @Override
    public void showForceUpdateDialog() {
        // The flag tells createDialog whether the lifecycle is at least RESUMED; a null dialog
        // means nothing is shown.
        Dialog alertDialog = ForceUpdateDialog.createDialog(getContext(), getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        if (alertDialog != null) {
            alertDialog.show();

        }
    }
}
