/*
 * Holds one assessment exercise result for graphing: exercise id, result value, timestamp,
 * assessment id, and optional display text and background. Instances come from a database Cursor
 * row or from constructors. The static calculateAverageLevel rates a list of results against
 * LevelComparator's strength and cardio ranges, and on the initial assessment it writes the
 * overall level into Preferences. Cardio results (id 1) are run times in seconds, turned into an
 * average speed for display, while other ids hold counts shown with the exercise name.
 */
package com.garnevik.armyfit.personalisation.model;

import android.content.Context;
import android.database.Cursor;

import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.exercise.AssessmentDistanceUtils;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;

public class GraphLoadedEvent {

    private int bg;
    private boolean isCardioResult;
    private String data;
    private int exerciseAssessmentId;
    private String exerciseAverageSpeed;
    private int exerciseId;
    private float exerciseResult;
    private long exerciseTimestamp;

    /**
     * Each named column must exist, or getColumnIndexOrThrow throws IllegalArgumentException. The
     * display text and background are left unset.
     */
    public GraphLoadedEvent(Cursor cursor) {
        setExerciseId(cursor.getInt(cursor.getColumnIndexOrThrow(
                "assessment_exercise_id")));
        setExerciseResult(cursor.getFloat(cursor.getColumnIndexOrThrow(
                "assessment_exercise_results")));
        setExerciseTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow(
                "assessment_exercise_timestamp")));
        setExerciseAssessmentId(cursor.getInt(cursor.getColumnIndexOrThrow(
                "assessment_id")));
    }

    public GraphLoadedEvent(int exerciseId, String graphLoadedString, int graphLoadedBg, float exerciseResult) {
        this.exerciseId = exerciseId;
        this.data = graphLoadedString;
        this.bg = graphLoadedBg;
        this.exerciseResult = exerciseResult;
    }

    public GraphLoadedEvent(int exerciseId, float exerciseResult, long exerciseTimestamp, int exerciseAssessmentId) {
        this.exerciseId = exerciseId;
        this.exerciseResult = exerciseResult;
        this.exerciseTimestamp = exerciseTimestamp;
        this.exerciseAssessmentId = exerciseAssessmentId;
    }

    public static LevelComparator calculateAverageLevel(Context context, List<GraphLoadedEvent> graphLoadedList) {
        // A one-element array lets the anonymous subscriber add to the running total from inside
        // its callbacks.
        final int[] totalAverageLevelsAchieved = {0};
        final LevelComparator levelComparator = LevelComparator.getLevelComparator(context);
        final List<LevelRangeStrength> levelRangeStrengths = levelComparator.getLevelRangeStrengths();
        final List<LevelRangeCardio> levelRangeCardios = levelComparator.getLevelRangeCardios();

        // No scheduler is applied, so the events are emitted on the calling thread and onCompleted
        // has already run when subscribe returns.
        Observable.just(graphLoadedList)
                .flatMapIterable(GraphLoadedEvent::toIterable)
                .subscribe(new Subscriber<GraphLoadedEvent>() {
                    @Override
                    public void onCompleted() {
                        // Integer division by a fixed 3, whatever the number of strength results.
                        // For example, levels 4 + 3 + 2 = 9 give 3, and 4 + 4 + 3 = 11 also give
                        // 3.
                        levelComparator.setStrengthLevel(totalAverageLevelsAchieved[0] / 3);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.getMessage();
                    }

                    @Override
                    public void onNext(GraphLoadedEvent graphLoaded) {
                        if (!graphLoaded.isCardioResult()) {
                            // The first range in list order whose minimum the result reaches wins,
                            // so the list's order decides the level. A result below every minimum
                            // adds nothing.
                            for (LevelRangeStrength levelRange : levelRangeStrengths) {
                                if (graphLoaded.getExerciseResult() >= levelRange.getMin()) {
                                    totalAverageLevelsAchieved[0] += levelRange.getLevel();

                                    break;
                                }
                            }
                        } else {
                            for (LevelRangeCardio levelRange : levelRangeCardios) {
                                // A range with max -1 matches any time. Each cardio result
                                // overwrites the cardio level, so with several results the last
                                // one wins.
                                if (graphLoaded.exerciseResult <= levelRange.getMax() || levelRange.getMax() == -1) {
                                    levelComparator.setCardioLevel(levelRange.getLevel());

                                    break;
                                }
                            }
                        }
                    }
                });

        // This runs only after the subscriber has finished, because the emission above is
        // synchronous.
        setLevel(levelComparator);

        return levelComparator;
    }

    /**
     * Runs only while the initial-assessment flag is set, then clears it so later calls leave the
     * stored level alone. An overall level of 4 or more also enables levels 3 up to that level;
     * for example, 5 enables 3, 4 and 5.
     */
    private static void setLevel(LevelComparator levelComparator) {
        if (Preferences.isInitialAssessment()) {
            Preferences.setLevel(levelComparator.getOverallLevel());

            if (levelComparator.getOverallLevel() >= 4) {
                for (int i = 3; i <= levelComparator.getOverallLevel(); i++) {
                    Preferences.setLevelEnabled(i);
                }
            }

            Preferences.setIsInitialAssessment(false);
        }
    }

    /**
     * The speed is formatted to two decimals in the default locale, labelled mph or kph to match
     * the unit preference.
     */
    public String calculateAverageSpeed() {
        double averageSpeed = getAverageSpeed(getExerciseResult());

        return String.format(Locale.getDefault(), "%.2f %s", averageSpeed,
                Preferences.getUnit() == Preferences.Unit.IMPERIAL ? "mph" : "kph");
    }

    /**
     * Non-cardio text is the data followed by the upper-cased label plus "S", so data "20" with id
     * 3 gives "20 PRESS UPS". Id 5 gives "SQUATS", because that constant is "SQUAT".
     */
    public String composeResultText() {
        if (isCardioResult()) {
            return String.format(Locale.getDefault(), " YOUR RUN TIME : %s", getData());
        } else {
            return String.format(Locale.getDefault(), "%s %sS", getData(),
                    getExerciseNameFromId(getExerciseId()).toUpperCase());
        }
    }

    /**
     * The result is a run time in seconds over the assessment's 2 km (about 1.24 miles). 600 s is
     * 1/6 h, giving 12.00 kph or 7.46 mph; a zero time gives Infinity rather than an exception.
     */
    public double getAverageSpeed(float exerciseResult) {
        double exerciseDistance = Preferences.getUnit() == Preferences.Unit.IMPERIAL
                ? AssessmentDistanceUtils.ASSESSMENT_DISTANCE_MILES : AssessmentDistanceUtils.ASSESSMENT_DISTANCE_METERS / 1000;
        // 60 * 60 is the int 3600, but the float result keeps the division fractional, so 90 s
        // becomes 0.025 h.
        double exerciseTimeInHours = exerciseResult / (60 * 60);

        return exerciseDistance / exerciseTimeInHours;
    }

    public int getBg() {
        return bg;
    }

    public String getData() {
        return data;
    }

    public int getExerciseAssessmentId() {
        return exerciseAssessmentId;
    }

    public String getExerciseAverageSpeed() {
        // The speed string is recomputed from the result on every call.
        return calculateAverageSpeed();
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public float getExerciseResult() {
        return exerciseResult;
    }

    public long getExerciseTimestamp() {
        return exerciseTimestamp;
    }

    public boolean isCardioResult() {
        // True only when the id equals the type id for CARDIO (1).
        return getExerciseId() == AssessmentTabs.getExerciseTypeFromName(AssessmentTabs.CARDIO);
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public void setCardioResult(boolean cardioResult) {
        isCardioResult = cardioResult;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExerciseAssessmentId(int exerciseAssessmentId) {
        this.exerciseAssessmentId = exerciseAssessmentId;
    }

    public void setExerciseAverageSpeed(String exerciseAverageSpeed) {
        this.exerciseAverageSpeed = exerciseAverageSpeed;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setExerciseResult(float exerciseResult) {
        this.exerciseResult = exerciseResult;
    }

    public void setExerciseTimestamp(long exerciseTimestamp) {
        this.exerciseTimestamp = exerciseTimestamp;
    }

    // Emits the events of the list one by one.
    public static Iterable<GraphLoadedEvent> toIterable(List<GraphLoadedEvent> list) {
        // Returns the list itself as the Iterable that flatMapIterable walks.
        return list;
    }

    private String getExerciseNameFromId(int exerciseId) {
        // The reverse of AssessmentTabs.getExerciseTypeFromName. Ids outside 1, 3, 4 and 5 give
        // UNKNOWN.
        switch (exerciseId) {
            case 3:
                return AssessmentTabs.PRESS_UP;
            case 5:
                return AssessmentTabs.SQUATS;
            case 4:
                return AssessmentTabs.SIT_UP;
            case 1:
                return AssessmentTabs.CARDIO;
        }

        return AssessmentTabs.UNKNOWN;
    }
}
