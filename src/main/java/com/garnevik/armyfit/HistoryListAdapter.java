/*
 * Backs a ListView of exercise history rows: the adapter holds a list of HistoryItem objects, and
 * getView asks each item whether a recycled row still has the views it needs, inflating the item's
 * own layout when not, then lets the item fill the row. Three row kinds share this path: the base
 * HistoryItem shows a total or best value, RecentTitleHistoryItem shows a date heading and
 * RecentEntryHistoryItem shows a recent result with its level. Each kind picks its layout through
 * mLayoutId and overrides canReuseView and fillView to match it. Share taps go from the row's
 * button back to the item's ShareClickedListener.
 */
package com.garnevik.armyfit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HistoryListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Replaced wholesale by setItems; it starts empty, so getCount is 0 before any data arrives.
     */
    private List<HistoryItem> mItems;

    public HistoryListAdapter(LayoutInflater inflater) {
        super();
        mInflater = inflater;
        mItems = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public HistoryItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when setItems swaps in a new
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryItem item = getItem(position);

        View rowView = convertView;
        // Recycled rows can come from any row kind, since BaseAdapter reports a single view type
        // by default; the id check stops a title row from being filled as an entry row.
        if ( rowView == null || !item.canReuseView(rowView)) {
            // Inflated against parent for its layout params but not attached, as the list view
            // adds the row itself.
            rowView = mInflater.inflate(item.mLayoutId, parent, false);
        }
        item.fillView(rowView);

        return rowView;
    }

    public boolean sameItemsAs(List<HistoryItem> exerciseList) {
        // Reference equality: true only for the very same list instance
        return exerciseList == mItems;
    }

    /**
     * Keeps the caller's list itself rather than a copy, which is what sameItemsAs compares
     * against; notifyDataSetChanged makes the list view rebuild its rows.
     */
    public void setItems(List<HistoryItem> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Base row: a name, a value held in mUnitsDone and a unit label, with a side bar coloured by
     * exercise type.
     */
    public static class HistoryItem {
        public String mType;
        public String mName;
        public int mUnitsDone;
        public String mUnit;
        public int mMuscularColor;
        public int mCardioColor;
        public boolean totalItem;
        private final boolean isUnitImperial;
        private boolean mIsGps;
        /**
         * Default layout for the base row; subclasses assign their own in their constructors,
         * before any view is made for them.
         */
        public int mLayoutId = R.layout.history_total_pb_list_item;

        /**
         * Leaves the text fields null; used by subclasses, which set what they need and override
         * fillView.
         */
        public HistoryItem(boolean isUnitImperial) {
            this.isUnitImperial = isUnitImperial;
        }

        public boolean isTotalItem() {
            return totalItem;
        }

        public ShareClickedListener mShareClickedListener = null;

        public HistoryItem(String type, String name, int unitsDone, String unit,
                           int muscularColor, int cardioColor, boolean isTotalItem,
                           boolean isUnitImperial, boolean isGps) {
            mType = type;
            mName = name;
            mUnitsDone = unitsDone;
            mUnit = unit;
            mMuscularColor = muscularColor;
            mCardioColor = cardioColor;
            totalItem = isTotalItem;
            this.isUnitImperial = isUnitImperial;
            mIsGps = isGps;
        }

        /**
         * Passes this item to the listener, if one is set, so the receiver knows which row was
         * shared.
         */
        private void handleShareClick(View v) {
            if (mShareClickedListener != null) {
                mShareClickedListener.onShareClicked(this);
            }
        }

        /**
         * A view is reusable when it holds the name id that this layout's fillView reads.
         */
        public boolean canReuseView(View view) {
            return view.findViewById(R.id.historyExerciseName) != null;
        }

        public void fillView(View rowView) {
            TextView nameText = rowView.findViewById(R.id.historyExerciseName);
            // The 1.2 mile run is labelled as a 2 km run when metric units are chosen; every other
            // name is only capitalised.
            nameText.setText(Utils.capitaliseWords(mName.equalsIgnoreCase("1.2 mile run") ? (isUnitImperial?"1.2 mile run":"2 km run") : mName));
            nameText.setTextScaleX(0.9f);
            TextView numberText = rowView.findViewById(R.id.history_completion_value);
            TextView unitsText = rowView.findViewById(R.id.percentSign);
            // The colour fields are colour resource ids resolved against the row's context; any
            // type other than CARDIO, compared without case, uses the muscular colour.
            if (mType.equalsIgnoreCase("CARDIO")) {
                rowView.findViewById(R.id.verticalBar).setBackgroundColor(ContextCompat.getColor(rowView.getContext(), mCardioColor));
            } else {
                rowView.findViewById(R.id.verticalBar).setBackgroundColor(ContextCompat.getColor(rowView.getContext(), mMuscularColor));
            }

            ImageButton shareButton = rowView.findViewById(R.id.buttonShare);
            if (null != shareButton) {
                shareButton.setOnClickListener(this::handleShareClick);
            }
            // A zero value hides the button; INVISIBLE keeps its space, so the row layout does not
            // shift.
            shareButton.setVisibility(mUnitsDone==0 ? View.INVISIBLE : View.VISIBLE);

            // Distance rows: Steady run, Intervals and the total row of the 1.2 mile run.
            if (mName.equalsIgnoreCase("Steady run") || mName.equalsIgnoreCase("Intervals") || (mName.equalsIgnoreCase("1.2 MILE RUN") && totalItem)) {
                // Zero shows as N/A unless the run was GPS tracked, in which case it prints as
                // 0.0.
                if (mUnitsDone == 0 && !mIsGps) {
                    numberText.setText("N/A");
                } else {
                    // mUnitsDone is divided by metres per mile or per kilometre: 5000 in metric
                    // gives 5.0, and 12345 gives 12, with a cap of 999. Locale.UK keeps a dot as
                    // the decimal separator.
                    float scale = isUnitImperial ? 1609.344f : 1000f;
                    float distance = (float) mUnitsDone / scale;
                    if (distance < 10.0f) {
                        numberText.setText(String.format(Locale.UK, "%.1f", distance));
                    } else {
                        numberText.setText(String.format(Locale.UK, "%.0f", Math.min(999f, distance)));
                    }
                }
            } else if (mName.equalsIgnoreCase("1.2 MILE RUN") && !totalItem) {
                // Timed 1.2 mile run rows hold seconds, so 754 prints as 12:34.
                numberText.setText(String.format(Locale.getDefault(), "%02d:%02d", mUnitsDone / 60, mUnitsDone % 60));
                unitsText.setText("time");
                unitsText.setTextSize(16);
            } else {
                // Both branches cap the count at 9999, so 12000 shows as 9999.
                if (this.mName.toUpperCase().startsWith("MAX ")) {
                    numberText.setText(String.format(Locale.getDefault(), "%d", Math.min(9999, mUnitsDone)));
                } else {
                    numberText.setText(String.format(Locale.getDefault(), "%d", Math.min(9999, mUnitsDone)));
                }
            }

            // Applied after every branch, so mUnit is the label the row finally shows; only the
            // text size set in the timed branch stays.
            unitsText.setText(mUnit);

        }

        /**
         * Lets the screen holding the list react to a share tap, receiving the tapped item.
         */
        public interface ShareClickedListener {
            void onShareClicked(HistoryItem item);
        }

        public void setShareClickedListener(ShareClickedListener listener) {
            mShareClickedListener = listener;
        }
    }

    /**
     * Heading row for one day in the recent list; it shows only a title text.
     */
    public static class RecentTitleHistoryItem extends HistoryItem {

        public String mTitle;

        public RecentTitleHistoryItem(Calendar date, boolean isUnitImperial) {
            super(isUnitImperial);
            mLayoutId = R.layout.history_item_recent_title;
            // A date on the current day reads Today. Other dates print as day/month/year, with the
            // zero-based Calendar month raised by one, so day 5 of month index 2 gives 05/03/
            // followed by the year.
            if (Utils.datesAreEqual(date, Calendar.getInstance())) {
                mTitle = "Today";
            } else {
                mTitle = String.format(Locale.getDefault(),"%02d/%02d/%d",date.get(Calendar.DAY_OF_MONTH),date.get(Calendar.MONTH)+1,date.get(Calendar.YEAR));
            }
        }

        @Override
        public boolean canReuseView(View view) {
            return view.findViewById(R.id.historyRecentTitle) != null;
        }

        @Override
        public void fillView(View rowView) {
            TextView titleText = rowView.findViewById(R.id.historyRecentTitle);
            titleText.setText(mTitle);
        }

    }

    /**
     * Recent result row: shows mPercentDone with either a reps or a percent label, plus the level.
     */
    public static class RecentEntryHistoryItem extends HistoryItem {
        public int mLevel;
        public int mPercentDone;
        /**
         * fillView reads this field, which the constructor sets along with the value passed to the
         * parent.
         */
        public boolean isUnitImperial;

        public RecentEntryHistoryItem(String type,
                                      String name, int level,int percentDone, int muscularColor,
                                      int cardioColor,boolean isUnitImperial) {
            super(isUnitImperial);
            mLayoutId = R.layout.history_list_recent_item;
            mType = type;
            mName = name;
            mLevel = level;
            mPercentDone = percentDone;
            mMuscularColor = muscularColor;
            mCardioColor = cardioColor;
            this.isUnitImperial = isUnitImperial;
        }

        @Override
        public boolean canReuseView(View view) {
            return view.findViewById(R.id.historyRecentExerciseName) != null;
        }

        @Override
        public void fillView(View rowView) {
            TextView nameText = rowView.findViewById(R.id.historyRecentExerciseName);
            nameText.setText(Utils.capitaliseWords(mName.equalsIgnoreCase("1.2 mile run") ? (isUnitImperial?"1.2 mile run":"2 km run") : mName));
            nameText.setTextScaleX(0.9f);
            TextView numberText = rowView.findViewById(R.id.history_completion_value);
            TextView unitsText = rowView.findViewById(R.id.percentSign);
            if (mType.equalsIgnoreCase("CARDIO")) {
                rowView.findViewById(R.id.verticalBar).setBackgroundColor(ContextCompat.getColor(rowView.getContext(), mCardioColor));
            } else {
                rowView.findViewById(R.id.verticalBar).setBackgroundColor(ContextCompat.getColor(rowView.getContext(), mMuscularColor));
            }
            // Level 0 hides the level label, but its text is still set.
            rowView.findViewById(R.id.LevelDetailsListSmallText).setVisibility(mLevel==0?View.INVISIBLE:View.VISIBLE);
            ((TextView)rowView.findViewById(R.id.LevelDetailsListSmallText)).setText(String.format(Locale.getDefault(), "Level %d", mLevel));
            // Names starting with MAX show the same number with a reps label instead of a percent
            // sign.
            if (this.mName.toUpperCase().startsWith("MAX ")) {
                numberText.setText(String.format(Locale.getDefault(), "%d", mPercentDone));
                unitsText.setText("reps");
                unitsText.setTextSize(16);
            } else {
                numberText.setText(String.format(Locale.getDefault(), "%d", mPercentDone));
                unitsText.setText("%");
                unitsText.setTextSize(16);
            }
        }

    }
}
