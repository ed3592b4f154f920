package com.garnevik.armyfit.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.adapters.holder.ExerciseHolder;

import java.util.List;
import java.util.Locale;

/**
 * ExerciseListAdapter
 * <p>
 * Adapter for a RecyclerView listing exercises
 */
public class ExerciseListAdapter extends RecyclerView.Adapter<ExerciseHolder> {

    // Base variables
    private final List<Exercise> mItems;
    private final OnExerciseClickListener mListener;

    /**
     * Exercise Object
     * <p>
     * Base workout data class to store exercise details
     */
    public static class Exercise {

        public enum Type {
            MUSCULAR,
            CARDIO
        }

        public int mId;
        public String mName;
        public String mQuantity;
        public int mPercentDone;
        public Type mType;
        public int mImgResource;
        public boolean isSessionActive;


        /**
         * Constructor
         *
         * @param id            exercise id
         * @param name          exercise name
         * @param quantity      exercise quantity
         * @param percentDone   exercise percentage done (i.e. 99, 81, 54)
         * @param type          exercise type
         * @param imgResource   exercise's image drawable resource
         * @param sessionActive is session currently active
         */
        public Exercise(int id, String name, String quantity, int percentDone, Type type, int imgResource, boolean sessionActive) {
            mName = name;
            mPercentDone = percentDone;
            mType = type;
            mId = id;
            mQuantity = quantity;
            mImgResource = imgResource;
            isSessionActive = sessionActive;
        }

        /**
         * Quantity for display. For "step up" the count after "x" is halved with integer division,
         * for example "3x20" becomes "3x10" and "3x15" becomes "3x7".
         */
        public String getQuantity() {
            if (isStepUp()) {
                // Splits only on a lowercase "x". Any other form, or a string that does not give
                // exactly two parts, is returned unchanged.
                String[] splitted = mQuantity.split("x");
                if (splitted.length == 2) {
                    // Throws NumberFormatException if the part after "x" is not an integer.
                    int quant = Integer.parseInt(splitted[1]) / 2;
                    return String.format(Locale.getDefault(), "%sx%d", splitted[0], quant);
                }
            }
            return mQuantity;
        }

        public boolean isStepUp() {
            // The name is matched without regard to case, so "Step Up" is also halved.
            return mName.equalsIgnoreCase("step up");
        }
    }

    /**
     * On Exercise Click Listener Interface
     * <p>
     * Interface to listen for exercise list item clicks
     */
    public interface OnExerciseClickListener {
        /**
         * On Click
         *
         * @param exercise   the clicked exercise
         */
        void onClick(Exercise exercise);
    }


    /**
     * Constructor
     *
     * @param items    list of the items to be displayed in the RecyclerView
     * @param listener triggered when item is clicked
     */
    public ExerciseListAdapter(List<Exercise> items, OnExerciseClickListener listener) {
        mItems = items;
        mListener = listener;
    }

    /**
     * Dispatch Click
     * <p>
     * Pass the clicked exercise to the listener
     *
     * @param exercise clicked exercise
     * @param v        clicked view
     */
    private void dispatchClick(Exercise exercise, View v) {
        mListener.onClick(exercise);
    }

    @Override
    public int getItemCount() {
        // A null item list shows as an empty list.
        return (mItems != null) ? mItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ExerciseHolder holder, int position) {
        final Exercise item = mItems.get(position);
        holder.bind(item);
        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        holder.itemView.setOnClickListener(v -> dispatchClick(item, v));
    }

    @Override
    public ExerciseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExerciseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.train_now_list_item, parent, false));
    }
}
