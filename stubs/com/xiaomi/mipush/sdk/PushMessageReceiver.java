// Stand-in for Xiaomi MiPush (com.xiaomi, served by no registry): the receiver the app subclasses.
// MessageHandleService (or a broadcast with the same extras) hands it one message or command
// result at a time; each callback does nothing unless the app overrides it.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class PushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_KIND = "mipush_kind";
    public static final String EXTRA_MESSAGE = "mipush_message";
    public static final String KIND_PASS_THROUGH = "pass_through";
    public static final String KIND_ARRIVED = "arrived";
    public static final String KIND_CLICKED = "clicked";
    public static final String KIND_REGISTER = "register";
    public static final String KIND_COMMAND = "command";

    @Override
    public void onReceive(Context context, Intent intent) {
        dispatch(context, intent);
    }

    void dispatch(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (kind == null) return;
        switch (kind) {
            case KIND_PASS_THROUGH:
                onReceivePassThroughMessage(context, (MiPushMessage) message);
                break;
            case KIND_ARRIVED:
                onNotificationMessageArrived(context, (MiPushMessage) message);
                break;
            case KIND_CLICKED:
                onNotificationMessageClicked(context, (MiPushMessage) message);
                break;
            case KIND_REGISTER:
                onReceiveRegisterResult(context, (MiPushCommandMessage) message);
                onCommandResult(context, (MiPushCommandMessage) message);
                break;
            case KIND_COMMAND:
                onCommandResult(context, (MiPushCommandMessage) message);
                break;
            default:
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
