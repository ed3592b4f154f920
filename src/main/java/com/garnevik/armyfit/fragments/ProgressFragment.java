/*
 * Shows level progress as a two-page ViewPager. Each page inflates a LevelSlices view and gives it
 * a SliceAdapter built from a level range in PAGE_LEVELS. Percentages are read from
 * LevelDatabaseManager when the page is built, while locked, unlocked and current states are read
 * from Preferences.getLevel on each call. setPage and startWheelAnimation may be called before the
 * view exists: they only store state that onCreateView and instantiateItem use later. The host
 * must be a HomeActivity, which is told about every page shown.
 */
package com.garnevik.armyfit.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.LevelSlices;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.activities.HomeActivity;
import com.garnevik.armyfit.activities.LevelDetailsPopupActivity;
import com.garnevik.armyfit.database.LevelDatabaseManager;

/**
 * The levels as slices on two pages, levels 1-6 and the elite levels 7-8. An unlocked slice opens
 * that level's details; a locked one says how to unlock it.
 */
public class ProgressFragment extends Fragment {

    /**
     * Each row is an inclusive {first, last} level range and the number of rows is the page count:
     * row {1, 6} gives page 0 six slices, row {7, 8} gives page 1 two.
     */
    private static final int[][] PAGE_LEVELS = {{1, 6}, {7, 8}};

    private ViewPager mPager;
    private int mPage;
    /**
     * -1 means no page should animate.
     */
    private int mAnimatedPage = -1;

    public void setPage(int page) {
        mPage = page;
        // mPager is null until onCreateView, so earlier calls only record the page.
        if (mPager != null) {
            mPager.setCurrentItem(page);
        }
    }

    /**
     * The slices of that page turn into place when the page is first built.
     */
    public void startWheelAnimation(int page) {
        // Takes effect only if the page's view is built after this call.
        mAnimatedPage = page;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HomeActivity) getActivity()).setupCentreTitleToolbar("PROGRESS", true);

        // The pager is created in code and returned as the fragment's whole view.
        mPager = new ViewPager(inflater.getContext());
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGE_LEVELS.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup pager, int page) {
                // Inflated without attaching because ViewPager requires the explicit addView
                // below.
                LevelSlices slices = (LevelSlices) inflater.inflate(R.layout.progress_page, pager, false);
                slices.setSliceAdapter(createSliceAdapter(PAGE_LEVELS[page][0], PAGE_LEVELS[page][1]));
                if (page == mAnimatedPage) {
                    // Reset first so the animation plays once; a later rebuild of the same page
                    // does not turn again.
                    mAnimatedPage = -1;
                    slices.setRotation(-180f);
                    // The page starts upside down and turns to upright over 1000 ms, slowing
                    // toward the end.
                    slices.animate().rotation(0f).setDuration(1000).setInterpolator(new DecelerateInterpolator(1f));
                }
                pager.addView(slices);
                // The view is its own key, which is why isViewFromObject compares by identity.
                return slices;
            }

            @Override
            public void destroyItem(ViewGroup pager, int page, Object object) {
                pager.removeView((View) object);
            }
        });
        // Set after the adapter, because ViewPager needs an adapter before it can select an item.
        mPager.setCurrentItem(mPage);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // This fires only when the page changes, so the first page shown is reported from
                // onResume instead.
                onPageShown(page);
            }
        });
        return mPager;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the visible page on every resume, including the first, which onPageSelected
        // never reports.
        onPageShown(mPager.getCurrentItem());
    }

    private void onPageShown(int page) {
        mPage = page;
        // Page 0 is logged as PROGRESS and any other page as PROGRESS_ELITE.
        GA.logView(page == 0 ? GA.PROGRESS : GA.PROGRESS_ELITE);
        ((HomeActivity) getActivity()).onProgressFragmentPageSelected(page);
    }

    /**
     * Slice index i stands for level firstLevel + i; for the elite page, firstLevel 7 and
     * lastLevel 8 give an array of 2, where index 1 is level 8.
     */
    private LevelSlices.SliceAdapter createSliceAdapter(final int firstLevel, int lastLevel) {
        // Read once per page, because the slices ask for the progress on every draw.
        final int[] progress = new int[lastLevel - firstLevel + 1];
        LevelDatabaseManager levelDatabaseManager = new LevelDatabaseManager(getContext());
        for (int i = 0; i < progress.length; i++) {
            // These values stay fixed for the adapter's life, so progress changes appear only
            // after the page is rebuilt.
            progress[i] = levelDatabaseManager.getLevelPercentDone(firstLevel + i);
        }

        return new LevelSlices.SliceAdapter() {
            @Override
            public int sliceCount() {
                return progress.length;
            }

            @Override
            public boolean isSliceHighlighted(int index) {
                // Only the player's current level is highlighted: with level 3, index 2 on page 0
                // and nothing on page 1.
                return firstLevel + index == Preferences.getLevel();
            }

            @Override
            public boolean isSliceEnabled(int index) {
                // Levels up to and including the current one are unlocked: with level 3, indices 0
                // to 2 on page 0, and no slice on page 1.
                return firstLevel + index <= Preferences.getLevel();
            }

            @Override
            public int getLevelNumber(int index) {
                return firstLevel + index;
            }

            @Override
            public int getLevelProgress(int index) {
                return progress[index];
            }

            @Override
            public void onSliceClicked(int index) {
                // Rechecks the lock state at click time, so a level unlocked since the page was
                // built opens directly.
                if (isSliceEnabled(index)) {
                    Intent intent = new Intent(getActivity(), LevelDetailsPopupActivity.class);
                    // The level number goes under the key LevelLockedPopupFragment.LEVEL_NUMBER,
                    // which LevelDetailsPopupActivity must read under the same key.
                    intent.putExtra(LevelLockedPopupFragment.LEVEL_NUMBER, firstLevel + index);
                    startActivity(intent);
                    // Called right after startActivity so the slide animations apply to that
                    // transition.
                    getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
                } else {
                    // A locked level shows a dialog fragment tagged with the class name, with the
                    // level number given to newInstance.
                    LevelLockedPopupFragment.newInstance(firstLevel + index).show(getParentFragmentManager(), LevelLockedPopupFragment.class.getName());
                }
            }
        };
    }
}
