// Stand-in for the Branch SDK's install-referrer receiver: the referrer would go to Branch's servers, which can't be reached.
package io.branch.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
