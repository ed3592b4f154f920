// Stand-in for the Facebook SDK's share dialog: Facebook can't be reached here, so the quote goes to Android's share sheet.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    /** Only link content is made here; its quote is the text shared. */
    public static void show(Activity activity, ShareContent content) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, ((ShareLinkContent) content).getQuote());
        activity.startActivity(Intent.createChooser(send, null));
    }
}
