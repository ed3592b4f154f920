/*
 * Maps flat adapter positions onto a list of weeks, where each week takes a header row, one row
 * per session and, when showFooter() is true, a footer row. Every method walks the weeks from the
 * start, adding up each week's row count until the position falls inside one.
 */
package com.garnevik.armyfit.utils;

import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.exercise.Session;
import com.garnevik.armyfit.exercise.Week;

import java.util.List;

import timber.log.Timber;

public class WeekTrainAdapterUtil {

    public static class ViewTypes {
        public static final int TYPE_SESSION = 0;
        public static final int TYPE_HEADER = 1;
        public static final int TYPE_FOOTER = 2;
    }

    public static Session getSessionForPosition(List<Week> mWeeks, int position) {
        Timber.d("[SESSION] Position: %d", position);
        int start = 0;
        for (int i = 0; i < mWeeks.size(); i++) {
            Week week = mWeeks.get(i);
            // Example: weeks of 3 rows (header plus 2 sessions) and 3 rows (header, 1 session,
            // footer) occupy 0..2 and 3..5; position 4 gives session index (4-3)-1 = 0 of the
            // second week.
            int end = start + getViewCountForWeek(week);
            int lastPosition = Math.max(0,end-1);
            // The strict > skips the header row at start.
            if (position > start && position <= lastPosition) {
                Timber.d("[SESSION] Session Index %d: %s",i, week.toString());
                return (Session) week.getSessionList().get((position - start) - 1);
            }
            start = end;
        }
        Timber.w("[SESSION] Failed to get session for position: %d", position);
        return null;
    }

    public static int getViewCountForWeek(Week week) {
        int sessionCount = Utils.safeCollectionSize(week.getSessionList());
        int footerCount = week.showFooter() ? 1 : 0;
        // Header plus sessions plus optional footer, so every week takes at least one row.
        return sessionCount + 1 + footerCount;
    }

    public static int getViewType(List<Week> mWeeks, int position) {
        int start = 0;
        for (int i = 0; i < mWeeks.size(); i++) {
            Week week = mWeeks.get(i);
            int viewCount = getViewCountForWeek(week);
            int end = start + viewCount;
            if (position < end) {
                if (position == end - viewCount) {
                    return ViewTypes.TYPE_HEADER;
                } else if (position == end - 1) {
                    return week.showFooter() ? ViewTypes.TYPE_FOOTER: ViewTypes.TYPE_SESSION;
                } else {
                    return ViewTypes.TYPE_SESSION;
                }
            }
            start = end;
        }
        // Positions past the last week fall back to the session type.
        return ViewTypes.TYPE_SESSION;
    }

    public static Week getWeekForPosition(List<Week> mWeeks, int position) {
        int start = 0;
        for (int i = 0; i < mWeeks.size(); i++) {
            start += getViewCountForWeek(mWeeks.get(i));
            if (position < start) {
                return mWeeks.get(i);
            }
        }
        // Null when the position lies beyond every week.
        return null;
    }

}
