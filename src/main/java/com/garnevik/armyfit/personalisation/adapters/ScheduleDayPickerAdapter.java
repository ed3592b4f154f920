/*
 * Shows one toggle button per ScheduleDay value and limits how many days can be chosen. Selection
 * state lives in a fixed array of ScheduleSelectionDays, filled once in the constructor in enum
 * order, together with a running count of chosen days. Every click goes through toggleDay, which
 * updates the array and the count, publishes the whole selection on ArmyFitRxBus, then redraws all
 * rows. I_DONT_MIND is exclusive: choosing it clears every other day, and choosing any other day
 * clears it.
 */
package com.garnevik.armyfit.personalisation.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.OutlineButton;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.model.DaySelectEvent;
import com.garnevik.armyfit.personalisation.model.ScheduleDay;
import com.garnevik.armyfit.personalisation.utils.ArmyFitRxBus;

import java.util.ArrayList;
import java.util.List;

public class ScheduleDayPickerAdapter extends RecyclerView.Adapter<ScheduleDayPickerAdapter.DayPickerViewHolder> {

    /**
     * Pairs one day with its checked state; toggleDay changes these in place and onBindViewHolder
     * reads them back.
     */
    public static class ScheduleSelectionDays {

        private ScheduleDay day;
        private boolean selected;

        public ScheduleSelectionDays(ScheduleDay day, boolean selected) {
            this.day = day;
            this.selected = selected;
        }

        public ScheduleDay getDay() {
            return day;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setDay(ScheduleDay day) {
            this.day = day;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Upper limit on ordinary days selected at once, checked against selectDaysCount in toggleDay;
     * I_DONT_MIND is not counted.
     */
    private final int MAX_SELECTABLE_DAYS;

    /**
     * One slot per enum value, so item positions follow ScheduleDay declaration order.
     */
    private final ScheduleSelectionDays[] days = new ScheduleSelectionDays[ScheduleDay.values().length];

    /**
     * Count of selected days other than I_DONT_MIND; reset to 0 when I_DONT_MIND is picked.
     */
    private int selectDaysCount = 0;

    public ScheduleDayPickerAdapter(int maxSelectableDays) {
        MAX_SELECTABLE_DAYS = maxSelectableDays;
        generateDays();
    }

    public static class DayPickerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.schedule_day_picker_container)
        public RelativeLayout scheduleDayPickerContainer;

        @BindView(R.id.schedule_day_picker)
        public OutlineButton scheduleDayPicker;

        public DayPickerViewHolder(@NonNull final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fills every slot with an unselected entry, so index i holds values()[i].
     */
    private void generateDays() {
        int index = 0;

        final ScheduleDay[] definedDays = ScheduleDay.values();
        for (final ScheduleDay definedDay : definedDays) {
            days[index] = new ScheduleSelectionDays(definedDay, false);
            index++;
        }
    }

    @NonNull
    @Override
    public DayPickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_day_picker, parent, false);

        return new DayPickerViewHolder(v.getRootView());
    }

    @Override
    public int getItemCount() {
        return days.length;
    }

    public int getMaxSelectableDays() {
        return MAX_SELECTABLE_DAYS;
    }

    @Override
    public void onBindViewHolder(@NonNull DayPickerViewHolder holder, int i) {
        final ScheduleSelectionDays currentDay = days[i];

        holder.scheduleDayPicker.setText(currentDay.getDay().getTitle().toUpperCase());
        holder.scheduleDayPicker.setChecked(currentDay.isSelected());
        // The listener captures the entry bound at this position, so a click toggles that entry.
        holder.scheduleDayPicker.setOnClickListener(v -> toggleDay(currentDay, v));
    }

    private void toggleDay(ScheduleSelectionDays currentDay, View v) {
        // Picking I_DONT_MIND leaves it selected even if it already was, and deselects all other
        // days.
        if (currentDay.getDay() == ScheduleDay.I_DONT_MIND) {
            selectDaysCount = 0;

            // clear previous selections
            for (ScheduleSelectionDays selectionDays : days) {
                selectionDays.setSelected(selectionDays.getDay() == ScheduleDay.I_DONT_MIND);
            }
        } else {
            // clear any selected of dont mind checkbox
            for (ScheduleSelectionDays selectionDays : days) {
                if (selectionDays.getDay() == ScheduleDay.I_DONT_MIND && selectionDays.isSelected()) {
                    selectionDays.setSelected(false);
                }
            }

            // With a limit of 3, after Mon, Tue and Wed the count is 3, so a click on Thu leaves
            // it unchecked; a click on Tue drops the count to 2, and Thu can then be chosen.
            if (currentDay.isSelected()) {
                currentDay.setSelected(false);
                selectDaysCount--;
            } else {
                if (selectDaysCount < MAX_SELECTABLE_DAYS) {
                    // The entry is unselected on this branch, so this sets it to true and the
                    // check below increments the count.
                    currentDay.setSelected(!currentDay.isSelected());

                    if (currentDay.isSelected()) {
                        selectDaysCount++;
                    }
                } else {
                    currentDay.setSelected(false);
                }
            }
        }

        // Each click publishes the full current selection, not a change; an empty list is sent
        // when nothing is chosen.
        List<DaySelectEvent> daySelectEvents = getListOfSelectedDays();
        ArmyFitRxBus.getInstance().setEvent(daySelectEvents);
        // Refreshes every row, because one click can change several rows, as when I_DONT_MIND
        // clears the others.
        notifyDataSetChanged();
    }

    /**
     * Builds events in array order, each with the upper-cased title, a true flag and the day's
     * index.
     */
    private List<DaySelectEvent> getListOfSelectedDays() {
        List<DaySelectEvent> daySelectEvents = new ArrayList<>();
        for (ScheduleSelectionDays selectionDays : days) {
            if (selectionDays.isSelected()) {
                daySelectEvents.add(new DaySelectEvent(selectionDays.getDay().getTitle().toUpperCase(), true, selectionDays.getDay().getDayIndex()));
            }
        }

        return daySelectEvents;
    }
}
