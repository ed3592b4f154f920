/*
 * Builds and posts the app's notifications and the intent they open, and starts the local reminder
 * schedule. Channels are created through createNotificationChannel using the id and name constants
 * here. showNotification then posts to a channel by id, and generateOpenHomePendingIntent supplies
 * a tap target that reopens HomeActivity marked as opened from a push. setupLocalNotifications
 * hands the weekly reminder worker its release schedule.
 */
package com.garnevik.armyfit.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.activities.HomeActivity;

public class NotificationUtil {

    /**
     * Throws even when reached through reflection, so the class only ever serves static members.
     */
    private NotificationUtil() { throw new AssertionError(); }

    /**
     * This extra is true when the activity is open from a local push
     */
    public static final String EXTRA_IS_OPEN_FROM_PUSH = "NotificationUtil:EXTRA_IS_OPEN_FROM_PUSH";
    /**
     * Carries the push type passed to generateOpenHomePendingIntent, such as the campaign names
     * the reminder worker uses.
     */
    public static final String EXTRA_PUSH_TYPE = "NotificationUtil:EXTRA_PUSH_TYPE";
    public static final String DEFAULT_NOTIFICATION_CHANNEL_ID = "army_fit_notifications";
    public static final String DEFAULT_NOTIFICATION_CHANNEL_NAME = "100% Army Fit notifications";
    public static final String DEFAULT_NOTIFICATION_CHANNEL_DESCRIPTION = "Channel for 100% Army Fit notifications";
    public static final String ENGAGEMENT_NOTIFICATION_CHANNEL_NAME = "Coaching Notifications";
    public static final String ENGAGEMENT_NOTIFICATION_CHANNEL_ID = "engagement_notifications";
    public static final String ENGAGEMENT_NOTIFICATION_CHANNEL_DESCRIPTION = "Notifications to help you train";


    /**
     * Create a new notification channel - on sdk 26 and above
     *
     * @param context      Context
     * @param channelId    The id of the channel
     * @param channelName  The name of the channel
     * @param channelDes   The channel description
     */
    public static void createNotificationChannel(Context context, String channelId, String channelName, String channelDes) {
        // Channels exist only from API 26; below that nothing is created, and NotificationCompat
        // ignores the channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDes);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * pushType must not be null, because its hashCode becomes the request code.
     */
    public static PendingIntent generateOpenHomePendingIntent(Context context, String pushType) {
        Intent launchIntent = new Intent(context, HomeActivity.class);
        // Starts HomeActivity as the root of a fresh task, clearing whatever task the app already
        // had.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launchIntent.putExtra(NotificationUtil.EXTRA_IS_OPEN_FROM_PUSH, true);
        launchIntent.putExtra(NotificationUtil.EXTRA_PUSH_TYPE, pushType);
        // A request code per push type, so one reminder's tap does not carry the other's extras.
        return PendingIntent.getActivity(context, pushType.hashCode(), launchIntent, 0);
    }

    public static void setupLocalNotifications(Context context) {
        // The release scheduler gives a first run at the next Monday 19:00, then one every seven
        // days.
        WeeklyExerciseReminderTask.setup(context, new WeeklyExerciseReminderTaskScheduler());
    }

    public static void showNotification(Context context, String channelId, int contentTitleRes, int contentTextRes,
                                        PendingIntent contentIntent, int notificationId) {
        // Resolves both string resources with the given context, then delegates.
        showNotification(context, channelId, context.getString(contentTitleRes), context.getString(contentTextRes), contentIntent, notificationId);
    }

    public static void showNotification(Context context, String channelId, String contentTitle, String contentText,
                                        PendingIntent pendingIntent, int notificationId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_notification_army);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_army));
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setContentIntent(pendingIntent);
        // A tap dismisses the notification only when there is a target to open.
        builder.setAutoCancel(pendingIntent!=null);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Posting again with the same notificationId replaces the notification already shown
        // rather than adding another.
        notificationManager.notify(notificationId, builder.build());
    }
}
