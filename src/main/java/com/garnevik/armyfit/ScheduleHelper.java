/*
 * Builds a user's training schedule as a list of Week objects, each holding Session objects that
 * are read from the database or generated from the profile's chosen training days. createWeeks is
 * the main entry: it loads the latest assessment's levels into weakness and strength, builds one
 * Week per schedule week, then lets createRollingSchedule append further weeks once the stored
 * schedule has run out. Every week boundary is a timestamp normalised to Monday midnight, so weeks
 * are matched by exact equality of these values. Session types come from getSessionTypeForDay,
 * which flips a shared static flag, so the order in which sessions are generated decides which
 * cardio type each gets.
 */
package com.garnevik.armyfit;

import android.content.Context;

import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.exercise.Session;
import com.garnevik.armyfit.exercise.Week;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.model.DaySelectEvent;
import com.garnevik.armyfit.personalisation.model.GraphLoadedEvent;
import com.garnevik.armyfit.personalisation.model.LevelComparator;
import com.garnevik.armyfit.personalisation.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleHelper {
    /**
     * Weeks are added in multiples of this value, and it is the week count used when the database
     * holds none.
     */
    private static final int DEFAULT_WEEK_SET = 3;
    /**
     * Level given to every generated session before any level is known.
     */
    private static final int DEFAULT_SESSION_LEVEL = -1;
    private static ScheduleHelper instance;

    /**
     * Shared by all calls and flipped each time a cardio session type is chosen. createWeeks sets
     * it to true before and after building, so each build starts on type 3.
     */
    private static boolean isSteadyRunCurrentCardio = true;
    /**
     * Default levels until getWeaknessAndStrength overwrites them. createCurrentWeek never calls
     * that method, so it uses whatever values are held at that point.
     */
    private int weakness = 1;
    private int strength = 2;

    private ScheduleHelper(){

    }

    /**
     * Example: dayOfWeek 4, weekNumber 2 moves to the Monday two weeks after the start week, adds
     * a day for i = 2 and for i = 3, then returns Wednesday. Sunday (1) matches no pass of the
     * loop, so it is reached after six added days. Any value outside 1 to 7 yields 0.
     */
    private long calculateDate(long dateInMillis, int dayOfWeek, int weekNumber){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMillis);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, weekNumber * 7);

        for (int i = 2; i <= 7; i++) {
            if (i == dayOfWeek) {
                return calendar.getTimeInMillis();
            } else {
                calendar.add(Calendar.DAY_OF_WEEK, 1);
            }
        }
        if (dayOfWeek == 1) {
            return calendar.getTimeInMillis();
        }
        return 0;
    }

    private int checkIfCurrentWeekAssessmentIsCompleted(Context context){
        // Returns 1 when exactly four exercises of the latest assessment are completed, and 2 for
        // any other count.
        return DatabaseQuerier.getCountOfCompletedExercisesByAssessmentId(context, DatabaseQuerier.getLatestAssessmentId(context)) == 4 ? 1 : 2;
    }

    /**
     * Returns midnight on the Monday of checkDate's week, moved forward by whole weeks. Equality
     * checks against setCurrentDateToBeginningOfTheWeek only work because both normalise the same
     * way.
     */
    private long compareCurrentWeekWithScheduleWeek(long checkDate, int weekNumberToCheck){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(checkDate);
        calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, weekNumberToCheck * 7);
        return calendar.getTimeInMillis();
    }

    /**
     * Appends weeks past the count stored in the database once that many weeks have elapsed since
     * the start. The count is rounded in steps of DEFAULT_WEEK_SET. Example: 7 elapsed weeks gives
     * 7/3 = 2, 7 % 3 > 0 so 3, and 3 * 3 = 9. Weeks are then built from the stored count, or after
     * the weeks already in the list, up to index 8.
     */
    private void createRollingSchedule(List<Week> weeks, ProfileObjectHelper profileObjectHelper){
        long profileStartingSchedule = profileObjectHelper.getProfileStartingSchedule();
        long time = System.currentTimeMillis();

        int differenceInWeeks = Utils.getDifferenceInWeeks(compareCurrentWeekWithScheduleWeek(profileStartingSchedule, 0), time);
        int numberOfWeeksInSchedule = DatabaseQuerier.getNumberOfWeeksInSchedule(ArmyFitApplication.getContext());
        int difference = differenceInWeeks - numberOfWeeksInSchedule;
        // Nothing is added while the schedule stored in the database still covers the elapsed
        // weeks.
        if(difference < 0){
            return;
        }
        int weeksToAddToSet = differenceInWeeks / DEFAULT_WEEK_SET;
        if (differenceInWeeks % DEFAULT_WEEK_SET > 0) {
            weeksToAddToSet += 1;
        }
        weeksToAddToSet = weeksToAddToSet * DEFAULT_WEEK_SET;
        long currentWeekTimestamp = setCurrentDateToBeginningOfTheWeek();
        if(weeksToAddToSet > 0){
            // Starting from the larger of the stored count and the list size keeps weeks that
            // createWeeks already built from being added twice.
            for (int i = Math.max(numberOfWeeksInSchedule, weeks.size()); i < weeksToAddToSet; i++) {
                int globalWeekCount = i + 1;
                int weekType = Week.getWeekType(currentWeekTimestamp, compareCurrentWeekWithScheduleWeek(profileStartingSchedule, i));
                if(weekType == 2 && i != 0){
                    long currentWeekTimeStamp = compareCurrentWeekWithScheduleWeek(DatabaseQuerier.getLatestAssessmentTimeStamp(ArmyFitApplication.getContext()), 0);
                    if(currentWeekTimeStamp == currentWeekTimestamp){
                        weekType = checkIfCurrentWeekAssessmentIsCompleted(ArmyFitApplication.getContext());
                    }
                }
                weeks.add(new Week(globalWeekCount, generateSession(profileStartingSchedule, i, profileObjectHelper), weekType));
            }
        }
    }

    private List<Session> generateSession(long starting, int weekNumber, ProfileObjectHelper profileObjectHelper){
        List<Session> sessionsFromDb = DatabaseQuerier.getWorkoutSessions(ArmyFitApplication.getContext(), weekNumber);

        // Sessions already saved for this week index take priority over generated ones.
        if(sessionsFromDb != null && sessionsFromDb.size() != 0){
            return sessionsFromDb;
        }

        List<Session> sessions = new ArrayList<>();

        List<DaySelectEvent> days = profileObjectHelper.getProfileTrainingDays();
        // With no training days in the profile, the week gets an empty session list.
        if(days == null){
            return sessions;
        }
        int numberOfTrainingDays = profileObjectHelper.getProfileNumberOfTrainingDays();

        // When only one day is selected, numberOfTrainingDays undated sessions (date 0) are
        // created. Otherwise one session is created per selected day, dated through calculateDate.
        if(days.size() == 1){
            for (int i = 0; i < numberOfTrainingDays; i++) {
                int sessionType = getSessionTypeForDay(i);
                sessions.add(new Session(ArmyFitApplication.getContext(), 0L, sessionType, 0L, 0, weekNumber, DEFAULT_SESSION_LEVEL));
            }
        } else {
            for (int i = 0; i < days.size(); i++) {
                int sessionType = getSessionTypeForDay(i);
                sessions.add(new Session(ArmyFitApplication.getContext(), calculateDate(starting, days.get(i).getValueDay(), weekNumber), sessionType, 0L, 0, weekNumber, DEFAULT_SESSION_LEVEL));
            }
        }

        return sessions;
    }

    /**
     * Creates the single instance on first call and returns it on every call, so weakness and
     * strength persist between calls.
     */
    public static ScheduleHelper getInstance(){
        if(instance == null){
            instance = new ScheduleHelper();
        }
        return instance;
    }

    /**
     * Even indexes check weakness and odd indexes check strength. A value of 2 gives cardio type 3
     * or 4 from the shared flag, and anything else gives 1. Example: with weakness 2 and strength
     * 1, indexes 0, 1 and 2 give 3, 1 and 4.
     */
    private int getSessionTypeForDay(int day){
        int sessionType = 1;

        if(day % 2 == 0){
            switch(weakness){
                case 2:
                    boolean isSteadyRun = isSteadyRunCurrentCardio;
                    sessionType = isSteadyRun ? 3 : 4;
                    isSteadyRunCurrentCardio = !isSteadyRunCurrentCardio;
                    break;
                default:
                    sessionType = 1;
                    break;
            }
        } else {
            switch(strength){
                case 2:
                    boolean isSteadyRun = isSteadyRunCurrentCardio;
                    sessionType = isSteadyRun ? 3 : 4;
                    isSteadyRunCurrentCardio = !isSteadyRunCurrentCardio;
                    break;
                default:
                    sessionType = 1;
                    break;
            }
        }
        return sessionType;
    }

    private void getWeaknessAndStrength(){
        // Takes the completed exercises of the most recent assessment and averages their levels to
        // find weakness and strength.
        List<GraphLoadedEvent> completedList = DatabaseQuerier.getCompletedListExercisesByAssessmentId(ArmyFitApplication.getContext(), DatabaseQuerier.getLatestAssessmentId(ArmyFitApplication.getContext()));
        LevelComparator levelComparator = GraphLoadedEvent.calculateAverageLevel(ArmyFitApplication.getContext(), completedList);
        weakness = levelComparator.getWeakness();
        strength = levelComparator.getStrength();
    }

    private int numberOfWeeksInCurrentSchedule(){
        int numberOfWeeksInSchedule = DatabaseQuerier.getNumberOfWeeksInSchedule(ArmyFitApplication.getContext());
        // A count of zero falls back to DEFAULT_WEEK_SET, so this never returns 0.
        return numberOfWeeksInSchedule == 0 ? DEFAULT_WEEK_SET : numberOfWeeksInSchedule;
    }

    /**
     * Uses the current time, normalised to Monday midnight in the same way as
     * compareCurrentWeekWithScheduleWeek.
     */
    private long setCurrentDateToBeginningOfTheWeek(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public Week createCurrentWeek(ProfileObjectHelper profileObjectHelper){
        // weekNumber is 1-based, but sessions are stored by 0-based index. When today falls
        // outside the schedule, weekNumber is 0 and the lookup uses index -1.
        int weekNumber = getCurrentScheduleWeekNumber(profileObjectHelper);
        List<Session> sessions = generateSession(profileObjectHelper.getProfileStartingSchedule(), weekNumber - 1, profileObjectHelper);
        return new Week(weekNumber, sessions, 2);
    }

    public List<Week> createWeeks(ProfileObjectHelper profileObjectHelper){
        isSteadyRunCurrentCardio = true;
        // Must run before any session is generated, because getSessionTypeForDay reads the values
        // it sets.
        getWeaknessAndStrength();

        long profileStartingSchedule = profileObjectHelper.getProfileStartingSchedule();
        int weekSize = getTotalNumberOfWeeksInSchedule(profileObjectHelper);

        List<Week> weeks = new ArrayList<>();
        long currentWeekTimestamp = setCurrentDateToBeginningOfTheWeek();

        // Week i starts i weeks after the profile's starting Monday, and globalWeekCount is its
        // 1-based number.
        for(int i=0;i<weekSize;i++){
            int globalWeekCount = i + 1;
            int weekType = Week.getWeekType(currentWeekTimestamp, compareCurrentWeekWithScheduleWeek(profileStartingSchedule, i));

            // when the latest assessment falls in the current week, the week type
            // depends on whether that assessment has been completed.
            if(weekType == 2 && i != 0){
                long currentWeekTimeStamp = compareCurrentWeekWithScheduleWeek(DatabaseQuerier.getLatestAssessmentTimeStamp(ArmyFitApplication.getContext()), 0);
                if(currentWeekTimeStamp == currentWeekTimestamp){
                    weekType = checkIfCurrentWeekAssessmentIsCompleted(ArmyFitApplication.getContext());
                }
            }

            weeks.add(new Week(globalWeekCount, generateSession(profileStartingSchedule, i, profileObjectHelper), weekType));
        }

        // Appended last, so rolling weeks carry on after the weeks built above.
        createRollingSchedule(weeks, profileObjectHelper);

        isSteadyRunCurrentCardio = true;
        return weeks;
    }

    public int getCurrentScheduleWeekNumber(ProfileObjectHelper profileObjectHelper){
        long profileStartingSchedule = profileObjectHelper.getProfileStartingSchedule();
        long currentWeekTimestamp = setCurrentDateToBeginningOfTheWeek();
        int weekSize = getTotalNumberOfWeeksInSchedule(profileObjectHelper);
        // Example: if this Monday is two weeks after the starting Monday, the match is at i = 2
        // and 3 is returned. Returns 0 when no week matches.
        for(int i=0;i<weekSize;i++){
            int globalWeekCount = i + 1;
            long weekTimestamp = compareCurrentWeekWithScheduleWeek(profileStartingSchedule, i);
            if(currentWeekTimestamp == weekTimestamp){
                return globalWeekCount;
            }
        }
        return 0;
    }

    public int getTotalNumberOfWeeksInSchedule(ProfileObjectHelper profileObjectHelper){
        long profileStartingSchedule = profileObjectHelper.getProfileStartingSchedule();
        long profileTestDate = profileObjectHelper.getProfileTestDate();

        // A test date of -2 selects the stored week count. Any other value counts the weeks from
        // the start to the test date.
        int weeks = (int)(profileTestDate == -2L ? numberOfWeeksInCurrentSchedule() : Utils.getDifferenceInWeeks(profileStartingSchedule, profileTestDate));

        // Clamped so the schedule always has at least one week.
        return Math.max(1, weeks);
    }

}
