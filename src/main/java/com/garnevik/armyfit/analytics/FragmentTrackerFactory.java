/*
 * Lets a Fragment reach the event, screen and user-property tracker sets. Each getter uses the
 * host activity's sets when the host is a BaseFragmentActivity. Otherwise it falls back to the
 * application-wide sets from ArmyFitApplication. The lookup runs on every call, so the result
 * follows the fragment's current host.
 */
package com.garnevik.armyfit.analytics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.activities.BaseFragmentActivity;

import java.util.Set;

public class FragmentTrackerFactory {

    private final Fragment mFragment;

    public FragmentTrackerFactory(Fragment fragment) {
        mFragment = fragment;
    }

    public Set<IEventTracker> getEventTrackers() {
        // getActivity() returns null while the fragment is detached; null fails the instanceof
        // test, so that case also takes the application sets.
        FragmentActivity activity = mFragment.getActivity();
        if (activity instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) activity).getEventTrackers();
        }
        return ArmyFitApplication.getInstance().getEventTrackers();
    }

    public Set<IScreenTracker> getTrackers() {
        FragmentActivity activity = mFragment.getActivity();
        if (activity instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) activity).getScreenTrackers();
        }
        return ArmyFitApplication.getInstance().getScreenTrackers();
    }

    public Set<IUserPropertiesTracker> getUserPropertiesTrackers() {
        FragmentActivity activity = mFragment.getActivity();
        if (activity instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) activity).getUserPropertiesTrackers();
        }
        return ArmyFitApplication.getInstance().getUserPropertiesTrackers();
    }

}
