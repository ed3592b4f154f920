/*
 * Shows the training home screen as two tabs: the current week's sessions with level and schedule
 * summaries, and a practice run for the assessment. onCreate reads the starting tab from the
 * arguments, onCreateView inflates and binds the views, and onViewCreated builds the tabs and
 * fills the practice texts. onResume reloads the level, week and session count each time the
 * screen returns. Between onStart and onStop the fragment listens to the app-wide event bus, whose
 * events open a training session, an assessment or the full schedule. Starting a practice run
 * first checks location permission on API 23 and up, then opens the practice assessment either
 * directly or from the permission result.
 */
package com.garnevik.armyfit.fragments.navigation;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.ScheduleHelper;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.activities.AssessmentPracticeResultsActivity;
import com.garnevik.armyfit.activities.HomeActivity;
import com.garnevik.armyfit.activities.SettingsActivity;
import com.garnevik.armyfit.activities.SettingsLevelActivity;
import com.garnevik.armyfit.activities.TrainingSessionActivity;
import com.garnevik.armyfit.adapters.CurrentWeekTrainAdapter;
import com.garnevik.armyfit.adapters.holder.CurrentWeekHeaderViewHolder;
import com.garnevik.armyfit.analytics.FragmentTrackerFactory;
import com.garnevik.armyfit.analytics.IScreenTracker;
import com.garnevik.armyfit.database.LevelDatabaseManager;
import com.garnevik.armyfit.exercise.Session;
import com.garnevik.armyfit.exercise.Week;
import com.garnevik.armyfit.fragments.TrainingHomeDialog;
import com.garnevik.armyfit.fragments.TrainingInformationDialog;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.activities.AssessmentActivity;
import com.garnevik.armyfit.personalisation.activities.ExerciseGraphActivity;
import com.garnevik.armyfit.personalisation.activities.PersonalisationBaseActivity;
import com.garnevik.armyfit.personalisation.dialogs.BasePersonalisationDialog;
import com.garnevik.armyfit.personalisation.utils.ArmyFitRxBus;
import com.garnevik.armyfit.personalisation.utils.events.StartAssessmentEvent;
import com.garnevik.armyfit.utils.PermissionChecker;
import com.garnevik.armyfit.utils.TextViewUtil;
import com.garnevik.armyfit.views.SmoothScrollingLinearLayoutManager;

import timber.log.Timber;

