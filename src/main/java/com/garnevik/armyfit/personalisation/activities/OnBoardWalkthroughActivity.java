/*
 * Shows a four-page onboarding walkthrough in a ViewPager with an ink page indicator, and reveals
 * a continue button only on the last page. onCreate builds the page list and adapter, then
 * registers the activity as page-change listener. Each scroll callback works out whether the pager
 * is on the last page and passes that to updateButton, which hides the indicator there and
 * schedules the button's visibility through one shared Handler. Tapping continue opens
 * ProfileSetupActivity, stores personalisation status 2 and finishes this screen.
 */
package com.garnevik.armyfit.personalisation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevik.armyfit.Button;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.activities.BaseFragmentActivity;
import com.garnevik.armyfit.adapters.OnBoarWalkthroughAdapter;
import com.garnevik.armyfit.personalisation.fragments.OnBoardWalkthroughFragment;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.util.ArrayList;

public class OnBoardWalkthroughActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.pagerWalkThrough)
    public ViewPager mPager;

    @BindView(R.id.indicator)
    public InkPageIndicator mIndicator;

    @BindView(R.id.on_board_continue_button)
    public Button onBoardContinue;

    /**
     * Set in generateWalkthroughFragments during onCreate, and its size decides which position
     * counts as last: with 4 pages, position 3 is last.
     */
    private ArrayList<Fragment> fragmentArrayList;
    private OnBoarWalkthroughAdapter mAdapter;
    /**
     * A single handler for all button updates, so removeCallbacksAndMessages(null) in updateButton
     * can cancel whatever update is still pending.
     */
    private final Handler handler = new Handler();


    private ArrayList<Fragment> generateWalkthroughFragments() {
        fragmentArrayList = new ArrayList<>();
        // The first page gets no title or subtitle, only its drawable.
        fragmentArrayList.add(OnBoardWalkthroughFragment.newInstance(null, null, R.drawable.walkthrough_1));
        fragmentArrayList.add(OnBoardWalkthroughFragment.newInstance(getString(R.string.on_board_title_two), getString(R.string.on_board_subtitle_two), R.drawable.walkthrough_2));
        fragmentArrayList.add(OnBoardWalkthroughFragment.newInstance(getString(R.string.on_board_title_three), getString(R.string.on_board_subtitle_three), R.drawable.walkthrough_3));
        fragmentArrayList.add(OnBoardWalkthroughFragment.newInstance(getString(R.string.on_board_title_four), getString(R.string.on_board_subtitle_four), R.drawable.walkthrough_4));

        return fragmentArrayList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_on_board_walkthrough);
        ButterKnife.bind(this);

        mAdapter = new OnBoarWalkthroughAdapter(getSupportFragmentManager(), generateWalkthroughFragments());

        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(0);
        mIndicator.setViewPager(mPager);

        // The listener is added after the adapter and page list exist, so onPageScrolled can
        // always read fragmentArrayList.
        mPager.addOnPageChangeListener(this);
    }

    private void setContinueButtonVisible(boolean isVisible) {
        // Alpha is set together with visibility, so a shown button is fully opaque and a hidden
        // one fully transparent.
        onBoardContinue.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        onBoardContinue.setAlpha(isVisible ? 1f : 0f);
    }

    private void updateButton(boolean isLastIndex) {
        // The page indicator is hidden on the last page, where the continue button takes over.
        mIndicator.setVisibility(isLastIndex ? View.GONE : View.VISIBLE);

        // Cancelling first means only the latest state is applied. Scrolling back within 250 ms of
        // reaching the last page stops the delayed show from ever running.
        handler.removeCallbacksAndMessages(null);
        // Each call drops any pending update first. A zero delay still runs after the current callback,
        // not inline.
        handler.postDelayed(() -> setContinueButtonVisible(isLastIndex), isLastIndex ? 250 : 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the leftmost visible page during a drag. When dragging from page 3
        // back toward 2, position becomes 2 at once, so the button hides before the page settles.
        boolean isLastIndex = position == fragmentArrayList.size() - 1;

        updateButton(isLastIndex);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.on_board_continue_button)
    public void onBoardContinue() {
        // The transition pair is applied right after startActivity, and finish follows, so the new
        // screen slides in over this one.
        startActivity(new Intent(this, ProfileSetupActivity.class));
        Preferences.setPersonalisationStatus(2);
        overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
        finish();
    }
}
