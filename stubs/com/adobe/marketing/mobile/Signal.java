// Stand-in for the Adobe mobile SDK's Signal extension: nothing to register without Adobe's servers.
package com.adobe.marketing.mobile;

public final class Signal {
    public static void registerExtension() throws InvalidInitException {
    }
}