import rx.Subscription;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class TrainHomeFragment extends Fragment implements TrainingHomeDialog.OnTrainingHomeDialogResultListener {

    /**
     * Request code that links the requestPermissions call to onRequestPermissionsResult; results
     * carrying any other code are ignored there.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 823;
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String EXTRA_DEFAULT_TAB = "EXTRA_DEFAULT_TAB";

    /**
     * Kept as a field so one listener instance is handed to the toolbar in onCreateView; it opens
     * the training information dialog.
     */
    private final View.OnClickListener infoIconClickListener = this::showTrainingInformation;
    /**
     * Assigned in onStart and unsubscribed in onStop; the reference is not cleared, which is why
     * unregisterEvents also checks isUnsubscribed.
     */
    private Subscription eventSubscription; //RxBus subscription
    /**
     * Position selected after setupTabs: 0 is the sessions tab, 1 the practice tab; stays 0 unless
     * the arguments carry another value.
     */
    private int defaultTab = 0;

    /**
     * These fields are assigned by ButterKnife.bind in onCreateView and set back to null by the
     * binding's unbind; they are public so the binding class can write them.
     */
    @BindView(R.id.recycler_view_weekly_training)
    public RecyclerView mRecyclerView;
    @BindView(R.id.level_content)
    public TextView mLevelContextTextView;
    @BindView(R.id.schedule_content)
    public TextView mScheduleContextTextView;
    @BindView(R.id.tabs)
    public TabLayout tabLayout;
    @BindView(R.id.bottom_content)
    public LinearLayout bottomContent;
    @BindView(R.id.practice_layout)
    public ConstraintLayout practiceLayout;
    @BindView(R.id.practice_prompt)
    public ConstraintLayout promptLayout;
    @BindView(R.id.prep_run_title)
    public TextView prepRunTitle;
    @BindView(R.id.practice_prompt_title)
    public TextView promptTitle;
    @BindView(R.id.practice_prompt_desc)
    public TextView promptDesc;


    private void checkAndEnableLocationPermissions() {
        // Runtime permission requests only exist from API 23 (M); below that, permissions are
        // granted at install, so the practice starts at once.
        if (Utils.isAtLeastVersion(Build.VERSION_CODES.M)) {
            if (!PermissionChecker.hasLocationPermissions(getContext())) {
                // Shows the explanation dialog; the practice itself starts later in
                // onRequestPermissionsResult, and only if the user grants access.
                createEnableLocationDialog();
            } else {
                startPracticeAssessment();
            }
        } else{
            startPracticeAssessment();
        }
    }

    private void createEnableLocationDialog(){
        // Only the positive button leads on to the system permission request; closing the dialog
        // any other way does nothing further here.
        new BasePersonalisationDialog.Builder(R.string.track_your_run, R.string.allow_access_to_location, R.string.enable_location)
                .onPositiveButtonClick(this::requestLocationPermission)
                .build(getActivity())
                .show();
    }

    /**
     * The View parameter is unused; it is there so the method fits the dialog's button callback.
     */
    private void requestLocationPermission(View view){
        requestPermissions(PermissionChecker.getLocationPermissions(), LOCATION_PERMISSION_REQUEST);
    }

    /**
     * The parameter is unused; it exists so the method can serve as a View.OnClickListener by
     * method reference.
     */
    private void showTrainingInformation(View v) {
        FragmentManager fm = getFragmentManager();
        TrainingInformationDialog.show(fm);
    }

    private void generateNewTab(String title) {
        // Tabs are appended in call order, so the first call produces position 0, which the switch
        // in setupTabs relies on.
        TabLayout.Tab newTab = tabLayout.newTab();
        newTab.setCustomView(R.layout.tab_layout);

        // setCustomView has just inflated tab_layout, so getCustomView is non-null here.
        TextView tv_heading = newTab.getCustomView().findViewById(R.id.tab_title);
        tv_heading.setText(title);

        tabLayout.addTab(newTab);
    }

    /**
     * Chooses the metric or imperial distance text from the unit preference; setupTabs and
     * setupViews both insert it into their strings.
     */
    private String getAssessmentDistance() {
        return getString(
                isUserUnitMetric() ?
                        R.string.assessment_distance_metric :
                        R.string.assessment_distance_imperial
        );
    }

    /**
     * Runs for every bus event while the subscription is active; events of any other type fall
     * through all branches and are ignored.
     */
    private void handleEvent(Object event) {
        if (event instanceof Session) {
            Session session = (Session) event;
            // Valid only when the week type is 2 and the utility accepts the session's start date
            // and level; for any other week type the && short-circuits, the utility is not called,
            // and false is passed.
            boolean isValid = session.getSessionWeekType() == 2 && com.garnevik.armyfit.personalisation.utils.Utils.isSessionValid(session.getSessionStartedDate(), session.getSessionLevel());
            TrainingSessionActivity.start(getActivity(),  session.getSessionId(), session.getSessionLevel(), session.getType(), isValid);
        } else if (event instanceof StartAssessmentEvent) {
            Intent intent;
            // Week type 1 opens the exercise graph; every other value opens the assessment, and
            // both receive the same outside-assessment flag.
            if (((StartAssessmentEvent) event).getWeekType() != 1) {
                intent = new Intent(getActivity(), AssessmentActivity.class);
            } else {
                intent = new Intent(getActivity(), ExerciseGraphActivity.class);
            }
            intent.putExtra("AssessmentActivity:EXTRA_IS_FROM_OUTSIDE_ASSESSMENT", true);
            startActivity(intent);
        } else if (event instanceof CurrentWeekHeaderViewHolder.ViewHeaderEvent) {
            // The full schedule is only shown when the host is HomeActivity; under any other host
            // the event is ignored.
            if (getActivity() instanceof HomeActivity){
                HomeActivity homeActivity = (HomeActivity) getActivity();
                homeActivity.addFragmentWithCenteredToolbar(WeeklyScheduleTrainingFragment.newInstance(), getString(R.string.full_schedule_title));
            }
        }
    }

    /**
     * Called from every onResume, so the level percentage, week and session count are rebuilt
     * whenever the screen comes back, for example after the level is changed in settings.
     */
    private void initData() {
        ProfileObjectHelper profileObjectHelper = ProfileObjectHelper.getUserProfile(getContext());
        long testDate = profileObjectHelper.getProfileTestDate();
        int currentLevel = Preferences.getLevel();
        LevelDatabaseManager mLevelDatabaseManager = new LevelDatabaseManager(getContext());
        int levelStatePercent = mLevelDatabaseManager.getLevelPercentDone(currentLevel);

        String level = getString(R.string.level_format, currentLevel);
        String completion = getString(R.string.completion_format, levelStatePercent);
        mLevelContextTextView.setText(TextViewUtil.createSpannableWithBoldContent(getContext(), level, completion));

        // A new layout manager and a new adapter replace the previous ones on each call.
        mRecyclerView.setLayoutManager(new SmoothScrollingLinearLayoutManager(getContext()));
        ScheduleHelper scheduleHelper = ScheduleHelper.getInstance();
        Week week = scheduleHelper.createCurrentWeek(profileObjectHelper);

        CurrentWeekTrainAdapter currentWeekTrainAdapter = new CurrentWeekTrainAdapter(getContext(), week, testDate);
        mRecyclerView.setAdapter(currentWeekTrainAdapter);

        // A null week or a null session list counts as 0 sessions; a week holding 4 sessions puts
        // 4 into the format string.
        int noOfSessions = week != null && week.getSessionList() != null ? week.getSessionList().size() : 0;

        String sessionCount = getString(R.string.session_per_week_format, noOfSessions);
        // The "Schedule: " label is a literal here rather than a string resource like the level
        // label.
        mScheduleContextTextView.setText(TextViewUtil.createSpannableWithBoldContent(getContext(),"Schedule: ", sessionCount));

        // Analytics are therefore sent on every resume, not only on the first display.
        logAnalytics(currentLevel, noOfSessions);
    }

    private boolean isUserUnitMetric() {
        return Preferences.getUnit() == Preferences.Unit.METRIC;
    }

    private void logAnalytics(int level, int sessionCount) {
        // Each tracker the factory returns for this fragment receives the same level and session
        // count.
        for (IScreenTracker screenTracker : new FragmentTrackerFactory(this).getTrackers()) {
            screenTracker.trackTrainScreen(getActivity(), level, sessionCount);
        }
    }

    /**
     * Stores the tab index in the fragment arguments, which the framework keeps when it recreates
     * the fragment, so onCreate can read it back.
     */
    public static TrainHomeFragment newInstance(int defaultTab) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_DEFAULT_TAB, defaultTab);
        TrainHomeFragment fragment = new TrainHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each call overwrites eventSubscription; pairing it with unregisterEvents in onStop keeps at
     * most one subscription live.
     */
    private void registerForEvents() {
        final ArmyFitRxBus eventBus = ArmyFitRxBus.getInstance();
        eventSubscription = eventBus
                .getEvents()
                .subscribe(this::handleEvent);
    }

    /**
     * The tab listener is added before selectTab so that selecting the default tab applies its
     * visibility rules.
     */
    private void setupTabs() {
        generateNewTab(getString(R.string.tab_sessions));
        generateNewTab(getString(R.string.tab_assessment_practice, getAssessmentDistance()));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Timber.d("[TAB] Tab selected: %d", tab.getPosition());
                // Positions follow the order tabs were added in; with two tabs, any other position
                // is a state the switch rejects.
                switch (tab.getPosition()) {
                    case 0:
                        practiceLayout.setVisibility(View.GONE);
                        promptLayout.setVisibility(View.GONE);
                        bottomContent.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        practiceLayout.setVisibility(View.VISIBLE);
                        // The prompt stays hidden once dismissed through onClosePromptClick,
                        // because that choice is persisted in preferences.
                        promptLayout.setVisibility(Preferences.hasDismissedAssessmentPrepDialog() ? View.GONE : View.VISIBLE);
                        bottomContent.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                        break;
                    default:
                        throw new IllegalStateException("Invalid position " + tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        Timber.d("[TAB] Defaulting to tab: %d", defaultTab);
        // defaultTab comes from the arguments read in onCreate, which runs before onViewCreated.
        tabLayout.selectTab(tabLayout.getTabAt(defaultTab), true);
    }

    private void setupViews() {
        // The same unit-dependent distance fills all three texts; the description takes it twice.
        String distance = getAssessmentDistance();
        prepRunTitle.setText(getString(R.string.prep_run_title, distance));
        promptTitle.setText(getString(R.string.practice_for_the_assessment, distance));
        promptDesc.setText(getString(R.string.assessment_description, distance, distance));
    }

    private void showCoachmarkIfRequired() {
        // Shown at most once: it needs the tooltip to be unseen and the required exercise to be
        // completed.
        if (!Preferences.hasSeenLevelTooltip() && Preferences.hasCompletedLevelTooltipRequiredExercise()) {
            // The flag is saved before the prompt is built, so later resumes skip it even if the
            // prompt is never finished.
            Preferences.setHasSeenLevelTooltip(true);

            new MaterialTapTargetPrompt.Builder(getActivity())
                    .setTarget(R.id.level_more_info)
                    .setPrimaryTextTypeface(ResourcesCompat.getFont(getContext(), R.font.proxima_bold))
                    .setPrimaryTextSize(R.dimen.text_size_16)
                    .setPrimaryText(R.string.change_level_coachmark_message)
                    .setBackgroundColour(ContextCompat.getColor(getContext(), R.color.brand_semi_transparent))
                    .setFocalColour(ContextCompat.getColor(getContext(), R.color.trans_white_text))
                    .setAnimationInterpolator(new FastOutSlowInInterpolator())
                    .setCaptureTouchEventOutsidePrompt(true)
                    .show();
        }
    }

    private void startPracticeAssessment() {
        Intent assessmentIntent = new Intent(getActivity(), AssessmentActivity.class);
        // Passes the current user profile and the practice flag to the assessment screen.
        assessmentIntent.putExtra(PersonalisationBaseActivity.PROFILE_OBJECT, ProfileObjectHelper.getUserProfile(getContext()));
        assessmentIntent.putExtra("AssessmentActivity:EXTRA_IS_PRACTICE", true);
        startActivity(assessmentIntent);
    }

    private void unregisterEvents() {
        // Null before the first onStart; the isUnsubscribed check keeps a repeated stop from
        // unsubscribing twice.
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
    }

    // Callbacks from the training home dialog
    @Override
    public void onAssessmentClicked() {
        // Same outside-assessment flag as the StartAssessmentEvent path, but this path always
        // opens AssessmentActivity.
        Intent assessmentIntent = new Intent(getActivity(), AssessmentActivity.class);
        assessmentIntent.putExtra("AssessmentActivity:EXTRA_IS_FROM_OUTSIDE_ASSESSMENT", true);
        startActivity(assessmentIntent);
    }

    @Override
    public void onChangeLevelClicked() {
        Intent levelIntent = new Intent(getActivity(), SettingsLevelActivity.class);
        startActivity(levelIntent);
        // The transition is overridden right after startActivity so it applies to this launch.
        getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
    }

    @Override
    public void onChangeScheduleClicked() {
        Intent scheduleIntent = new Intent(getActivity(), SettingsActivity.class);
        // Passes a true flag under the schedule key alongside the settings launch.
        scheduleIntent.putExtra("SettingsActivity:OPEN_SCHEDULE_EXTRA", true);
        startActivity(scheduleIntent);
        getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
    }

    @OnClick(R.id.practice_prompt_close)
    public void onClosePromptClick() {
        // Persisted so that later selections of the practice tab, and later launches, keep the
        // prompt hidden.
        Preferences.setDismissedAssessmentPrepDialog(true);
        promptLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Runs whenever a child fragment attaches, including dialogs restored after recreation, so
        // each TrainingHomeDialog gets this fragment as its listener again.
        if (childFragment instanceof TrainingHomeDialog) {
            ((TrainingHomeDialog) childFragment).setListener(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to tab 0.
            defaultTab = bundle.getInt(EXTRA_DEFAULT_TAB, 0);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container adds the view itself.
        View view = inflater.inflate(R.layout.fragment_train_home, container, false);
        ((HomeActivity) getActivity()).setupCentreTitleToolbarWithIcon(getString(R.string.train_home_title), false, R.drawable.ic_info, infoIconClickListener);
        // Binding happens before returning the view, so the fields are set by the time
        // onViewCreated runs setupTabs and setupViews.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.level_more_info)
    public void onLevelMoreInfoClick() {
        // Opens the same dialog as the schedule info button, with false instead of true.
        TrainingHomeDialog.show(getChildFragmentManager(), false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // The permission is checked again rather than reading grantResults; if access is still
            // missing, a short toast is shown and nothing starts.
            if (PermissionChecker.hasLocationPermissions(getContext())) {
                startPracticeAssessment();
            } else {
                Toast.makeText(getContext(), "Please give location permission access", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data loads before the coachmark, whose target view is level_more_info.
        initData();
        showCoachmarkIfRequired();
    }

    @OnClick(R.id.prep_view_history_btn)
    public void onRunPracticeHistoryButtonClick() {
        startActivity(new Intent(getContext(), AssessmentPracticeResultsActivity.class));
    }

    @OnClick(R.id.start_run_btn)
    public void onRunPracticeStartButtonClick() {
        // Goes through the permission check; the practice starts immediately only when access is
        // already available.
        checkAndEnableLocationPermissions();
    }

    @OnClick(R.id.schedule_more_info)
    public void onScheduleMoreInfoClick() {
        TrainingHomeDialog.show(getChildFragmentManager(), true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With onStop, this limits event handling to the time the fragment is started.
        registerForEvents();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEvents();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupTabs();
        setupViews();

        FragmentManager fm = getFragmentManager();
        // The fragment manager can be null when the fragment is not attached; the dialog appears
        // only while the preference reports it unseen.
        if (!Preferences.getSeenTrainingDialog() && fm != null) {
            TrainingInformationDialog.show(fm);
        }
    }
}
