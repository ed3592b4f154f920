/*
 * Shows one page of an exercise's instruction slides and logs an analytics view for it. The
 * factory packs the page index, page count, entry-point flag, image flag, exercise name and level
 * name into the argument bundle. onCreateView copies them into public fields, inflates the layout
 * and binds the instruction view. refreshImages then uses mInstruction, so it can only run after
 * onCreateView has bound that view.
 */
package com.garnevik.armyfit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;

import java.util.Locale;

public class ExerciseInfoPageFragment extends Fragment {

    public int mPage;
    public int mTotal;
    public boolean isFromTrainNow;
    public boolean mShowImages;
    public String exerciseName;
    public String levelName;
    public TextView mInstruction;

    /**
     * Values travel in the argument Bundle so that the framework can rebuild the fragment with
     * them; the level name is stored under "exerciseLevel", the key onCreateView reads back.
     */
    public static ExerciseInfoPageFragment newInstance(int page, int total, boolean isFromTrainNow, boolean showImages, String exerciseName, String levelName) {
        ExerciseInfoPageFragment f = new ExerciseInfoPageFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putInt("total", total);
        args.putBoolean("isFromTrainNow", isFromTrainNow);
        args.putBoolean("showImages", showImages);
        args.putString("exerciseName", exerciseName);
        args.putString("exerciseLevel", levelName);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fields are re-read from the arguments on every view creation, so names that
        // refreshImages normalized earlier are reset to the caller's originals here.
        Bundle args = getArguments();
        mPage = args.getInt("page");
        mTotal = args.getInt("total");
        isFromTrainNow = args.getBoolean("isFromTrainNow");
        mShowImages = args.getBoolean("showImages");
        exerciseName = args.getString("exerciseName");
        levelName = args.getString("exerciseLevel");
        View rootView = inflater
                .inflate(R.layout.exercise_info_page_fragment, container, false);
        mInstruction = (TextView) rootView.findViewById(R.id.instructionText);

        // Refresh images and text
        refreshImages();
        return rootView;
    }

    public void refreshImages() {
        // Names are lowercased with the root locale and all whitespace is removed, so "Push Ups"
        // becomes "pushups"; running it again on an already normalized name changes nothing.
        exerciseName = exerciseName.toLowerCase(Locale.ROOT).replaceAll("\\s", "");
        levelName = levelName.toLowerCase(Locale.ROOT).replaceAll("\\s", "");

        // The string resource name is exercise_level_NN, with the page written 1-based and padded
        // to two digits: "pushups", "beginner" and mPage 0 give "pushups_beginner_01". A result of
        // 0 is treated as no such string and clears the text.
        int resourceId = Utils.getResId(String.format(Locale.ROOT, "%s_%s_%02d", exerciseName, levelName, mPage + 1), R.string.class);
        if (0 == resourceId) {
            mInstruction.setText("");
        } else {
            mInstruction.setText(getString(resourceId));
        }

        String stringFormat;
        // From Train Now, the event name includes the current level number from Preferences, the
        // exercise and the 1-based slide. Otherwise it is built from the level name.
        if (isFromTrainNow) {
            stringFormat = GA.correctName("TRAIN_NOW_LEVEL%s_%s_SLIDE%s", Preferences.getLevel() + "", exerciseName, (mPage + 1) + ""); // TRAIN NOW COUNT
            GA.logView(stringFormat);
        } else {
            // levelName is already lowercase, and compareTo returning 0 is an exact match. Every
            // level other than "intermediate" or "elite", including unknown ones, falls through to
            // the beginner format.
            stringFormat = levelName.toLowerCase().compareTo("intermediate") == 0 // 0 equals
                    ? "PREP_EXERCISES_%s_INTERMEDIATE_SLIDE%s"
                    : levelName.toLowerCase().compareTo("elite") == 0 // 0 equals
                    ? "PREP_EXERCISES_%s_ELITE_SLIDE%s"
                    : "PREP_EXERCISES_%s_BEGGINNER_SLIDE%s";

            stringFormat = GA.correctName(stringFormat, exerciseName, (mPage + 1) + ""); //PREP EXERCISES COUNT
            GA.logView(stringFormat);
        }

    }
}
