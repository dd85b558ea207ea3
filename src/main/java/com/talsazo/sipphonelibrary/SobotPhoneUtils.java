/*
 * Static SIP helpers that wrap the Linphone core, which is reached through SobotPhoneManager and
 * becomes usable only once SobotPhoneService reports ready. The usual order is: startService, then
 * addPhoneCallStatesback, setAccount and login; after that come startSingleCallingTo, accept,
 * hangUp and the mute and speaker toggles. Account fields are static and shared, so setAccount
 * only stores values, and they take effect at the next login. Methods that need the core return
 * quietly, or return false, when SobotPhoneManager yields no live core.
 */
package com.talsazo.sipphonelibrary;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.talsazo.sipphonelibrary.callback.SobotPhoneCallback;
import com.talsazo.sipphonelibrary.callback.SobotRegistrationCallback;
import com.talsazo.sipphonelibrary.permission.ZCPermission;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneProxyConfig;

/**
 * Description : sipSDK工具类  提供 注册 / 呼出 / 接听 / 挂断 / 静音 / 免提
 */
public class SobotPhoneUtils {

    /**
     * Static holder for the call that accept picks; it keeps its value between accept calls.
     */
    private static LinphoneCall mCall;

    // 初始化 登录客户设置信息
    private static String mUsername;
    private static String mPassword;
    private static String mServerIP;
    /**
     * Expected to be 1, 2 or 3; registerUser rejects any other value before building the proxy
     * address.
     */
    private static int mTransportType;

    //  等待通话 service 启动后添加回调
    private static ServiceWaitThread mServiceWaitThread;

