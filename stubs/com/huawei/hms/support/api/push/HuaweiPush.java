// Stand-in for Huawei HMS push, old agent API (com.huawei.hms, served by no registry). There is no
// Huawei server: getToken makes this device's token (kept, so it stays the same) and broadcasts it
// to the app's PushReceiver; deleteToken forgets it.
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class HuaweiPush {
    private static final String PREFS = "hms_push_standin";

    private HuaweiPush() {
    }

    public static void getToken(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        app.sendBroadcast(new Intent(PushReceiver.ACTION_TOKEN).setPackage(app.getPackageName())
                .putExtra(PushReceiver.EXTRA_TOKEN, token));
    }

    public static void deleteToken(Context context) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
