/*
 * Process-wide event bus in which one lazily created instance wraps a PublishSubject. setEvent
 * pushes any object into it, and getEvents exposes the same subject as an Observable. Subscribers
 * get only events posted after they subscribe, since a PublishSubject does not replay.
 */
package com.garnevik.armyfit.personalisation.utils;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ArmyFitRxBus {

    public static final int ACTION_FRAGMENT_DATA_LOADED = 0;
    public static ArmyFitRxBus instance;
    private final PublishSubject<Object> subject = PublishSubject.create();

    public static ArmyFitRxBus getInstance() {

        // Created on the first call; every later call returns that same instance.
        if (instance == null) {
            instance = new ArmyFitRxBus();
        }
        return instance;
    }

    public Observable<Object> getEvents() {
        return subject;
    }

    public void setEvent(Object event) {
        subject.onNext(event);
    }


}
