// Stand-in for the Adobe mobile SDK's UserProfile extension: nothing to register without Adobe's servers.
package com.adobe.marketing.mobile;

public final class UserProfile {
    public static void registerExtension() throws InvalidInitException {
    }
}
