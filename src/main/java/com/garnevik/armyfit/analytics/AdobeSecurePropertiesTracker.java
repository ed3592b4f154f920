/*
 * Syncs one customer identifier with the Adobe Identity service. setEmail sends the given value
 * under a fixed key, marked authenticated. clearEmail sends null under the same key, marked logged
 * out.
 */
package com.garnevik.armyfit.analytics;

import androidx.annotation.NonNull;

import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.VisitorID;

import java.util.Collections;

public class AdobeSecurePropertiesTracker implements ISecurePropertiesTracker {
    /**
     * Both methods use this key, so clearing affects the value setEmail sent.
     */
    public static final String HASHED_EMAIL = "hashedemail";

    @Override
    public void clearEmail() {
        Identity.syncIdentifiers(Collections.singletonMap(HASHED_EMAIL, null),
                VisitorID.AuthenticationState.LOGGED_OUT);
    }

    @Override
    public void setEmail(@NonNull String hashedEmail) {
        Identity.syncIdentifiers(Collections.singletonMap(HASHED_EMAIL, hashedEmail),
                VisitorID.AuthenticationState.AUTHENTICATED);
    }
}
