// Stand-in for the Adobe mobile SDK's Audience extension: nothing to register without Adobe's servers.
package com.adobe.marketing.mobile;

public final class Audience {
    public static void registerExtension() throws InvalidInitException {
    }
}
