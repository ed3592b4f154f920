/*
 * Base type for bus events whose toString returns the subclass's description().
 */
package com.garnevik.armyfit.personalisation.utils.events;

public abstract class Event {

    abstract public String description();

    @Override
    public String toString() {

        return description();
    }
}
