/*
 * Header for one week of training, styled by week type: type 2 is treated as current, 1 as past
 * and 3 as faded. bind shows the check icon and completed text for past weeks, and the indicator
 * and highlighted title for the current week. Other weeks get the plain title, which is filled
 * with the week number through a format string.
 */
package com.garnevik.armyfit.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.exercise.Week;
import com.garnevik.armyfit.views.HighlightedTextView;

public class WeekHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.weekly_training_header) public TextView headerText;
    @BindView(R.id.weekly_training_header_highlighted) public HighlightedTextView headerTextHighlighted;
    @BindView(R.id.current_week_text_indicator) public HighlightedTextView mCurrentWeekIndicatorTextView;
    @BindView(R.id.past_week_check_icon) public View mPastWeekCheckIconView;
    @BindView(R.id.past_week_completed_text) public View mPastCompletedTextView;

    public void bind(Week week, int currentWeekNumber) {
        boolean faded = week.getType() == 3;
        boolean past = week.getType() == 1;
        boolean current = week.getType() == 2;

        mPastWeekCheckIconView.setVisibility(past ? View.VISIBLE : View.GONE);
        mPastCompletedTextView.setVisibility(past ? View.VISIBLE : View.GONE);
        mCurrentWeekIndicatorTextView.setVisibility(current ? View.VISIBLE : View.GONE);
        // The title text is built once and sent to whichever of the two title views is visible.
        String headerString = itemView.getContext().getString(R.string.week_header_format, week.getNumber());
        if (current) {
            headerText.setVisibility(View.GONE);

            headerTextHighlighted.setVisibility(View.VISIBLE);
            headerTextHighlighted.setText(headerString);
        } else {
            headerTextHighlighted.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);

            // Only type 3 lowers the plain title to a quarter opacity. Other non-current types
            // reset it to full, which a recycled holder needs.
            headerText.setAlpha(faded ? .25f : 1f);
            headerText.setText(headerString);
        }
        // The background is set in both branches, so a holder reused from the current week doesn't
        // keep its highlight.
        int backgroundColor;
        if (current) {
            backgroundColor = ContextCompat.getColor(itemView.getContext(), R.color.highlighted_week_color);
        } else {
            backgroundColor = ContextCompat.getColor(itemView.getContext(), R.color.transparent);
        }
        itemView.setBackgroundColor(backgroundColor);
    }

    public WeekHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
