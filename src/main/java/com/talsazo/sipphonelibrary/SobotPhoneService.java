/*
 * Android service that owns the SIP manager's lifetime. onCreate starts SobotPhoneManager,
 * attaches a core listener that turns call and registration states into calls on the static
 * callbacks, and puts the service in the foreground. onDestroy undoes these steps in reverse: it
 * removes the listener, drops the callbacks, clears the static instance and destroys the manager.
 * The callbacks are static fields that get replaced, not added to, so only the most recently set
 * callback of each kind is notified.
 */
package com.talsazo.sipphonelibrary;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.talsazo.sipphonelibrary.callback.SobotPhoneCallback;
import com.talsazo.sipphonelibrary.callback.SobotRegistrationCallback;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreFactoryImpl;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.LinphoneProxyConfig;

/**
 * 类介绍：初始化服务管理类
 */
public class SobotPhoneService extends Service {
    private static SobotPhoneService instance;
    /**
     * The process id doubles as the notification id for every startForeground call, so this
     * service and AssistService post under the same id.
     */
    private final int PID = android.os.Process.myPid();
    private static SobotPhoneCallback sPhoneCallback;
    private static SobotRegistrationCallback sRegistrationCallback;
    private LinphoneCoreListenerBase mListener;
    private AssistServiceConnection mConnection;
    private static final String CHANNEL_ID_STRING = "sipvendor123456";

    /**
     * Replaces any earlier phone callback. A null argument stops phone notifications.
     */
    public static void addPhoneCallback(SobotPhoneCallback callback) {
        sPhoneCallback = callback;
    }

    public static void addRegistrationCallback(SobotRegistrationCallback callback) {
        sRegistrationCallback = callback;
    }

    public static void addPhoneCallStatesback(SobotRegistrationCallback rcallback, SobotPhoneCallback callback) {
        sRegistrationCallback = rcallback;
        sPhoneCallback = callback;
    }

