/*
 * Keeps the user's email in secure preferences and mirrors a hashed form of it to an analytics
 * properties tracker, so setting and clearing always update both; it also shows an informational
 * popup about email.
 */
package com.garnevik.armyfit.utils;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.analytics.AdobeSecurePropertiesTracker;
import com.garnevik.armyfit.analytics.ISecurePropertiesTracker;
import com.garnevik.armyfit.fragments.PopupFragment;
import com.garnevik.armyfit.secure.ISecurePreferences;
import com.garnevik.armyfit.secure.SecurePreferences;

import timber.log.Timber;

public class UserEmailManager {

    private static UserEmailManager INSTANCE;
    private final ISecurePreferences securePreferences;
    private final ISecurePropertiesTracker propertiesTracker;

    /**
     * Lazily builds one shared instance on the first call; later calls return that instance and
     * ignore their context.
     */
    public static UserEmailManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new UserEmailManager(new SecurePreferences(context), new AdobeSecurePropertiesTracker());
        }
        return INSTANCE;
    }

    /**
     * Public, so other preference and tracker implementations can be passed in directly instead of
     * using the shared instance.
     */
    public UserEmailManager(ISecurePreferences securePreferences, ISecurePropertiesTracker propertiesTracker) {
        this.securePreferences = securePreferences;
        this.propertiesTracker = propertiesTracker;
    }

    public void clearUserEmail() {
        Timber.i("[EMAIL] Clearing user email");
        securePreferences.clearUserEmail();
        propertiesTracker.clearEmail();
    }

    public String getUserEmail() {
        return securePreferences.getUserEmail();
    }

    public void setUserEmail(String email) {
        Timber.i("[EMAIL] Setting user email");
        securePreferences.setUserEmail(email);
        // The raw address goes only to secure preferences; the tracker gets the result of
        // SecureUtils.toSHA256 instead.
        propertiesTracker.setEmail(SecureUtils.toSHA256(email));
    }

    public void showEmailPopup(Context context, FragmentManager fm) {
        // Null is passed as the fourth popup argument, and "EMAIL-POPUP" is the fragment tag.
        PopupFragment.newInstance(
                context.getString(R.string.email_popup_title),
                context.getString(R.string.email_popup_desc),
                context.getString(R.string.okay_got_it),
                null
        ).show(fm,"EMAIL-POPUP");
    }
}
