// Stand-in for Xiaomi MiPush (com.xiaomi, served by no registry). There is no Xiaomi server:
// registerPush makes this device's regId for the app id (kept, so it stays the same) and hands the
// "register" result to the app's receiver through MessageHandleService; unregisterPush forgets it.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    private static final String PREFS = "mipush_standin";

    public static void registerPush(Context context, String appId, String appKey) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = prefs.getString("regId_" + appId, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId_" + appId, regId).putString("appId", appId).apply();
        }
        Logger.log("registerPush " + appId + " regId " + regId);
        send(app, PushMessageReceiver.KIND_REGISTER, new MiPushCommandMessage("register",
                new ArrayList<>(Collections.singletonList(regId)), 0L));
    }

    public static void unregisterPush(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String appId = prefs.getString("appId", null);
        prefs.edit().clear().apply();
        Logger.log("unregisterPush " + appId);
        send(app, PushMessageReceiver.KIND_COMMAND, new MiPushCommandMessage("unregister",
                new ArrayList<String>(), 0L));
    }

    private static void send(Context app, String kind, MiPushCommandMessage message) {
        app.startService(new Intent(app, MessageHandleService.class)
                .putExtra(PushMessageReceiver.EXTRA_KIND, kind)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
    }
}
