/*
 * Serves pager pages from the caller's fragment list: the page count is the list size, and each
 * position returns the fragment stored at that index.
 */
package com.garnevik.armyfit.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class OnBoarWalkthroughAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public OnBoarWalkthroughAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
