// Stand-in for the Getui push SDK (com.igexin, served by no registry). There is no Getui server:
// initialize() makes this device's client id (kept in preferences, so it stays the same) and hands
// it, with the service pid and the online state, to the app's GTIntentService declared in the
// manifest; messages come in through the app's PushService (see PushService.ACTION_TRANSMIT).
package com.igexin.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.igexin.b.a.c.b;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    static final String PREFS = "igexin_standin";
    static final String KEY_CLIENT_ID = "clientId";
    static final String KEY_PUSH_ON = "pushOn";

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = prefs(app);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            // The client id is made here from a random UUID. Getui assigns it from its server when
            // the device registers.
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString(KEY_CLIENT_ID, clientId).putBoolean(KEY_PUSH_ON, true).apply();
        log("initialize, clientId " + clientId);
        Bundle pid = new Bundle();
        pid.putInt(GTIntentService.EXTRA_PID, Process.myPid());
        dispatch(app, GTIntentService.ACTION_SERVICE_PID, pid);
        Bundle cid = new Bundle();
        cid.putString(GTIntentService.EXTRA_CLIENT_ID, clientId);
        dispatch(app, GTIntentService.ACTION_CLIENT_ID, cid);
        Bundle online = new Bundle();
        online.putBoolean(GTIntentService.EXTRA_ONLINE, true);
        dispatch(app, GTIntentService.ACTION_ONLINE_STATE, online);
    }

    public void turnOnPush(Context context) {
        prefs(context.getApplicationContext()).edit().putBoolean(KEY_PUSH_ON, true).apply();
        log("turnOnPush");
    }

    /** The receipt of a message; without a server it is only checked that it names one. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        boolean valid = taskId != null && !taskId.isEmpty() && messageId != null && !messageId.isEmpty();
        log("feedback " + actionId + " task " + taskId + " message " + messageId + (valid ? "" : " refused"));
        return valid;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Starts the app's GTIntentService with one callback; false when the manifest declares none. */
    static boolean dispatch(Context context, String action, Bundle extras) {
        ComponentName service = findService(context, GTIntentService.class);
        if (service == null) {
            log("no GTIntentService declared, " + action + " dropped");
            return false;
        }
        context.startService(new Intent(action).setComponent(service).putExtras(extras));
        return true;
    }

    static ComponentName findService(Context context, Class<?> type) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services == null) return null;
            for (ServiceInfo info : services) {
                try {
                    Class<?> cls = Class.forName(info.name, false, context.getClassLoader());
                    if (type.isAssignableFrom(cls)) return new ComponentName(info.packageName, info.name);
                } catch (ClassNotFoundException ignore) {
                }
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return null;
    }

    static void log(String msg) {
        if (b.a) Log.d("GTStandIn", msg);
    }
}
