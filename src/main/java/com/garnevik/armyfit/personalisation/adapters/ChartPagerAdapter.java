package com.garnevik.armyfit.personalisation.adapters;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garnevik.armyfit.personalisation.fragments.ChartFragment;

import java.util.List;

/**
 * One page per chart. The page titles are the tab names, which ExerciseGraphActivity reads back
 * from the selected tab.
 */
public class ChartPagerAdapter extends FragmentPagerAdapter {

    private final List<ChartFragment> mCharts;

    public ChartPagerAdapter(Context context, FragmentManager fragmentManager, List<ChartFragment> charts) {
        super(fragmentManager);
        mCharts = charts;
    }

    @Override
    public int getCount() {
        return mCharts.size();
    }

    @Override
    public ChartFragment getItem(int position) {
        return mCharts.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Asked for before the pages are created, so the name comes from the page's arguments.
        return mCharts.get(position).getArguments().getString(ChartFragment.TAB_NAME);
    }
}
