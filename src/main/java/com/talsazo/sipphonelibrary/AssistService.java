/*
 * Bound-only service whose binder returns the running service object itself. A client can use that
 * object directly only from the same process.
 */
package com.talsazo.sipphonelibrary;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 类介绍：辅助服务, SobotPhoneService 绑定它后用同一个通知id进入前台再退出
 */
public class AssistService extends Service {

    public class LocalBinder extends Binder {
        public AssistService getService() {
            return AssistService.this;
        }
    }

    private final LocalBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
