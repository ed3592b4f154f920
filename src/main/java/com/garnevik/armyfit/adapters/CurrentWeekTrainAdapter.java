/*
 * Shows the training schedule for a single week as a header, session rows and an empty footer. The
 * one Week is wrapped in a singleton list on each call so the multi-week helpers in
 * WeekTrainAdapterUtil can map positions to view types, weeks and sessions. View type 1 is the
 * header, 2 the footer and anything else a session row, and onCreateViewHolder and
 * onBindViewHolder must agree on this numbering.
 */
package com.garnevik.armyfit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.adapters.holder.CurrentWeekHeaderViewHolder;
import com.garnevik.armyfit.adapters.holder.EmptyFooterViewHolder;
import com.garnevik.armyfit.adapters.holder.WeekSessionRatioHolder;
import com.garnevik.armyfit.database.ExerciseDatabaseManager;
import com.garnevik.armyfit.exercise.Session;
import com.garnevik.armyfit.exercise.Week;
import com.garnevik.armyfit.utils.WeekTrainAdapterUtil;

import java.util.Collections;
import java.util.List;

public class CurrentWeekTrainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Base fields
    private final ExerciseDatabaseManager mDatabaseManager;

    // Data
    private final long mAssessmentDate;
    /**
     * Fixed at construction with no setter, so showing a different week needs a new adapter.
     */
    private final Week week;

    /**
     * RecyclerView adapter constructor
     *
     * @param context   context
     * @param week      this week only
     * @param weekStart assessment date shown in the header
     */
    public CurrentWeekTrainAdapter(Context context, Week week, long weekStart) {
        // Each adapter opens its own database manager, which session rows receive when they bind.
        mDatabaseManager = new ExerciseDatabaseManager(context);
        this.week = week;
        mAssessmentDate = weekStart;
    }

    @Override
    public int getItemCount() {
        return WeekTrainAdapterUtil.getViewCountForWeek(week);

    }

    @Override
    public int getItemViewType(int position) {
        // The item count and the view types both come from the helper for this same week, so
        // positions stay consistent with getItemCount.
        return WeekTrainAdapterUtil.getViewType(Collections.singletonList(week), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        List<Week> weekList = Collections.singletonList(week);
        Week w = WeekTrainAdapterUtil.getWeekForPosition(weekList, position);

        switch (holder.getItemViewType()) {
            case 1: // header
                CurrentWeekHeaderViewHolder headerViewHolder = (CurrentWeekHeaderViewHolder) holder;
                // The header gets the timestamp passed to the constructor as weekStart.
                headerViewHolder.bind(w, mAssessmentDate);
                break;
            // The footer uses an empty layout and needs no data.
            case 2: // bind nothing to footer
                break;
            default:
                WeekSessionRatioHolder sessionViewHolder = (WeekSessionRatioHolder) holder;
                Session sessionID = WeekTrainAdapterUtil.getSessionForPosition(weekList, position);
                // The final false differs from WeeklyTrainingAdapter, which passes true for the
                // same call.
                sessionViewHolder.bind(w, sessionID, mDatabaseManager, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder vh;

        switch (viewType) {
            case 1: // header cell
                vh = new CurrentWeekHeaderViewHolder(inflater.inflate(R.layout.header_training_current_week, parent, false));
                break;
            case 2: // footer cell
                vh = new EmptyFooterViewHolder(
                        inflater.inflate(R.layout.empty_layout, parent, false)
                );
                break;
            default: // weekly cell
                vh = new WeekSessionRatioHolder(inflater.inflate(R.layout.list_assessment_week_item, parent, false));
        }
        return vh;
    }
}
