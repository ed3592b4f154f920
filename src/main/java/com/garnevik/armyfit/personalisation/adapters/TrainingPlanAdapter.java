/*
 * Adapter showing a four-row training-plan summary: level, strength days, cardio days, and days
 * until the profile's chosen event. The constructor derives the per-type day counts once from the
 * profile, then builds the header and value strings and refreshes the list. Rows whose value reads
 * "0 days" are hidden when bound, and every row after the first gets a visible divider. Cells are
 * inflated through data binding, and their views are bound with ButterKnife annotations.
 */
package com.garnevik.armyfit.personalisation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.model.GraphLoadedEvent;
import com.garnevik.armyfit.personalisation.model.LevelComparator;
import com.garnevik.armyfit.personalisation.utils.Utils;

import java.util.Locale;

public class TrainingPlanAdapter extends RecyclerView.Adapter<TrainingPlanAdapter.ViewHolder> {

    /**
     * Row 0 holds the headers and row 1 the matching values, both indexed by list position, so
     * both rows must stay the same length.
     */
    private String[][] STUB_DATA;

    private final int[] days;

    private final ProfileObjectHelper profileObjectHelper;

    public TrainingPlanAdapter(final Context context, final ProfileObjectHelper profileObjectHelper) {
        this.profileObjectHelper = profileObjectHelper;
        // Must run before refreshData, which reads days[0] and days[1]; the counts are not
        // recomputed on later refreshes.
        this.days = calculateTrainingDays();

        refreshData(context);
    }

    /**
     * Index 0 is strength days and index 1 is cardio days; any profile count other than 2, 3 or 4
     * leaves both at zero.
     */
    private int[] calculateTrainingDays() {
        int trainingDays = profileObjectHelper.getProfileNumberOfTrainingDays();
        int[] trainingDaysPerType = new int[2];
        switch (trainingDays) {
            case 2: {
                trainingDaysPerType[0] = 1;
                trainingDaysPerType[1] = 1;
                break;
            }

            case 3: {
                // With three training days the split comes from the average level of the exercises
                // completed in the latest assessment.
                final LevelComparator levelComparator = GraphLoadedEvent.calculateAverageLevel(
                        ArmyFitApplication.getContext(),
                        DatabaseQuerier.getCompletedListExercisesByAssessmentId(ArmyFitApplication.getContext(),
                                DatabaseQuerier.getLatestAssessmentId(ArmyFitApplication.getContext())));

                trainingDaysPerType[0] = levelComparator.getNumberOfTrainingDaysStrength();
                trainingDaysPerType[1] = levelComparator.getNumberOfTrainingDaysCardio();
                break;
            }

            case 4: {
                //2 days of strength and cardio
                trainingDaysPerType[0] = 2;
                trainingDaysPerType[1] = 2;
                break;
            }
        }
        return trainingDaysPerType;
    }

    /**
     * Retrieves the correct text name according to the assessment stored for the event in the
     * user's profile
     *
     * @param event: The event stored in the user's profile
     * @return String: The event name for the user in correct terms
     */
    private String getEventNameByProfileAim(int event) {
        String eventName;
        switch (event) {
            case 0: {
                eventName = "start date";
                break;
            }

            case 1: {
                eventName = "assessment date";
                break;
            }

            default: {
                eventName = profileObjectHelper.getProfileTestName();
            }
        }
        return eventName;
    }

    @Override
    public int getItemCount() {
        // The item count is the number of headers, which is 4; STUB_DATA is always set because the
        // constructor calls refreshData.
        return STUB_DATA[0].length;
    }

    /**
     * Rebuilds both rows from current profile and preference values, then redraws every cell; the
     * fourth value counts days from now until the profile test date.
     */
    public void refreshData(final Context context) {
        STUB_DATA = new String[][]{
                new String[]{"Your level", "Strength", "Cardio",
                        String.format(Locale.getDefault(), "Days until your %s", getEventNameByProfileAim(profileObjectHelper.getProfileAims()))},
                new String[]{
                        String.format(Locale.getDefault(), "Level %d", Preferences.getLevel()),
                        String.format(Locale.getDefault(), "%s", context.getResources().getQuantityString(R.plurals.days, days[0], days[0])),
                        String.format(Locale.getDefault(), "%s", context.getResources().getQuantityString(R.plurals.days, days[1], days[1])),
                        String.format(Locale.getDefault(), "%s", context.getResources().getQuantityString(R.plurals.days, Utils.getDifferenceInDays( System.currentTimeMillis(), profileObjectHelper.getProfileTestDate()), Utils.getDifferenceInDays( System.currentTimeMillis(), profileObjectHelper.getProfileTestDate())))}
        };
        // Tells the RecyclerView that every cell may have changed, so all visible rows are
        // rebound.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The first row shows no divider, so dividers appear only between rows.
        holder.planDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // A value equal to "0 days", ignoring case, hides that whole row. For example, with a
        // training-day count of 5, both day counts stay 0 and the strength and cardio rows may be
        // hidden.
        if (!STUB_DATA[1][position].equalsIgnoreCase("0 days")) {
            holder.planContainer.setVisibility(View.VISIBLE);
            holder.planHeader.setText(STUB_DATA[0][position]);
            holder.planBody.setText(STUB_DATA[1][position]);
        } else holder.planContainer.setVisibility(View.GONE);
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The cell is not attached to the parent here, because RecyclerView attaches it itself.
        final ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.training_plan_adapter_cell, parent, false);
        return new ViewHolder(binding.getRoot());
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.training_plan_divider)
        public View planDivider;

        @BindView(R.id.training_plan_body)
        public TextView planBody;

        @BindView(R.id.training_plan_header)
        public TextView planHeader;

        @BindView(R.id.training_plan_container)
        public RelativeLayout planContainer;

        /**
         * ButterKnife.bind assigns the four annotated fields from itemView, so they can be used
         * once the constructor returns.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
