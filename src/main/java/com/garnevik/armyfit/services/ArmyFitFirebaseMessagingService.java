/*
 * Turns incoming push data messages into a single system notification that opens HomeActivity.
 * onMessageReceived filters messages, convertMap copies the data map into a Bundle, and
 * showNotification attaches that Bundle to the launch intent, along with a parsed
 * PushNotificationObject when parsing succeeds.
 */
package com.garnevik.armyfit.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.activities.HomeActivity;
import com.garnevik.armyfit.deeplinking.DialogObject;
import com.garnevik.armyfit.deeplinking.PushNotificationObject;

import java.util.Map;

public class ArmyFitFirebaseMessagingService extends FirebaseMessagingService
{
    public static final String PUSH_NOTIFICATION_OBJECT = "push_notification_obj";
    public static final String FLAG = "flag";
    private static final String MESSAGE = "message";
    private static final String PARAMS = "params";
    private static final String TYPE = "type";

    /**
     * A null map yields an empty Bundle, so callers always get a non-null result; every value is
     * stored as a String.
     */
    private Bundle convertMap(Map<String, String> data)
    {
        Bundle bundle = new Bundle(data != null ? data.size() : 0);
        if(data != null)
        {
            for (Map.Entry<String, String> entry : data.entrySet())
            {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    /**
     * Parses type and flag as integers through String.valueOf, so a missing key becomes the text
     * null and fails parsing; any failure returns null. The flag is true only for the value 1: "1"
     * gives true, while "0" or "2" give false.
     */
    private PushNotificationObject createObjectFromBundle(Bundle bundle)
    {
        try
        {
            int type = Integer.parseInt(String.valueOf(bundle.get(TYPE)));
            boolean flag = Integer.parseInt(String.valueOf(bundle.get(FLAG))) == 1;
            String message = bundle.getString(MESSAGE);
            DialogObject dialogObject = DialogObject.fromJson(bundle.getString(PARAMS));

            return new PushNotificationObject(flag, type, message, dialogObject);
        }
        catch(Exception e)
        {
            // Malformed payload: no push notification object
        }
        return null;
    }

    private void showNotification(Bundle data)
    {
        if(data != null)
        {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The raw data is copied too, so HomeActivity still receives the fields when no object
            // could be built.
            intent.putExtras(data);

            PushNotificationObject pushObject = createObjectFromBundle(data);
            if(pushObject != null)
            {
                intent.putExtra(PUSH_NOTIFICATION_OBJECT, pushObject);
            }

            // Request code 0 with FLAG_UPDATE_CURRENT means a newer message replaces the extras of
            // an earlier pending intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder notificationBuilder
                        = new NotificationCompat.Builder(this, "army_fit_notifications");
            notificationBuilder.setSmallIcon(R.drawable.ic_push);
            notificationBuilder.setContentTitle("100% ArmyFit");
            notificationBuilder.setContentText(pushObject != null ? pushObject.getMessage() : data.getString(MESSAGE));
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setDefaults(3);
            notificationBuilder.setContentIntent(pendingIntent);

            NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            // Id 0 is used for every message, so each new notification replaces the one still
            // shown.
            manager.notify( 0, notificationBuilder.build());
        }
    }

    @Override public void onMessageReceived(RemoteMessage message)
    {
        Map<String, String> map = message.getData();
        // Only data messages that contain the key ll produce a notification; all others are
        // ignored.
        if(map != null
           &&
           map.containsKey("ll"))
        {
            showNotification(convertMap(map));
        }
    }

    @Override public void onNewToken(String s)
    {
        super.onNewToken(s);
    }
}
