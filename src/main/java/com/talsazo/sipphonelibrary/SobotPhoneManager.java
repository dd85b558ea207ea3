/*
 * Keeps one process-wide SIP engine. createAndStart builds the single manager, which copies
 * bundled raw resources into the app's files directory, creates a LinphoneCore from the config
 * files there, configures it, and starts a timer that hands the core's iterate() call to
 * UIThreadDispatcher every 20 ms. Static accessors give out the core, and the instance and sExited
 * fields together tell "never created" apart from "already destroyed". destroy() cancels the
 * timer, destroys the core, unregisters the screen on/off receiver and clears the instance, after
 * which createAndStart can run again.
 */
package com.talsazo.sipphonelibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.LpConfig;
import org.linphone.core.PayloadType;
import org.linphone.core.ToneID;
import org.linphone.mediastream.Log;

/**
 * 类介绍：初始化SIP服务类
 */
public class SobotPhoneManager extends LinphoneCoreListenerBase {
    private Context mContext;
    private LinphoneCore mLc;
    private LinphoneCall mCall;
    private Resources mR;
    private String mLPConfigXsd = null;
    private String mLinphoneFactoryConfigFile = null;
    public String mLinphoneConfigFile = null;
    private String mLinphoneRootCaFile = null;
    private String mRingSoundFile = null;
    private String mRingBackSoundFile = null;
    private String mPauseSoundFile = null;
    private String mChatDatabaseFile = null;
    private BroadcastReceiver mKeepAliveReceiver = new SobotKeepAliveReceiver();
    private Timer mTimer;

    private static boolean sExited;
    private static SobotPhoneManager instance;

    /**
     * Create linphone manager (should be called from UI thread).
     */
    public static final synchronized SobotPhoneManager createAndStart(Context c) {
        // Only one manager may exist at a time. A second call before destroy() throws instead of
        // replacing the running core.
        if (instance != null) {
            throw new RuntimeException(
                    "Linphone Manager is already initialized");
        }
        LinphoneCoreFactory.instance().setDebugMode(true, "sipvendor");

        // The instance is stored before startLibLinphone runs because initLibLinphone and
        // getConfig reach the core through the static getLc(), which throws while instance is
        // still null.
        instance = new SobotPhoneManager(c);
        instance.startLibLinphone(c);
        return instance;
    }

    /**
     * Returns null instead of throwing when the manager was destroyed or never created. Teardown
     * code such as the service's onDestroy relies on this, because getLc would throw there.
     */
    public static synchronized LinphoneCore getLcIfManagerNotDestroyOrNull() {
        if (sExited || instance == null) {
            SobotLogUtil
                    .e("Trying to get linphone core while SobotPhoneManager already destroyed or not created ");
            return null;
        }
        return getLc();
    }

    public static final boolean isInstanceiated() {
        return instance != null;
    }

    /**
     * Throws through getInstance when no manager exists. After creation it can still return null
     * if core creation failed inside startLibLinphone.
     */
    public static final synchronized LinphoneCore getLc() {
        return getInstance().mLc;
    }

    /**
     * sExited only picks the error message. Every path with a null instance throws.
     */
    public static final synchronized SobotPhoneManager getInstance() {
        if (instance != null)
            return instance;
        if (sExited) {
            throw new RuntimeException(
                    "Linphone Manager was already destroyed. "
                            + "Better use getLcIfManagerNotDestroyed and check returned value");
        }

        throw new RuntimeException(
                "Linphone Manager should be created before accessed");
    }

    public SobotPhoneManager(Context c) {
        mContext = c;
        // A new manager clears the destroyed flag, so the accessors work again after an earlier
        // destroy().
        sExited = false;
        // All paths sit directly in the app's private files directory. That is where
        // openFileOutput in copyFromPackage writes, so the copied resources land at exactly these
        // paths.
        String basePath = mContext.getFilesDir().getAbsolutePath();
        mLPConfigXsd = basePath + "/lpconfig.xsd";
        mLinphoneFactoryConfigFile = basePath + "/linphonerc";
        mLinphoneConfigFile = basePath + "/.linphonerc";
        mLinphoneRootCaFile = basePath + "/rootca.pem";

        mRingSoundFile = basePath + "/oldphone_mono.wav";
        mRingBackSoundFile = basePath + "/ringback.wav";
        mPauseSoundFile = basePath + "/toy_mono.wav";
        mChatDatabaseFile = basePath + "/linphone-history.db";

        mR = mContext.getResources();
    }

