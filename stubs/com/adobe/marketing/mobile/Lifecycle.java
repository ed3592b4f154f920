// Stand-in for the Adobe mobile SDK's Lifecycle extension: nothing to register without Adobe's servers.
package com.adobe.marketing.mobile;

public final class Lifecycle {
    public static void registerExtension() throws InvalidInitException {
    }
}
