/*
 * Header for the current week that shows how many weeks remain until the next assessment, or the
 * assessment date itself. It also turns two button taps into events on ArmyFitRxBus. bind stores
 * the week type that the begin-assessment click later sends in a StartAssessmentEvent, so bind
 * must run before that button reports the right type. The schedule button posts a fixed enum
 * value.
 */
package com.garnevik.armyfit.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.exercise.Week;
import com.garnevik.armyfit.personalisation.utils.ArmyFitRxBus;
import com.garnevik.armyfit.personalisation.utils.events.StartAssessmentEvent;
import com.garnevik.armyfit.utils.DateFormatterUtil;
import com.garnevik.armyfit.utils.DateUtil;
import com.garnevik.armyfit.views.HighlightedTextView;

import java.util.Calendar;
import java.util.Date;

public class CurrentWeekHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.current_week_summary) public HighlightedTextView mTitleSummaryTextView;
    @BindView(R.id.begin_assessment_container) public View mBeginContainerView;
    @BindView(R.id.assessment_date_container) public View mAssessmentDateContainerView;
    @BindView(R.id.assessment_date_tv) public TextView mAssessmentDateTextView;

    /**
     * Zero until bind runs; read only by the begin-assessment click.
     */
    private int weekType;

    public void bind(Week week, long nextAssessmentDate) {
        weekType = week.getType();
        mBeginContainerView.setVisibility(week.showFooter() ? View.VISIBLE : View.GONE);

        // -2 and -1 mean there is no assessment date to show
        if (nextAssessmentDate == -2L || nextAssessmentDate == -1L) {
            mAssessmentDateContainerView.setVisibility(View.GONE);
            mTitleSummaryTextView.setText(itemView.getContext().getString(R.string.your_sessions));
        } else {
            mAssessmentDateContainerView.setVisibility(View.VISIBLE);

            // The millisecond timestamp becomes a Date through a Calendar for the date formatter.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nextAssessmentDate);
            mAssessmentDateTextView.setText(DateFormatterUtil.formatFullAssessmentDate(calendar.getTime()));
            // A positive difference from now shows the weeks-to-go text, so 3 fills the format
            // with 3. Zero or a negative value shows the assessment-week text instead.
            int weeksToGo = DateUtil.weeksDifference(new Date().getTime(), nextAssessmentDate);
            if (weeksToGo > 0) {
                mTitleSummaryTextView.setText(itemView.getContext().getString(R.string.weeks_to_go_format, weeksToGo));
            } else {
                mTitleSummaryTextView.setText(itemView.getContext().getString(R.string.assessment_week));
            }
        }
    }

    @OnClick(R.id.weekly_training_footer_button)
    public void onBeginAssessmentButtonClick() {
        ArmyFitRxBus.getInstance().setEvent(new StartAssessmentEvent(weekType));
    }

    @OnClick(R.id.view_schedule_button)
    public void onViewScheduleButtonClick() {
        ArmyFitRxBus.getInstance().setEvent(ViewHeaderEvent.VIEW_FULL_WEEKLY_SCHEDULE);
    }

    public CurrentWeekHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The single value posted when the full weekly schedule is requested.
     */
    public enum ViewHeaderEvent {
        VIEW_FULL_WEEKLY_SCHEDULE
    }
}