    /**
     * Core creation and configuration each have their own catch, so a failure in either still lets
     * the timer start; the timer task checks mLc for null for this reason. Only an exception from
     * copying resources skips both the core and the timer.
     */
    private synchronized void startLibLinphone(Context c) {
        try {
            copyAssetsFromPackage();
            try {
                //创建通信libsip
                mLc = LinphoneCoreFactory.instance().createLinphoneCore(this,
                        mLinphoneConfigFile, mLinphoneFactoryConfigFile, null,
                        c);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // initLibLinphone dereferences mLc straight away. If creation failed, it throws
                // here and is caught, which leaves the core unconfigured.
                initLibLinphone();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //初始化定时器每隔20毫秒执行一次iterate()
            TimerTask lTask = new TimerTask() {
                @Override
                @SuppressWarnings("synthetic-access")
                public void run() {
                    // The timer thread never calls iterate itself; it posts each tick. The null
                    // check runs when the posted task executes, so ticks queued after doDestroy
                    // has nulled mLc do nothing.
                    UIThreadDispatcher.dispatch(new Runnable() {
                        @Override
                        public void run() {
                            if (mLc != null) {
                                mLc.iterate();
                            }
                        }
                    });
                }
            };
            mTimer = new Timer("Linphone Scheduler");
            // No initial delay and a 20 ms period, which gives about 50 iterate calls per second.
            mTimer.schedule(lTask, 0, 20);
        } catch (Exception mE) {
            mE.printStackTrace();
            SobotLogUtil.e("startLibLinphone: cannot start linphone");
        }
    }

    private synchronized void initLibLinphone() throws LinphoneCoreException {
        mLc.setContext(mContext);
        setUserAgent();
        mLc.setRemoteRingbackTone(mRingSoundFile);
        mLc.setTone(ToneID.CallWaiting, mRingSoundFile);
        mLc.setRing(mRingSoundFile);
        mLc.setRootCA(mLinphoneRootCaFile);
        mLc.setPlayFile(mPauseSoundFile);
        mLc.setChatDatabasePath(mChatDatabaseFile);

        // The core gets the processor count the runtime reports, for example 8 on an eight-core
        // device.
        int availableCores = Runtime.getRuntime().availableProcessors();
        SobotLogUtil
                .i("MediaStreamer : "
                        + availableCores + " cores detected and configured");
        mLc.setCpuCount(availableCores);

        // The migration call sits inside the message string, so it runs whatever the value of
        // showI, because the argument is evaluated before i() checks the flag.
        SobotLogUtil.i("Migration to multi transport result = " + getLc()
                .migrateToMultiTransport());

        mLc.setNetworkReachable(true);

        mLc.enableEchoCancellation(true);
        mLc.enableAdaptiveRateControl(true);

        //设置音频编码bitrate上限
        getConfig().setInt("audio", "codec_bitrate_limit", 128);

        //视频流尺寸大小
        mLc.setPreferredVideoSizeByName("720p");

        //设置网络流量大小
        mLc.setUploadBandwidth(1536);
        mLc.setDownloadBandwidth(1536);

        // Each call changes one half of the video policy and passes the current value for the
        // other half. The first turns on auto-accept and the second turns on auto-initiate, so
        // video is both offered and accepted.
        mLc.setVideoPolicy(mLc.getVideoAutoInitiatePolicy(), true);
        mLc.setVideoPolicy(true, mLc.getVideoAutoAcceptPolicy());
        mLc.enableVideo(true, true);
        // After this call VP8 is the only video codec not switched off here.
        setCodecMime();

        // The receiver is registered last. doDestroy tolerates the IllegalArgumentException that
        // comes when registration never happened, for example when an earlier step here threw.
        IntentFilter lFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        lFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(mKeepAliveReceiver, lFilter);
    }

    private void setCodecMime() {
        // Every video codec whose MIME type is not exactly "VP8" (the match is case-sensitive) is
        // disabled. VP8 keeps whatever enabled state the config gave it.
        for (PayloadType lPayloadType : mLc.getVideoCodecs()) {
            SobotLogUtil.i("setCodecMime = " + lPayloadType.getMime());
            if (!lPayloadType.getMime().equals("VP8")) {
                try {
                    SobotLogUtil.i("disable codec "
                            + lPayloadType.getMime());
                    mLc.enablePayloadType(lPayloadType, false);
                } catch (Exception mE) {
                    mE.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false instead of passing on the failure. A null mLc also ends up in the catch as a
     * NullPointerException and gives false.
     */
    public boolean acceptCallWithParams(LinphoneCall aCall,
                                        LinphoneCallParams aParams) {
        try {
            mLc.acceptCallWithParams(aCall, aParams);
            return true;
        } catch (Exception mE) {
            SobotLogUtil.e("Accept call failed");
            return false;
        }
    }

    public static final boolean isInstanciated() {
        return instance != null;
    }

    /**
     * 获取拷贝资源文件
     *
     * @throws IOException
     */
    private void copyAssetsFromPackage() throws IOException {
        copyIfNotExist(R.raw.oldphone_mono, mRingSoundFile);
        copyIfNotExist(R.raw.ringback, mRingBackSoundFile);
        copyIfNotExist(R.raw.toy_mono, mPauseSoundFile);
        // Copied only when absent, so settings the core writes back to this user config file
        // survive later starts.
        copyIfNotExist(R.raw.linphonerc_default, mLinphoneConfigFile);

        File mLFile = new File(mLinphoneFactoryConfigFile);
        copyIfNotExist(R.raw.linphonerc_factory, mLFile.getName());

        copyIfNotExist(R.raw.lpconfig, mLPConfigXsd);
        copyIfNotExist(R.raw.rootca, mLinphoneRootCaFile);
    }

    /**
     * An existing file is never overwritten. Deleting one makes the next start restore the bundled
     * copy.
     */
    public void copyIfNotExist(int ressourceId, String target) throws IOException {
        File lFileToCopy = new File(target);
        if (!lFileToCopy.exists()) {
            copyFromPackage(ressourceId, lFileToCopy.getName());
        }
    }

    /**
     * openFileOutput takes a bare file name inside the files directory, which is why callers pass
     * getName() and not the full path. Mode 0 is private and truncates the file. Each read's byte
     * count decides how much of the 8048-byte buffer is written.
     */
    public void copyFromPackage(int ressourceId, String target) throws IOException {
        FileOutputStream lOutputStream = mContext.openFileOutput(target, 0);
        InputStream lInputStream = mR.openRawResource(ressourceId);
        int readByte;
        byte[] buff = new byte[8048];
        while ((readByte = lInputStream.read(buff)) != -1) {
            lOutputStream.write(buff, 0, readByte);
        }
        lOutputStream.flush();
        lOutputStream.close();
        lInputStream.close();
    }

    /**
     * 设置SIP User-Agent
     */
    private void setUserAgent() {
        // Uses versionName and falls back to the numeric versionCode when the package declares no
        // name. If the lookup fails, the error is printed and the user agent is left unset.
        try {
            String versionName = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).versionName;
            if (versionName == null) {
                versionName = String.valueOf(mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), 0).versionCode);
            }
            mLc.setUserAgent("sipvendor", versionName);
        } catch (Exception mE) {
            mE.printStackTrace();
        }
    }

    /**
     * Destroys the manager and its linphone core.
     */
    public static synchronized void destroy() {
        SobotLogUtil.i("-----------SobotPhoneManagger  destroy");
        if (instance != null) {
            // sExited stays true after teardown so getInstance reports "destroyed" instead of "not
            // created", until a new constructor clears it.
            sExited = true;
            instance.doDestroy();
        }
    }

    /**
     * The core is destroyed only when a timer exists, which means startLibLinphone got past
     * resource copying. The finally block still clears the receiver registration, mLc and instance
     * even if cancel or destroy throws.
     */
    private void doDestroy() {
        try {
            if (mTimer != null) {
                mTimer.cancel();
                mLc.destroy();
            }
        } catch (Exception mE) {
            mE.printStackTrace();
        } finally {
            if (mKeepAliveReceiver != null && mContext != null) {
                try {
                    mContext.unregisterReceiver(mKeepAliveReceiver);
                } catch (IllegalArgumentException mE) {
                    mE.printStackTrace();
                }
            }
            mLc = null;
            instance = null;
        }
    }

    /**
     * When a core exists, its live config is returned. Otherwise a config is built from files:
     * without a manager, from .linphonerc in the files directory if it exists, else from the
     * bundled default text; with a manager, from that manager's mLinphoneConfigFile.
     */
    public LpConfig getConfig() {
        if (getLc() != null) {
            return getLc().getConfig();
        } else {
            LpConfig lConfig = null;
            if (!SobotPhoneManager.isInstanciated()) {
                String linphonerc = mContext.getFilesDir().getAbsolutePath()
                        + "/.linphonerc";
                File lLinphonerc = new File(linphonerc);
                if (!lLinphonerc.exists()) {
                    if (mContext != null) {
                        InputStream lInputStream = mContext.getResources()
                                .openRawResource(R.raw.linphonerc_default);
                        InputStreamReader mLIS = new InputStreamReader(lInputStream);
                        BufferedReader mLBR = new BufferedReader(mLIS);
                        StringBuilder lLSB = new StringBuilder();
                        String mLReadName;
                        try {
                            // Each line gets '\n' added back because readLine strips the
                            // separator. An IOException keeps whatever text was read up to that
                            // point.
                            while ((mLReadName = mLBR.readLine()) != null) {
                                lLSB.append(mLReadName);
                                lLSB.append('\n');
                            }
                        } catch (IOException mE) {
                            Log.e(mE);
                        }
                        return LinphoneCoreFactory.instance()
                                .createLpConfigFromString(lLSB.toString());
                    } else {
                        return lConfig;
                    }
                } else {
                    lConfig = LinphoneCoreFactory.instance().createLpConfig(
                            lLinphonerc.getAbsolutePath());
                }
            } else {
                lConfig = LinphoneCoreFactory.instance().createLpConfig(
                        SobotPhoneManager.getInstance().mLinphoneConfigFile);
            }
            return lConfig;
        }
    }
}
