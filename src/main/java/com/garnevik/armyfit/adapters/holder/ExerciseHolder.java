/*
 * Shows one exercise row: bind copies the exercise's image, name, completion percentage and
 * quantity into the bound views. ButterKnife.bind in the constructor must run first, since the
 * fields stay empty until it does.
 */
package com.garnevik.armyfit.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.adapters.ExerciseListAdapter;

public class ExerciseHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_train_bg)
    public ImageView mTrainBackgroundImageView;
    @BindView(R.id.train_now_exercise)
    public TextView mTrainNowExerciseTitleView;
    @BindView(R.id.digitsOn)
    public TextView mDigitsTextView;
    @BindView(R.id.train_now_arrow)
    public ImageView mArrowImageView;
    @BindView(R.id.train_now_quantity)
    public TextView mQuantityTextView;

    public ExerciseHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(ExerciseListAdapter.Exercise exercise) {
        mTrainBackgroundImageView.setImageResource(exercise.mImgResource);
        mTrainNowExerciseTitleView.setText(exercise.mName);
        mDigitsTextView.setText(itemView.getContext().getString(R.string.percentage_format, exercise.mPercentDone));
        // The arrow shows only while the exercise's session is active and is hidden otherwise, so
        // a recycled row doesn't keep it.
        mArrowImageView.setVisibility(exercise.isSessionActive ? View.VISIBLE : View.GONE);
        mQuantityTextView.setText(exercise.getQuantity());
    }
}
