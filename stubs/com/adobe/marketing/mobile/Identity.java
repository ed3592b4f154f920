// Stand-in for the Adobe mobile SDK's Identity extension: synced identifiers go to the log.
package com.adobe.marketing.mobile;

import java.util.Map;

public final class Identity {
    public static void registerExtension() throws InvalidInitException {
    }

    public static void syncIdentifiers(Map<String, String> identifiers, VisitorID.AuthenticationState state) {
        MobileCore.log("identifiers " + identifiers.keySet() + " " + state);
    }
}
