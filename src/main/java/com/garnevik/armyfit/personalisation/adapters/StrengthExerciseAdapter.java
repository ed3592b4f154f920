/*
 * Lists assessment exercises in one of two row styles, chosen for the whole list by the
 * areExercisesCompleted flag passed to the constructor. Plain rows show a number counting from 1,
 * the exercise name, and a divider on every row but the first. Completed rows show the name and
 * rep count. Both styles use Glide to load a background drawable chosen from the exercise name.
 * The adapter keeps the given list and only reads from it.
 */
package com.garnevik.armyfit.personalisation.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.model.AssessmentExercise;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

public class StrengthExerciseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int EXERCISE_TYPE = 0, EXERCISE_TYPE_COMPLETED = 1;

    private final List<AssessmentExercise> exerciseStrength;
    private final boolean areExercisesCompleted;

    public StrengthExerciseAdapter(List<AssessmentExercise> exerciseStrength, boolean areExercisesCompleted) {
        this.exerciseStrength = exerciseStrength;
        this.areExercisesCompleted = areExercisesCompleted;
    }

    public static class ExerciseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.exercise_item_vertical_divider)
        public View exerciseVerticalDivider;
        @BindView(R.id.exercise_item_bg)
        public ImageView exerciseItemBG;
        @BindView(R.id.exercise_item_index)
        public TextView exerciseItemIndex;
        @BindView(R.id.exercise_item_name)
        public TextView exerciseItemName;

        public ExerciseViewHolder(@NonNull final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ExerciseCompletedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.exercise_item_bg)
        public ImageView exerciseItemBG;
        @BindView(R.id.exercise_item_name)
        public TextView exerciseItemName;

        public ExerciseCompletedViewHolder(@NonNull final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;

        // The default label shares the EXERCISE_TYPE branch, so any unknown type gets the plain
        // row layout.
        switch (viewType) {
            default:
            case EXERCISE_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.strength_exercise_item, parent, false);
                return new ExerciseViewHolder(v);
            case EXERCISE_TYPE_COMPLETED:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.strength_completed_exercise_item, parent, false);
                return new ExerciseCompletedViewHolder(v);
        }
    }

    /**
     * Matches names without regard to case, so "Squat" maps to the squat drawable; any name other
     * than sit up or squat gets the press-up drawable.
     */
    private int exerciseResourceId(String type) {
        switch (type.toLowerCase()) {
            default:
            case "press up":
                return R.drawable.bg_assessment_press_up;
            case "sit up":
                return R.drawable.bg_assessment_sit_up;
            case "squat":
                return R.drawable.bg_assessment_squat;

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        AssessmentExercise exercise = exerciseStrength.get(i);

        // The holder was created for the same view type in onCreateViewHolder, so each cast
        // matches its class.
        switch (getItemViewType(i)) {
            case EXERCISE_TYPE_COMPLETED:
                ExerciseCompletedViewHolder exerciseCompletedViewHolder = (ExerciseCompletedViewHolder) holder;
                // A "Sit up" entry with 20 reps shows "Sit up - 20"; the default locale governs
                // how the number is formatted.
                exerciseCompletedViewHolder.exerciseItemName.setText(String.format(Locale.getDefault(), "%s - %d", exercise.getAssessmentExerciseName(), exercise.getAssessmentExerciseReps()));

                Glide.with(exerciseCompletedViewHolder.exerciseItemBG.getContext()).load(exerciseResourceId(exercise.getAssessmentExerciseName())).into(exerciseCompletedViewHolder.exerciseItemBG);
                break;
            default:
            case EXERCISE_TYPE:
                ExerciseViewHolder exerciseViewHolder = (ExerciseViewHolder) holder;
                // Hides the divider above the first row only.
                exerciseViewHolder.exerciseVerticalDivider.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                exerciseViewHolder.exerciseItemName.setText(exercise.getAssessmentExerciseName());
                // Positions start at 0, so the first row shows "1".
                exerciseViewHolder.exerciseItemIndex.setText(String.format(Locale.getDefault(), "%d", i + 1));

                Glide.with(exerciseViewHolder.exerciseItemBG.getContext()).load(exerciseResourceId(exercise.getAssessmentExerciseName())).into(exerciseViewHolder.exerciseItemBG);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same type for every position; the position is not used.
        return areExercisesCompleted ? EXERCISE_TYPE_COMPLETED : EXERCISE_TYPE;
    }

    @Override
    public int getItemCount() {
        return exerciseStrength.size();
    }
}
