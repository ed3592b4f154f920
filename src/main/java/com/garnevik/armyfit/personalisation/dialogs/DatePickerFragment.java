package com.garnevik.armyfit.personalisation.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garnevik.armyfit.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;

import timber.log.Timber;

/**
 * A date picker dialog limited to the range from tomorrow to two years after tomorrow. The chosen
 * date is reported through Listener with a 1-based month.
 */
public class DatePickerFragment extends DialogFragment implements
        DatePickerDialog.OnDateSetListener {
    public static final String EVENT_DATE = "EVENT_DATE";

    private Listener mListener;

    /**
     * -1 means no stored date.
     */
    public long dateEventTimestamp = -1;

    private final boolean isDateSet = false;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public DatePickerFragment() {
        // Intentionally left blank
    }

    /**
     * Tints the selection divider of the day, month and year spinners, found by the platform's
     * ids. If an id is not in this picker's layout, that spinner is null and is skipped.
     */
    public static void colorizeDatePicker(DatePicker datePicker) {
        Resources system = Resources.getSystem();
        int dayId = system.getIdentifier("day", "id", "android");
        int monthId = system.getIdentifier("month", "id", "android");
        int yearId = system.getIdentifier("year", "id", "android");


        NumberPicker dayPicker = (NumberPicker) datePicker.findViewById(dayId);
        NumberPicker monthPicker = (NumberPicker) datePicker.findViewById(monthId);
        NumberPicker yearPicker = (NumberPicker) datePicker.findViewById(yearId);

        setDividerColor(dayPicker);
        setDividerColor(monthPicker);
        setDividerColor(yearPicker);
    }

    private View customTitle() {
        final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/UniversCondensedBold.ttf");

        final TextView textView = new TextView(getActivity());
        textView.setText(R.string.select_date_dialog_title);
        textView.setTypeface(typeface);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        textView.setAllCaps(true);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setPadding(0, 20, 0, 20);
        return textView;
    }

    /**
     * A null picker is ignored. The private divider field is replaced through reflection, and any
     * failure is logged so the default divider stays.
     */
    private static void setDividerColor(NumberPicker picker) {
        if (picker == null) {
            return;
        }

        final int count = picker.getChildCount();
        for (int i = 0; i < count; i++) {
            try {

                // The divider drawable is private, so it is replaced via reflection
                final Field selectionDivider = picker.getClass().getDeclaredField("mSelectionDivider");
                selectionDivider.setAccessible(true);
                selectionDivider.set(picker, new ColorDrawable(ContextCompat.getColor(picker.getContext(), R.color.brand)));

                picker.invalidate();
            } catch (Exception e) {
                Timber.w(e, "[VIEW] Failed to set divider color");
            }
        }
    }

    /**
     * Sets up the dialog to display the date picker and implements the colorize date picker method
     *
     * @param savedInstanceState: Used to maintain state in a bundle between switching between
     *                            activities
     * @return The date picker dialog fragment
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the stored event date, or one month from now, as the default date in the picker
        if (getArguments() != null) {
            // A missing key yields -1, the same as having no arguments.
            dateEventTimestamp = getArguments().getLong(EVENT_DATE, -1);
        }

        final Calendar chosenDate = Calendar.getInstance();
        if (dateEventTimestamp == -1) {
            // Without a stored date, the picker starts one month from now.
            chosenDate.add(Calendar.MONTH, 1);
        } else {
            chosenDate.setTimeInMillis(dateEventTimestamp);
        }
        int year = chosenDate.get(Calendar.YEAR);
        int month = chosenDate.get(Calendar.MONTH);
        int day = chosenDate.get(Calendar.DAY_OF_MONTH);

        // Midnight today plus one day gives the start of tomorrow in local time. For example, at
        // 15:30 on the 10th this is 00:00 on the 11th.
        final Calendar dayAfter = new GregorianCalendar();
        dayAfter.set(Calendar.HOUR_OF_DAY, 0);
        dayAfter.set(Calendar.MINUTE, 0);
        dayAfter.set(Calendar.SECOND, 0);
        dayAfter.set(Calendar.MILLISECOND, 0);
        dayAfter.add(Calendar.DATE, 1);

        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                R.style.MyDatePickerStyle, this, year, month, day);

        //Sets the minimum date to tomorrow
        datePickerDialog.getDatePicker().setMinDate(dayAfter.getTime().getTime());

        // Get tomorrow +24 months
        dayAfter.add(Calendar.YEAR, 2);
        // Continuing the example, the latest selectable date is 00:00 on the 11th two years later.
        datePickerDialog.getDatePicker().setMaxDate(dayAfter.getTime().getTime());
        datePickerDialog.setCustomTitle(customTitle());
        // Runs after the dialog is built, so the picker's spinners already exist.
        colorizeDatePicker(datePickerDialog.getDatePicker());
        return datePickerDialog;
    }

    /**
     * Sets the date to the one that has been chosen
     *
     * @param datePicker: The date picker view
     * @param year:       The year that is to be set in the date picker
     * @param month:      The month that is to be set in the date picker
     * @param dayOfMonth: The day of the month that is to be set in the date picker
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months run from 0 to 11, so March arrives as 2 and is passed on as 3.
        // setListener must have been called before a date is picked.
        mListener.onDateSet(year, month + 1, dayOfMonth);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title divider is looked up by name and tinted only if this dialog's layout has one.
        // This runs in onStart because the dialog's views exist by then.
        final int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
        final View divider = this.getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray));
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onDateSet(int year, int month, int day);
    }
}
