// Stand-in for the Getui push SDK (com.igexin, served by no registry): the service the app
// subclasses to receive the SDK's callbacks. Each start carries one callback (ACTION_*), which runs
// on the main thread before the service stops itself.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    static final String ACTION_SERVICE_PID = "com.igexin.sdk.action.SERVICE_PID";
    static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    static final String ACTION_ONLINE_STATE = "com.igexin.sdk.action.ONLINE_STATE";
    static final String ACTION_MESSAGE_DATA = "com.igexin.sdk.action.MESSAGE_DATA";
    static final String EXTRA_PID = "pid";
    static final String EXTRA_CLIENT_ID = "clientId";
    static final String EXTRA_ONLINE = "online";
    static final String EXTRA_PKG_NAME = "pkgName";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            Context context = getApplicationContext();
            switch (intent.getAction()) {
                case ACTION_SERVICE_PID:
                    onReceiveServicePid(context, intent.getIntExtra(EXTRA_PID, 0));
                    break;
                case ACTION_CLIENT_ID:
                    onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
                    break;
                case ACTION_ONLINE_STATE:
                    onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_ONLINE, false));
                    break;
                case ACTION_MESSAGE_DATA:
                    onReceiveMessageData(context, new GTTransmitMessage(
                            intent.getStringExtra(PushService.EXTRA_APP_ID),
                            intent.getStringExtra(PushService.EXTRA_TASK_ID),
                            intent.getStringExtra(PushService.EXTRA_MESSAGE_ID),
                            intent.getByteArrayExtra(PushService.EXTRA_PAYLOAD),
                            intent.getStringExtra(EXTRA_PKG_NAME),
                            intent.getStringExtra(EXTRA_CLIENT_ID)));
                    break;
                default:
                    break;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    /**
     * onStartCommand never dispatches to this callback or the two notification callbacks below, so
     * here they never run. The Getui SDK does deliver command results and notification arrivals
     * and clicks to them.
     */
    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
