/*
 * Contract for setting a user's email on a tracker and clearing it.
 */
package com.garnevik.armyfit.analytics;

public interface ISecurePropertiesTracker {

    public void setEmail(String email);

    public void clearEmail();

}
