// Stand-in for the Adobe mobile SDK's Analytics extension: nothing to register without Adobe's servers.
package com.adobe.marketing.mobile;

public final class Analytics {
    public static void registerExtension() throws InvalidInitException {
    }
}
