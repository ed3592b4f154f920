/*
 * Contract for storing, reading and clearing the user's email in protected storage.
 */
package com.garnevik.armyfit.secure;

public interface ISecurePreferences {

    void setUserEmail(final String email);

    String getUserEmail();

    void clearUserEmail();
}