    /**
     * Gives the running service as a Context, or null before onCreate or after onDestroy.
     */
    public static Context instance() {
        if (instance != null) return instance;
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener below discards events whenever this field is null, which is the case once
        // onDestroy has run.
        instance = this;
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            // On API 26 and above the service goes to the foreground at once. On older versions it
            // does so only through setForeground at the end.
            startForeground(PID, getNotification());
        }
        SobotLogUtil.i("-----------SobotPhoneService  onCreate");
        LinphoneCoreFactory.instance().setLogCollectionPath(getFilesDir().getAbsolutePath());
        // createAndStart, called next, throws if a manager is still alive, so a second onCreate
        // needs the previous onDestroy to have run.
        LinphoneCoreFactoryImpl.instance();
        // 初始化定时器和sip通讯服务器
        SobotPhoneManager.createAndStart(SobotPhoneService.this);
        //  包含sip一些状态
        SobotPhoneManager.getLc().addListener(mListener = new LinphoneCoreListenerBase() {
            @Override
            public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
                SobotLogUtil.i("callState: --->  " + state);
                SobotLogUtil.i("callState message: --->  " + message);
                if (instance == null) {
                    SobotLogUtil.i("Service not ready, discarding call state change to" + state);
                    return;
                }
                if (state == LinphoneCall.State.IncomingReceived) {
                    if (sPhoneCallback != null)
                        sPhoneCallback.incomingCall();
                }
                // CallEnd, CallReleased and Error each trigger callEnd, so one call that passes
                // through End and then Released reports callEnd twice.
                if (state == LinphoneCall.State.CallEnd || state == LinphoneCall.State.CallReleased
                        || state == LinphoneCall.State.Error) {
                    if (sPhoneCallback != null)
                        sPhoneCallback.callEnd();
                }
                if (state == LinphoneCall.State.StreamsRunning) {
                    if (sPhoneCallback != null)
                        sPhoneCallback.callStreamsRunning();
                }
            }

            @Override
            public void globalState(LinphoneCore lc, LinphoneCore.GlobalState state, String message) {
                SobotLogUtil.i("GlobalState: --->  " + state);
                SobotLogUtil.i("GlobalState message: --->  " + message);
            }

            @Override
            public void registrationState(LinphoneCore lc, LinphoneProxyConfig proxy,
                    LinphoneCore.RegistrationState state, String smessage) {
                SobotLogUtil.i("registrationState:--->  " + state);
                SobotLogUtil.i("registrationState message:---> " + smessage);
                // Without a registration callback, registration states are only logged.
                if (sRegistrationCallback == null)
                    return;
                // RegistrationOk counts only when the default proxy also reports itself
                // registered; otherwise none of the branches match and no callback runs. On
                // success keep-alive is turned on before the callback.
                if (state == LinphoneCore.RegistrationState.RegistrationOk
                        && SobotPhoneManager.getLc().getDefaultProxyConfig() != null
                        && SobotPhoneManager.getLc().getDefaultProxyConfig().isRegistered()) {
                    SobotPhoneManager.getLc().enableKeepAlive(true);
                    sRegistrationCallback.registrationOK();
                } else if (state == LinphoneCore.RegistrationState.RegistrationFailed) {
                    sRegistrationCallback.registrationFailed();
                } else if (state == LinphoneCore.RegistrationState.RegistrationCleared) {
                    sRegistrationCallback.registrationCleared();
                } else if (state == LinphoneCore.RegistrationState.RegistrationNone) {
                    // RegistrationNone is reported the same way as RegistrationCleared.
                    sRegistrationCallback.registrationCleared();
                }
            }
        });
        setForeground();
    }

    public void setForeground() {
        // Below API 18 the service goes to the foreground directly. From API 18 on it binds
        // AssistService, and the two later branches differ only in whether a new connection object
        // is created.
        if (android.os.Build.VERSION.SDK_INT < 18) {
            startForeground(PID, getNotification());
        } else if (mConnection == null) {
            mConnection = new AssistServiceConnection();
            Intent intent = new Intent(SobotPhoneService.this, AssistService.class);
            bindService(intent, mConnection, BIND_AUTO_CREATE);
        } else {
            Intent intent = new Intent(SobotPhoneService.this, AssistService.class);
            bindService(intent, mConnection, BIND_AUTO_CREATE);
        }
    }

    private Notification getNotification() {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // API 26 and above needs a notification channel, which is created here with high
        // importance. Older versions build the notification without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_STRING, "sipvendor", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        return builder.build();
    }


    /**
     * Logs the instance reference on every call and reports whether onCreate has run and onDestroy
     * has not.
     */
    public static boolean isReady() {
        SobotLogUtil.i("------isReady===" + instance);
        return instance != null;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        SobotLogUtil.i("-----------SobotPhoneService  destroy");
        // The listener has to be removed before SobotPhoneManager.destroy below, because after
        // that this accessor returns null.
        LinphoneCore lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();
        if (lc != null) {
            lc.removeListener(mListener);
        }
        if (sRegistrationCallback != null) {
            sRegistrationCallback = null;
        }
        if (sPhoneCallback != null) {
            sPhoneCallback = null;
        }

        // Cleared before the manager is destroyed, so state events fired during teardown are
        // discarded by the listener.
        instance = null;
        SobotPhoneManager.destroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class AssistServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            SobotLogUtil.i("MyService: onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            SobotLogUtil.i("MyService: onServiceConnected");
            // Both services go to the foreground under the same id, then AssistService leaves the
            // foreground and removes its notification. The binding is then dropped and mConnection
            // cleared, so a later setForeground creates a fresh connection.
            Service assistService = ((AssistService.LocalBinder) binder).getService();
            SobotPhoneService.this.startForeground(PID, getNotification());
            assistService.startForeground(PID, getNotification());
            assistService.stopForeground(true);
            unbindService(mConnection);
            mConnection = null;
        }
    }
}
