// Stand-in for the Branch SDK: link data comes from Branch's servers, which can't be reached, so a session ends in a connectivity error.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

public class Branch {
    private static final int ERR_BRANCH_NO_CONNECTIVITY = -113;
    private static Branch instance;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    /** Null until getAutoInstance has run. */
    public static synchronized Branch getInstance() {
        return instance;
    }

    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        if (callback != null) {
            callback.onInitFinished(new JSONObject(), new BranchError(
                    "Trouble initializing Branch. Check network connectivity.", ERR_BRANCH_NO_CONNECTIVITY));
        }
        return false;
    }
}
