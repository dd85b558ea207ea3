/*
 * Handles pass-through push messages delivered as bus events. It parses each payload into
 * PushMessageInfo and drops any whose messageId was already seen. For a new id it posts a system
 * notification and then hands the raw text to the configured listener. Seen ids live in an
 * in-memory set seeded from PushSP at construction and written back in full after each new id, so
 * duplicates are ignored across restarts too.
 */
package com.wellatra.library.groups.pushsdk.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wellatra.library.groups.common.rxbus.IRxBusCallback;
import com.wellatra.library.groups.common.util.DateUtil;
import com.wellatra.library.groups.common.util.NotificationUtil;
import com.wellatra.library.groups.pushsdk.event.PushPenetrateMessageEvent;
import com.wellatra.library.groups.pushsdk.sp.PushSP;
import com.wellatra.library.groups.wjson.WJSON;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送处理逻辑
 */
class PushHandleCallback implements IRxBusCallback<PushPenetrateMessageEvent> {

    /**
     * 重复之前已经推送过的消息，使用messageId来控制
     */
    private Set<String> cacheMessageIdList = new HashSet<String>();

    private PushConfiguration pushConfiguration;

    public PushHandleCallback(PushConfiguration pushConfiguration) {
        this.pushConfiguration = pushConfiguration;
        //初始化缓存的消息Id
        Set<String> cacheIds = PushSP.getInstance().getMessageIDList();
        // A null stored set just leaves the cache empty.
        if (cacheIds != null) cacheMessageIdList.addAll(cacheIds);
    }

    @Override
    public void receive(PushPenetrateMessageEvent data) {
        Context pushContext = data.getPushContext();
        PushSDK.getInstance().log(this, "PushHandleCallback 接收到推送消息： " + data.getPushPenetrateMessage() + "  Context: " + pushContext);
        // Null or empty payloads are logged above and then ignored.
        if (TextUtils.isEmpty(data.getPushPenetrateMessage())) return;
        String pushPenetrateMessage = data.getPushPenetrateMessage();
        PushMessageInfo pushMessageInfo = null;
        try {
            pushMessageInfo = WJSON.parseObject(pushPenetrateMessage, PushMessageInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unparseable JSON is caught and handled like a null parse result: logged and dropped,
        // with no notification and no listener call.
        if (pushMessageInfo == null) {
            PushSDK.getInstance().log(this, "推送数据解析异常");
            return;
        }
        // A repeated id skips both the notification and the listener. The id is stored and
        // persisted before notifying, so it stays marked as seen even if posting the notification
        // fails.
        if (!cacheMessageIdList.contains(pushMessageInfo.getMessageId())) {
            cacheMessageIdList.add(pushMessageInfo.getMessageId());
            PushSP.getInstance().saveMessageID(cacheMessageIdList);
            if (pushConfiguration.pushNotificationConfiguration != null) {
                int smallIconId = pushConfiguration.pushNotificationConfiguration.smallIconResId;
                int largeIconId = pushConfiguration.pushNotificationConfiguration.largeIconResId;
                // getC() feeds title, text and description alike; getB() is passed as the URL
                // argument.
                String title = pushMessageInfo.getC();
                String text = pushMessageInfo.getC();
                String urlHttp = pushMessageInfo.getB();
                String description = pushMessageInfo.getC();
                // Requires the app to declare a launchable activity, because the package manager
                // returns null otherwise. Tapping the notification opens that activity with both
                // the parsed object and the original JSON as extras.
                Intent intent = data.getPushContext().getPackageManager().getLaunchIntentForPackage(data.getPushContext().getPackageName());
                intent.putExtra("pushMsgInfo", pushMessageInfo);
                intent.putExtra("pushMsgJson", pushPenetrateMessage);
                //在新任务中启动，已有任务则带到前台
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                boolean soundEnable = pushConfiguration.pushNotificationConfiguration.soundEnable;
                boolean vibrateEnable = pushConfiguration.pushNotificationConfiguration.vibrateEnable;
                //判断接收消息的时候是否在免打扰时间里面
                boolean isCurrentInTimeScope = false;
                // The time check runs only when quiet nights are enabled, so otherwise the
                // configured sound and vibration flags pass through unchanged.
                if (pushConfiguration.pushNotificationConfiguration.quietNightEnable) {
                    isCurrentInTimeScope = DateUtil.isCurrentInTimeScope(pushConfiguration.pushNotificationConfiguration.quietNightStartTime, pushConfiguration.pushNotificationConfiguration.quietNightEndTime);
                }
                if (isCurrentInTimeScope) {//如果是免打扰时间，则不能震动和响铃，只能在通信中显示
                    vibrateEnable = false;
                    soundEnable = false;
                }
                NotificationUtil.notify(pushContext, smallIconId, largeIconId,
                        title, text, urlHttp, description, intent, null,
                        soundEnable, vibrateEnable);
            }
            //如果需要直接透传出去，则可以直接回调出去
            if (pushConfiguration.pushListener != null) {
                // Runs whether or not a notification was posted, and receives the unparsed message
                // text rather than PushMessageInfo.
                pushConfiguration.pushListener.onReceive(data.getPushContext(), data.getPushPenetrateMessage());
            }
        }
    }
}
