/*
 * Shows one exercise in a session recap: bind writes the name, completion percentage and quantity,
 * and colors the indicator view by exercise type. ButterKnife.bind sets the fields in the
 * constructor, and they must be in place before bind runs.
 */
package com.garnevik.armyfit.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.adapters.ExerciseListAdapter;

public class SessionRecapViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.activity_type_indicator) public View mIndicatorView;
    @BindView(R.id.percentage_text) public TextView mPercentageTextView;
    @BindView(R.id.exercise_title) public TextView mExerciseTitleView;
    @BindView(R.id.exercise_quantity) public TextView mExerciseQuantityTextView;

    public SessionRecapViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(ExerciseListAdapter.Exercise exercise) {
        mExerciseTitleView.setText(exercise.mName);
        mPercentageTextView.setText(itemView.getContext().getString(R.string.percentage_format, exercise.mPercentDone));
        mExerciseQuantityTextView.setText(exercise.getQuantity());
        // Only MUSCULAR uses the brand color; every other type gets the cardio indicator color.
        int color = ContextCompat.getColor(itemView.getContext(), exercise.mType == ExerciseListAdapter.Exercise.Type.MUSCULAR ? R.color.brand : R.color.cardio_indicator_color);
        mIndicatorView.setBackgroundColor(color);
    }
}
