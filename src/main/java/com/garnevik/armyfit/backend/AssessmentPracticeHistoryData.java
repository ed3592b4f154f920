/*
 * Immutable summary of assessment practice history: an average time, a personal best, the latest
 * result and a list of past results, each result holding start and completion timestamps plus a
 * time. The values are computed elsewhere and only read back here, apart from a pass-threshold
 * check and an emptiness check.
 */
package com.garnevik.armyfit.backend;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AssessmentPracticeHistoryData {

    public static final int MAX_HISTORY_COUNT = 10;

    public static final int MAX_AVERAGE_COUNT = 5;

    private final long averageTime;

    private final Result latestResult;

    private final List<Result> pastResults;

    private final long personalBest;

    public AssessmentPracticeHistoryData(long averageTime, long personalBest, Result latestResult, List<Result> pastResults) {
        this.averageTime = averageTime;
        this.personalBest = personalBest;
        this.latestResult = latestResult;
        this.pastResults = pastResults;
    }

    public long getAverageTime() {
        return averageTime;
    }

    public Result getLatestResult() {
        return latestResult;
    }

    public List<Result> getPastResults() {
        return pastResults;
    }

    public long getPersonalBest() {
        return personalBest;
    }

    public boolean isArmyThreshold() {
        // The threshold is 690 seconds, i.e. 11 min 30 s or 690,000 ms, so a latest time of
        // 689,999 passes and 690,001 does not; the time is read as milliseconds.
        long passTimeMilli = TimeUnit.SECONDS.toMillis(690);
        return latestResult.time <= passTimeMilli;
    }

    public boolean isEmpty() {
        // Empty means no latest result and either no list or an empty one; a latest result on its
        // own makes it non-empty.
        return latestResult == null && (pastResults == null || pastResults.isEmpty());
    }

    @Override
    public String toString() {
        // Leaves out latestResult and prints only the average, personal best and past results.
        return "AssessmentPracticeHistoryData{" +
                "averageTime=" + averageTime +
                ", personalBest=" + personalBest +
                ", pastResults=" + pastResults +
                '}';
    }

    public static class Result {

        private final long completedTimestamp;

        private final long startedTimestamp;

        private final int time;

        public Result(long startedTimestamp, long completedTimestamp, int time) {
            this.startedTimestamp = startedTimestamp;
            this.completedTimestamp = completedTimestamp;
            this.time = time;
        }

        public long getCompletedTimestamp() {
            return completedTimestamp;
        }

        public long getStartedTimestamp() {
            return startedTimestamp;
        }

        public int getTime() {
            return time;
        }

        public boolean isCompleted() {
            // -1 marks an unfinished run in either field; both must be set for the result to count
            // as completed.
            return completedTimestamp != -1L && time != -1;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "startedTimestamp=" + startedTimestamp +
                    ", completedTimestamp=" + completedTimestamp +
                    ", time=" + time +
                    '}';
        }
    }
}
