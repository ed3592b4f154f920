/*
 * Stores the user's email in preferences encrypted with a master key held in the Android keystore,
 * behind ISecurePreferences. The backing SharedPreferences is chosen once in the constructor. If
 * encryption setup throws, a private plain preferences file is used instead with the same key.
 * Every later call works on whichever store was chosen.
 */
package com.garnevik.armyfit.secure;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;

import timber.log.Timber;

public class SecurePreferences implements ISecurePreferences {

    public static final String PREFS_FILE_NAME = "secret_shared_prefs";

    public static final String PREF_USER_EMAIL = "SecurePreferences:PREF_USER_EMAIL";

    private final SharedPreferences preferences;

    public SecurePreferences(final Context context) {
        this.preferences = generateSharedPreferences(context);
    }

    private SharedPreferences generateSharedPreferences(final Context context) {

        try {
            // Key names are encrypted deterministically with AES256-SIV so lookups by name still
            // work, while values use AES256-GCM.
            return EncryptedSharedPreferences.create(
                    PREFS_FILE_NAME,
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (final GeneralSecurityException | IOException e) {
            Timber.e(e, "[PREFS] Failed to generate secure shared preferences file");
        }

        // Fall back to plain shared preferences
        return context.getSharedPreferences("backup-shared-pref", Context.MODE_PRIVATE);
    }

    @Override
    public void setUserEmail(final String email) {
        // apply writes to disk asynchronously, but a read right after this call already sees the
        // new value in memory.
        this.preferences.edit().putString(PREF_USER_EMAIL, email).apply();
    }

    @Override
    public String getUserEmail() {
        // Returns null when no email is stored, including after clearUserEmail.
        return this.preferences.getString(PREF_USER_EMAIL, null);
    }

    @Override
    public void clearUserEmail() {
        this.preferences.edit().remove(PREF_USER_EMAIL).apply();
    }
}
