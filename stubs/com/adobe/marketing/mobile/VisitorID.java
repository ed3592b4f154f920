// Stand-in for the Adobe mobile SDK's VisitorID (its authentication states).
package com.adobe.marketing.mobile;

public final class VisitorID {
    public enum AuthenticationState {
        AUTHENTICATED, LOGGED_OUT
    }
}
