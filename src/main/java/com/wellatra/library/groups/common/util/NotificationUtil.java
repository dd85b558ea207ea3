/*
 * Builds and posts a notification through NotificationCompat, picking the tap action, channel,
 * sound, vibration and grouping from the arguments. The two shorter notify overloads pass a null
 * channel id, a null channel name and id -1, so the full method derives a channel from the sound
 * and vibrate flags and takes its id from a static counter. cancelAll removes every posted
 * notification and resets that counter. The counter is a plain static int shared by all callers
 * with no synchronization.
 */
package com.wellatra.library.groups.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.util.UUID;

/**
 * <p>功能描述：通知相关方法
 */
public class NotificationUtil {
    private static final int DEFAULT_NOTIFICATION_ID = 5000;
    /**
     * Counter shared by all calls that do not supply their own positive id.
     */
    private static int notificationId = DEFAULT_NOTIFICATION_ID;

    /**
     * 生成notificationId
     */
    private static int getNewNotificationId() {
        // Pre-increment, so the first generated id after a start or reset is 5001.
        return ++notificationId;
    }

    /**
     * 显示consumer通知
     *
     * @param context               context
     * @param channelId             通知栏渠道ID
     * @param channelName           通知栏渠道名称
     * @param notificationId        notificationId
     * @param smallIconResId        小图标
     * @param largeIconResId        大图标
     * @param contentTicker         消息提示
     * @param contentTitle          消息标题
     * @param contentText           消息内容
     * @param contentSubText        消息详情
     * @param contentIntent         跳转目标activity意图
     * @param receiverIntent        receiver意图
     * @param isNeedSoundNotify     是否需要声音提醒
     * @param isNeedVibrate         是否需要震动
     * @param needSetGroupSummaryTo 为false时将通知归入以包名为key的分组
     */
    public static void notify(Context context, String channelId, String channelName, int notificationId, int smallIconResId, int largeIconResId,
                              String contentTicker, String contentTitle, String contentText, String contentSubText, Intent contentIntent, Intent receiverIntent, boolean isNeedSoundNotify, boolean isNeedVibrate, boolean needSetGroupSummaryTo) {

        PendingIntent pendingIntent = null;
        // The current time truncated to int becomes the request code, so PendingIntents made at
        // different moments are kept apart instead of being matched as one.
        int requestCode = (int) System.currentTimeMillis();
        // FLAG_IMMUTABLE is added only on API 23 and above, where the constant exists.
        int immutableFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        // An activity intent wins over a receiver intent. With neither, a placeholder broadcast is
        // used, so setContentIntent always gets a non-null PendingIntent.
        if (contentIntent != null) {
            pendingIntent = PendingIntent.getActivity(context, requestCode, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag);
        } else if (receiverIntent != null) {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag);
        } else {
            Intent intent = new Intent();
            intent.setAction(context.getPackageName() + ".notification.noAction");
            // The placeholder action is built from the package name, and FLAG_ONE_SHOT lets it be
            // sent at most once.
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT | immutableFlag);
        }

        // With no channel id given, one id is made per sound/vibrate combination, so each
        // combination keeps its own channel settings. For example, sound=true and vibrate=false
        // gives "<package>.notification.channel_sound_novibrate".
        if (TextUtils.isEmpty(channelId)) {
            String channelSuffix = (isNeedSoundNotify ? "sound" : "silent") + "_" + (isNeedVibrate ? "vibrate" : "novibrate");
            channelId = context.getPackageName() + ".notification.channel_" + channelSuffix;
        }

        if (TextUtils.isEmpty(channelName)) {
            channelName = context.getPackageName() + ".notificationChannel";
        }

        NotificationCompat.Builder builder;
        try {
            builder = new NotificationCompat.Builder(context, channelId);
        } catch (NoSuchMethodError e) {
            builder = new NotificationCompat.Builder(context);
        }

        // -1 means "no icon" for both the small and the large icon.
        if (smallIconResId != -1) {
            builder.setSmallIcon(smallIconResId); // 状态栏图标
        }

        if (largeIconResId != -1) {
            // The large icon is decoded from resources again on every call.
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconResId));
        }


        builder = builder.setContentIntent(pendingIntent) // 设置点击intent
                .setAutoCancel(true) // 设置通知友好化：是否点击时自动取消此通知
                .setTicker(contentTicker) // 设置友好的提示信息内容
                .setContentTitle(contentTitle) // 设置通知标题
                .setContentText(contentText) // 设置通知内容
                .setSubText(contentSubText); // 详情

        // 设置声音，震动
        int defaults = 0;
        // The flags are OR-ed together: both true gives DEFAULT_VIBRATE | DEFAULT_SOUND, and both
        // false gives 0, so no default sound or vibration.
        if (isNeedVibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        if (isNeedSoundNotify) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        builder.setDefaults(defaults);


        // 通知分组 , 做归类显示
        if (!needSetGroupSummaryTo && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Reached only when needSetGroupSummaryTo is false and the API level is 24 or above.
            // Every such notification joins one group keyed by the package name. The 11-argument
            // overload passes true, so its notifications are never grouped.
            builder.setGroupSummary(false); // 标识是否为此集合的摘要
            builder.setGroup(context.getPackageName());
        }

        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and above the channel is created on every call. Android ignores a new
        // importance or sound for a channel id that already exists, which is one reason the
        // derived id encodes the sound and vibrate flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = isNeedSoundNotify ? NotificationManager.IMPORTANCE_MAX : NotificationManager.IMPORTANCE_DEFAULT; // 重要性
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            // A channel has a default sound, so a silent channel must clear it explicitly.
            if (!isNeedSoundNotify) { // 设置通知出现时的声音，默认通知是有声音的
                notificationChannel.setSound(null, null);
            }
            notificationChannel.enableVibration(isNeedVibrate); // 设置通知出现时的震动（如果 android 设备支持的话）
            notifyManager.createNotificationChannel(notificationChannel);// 注册channel
        }

        Notification notification = builder.build();
        // A positive id is used as given and replaces any notification already posted with that
        // id. Zero or a negative id takes the next counter value, so such notifications stack
        // instead of replacing one another.
        notifyManager.notify(notificationId > 0 ? notificationId : getNewNotificationId(), notification);
    }

    public static void notify(Context context, int iconResId, int largeIconResId, String tickerText, String contentTitle, String contentText, String notificationSubText, Intent actIntent, Intent receiverIntent, boolean needNotify, boolean vibrate, boolean needSetGroupSummaryTo) {
        // Passes null channel id and name and -1 as the id, so the channel and the id are both
        // derived.
        NotificationUtil.notify(context, null, null, -1, iconResId, largeIconResId, tickerText, contentTitle, contentText, notificationSubText, actIntent, receiverIntent, needNotify, vibrate, needSetGroupSummaryTo);
    }

    public static void notify(Context context, int iconResId, int largeIconResId, String tickerText, String contentTitle, String contentText, String notificationSubText, Intent actIntent, Intent receiverIntent, boolean needNotify, boolean vibrate) {
        // Passes true for needSetGroupSummaryTo, so the grouping step is skipped.
        NotificationUtil.notify(context, iconResId, largeIconResId, tickerText, contentTitle, contentText, notificationSubText, actIntent, receiverIntent, needNotify, vibrate, true);
    }

    public static void cancelAll(Context context) {
        // After the reset, generated ids start again at 5001. This is harmless here because every
        // notification has just been cancelled.
        notificationId = DEFAULT_NOTIFICATION_ID;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

}
