/*
 * Shows eight training levels as a list and lets the user switch the current level.
 * createExerciseEnableList builds Level entries, with percentages taken from Preferences and
 * LevelDatabaseManager and cached per level, then hands them to LevelListAdapter. Row clicks from
 * the adapter come back through onLevelSelected. Picking another enabled level switches at once
 * when its percentage is zero. Otherwise the level is remembered in levelPosition, and a popup or
 * the onboarding flag decides between keeping progress and starting at zero. Every switch logs to
 * trackers, saves the level, awards medals below it and closes the screen.
 */
package com.garnevik.armyfit.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.analytics.IEventTracker;
import com.garnevik.armyfit.analytics.IScreenTracker;
import com.garnevik.armyfit.analytics.IUserPropertiesTracker;
import com.garnevik.armyfit.database.AwardManager;
import com.garnevik.armyfit.database.LevelDatabaseManager;
import com.garnevik.armyfit.fragments.PopupFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SettingsLevelActivity extends BaseFragmentActivity {
    /**
     * onCreate reads this extra with the same literal string, so the two must be changed together.
     */
    public static final String EXTRA_IS_FROM_ONBOARDING = "SettingsLevelActivity:EXTRA_IS_FROM_ONBOARDING";
    private final List<Level> mLevels = new ArrayList<>();
    private boolean isFromOnboarding = false;
    /**
     * Keyed by level number and filled lazily in getLevelPercentDone, so repeated lookups of one
     * level reuse the first database result.
     */
    public Map<Integer, Integer> mCachedPercentDone = new HashMap<>();
    /**
     * Shown by onLevelSelected; the user's answer arrives through onDialogPositiveClick and
     * onDialogNegativeClick below.
     */
    private final PopupFragment mChangeLevelPopup = PopupFragment.newInstance(
            "Changing Level?",
            "You can apply your previous percentage or start at 0%",
            "Apply", "Zero");
    /**
     * Set in onLevelSelected before the popup is shown, because the dialog callbacks receive no
     * level and read the chosen one from here.
     */
    private int levelPosition;
    private LevelDatabaseManager mLevelDataManager;
    @BindView(R.id.settings_level_recycler_view)
    public RecyclerView recyclerView;

    /**
     * One list row. The int-level constructor sets the number and leaves mIsLocked false, and it
     * is the only constructor createExerciseEnableList uses. Whether a row is shown as locked
     * comes from Preferences.isLevelEnabled in the adapter, not from isLocked.
     */
    public static class Level {
        private int mLevel;
        private final int mPercentDone;
        private final Type mType;
        private boolean mIsLocked;

        public enum Type {
            BEGINNER,
            INTERMEDIATE,
            ELITE
        }

        public Level(Type type, final int percentDone, final boolean pl) {
            mType = type;
            mPercentDone = percentDone;
            mIsLocked = pl;
        }

        public Level(Type type, final int percentDone, final int level) {
            mType = type;
            mPercentDone = percentDone;
            mLevel = level;
        }

        public boolean isLocked() {
            return mIsLocked;
        }

        public int getPercentDone() {
            return mPercentDone;
        }

        public String getType() {
            switch (mType) {
                case BEGINNER:
                    return "Beginner";

                case INTERMEDIATE:
                    return "Intermediate";

                case ELITE:
                    return "Elite";
            }
            // Reached only if the switch falls through; every current enum constant returns inside
            // it, and the compiler still requires a return here.
            return "Beginner";
        }
    }

    /**
     * Binds the Level list to rows and forwards row taps to the activity through
     * OnItemClickListener. Colours and padlock visibility depend on Preferences at bind time, not
     * on fields stored in Level.
     */
    public static class LevelListAdapter extends RecyclerView.Adapter<LevelListAdapter.LevelHolder> {
        private final List<Level> mItems;
        private final OnItemClickListener onItemClickListener;

        public static class LevelHolder extends RecyclerView.ViewHolder {
            @BindView( R.id.levelNumber)
            public TextView mLevelNumber;
            @BindView( R.id.levelType)
            public TextView mLevelType;
            @BindView( R.id.digitsOn)
            public TextView mDigitsOn;
            @BindView( R.id.percentSign)
            public TextView mPercentage;
            @BindView( R.id.padlock)
            public View mPadlock;

            @BindView(R.id.ll_level_parent)
            public View mLevelParent;
            @BindView(R.id.verticalBar)
            public View mVerticalBar;


            public LevelHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        public interface OnItemClickListener {
            void onItemClick(Level level);
        }

        public LevelListAdapter(List<Level> list, OnItemClickListener onItemClickListener2) {
            mItems = list;
            onItemClickListener = onItemClickListener2;
        }

        private void dispatchItemClick(Level level, View view) {
            onItemClickListener.onItemClick(level);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position gives each row its own view type, so RecyclerView reuses a holder
         * only for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(LevelHolder holder, int position) {
            final Level item = mItems.get(position);
            final int levelNumber = item.mLevel;

            holder.mLevelNumber.setText( String.format( Locale.getDefault(), "LEVEL %d", levelNumber) );

            holder.mLevelType.setText( item.getType() );
            holder.mLevelParent.setOnClickListener((View v) -> dispatchItemClick( item, v));

            // Disabled levels hide and clear the percentage and show the padlock in grey colours.
            // Enabled levels show the percentage with normal colours.
            if (!Preferences.isLevelEnabled(levelNumber)) {
                holder.mDigitsOn.setText("");
                holder.mDigitsOn.setVisibility(View.GONE);
                holder.mPercentage.setVisibility(View.GONE);
                holder.mPadlock.setVisibility(View.VISIBLE);
                setFutureLevel(holder);
            } else {
                holder.mDigitsOn.setText( String.format(Locale.getDefault(), "%d", item.getPercentDone()) );
                holder.mDigitsOn.setVisibility(View.VISIBLE);
                holder.mPercentage.setVisibility(View.VISIBLE);
                holder.mPadlock.setVisibility(View.GONE);
                setCompletedLevel(holder);
            }


            // Applied after the styling above so the current level's brand background and text
            // colours override it.
            if (Preferences.getLevel() == levelNumber) {
                setSelectedLevel(holder);
            }
        }

        @Override
        public LevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            final View root = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.level_list_item, parent, false
            ).getRoot();

            return new LevelHolder(root);
        }

        private void setCompletedLevel(LevelHolder holder) {
            final int background_white = ContextCompat.getColor(ArmyFitApplication.getContext(), R.color.white);
            final int brand_colour = ContextCompat.getColor(ArmyFitApplication.getContext(), R.color.brand);
            final int almostBlack = ContextCompat.getColor(ArmyFitApplication.getContext(), R.color.black);
            final int slate = ContextCompat.getColor(ArmyFitApplication.getContext(), R.color.slate);

            holder.mLevelParent.setBackgroundColor(background_white);
            holder.mVerticalBar.setBackgroundColor(brand_colour);
            holder.mLevelNumber.setTextColor(almostBlack);
            holder.mLevelType.setTextColor(slate);
            holder.mDigitsOn.setTextColor(almostBlack);
            holder.mPercentage.setTextColor(slate);
        }

        /**
         * Only four views are coloured, since this style is used just when the digits and percent
         * sign are hidden.
         */
        private void setFutureLevel(LevelHolder holder) {
            final int silver = ContextCompat.getColor(ArmyFitApplication.getContext(), R.color.background_grey);
            final int almostBlack = ContextCompat.getColor(ArmyFitApplication.getContext(), R.color.almost_black);
            final int slate = ContextCompat.getColor(ArmyFitApplication.getContext(), R.color.grey_text);

            holder.mLevelParent.setBackgroundColor(silver);
            holder.mVerticalBar.setBackgroundColor(silver);
            holder.mLevelNumber.setTextColor(almostBlack);
            holder.mLevelType.setTextColor(slate);
        }

        private void setSelectedLevel(LevelHolder holder) {

            final int brand_colour = ContextCompat.getColor(ArmyFitApplication.getContext(), R.color.brand);
            final int blackAlpha70 = ContextCompat.getColor(ArmyFitApplication.getContext(), R.color.black);

            holder.mLevelParent.setBackgroundColor(brand_colour);
            holder.mVerticalBar.setBackgroundColor(brand_colour);
            holder.mLevelNumber.setTextColor( blackAlpha70);
            holder.mLevelType.setTextColor(blackAlpha70);
            holder.mDigitsOn.setTextColor(blackAlpha70);
            holder.mPercentage.setTextColor(blackAlpha70);
        }
    }

    /**
     * Levels 1–2 are Beginner, 3–6 Intermediate and 7–8 Elite. This needs mLevelDataManager and
     * the bound recyclerView, so it must run after both are set up in onCreate.
     */
    private void createExerciseEnableList() {
        this.mLevels.add(new Level(Level.Type.BEGINNER, getDisplayedLevelPercentDone(1), 1));
        this.mLevels.add(new Level(Level.Type.BEGINNER, getDisplayedLevelPercentDone(2), 2));
        this.mLevels.add(new Level(Level.Type.INTERMEDIATE, getDisplayedLevelPercentDone(3), 3));
        this.mLevels.add(new Level(Level.Type.INTERMEDIATE, getDisplayedLevelPercentDone(4), 4));
        this.mLevels.add(new Level(Level.Type.INTERMEDIATE, getDisplayedLevelPercentDone(5), 5));
        this.mLevels.add(new Level(Level.Type.INTERMEDIATE, getDisplayedLevelPercentDone(6), 6));
        this.mLevels.add(new Level(Level.Type.ELITE, getDisplayedLevelPercentDone(7), 7));
        this.mLevels.add(new Level(Level.Type.ELITE, getDisplayedLevelPercentDone(8), 8));
        setupListView();
    }

    // Levels below the current one show as complete, levels above it as not started.
    private int getDisplayedLevelPercentDone(int level) {
        // Only the current level reaches the database. With current level 4: level 2 gives 100,
        // level 6 gives 0, and level 4 gives getLevelPercentDone(4).
        if (level >= Preferences.getLevel()) {
            return level <= Preferences.getLevel() ? getLevelPercentDone(level) : 0;
        }
        return 100;
    }

    private int getLevelPercentDone(int i) {
        // A cache miss queries LevelDatabaseManager and stores the result, so later calls for the
        // same level skip the query.
        Integer num = this.mCachedPercentDone.get(Integer.valueOf(i));
        if (num == null) {
            num = this.mLevelDataManager.getLevelPercentDone(i);
            this.mCachedPercentDone.put(Integer.valueOf(i), num);
        }
        return num;
    }

    /**
     * Must run before Preferences.setLevel, since it reads the old level to choose up or down. For
     * example, going from 3 to 5 logs logUserLevelUp(5, "Manual"). An equal level still updates
     * user properties but logs no event.
     */
    private void logUserLevelChange(int i) {
        int level = Preferences.getLevel();
        for (IUserPropertiesTracker trackUserLevel : getUserPropertiesTrackers()) {
            trackUserLevel.trackUserLevel(i);
        }
        for (IEventTracker iEventTracker : getEventTrackers()) {
            if (i > level) {
                iEventTracker.logUserLevelUp(i, "Manual");
            } else if (level > i) {
                iEventTracker.logUserLevelDown(i, "Manual");
            }
        }
    }

    /**
     * Keeps the level's earlier progress. The GA event reads Preferences.getLevel after setLevel,
     * so it reports the new level.
     */
    private void setLevelsApply() {
        logUserLevelChange(this.levelPosition);
        Preferences.setLevel(this.levelPosition, true);
        AwardManager.awardLevelMedalsLowerThanCurrentLevel(this);
        GA.logEvent("SETTINGS_CHANGE_LEVEL", "LEVEL_APPLY", Long.valueOf((long) Preferences.getLevel()));
        onBackPressed();
    }

    private void setLevelsZero() {
        logUserLevelChange(this.levelPosition);
        Preferences.setLevel(this.levelPosition, true);
        AwardManager.awardLevelMedalsLowerThanCurrentLevel(this);
        GA.logEvent("SETTINGS_CHANGE_LEVEL", "LEVEL_ZERO", Long.valueOf((long) Preferences.getLevel()));
        // Placed after setLevel so the reset time is recorded for the new level, using the current
        // time.
        Preferences.setLevelResetTime(Preferences.getLevel(), Calendar.getInstance().getTimeInMillis());
        onBackPressed();
    }

    private void setupListView() {
        LevelListAdapter adapter = new LevelListAdapter( mLevels, (Level level) -> { onLevelSelected(level); } );
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * Ignores disabled levels and the current one. With current level 3, tapping 2 (100%) asks via
     * the popup, while tapping an enabled 5 (0%) switches directly because there is no progress to
     * keep.
     */
    private void onLevelSelected(Level level) {
        if (Preferences.isLevelEnabled(level.mLevel)) {
            if (level.mLevel != Preferences.getLevel()) {
                clickSound();
                if (level.getPercentDone() > 0) {
                    this.levelPosition = level.mLevel;
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // During onboarding the popup is skipped and the level always starts at zero.
                    if (this.isFromOnboarding) {
                        setLevelsZero();
                    } else {
                        this.mChangeLevelPopup.show(fragmentManager, PopupFragment.class.getName());
                    }
                } else {
                    logUserLevelChange(level.mLevel);
                    Preferences.setLevel(level.mLevel, true);
                    AwardManager.awardLevelMedalsLowerThanCurrentLevel(this);
                    GA.logEvent("SETTINGS_CHANGE_LEVEL", "LEVEL_CHANGE", Long.valueOf((long) level.mLevel));
                    onBackPressed();
                }
            }
        }
    }

    /**
     * Every level-change path ends here, so the screen closes with the slide transition after the
     * change is saved.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DataBindingUtil.setContentView(this, R.layout.settings_level);
        ButterKnife.bind(this);
        this.isFromOnboarding = getIntent().getBooleanExtra("SettingsLevelActivity:EXTRA_IS_FROM_ONBOARDING", false);
        this.titleResource = R.string.settings_level_title;
        setupBackToolbar(getString(R.string.settings_level_title), true);
        // Must be created before createExerciseEnableList, which may query it for the current
        // level's percentage.
        this.mLevelDataManager = new LevelDatabaseManager(this);
        createExerciseEnableList();
    }

    /**
     * The popup's negative answer resets progress for the level held in levelPosition.
     */
    @Override
    public void onDialogNegativeClick(DialogFragment dialogFragment) {
        setLevelsZero();
    }

    /**
     * The popup's positive answer keeps the previous progress for the level held in levelPosition.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialogFragment) {
        setLevelsApply();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so each screen tracker receives the current level at that
        // moment.
        int level = Preferences.getLevel();
        for (IScreenTracker trackLevelSelectionScreen : getScreenTrackers()) {
            trackLevelSelectionScreen.trackLevelSelectionScreen(this, level);
        }
        GA.logView("SETTINGS_CHANGE_LEVEL");
    }
}
