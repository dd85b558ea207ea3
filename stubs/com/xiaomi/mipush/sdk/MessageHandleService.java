// Stand-in for Xiaomi MiPush (com.xiaomi, served by no registry): the SDK's service that runs the
// app's PushMessageReceiver callbacks, with itself as their context. There is no Xiaomi server:
// MiPushClient starts it with command results, and a message pushed to the device comes in as an
// intent with PushMessageReceiver.EXTRA_KIND and EXTRA_MESSAGE.
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

public class MessageHandleService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            PushMessageReceiver receiver = findReceiver();
            if (receiver == null) {
                Logger.log("no PushMessageReceiver declared, message dropped");
            } else {
                receiver.dispatch(this, intent);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private PushMessageReceiver findReceiver() {
        try {
            ActivityInfo[] receivers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            if (receivers == null) return null;
            for (ActivityInfo info : receivers) {
                try {
                    Class<?> cls = Class.forName(info.name, false, getClassLoader());
                    if (PushMessageReceiver.class.isAssignableFrom(cls)) {
                        return (PushMessageReceiver) cls.getDeclaredConstructor().newInstance();
                    }
                } catch (ReflectiveOperationException ignore) {
                }
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