    public static void startService(Context context) {
        // Skips the start request when the service already reports ready, so repeated calls do not
        // restart it.
        if (!SobotPhoneService.isReady()) {
            Intent startIntent = new Intent(Intent.ACTION_MAIN);
            startIntent.setClass(context, SobotPhoneService.class);
            //大于 26  以前台服务方式启动
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(startIntent);
            } else {
                context.startService(startIntent);
            }
        }
    }

    public static void stopService(Context context) {
        // Only sends a stop request when the service reports ready.
        if (SobotPhoneService.isReady()) {
            Intent startIntent = new Intent(Intent.ACTION_MAIN);
            startIntent.setClass(context, SobotPhoneService.class);
            context.stopService(startIntent);
        }
    }

    /**
     * description: 添加通话状态 callback
     * @param mRegistrationCallback  注册回调  注册成功 注册失败 注册清除
     * @param mPhoneCallback        通话回调接口  来电回调 通话建立过程中回调  通话结束回调
     */
    public static void addPhoneCallStatesback(SobotRegistrationCallback mRegistrationCallback, SobotPhoneCallback mPhoneCallback) {
        // When the service is not ready yet, a background thread polls until it is and then
        // attaches the callbacks, so this call never blocks.
        if (SobotPhoneService.isReady()) {
            SobotPhoneService.addRegistrationCallback(mRegistrationCallback);
            SobotPhoneService.addPhoneCallback(mPhoneCallback);
        } else {
            mServiceWaitThread = new ServiceWaitThread(mRegistrationCallback,mPhoneCallback);
            mServiceWaitThread.start();
        }
    }


    /**
     * description: 初始化账号信息
     *
     * @param username     sips账号
     * @param password     sips密码
     * @param serverIP     IP地址端口号
     * @param transportType 传输协议  1 UDP  2 TCP  3 TLS
     */
    public static void setAccount(String username, String password, String serverIP,int transportType) {
        mUsername = username;
        mPassword = password;
        mServerIP = serverIP;
        mTransportType = transportType;
    }


    /**
     * description: 登入
     */
    public static void login()
    {
        // Runs on its own thread because registerUser must stay off the main thread and the wait
        // loop blocks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //等待 service 就绪
                while (!SobotPhoneService.isReady()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                registerUser();
            }
        }).start();
    }



    /**
     * description: 登入注册线程  开始登入注册操作 不要放在主线程
     */
    private static void registerUser()
    {

        // Removes earlier proxy configs and credentials first, so a repeated login replaces the
        // registration instead of adding a second one; this happens even if the checks below then
        // reject the account.
        logoutUser();

        if (TextUtils.isEmpty(mUsername))
        {
            SobotLogUtil.i("账号名 userName  不能为空  ");
            return;
        }
        if (TextUtils.isEmpty(mPassword))
        {
            SobotLogUtil.i("密码 password 不能为空  ");
            return;
        }

        if (TextUtils.isEmpty(mServerIP))
        {
            SobotLogUtil.i("IP地址端口号 serverIP 不能为空 ");
            return;
        }
        // 以 1 2 3 的数字标注  对应  UDP   TCP    TLS  传输协议
        if (mTransportType > 3 || mTransportType < 1) {
            SobotLogUtil.i("传输协议 transportType  只能为 1，2，3");
            return;
        }

        LinphoneCore lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();
        if (lc == null) {
            return;
        }

        SobotLogUtil.i("registerUser userName = " + mUsername);
        // The password is never written to the log; only a masked placeholder is.
        SobotLogUtil.i("registerUser password = ******");
        SobotLogUtil.i("registerUser serverIP = " + mServerIP);

        // For example, username "alice" with serverIP "pbx:5060" gives identity
        // "sip:alice@pbx:5060" and proxy "sip:pbx:5060".
        String identity = "sip:" + mUsername + "@" + mServerIP;
        String proxy = "sip:" + mServerIP;

        try {

            LinphoneAddress proxyAddr = LinphoneCoreFactory.instance().createLinphoneAddress(proxy);

            // 以 1 2 3 的数字标注  对应              UDP   TCP    TLS
            LinphoneAddress.TransportType transportType = (mTransportType == 3)? LinphoneAddress.TransportType.LinphoneTransportTls:
                    (mTransportType == 2) ? LinphoneAddress.TransportType.LinphoneTransportTcp:
                            (mTransportType == 1) ? LinphoneAddress.TransportType.LinphoneTransportUdp:
                                    LinphoneAddress.TransportType.LinphoneTransportUdp;

            // The transport is set on the proxy address, so it is carried by the URI strings
            // passed to createProxyConfig.
            proxyAddr.setTransport(transportType);

            LinphoneAddress from = LinphoneCoreFactory.instance().createLinphoneAddress(identity);

            LinphoneAuthInfo authInfo = LinphoneCoreFactory.instance().createAuthInfo(mUsername, null, mPassword,null, null, mServerIP);
            // The same proxy URI is passed as both proxy and route, and the last argument asks for
            // registration.
            LinphoneProxyConfig prxCfg = lc.createProxyConfig(from.asString(), proxyAddr.asStringUriOnly(),
                    proxyAddr.asStringUriOnly(), true);
            prxCfg.enableAvpf(false);
            prxCfg.setAvpfRRInterval(0);
            prxCfg.enableQualityReporting(false);
            prxCfg.setQualityReportingCollector(null);
            prxCfg.setQualityReportingInterval(0);
            prxCfg.enableRegister(true); // 启用注册
            // The config and its credentials are added together, and the config is then made the
            // default, so outgoing calls go through this server.
            lc.addProxyConfig(prxCfg);
            lc.addAuthInfo(authInfo);
            lc.setDefaultProxyConfig(prxCfg); // 设置为默认服务器

        } catch (LinphoneCoreException e) {
            // A malformed address or failed config is only printed, and the registration callback
            // is the only other sign of the failure.
            e.printStackTrace();
        }
    }



    /**
     * description: 登出
     */
    public static void logoutUser()
    {
        LinphoneCore lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();
        if (lc == null) {
            return;
        }

        // Both the proxy configs and the stored credentials are dropped, so the core keeps no
        // account after this call.
        lc.clearProxyConfigs();
        lc.clearAuthInfos();

    }



    /**
     * description: 拨打电话
     * @param phoneNumber  对方地址
     */
    public static void startSingleCallingTo(String phoneNumber) {

        LinphoneCore lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();
        if (lc == null) {
            return;
        }

        LinphoneAddress linphoneAddress = null;

        try {
            // If the number cannot be interpreted, the error is logged and no call is started.
            linphoneAddress = lc.interpretUrl(phoneNumber);
        } catch (LinphoneCoreException e1) {
            e1.printStackTrace();
            SobotLogUtil.i(" LinphoneCoreException0:" + e1.toString());
            return;
        }
        // Passing null asks the core for default parameters that are not tied to an existing call;
        // video is then turned off so only audio is placed.
        LinphoneCallParams params = lc.createCallParams(null);
        params.setVideoEnabled(false);
        try {
            lc.inviteAddressWithParams(linphoneAddress, params);
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
            SobotLogUtil.i(" LinphoneCoreException1:" + e.toString());
        }
    }


    /**
     * description: 接听电话
     * @param context
     */
    public static void accept(Context context) {
        // Answering needs the microphone, so the call is not picked up at all without
        // RECORD_AUDIO.
        if (!ZCPermission.checkPermissions(context,new String[] {
                Manifest.permission.RECORD_AUDIO
        })) {
            SobotLogUtil.e("没有麦克风危险权限: Manifest.permission.RECORD_AUDIO  ");
            return;
        }

        if (SobotPhoneManager.getLcIfManagerNotDestroyOrNull() != null) {
            // Takes the first call whose state is IncomingReceived; calls in other states, such as
            // outgoing or already connected ones, are ignored.
            for (LinphoneCall call : phoneUtils.getLinphoneCalls(SobotPhoneManager.getLc())) {
                if (LinphoneCall.State.IncomingReceived == call.getState()) {
                    mCall = call;
                    break;
                }
            }
        }

        if (mCall == null) {
            SobotLogUtil.i("Couldn't find incoming call");
            return;
        }

        LinphoneCall call = mCall;

        LinphoneCallParams params = SobotPhoneManager.getLc().createCallParams(call);
        // 非高带宽网络时启用低带宽
        boolean isLowBandwidthConnection = !phoneUtils.isHighBandwidthConnection(context.getApplicationContext());

        if (params != null) {
            params.enableLowBandwidth(isLowBandwidthConnection);
        } else {
            SobotLogUtil.i("Could not create call params for call");

        }
        // The null check comes first, so acceptCallWithParams is never given null params; both
        // failure paths show the same toast.
        if (params == null || !SobotPhoneManager.getInstance().acceptCallWithParams(call, params)) {
            Toast.makeText(context,"接电话时发生错误",Toast.LENGTH_LONG).show();
        }else
        {
            // 接听后关闭免提
            SobotPhoneManager.getLc().enableSpeaker(false);
        }
    }


    /**
     * description: 挂断电话 不涉及电话线程
     */
    public static void hangUp() {


        LinphoneCore lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();
        if (lc == null) {
            return;
        }

        // Chooses the narrowest target first: the active call, otherwise the conference, otherwise
        // every call the core holds.
        LinphoneCall currentCall = lc.getCurrentCall();
        if (currentCall != null) {
            lc.terminateCall(currentCall);
        } else if (lc.isInConference()) {
            lc.terminateConference();
        } else {
            lc.terminateAllCalls();
        }
    }


    /**
     * description: toggleMicro
     * muted  true 为静音   false为不静音
     */
    public void toggleMicro(boolean muted)
    {
        LinphoneCore lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();
        if (lc == null) {
            return;
        }
        // Unlike the other controls, this method is an instance method, so it needs a
        // SobotPhoneUtils object.
        lc.muteMic(muted);
    }


    /**
     * description: 扬声器状态
     */
    public static boolean isSpeakerStates()
    {
        LinphoneCore lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();
        if (lc == null) {
            // Reports false when no core is available, which cannot be told apart from a disabled
            // speaker.
            return false;
        }
        return lc.isSpeakerEnabled();
    }

    /**
     * description: 开关扬声器
     * @param enable  true 开启扬声器  false  关闭扬声器
     */
    public static void toggleSpeaker(boolean enable)
    {
        LinphoneCore lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();
        if (lc == null) {
            return;
        }
        lc.enableSpeaker(enable);
    }


    /**
     * description: 内部线程  用于判断 service 启动完毕
     */
    private static class ServiceWaitThread extends Thread {

        private SobotRegistrationCallback mRegistrationCallback;
        private SobotPhoneCallback mPhoneCallback;

        ServiceWaitThread(SobotRegistrationCallback mr,SobotPhoneCallback mp) {
            mRegistrationCallback = mr;
            mPhoneCallback = mp;
        }

        @Override
        public void run() {
            super.run();
            // Polls every 80 ms until the service is ready; an interrupt ends the thread with an
            // exception, so the callbacks are then never attached.
            while (!SobotPhoneService.isReady()) {
                try {
                    sleep(80);
                } catch (InterruptedException e) {
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }
            // The phone callback is attached before the registration callback here, the reverse of
            // the direct path in addPhoneCallStatesback.
            SobotPhoneService.addPhoneCallback(mPhoneCallback);
            SobotPhoneService.addRegistrationCallback(mRegistrationCallback);
            mServiceWaitThread = null;
        }
    }


    /**
     * @param isDebug
     * @description 是否开启log
     */
    public static void isOpenLog(boolean isDebug) {
        // The same "talsazo" tag is passed in both branches; only the flag differs.
        if (isDebug) {
            // The library's own info logging and the Linphone core debug mode are switched
            // together by the same flag.
            SobotLogUtil.showI = true;
            LinphoneCoreFactory.instance().setDebugMode(true, "talsazo");
        } else {
            SobotLogUtil.showI = false;
            LinphoneCoreFactory.instance().setDebugMode(false, "talsazo");
        }
    }
}
