/*
 * Shows a training plan of several weeks as one flat list, with each week laid out as a header,
 * session rows and a footer. WeekTrainAdapterUtil maps every flat position to its week, view type
 * and session. For that reason, getItemCount and getCurrentWeekPosition must add up per-week view
 * counts the same way. updateWeeks replaces the week list, and clearEvents wipes stored events
 * through the database manager before redrawing.
 */
package com.garnevik.armyfit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.adapters.holder.WeekFooterViewHolder;
import com.garnevik.armyfit.adapters.holder.WeekHeaderViewHolder;
import com.garnevik.armyfit.adapters.holder.WeekSessionRatioHolder;
import com.garnevik.armyfit.database.ExerciseDatabaseManager;
import com.garnevik.armyfit.exercise.Session;
import com.garnevik.armyfit.exercise.Week;
import com.garnevik.armyfit.utils.WeekTrainAdapterUtil;

import java.util.List;

public class WeeklyTrainingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Base fields
    private final ExerciseDatabaseManager mDatabaseManager;

    // Data
    private List<Week> data;

    /**
     * RecyclerView adapter constructor
     *
     * @param context      context
     * @param dataToAssign list of weeks to show
     */
    public WeeklyTrainingAdapter(Context context, List<Week> dataToAssign) {
        mDatabaseManager = new ExerciseDatabaseManager(context);
        data = dataToAssign;
    }

    /**
     * Clear Events
     * <p>
     * Clear stored events and refresh the list
     */
    public void clearEvents() {
        if (mDatabaseManager != null) mDatabaseManager.clearEvents();
        notifyDataSetChanged();
    }

    /**
     * Current Week Position
     *
     * @return the current week position, or 0 if there is no current week
     */
    public int getCurrentWeekPosition() {
        // Running offset of each week's first position. For example, with weeks of 5 and 4 views
        // where the second has type 2, the loop adds 5 and then returns 5.
        int pos = 0;
        for (Week w : data) {
            if (w.getType() == 2) return pos;
            pos += WeekTrainAdapterUtil.getViewCountForWeek(w);
        }
        // When no week has type 2, this falls back to the top of the list rather than returning an
        // error value.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Recomputed on every call by summing each week's view count, so it always matches the
        // current data list.
        int numItems = 0;
        for (Week w : data) {
            numItems += WeekTrainAdapterUtil.getViewCountForWeek(w);
        }
        return numItems;
    }

    @Override
    public int getItemViewType(int position) {
        return WeekTrainAdapterUtil.getViewType(data, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Week w = WeekTrainAdapterUtil.getWeekForPosition(data, position);
        switch (holder.getItemViewType()) {
            case 1: // header
                WeekHeaderViewHolder headerHolder = (WeekHeaderViewHolder) holder;
                // The header receives the flat adapter position, not an index within the week.
                headerHolder.bind(w, position);
                break;
            case 2: // footer
                WeekFooterViewHolder footerHolder = (WeekFooterViewHolder) holder;
                footerHolder.bind(w);
                break;
            default:
                WeekSessionRatioHolder sessionHolder = (WeekSessionRatioHolder) holder;
                Session sessionID = WeekTrainAdapterUtil.getSessionForPosition(data, position);
                sessionHolder.bind(w, sessionID, mDatabaseManager, true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder vh;

        switch (viewType) {
            case 1: // header cell
                vh = new WeekHeaderViewHolder(inflater.inflate(R.layout.weekly_training_header_cell, parent, false));
                break;
            case 2: // footer cell
                View v = inflater.inflate(R.layout.weekly_training_footer_cell, parent, false);
                // The 210 dp minimum height is converted to pixels for the current screen density
                // before the footer holder wraps the view.
                v.setMinimumHeight(Utils.dpToPx(210));
                vh = new WeekFooterViewHolder(v);
                break;
            default: // weekly cell
                vh = new WeekSessionRatioHolder(inflater.inflate(R.layout.list_assessment_week_item, parent, false));
        }
        return vh;
    }

    /**
     * Update Weeks
     * <p>
     * Change data for the adapter and update
     *
     * @param weeks overwrite the weeks shown
     */
    public void updateWeeks(List<Week> weeks) {
        // The new list replaces the reference and every row is redrawn, with no per-item change
        // events.
        data = weeks;
        notifyDataSetChanged();
    }
}
