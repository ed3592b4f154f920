/*
 * Shows a list of practice assessment results, one row per result with its formatted time and
 * completion date. setData swaps in a new list and redraws everything. onCreateViewHolder inflates
 * a row, and the holder binds its TextViews by id. bind then fills them from one result.
 */
package com.garnevik.armyfit.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.backend.AssessmentPracticeHistoryData;
import com.garnevik.armyfit.utils.DateFormatterUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AssessmentPracticeResultAdapter extends RecyclerView.Adapter<AssessmentPracticeResultAdapter.AssessmentPracticeResultViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setData is called; the list passed in later is
     * stored as given, not copied.
     */
    private List<AssessmentPracticeHistoryData.Result> results = Collections.emptyList();

    @Override
    public int getItemCount() {
        return results.size();
    }

    public void setData(List<AssessmentPracticeHistoryData.Result> results) {
        // A null argument becomes an empty list, so getItemCount and onBindViewHolder never
        // dereference null.
        this.results = results == null ? Collections.emptyList() : results;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AssessmentPracticeResultViewHolder holder, int position) {
        holder.bind(results.get(holder.getAdapterPosition()));
    }

    @Override
    public AssessmentPracticeResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_assessment_practice_result, parent, false);
        return new AssessmentPracticeResultViewHolder(view);
    }

    public static class AssessmentPracticeResultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.assessment_practice_time)
        public TextView practiceTime;
        @BindView(R.id.assessment_practice_date)
        public TextView practiceDate;

        public AssessmentPracticeResultViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(AssessmentPracticeHistoryData.Result result) {
            practiceTime.setText(Utils.toTime(result.getTime()));
            // The completed timestamp is read as epoch milliseconds by the Date constructor before
            // it is formatted.
            practiceDate.setText(DateFormatterUtil.formatPracticeAssessmentDate(new Date(result.getCompletedTimestamp())));
        }
    }


}
