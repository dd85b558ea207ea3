// Stand-in for the Getui push SDK (com.igexin, served by no registry): the SDK's background
// service, which the app subclasses and declares. Where Getui's server connection would hand it a
// pass-through message, an intent with ACTION_TRANSMIT and the EXTRA_* values does: the message
// goes on to the app's GTIntentService once the device is registered and push is on.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

public class PushService extends Service {
    public static final String ACTION_TRANSMIT = "com.igexin.sdk.action.TRANSMIT";
    public static final String EXTRA_TASK_ID = "taskId";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_PAYLOAD = "payload";
    public static final String EXTRA_APP_ID = "appid";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_TRANSMIT.equals(intent.getAction())) {
            SharedPreferences prefs = PushManager.prefs(getApplicationContext());
            String clientId = prefs.getString(PushManager.KEY_CLIENT_ID, null);
            if (clientId == null || !prefs.getBoolean(PushManager.KEY_PUSH_ON, false)) {
                PushManager.log("not registered or push off, message dropped");
            } else {
                Bundle extras = new Bundle(intent.getExtras());
                extras.putString(GTIntentService.EXTRA_CLIENT_ID, clientId);
                extras.putString(GTIntentService.EXTRA_PKG_NAME, getPackageName());
                PushManager.dispatch(getApplicationContext(), GTIntentService.ACTION_MESSAGE_DATA, extras);
            }
        }
        // The service stops after each intent and is not restarted. Getui's service keeps running
        // to hold its server connection.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
