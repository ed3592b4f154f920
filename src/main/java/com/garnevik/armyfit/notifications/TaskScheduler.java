/*
 * Gives a periodic job's repeat interval and first delay, each with its unit.
 */
package com.garnevik.armyfit.notifications;

import androidx.core.util.Pair;

import java.util.concurrent.TimeUnit;

public interface TaskScheduler {
    Pair<Long, TimeUnit> getInterval();
    Pair<Long, TimeUnit> getInitialDelay();
}
