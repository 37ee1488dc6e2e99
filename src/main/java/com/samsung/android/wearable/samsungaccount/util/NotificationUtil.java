/*
 * Posts and cancels a notification asking the user to sign in again, and builds a separate sign-in
 * notification for callers. The re-sign-in path first checks active notifications so one already
 * on screen is not posted again. It then ensures a notification group and a high-importance
 * channel exist, and posts a notification whose tap opens the login activity. Posting, the
 * duplicate check and cancelling all use one fixed notification ID, so a cancel removes what
 * showResignInNotification posted. The sign-in notification uses its own default-importance
 * channel and is only returned here, never posted.
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.samsung.android.wearable.samsungaccount.R;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class NotificationUtil {
    private static final String TAG = "NotificationUtil";

    private static final String CHANNEL_ID_FOR_SIGN_IN = "channel_id_for_sign_in";

    /**
     * Used by showResignInNotification, isSameNotificationShown and cancelResigninNotification,
     * which must agree on this value.
     */
    private static final int NOTI_ID_RESIGN_IN = 20_211_000;

    /**
     * Channel and group IDs for the re-sign-in notification; createNewNotificationChannel attaches
     * the channel to this group.
     */
    private static final String NEW_CHANNEL_ID_FOR_GENERAL_PURPOSE = "new_channel_watch_group_push";
    private static final String NEW_GROUP_FOR_GENERAL_PURPOSE = "new_push_watch_group";

    /**
     * Registers the sign-in channel before building, because on Android 8.0 and later a
     * notification for an unregistered channel ID is not shown.
     */
    public static Notification buildSigninForegroundNoti(Context context) {
        SALog.i(TAG, "buildSigninForegroundNoti");
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_FOR_SIGN_IN,
                context.getString(R.string.account_sign_in), NotificationManager.IMPORTANCE_DEFAULT);

        // Registering an existing channel ID again does not reset settings the user has changed;
        // it only updates the name.
        notificationManager.createNotificationChannel(notificationChannel);

        return new Notification.Builder(context, CHANNEL_ID_FOR_SIGN_IN)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.account_sign_in))
                .setSmallIcon(R.drawable.sa_splash_icon)
                .build();
    }

    /**
     * Removes the re-sign-in notification if it is showing; without a NotificationManager nothing
     * happens.
     */
    public static void cancelResigninNotification(Context context) {
        SALog.i(TAG, "cancelResigninNotification");
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (null == notificationManager) {
            return;
        }

        SALog.i(TAG, "cancelResigninNotification - cancel");
        notificationManager.cancel(NOTI_ID_RESIGN_IN);
    }

    /**
     * High importance with vibration on and lights off; the description reuses the channel name.
     */
    private static void createNewNotificationChannel(Context context, NotificationManager notificationManager) {
        if (null != notificationManager) {
            SALog.d(TAG, "createNewNotificationChannel");
            String channelName = context.getString(R.string.watch_rc_notification);
            NotificationChannel channel = new NotificationChannel(
                    NEW_CHANNEL_ID_FOR_GENERAL_PURPOSE, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(channelName);
            channel.setGroup(NEW_GROUP_FOR_GENERAL_PURPOSE);
            channel.enableLights(false);
            channel.enableVibration(true);

            notificationManager.createNotificationChannel(channel);
        }
    }

    private static void createNewNotificationGroup(Context context, NotificationManager notificationManager) {
        if (null != notificationManager) {
            SALog.d(TAG, "createNewNotificationGroup");
            notificationManager.createNotificationChannelGroup(
                    new NotificationChannelGroup(NEW_GROUP_FOR_GENERAL_PURPOSE,
                            context.getString(R.string.watch_rc_notification_group)));
        }
    }

    /**
     * Creates the group and channel only when the channel ID is not yet registered. The group
     * comes first so it already exists when the channel that names it is registered. If the
     * channel exists, neither is touched, so changed settings here do not reach devices that
     * already have the channel.
     */
    private static void initNotificationChannelAndGroup(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (null != notificationManager && !isExistNewNotificationChannel(notificationManager)) {
            createNewNotificationGroup(context, notificationManager);
            createNewNotificationChannel(context, notificationManager);
        }
    }

    private static boolean isExistNewNotificationChannel(NotificationManager notificationManager) {
        return null != notificationManager&& null != notificationManager.getNotificationChannel(NEW_CHANNEL_ID_FOR_GENERAL_PURPOSE);
    }

    /**
     * Scans this app's active notifications for the given ID; returns false when none match or the
     * manager is unavailable.
     */
    private static boolean isSameNotificationShown(Context context, int notiId) {

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            for (StatusBarNotification notification : notificationManager.getActiveNotifications()) {
                if (notification != null && notification.getId() == notiId) {
                    SALog.i(TAG, "same notification is already shown : " + notiId);
                    return true;
                }
            }
        }
        return false;
    }

    public static void showResignInNotification(Context context) {
        SALog.i(TAG, "showResignInNotification");
        if (context == null) {
            SALog.i(TAG, "context is null, return");
            return;
        }
        // Skips reposting, which would alert the user again for a prompt that is already visible.
        if (isSameNotificationShown(context, NOTI_ID_RESIGN_IN)) {
            return;
        }

        // Must run before building, because the builder targets the new channel ID.
        initNotificationChannelAndGroup(context);

        Intent intent = new Intent();
        // The explicit class name and package make the intent resolve only to this app's login
        // activity. NEW_TASK is needed because the launch comes from a notification, not from an
        // activity. The boolean extra marks launches that come from this notification.
        intent.setClassName(context, "com.samsung.android.wearable.samsungaccount.interfaces.activity.InterfaceLoginActivity");
        intent.setPackage("com.samsung.android.wearable.samsungaccount");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_from_resign_in_noti", true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent and
        // replaces its extras with this intent's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context, NEW_CHANNEL_ID_FOR_GENERAL_PURPOSE);
        // Auto-cancel dismisses the notification on tap; BigTextStyle shows the full description
        // when expanded.
        builder.setGroup(NEW_GROUP_FOR_GENERAL_PURPOSE)
                .setSmallIcon(R.drawable.sa_splash_icon)
                .setTicker(context.getString(R.string.app_name))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.resign_in_noti_description))
                .setSmallIcon(R.drawable.sa_splash_icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setStyle(new Notification.BigTextStyle().bigText(context.getString(R.string.resign_in_noti_description)));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();

        if (null != notificationManager) {
            // Posting with the same ID replaces an earlier notification instead of adding a second
            // one.
            notificationManager.notify(NOTI_ID_RESIGN_IN, notification);
        }
    }
}
