/*
 * Tab layout that rebuilds its tabs from a ViewPager's adapter, one tab per page with the page
 * title as text, and gives each tab's text view a font loaded from the app assets. It finds those
 * text views by position among the tab strip's child views, so it depends on how TabLayout
 * arranges its children.
 */
package com.garnevik.armyfit.personalisation.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class ArmyFitTabLayout extends TabLayout {

    public ArmyFitTabLayout(Context context) {

        super(context);
    }

    public ArmyFitTabLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public ArmyFitTabLayout(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {

        // Loaded once and shared by every tab's text view.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/UniversCondensedBold.ttf");

        removeAllTabs();

        // The first child is the strip holding one view per tab, in the order the tabs were added.
        ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);

        // The pager must already have an adapter; with none this call throws.
        int tabCount = viewPager.getAdapter().getCount();

        for (int i = 0; i < tabCount; i++) {

            Tab tab = newTab();

            tab.setText(viewPager.getAdapter().getPageTitle(i));

            addTab(tab);

            ViewGroup tabView = (ViewGroup) slidingTabStrip.getChildAt(i);

            // Index 1 of each tab view is taken as its text label; any other child layout makes
            // this cast fail.
            AppCompatTextView textView = (AppCompatTextView) tabView.getChildAt(1);

            textView.setTypeface(tf, Typeface.NORMAL);

        }
    }

}
