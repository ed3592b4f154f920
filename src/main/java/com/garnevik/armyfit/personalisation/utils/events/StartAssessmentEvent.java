/*
 * Event carrying an int week type. It describes itself by its fully qualified class name, so every
 * instance prints the same text whatever its weekType.
 */
package com.garnevik.armyfit.personalisation.utils.events;

public final class StartAssessmentEvent extends Event {

    public int weekType;

    public StartAssessmentEvent(int weekType) {
        this.weekType = weekType;
    }

    @Override
    public String description() {

        return StartAssessmentEvent.class.getName();
    }

    public int getWeekType() {
        return weekType;
    }

    public void setWeekType(int weekType) {
        this.weekType = weekType;
    }
}
