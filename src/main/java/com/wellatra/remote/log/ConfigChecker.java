/*
 * Fetches the remote logging configuration and keeps the latest copy for the rest of the library.
 * The first checkConfig call sets up the shared HttpClientProxy once, with the debug flag,
 * context, SDK version parameter, request signing and the base URL for the chosen environment.
 * Each call then requests getServiceLogConfig with the app key and stores the returned
 * ConfigCheckBean. Receiver reads this bean to decide whether and when to log, and Sender replaces
 * it after each successful upload.
 */
package com.wellatra.remote.log;

import com.wellatra.remote.log.bean.ConfigCheckBean;
import com.wellatra.remote.log.utils.LogUtil;
import com.wellatra.remote.log.utils.MD5Util;
import com.wellatra.wmnetwork.HttpClientProxy;
import com.wellatra.wmnetwork.interfaces.OnCallBackListener;
import com.wellatra.wmnetwork.interfaces.SignListener;

/**
 * 配置检查
 */
public class ConfigChecker {
    private final static String URL_GET_SERVICE_LOG_CONFIG = "getServiceLogConfig";

    private static volatile ConfigChecker mSingleton;
    /**
     * Set after initNet so the client is configured only once; env and debug must therefore be
     * chosen on RemoteLog before the first check.
     */
    private boolean isInitNet;
    private ConfigCheckBean mConfigCheckBean;

    public static ConfigChecker getInstance() {

        if (mSingleton == null) {
            synchronized (Receiver.class) {
                if (mSingleton == null) {
                    mSingleton = new ConfigChecker();
                }
            }
        }
        return mSingleton;
    }

    private void initNet() {
        HttpClientProxy.getInstance()
                .setDebug(RemoteLog.getInstance().isDebug())
                .setContext(RemoteLog.getInstance().getContext())
                .addBaseParam("sdkVersion", RemoteLogConfig.SDK_VERSION)
                .setSignListener(new SignListener() {
                    @Override
                    public String getSign(String paramMD5, String url) {
                        // Signs each request with the signKey from the current config; the config
                        // request itself, and any request made while no key is known, use an empty
                        // key after the fixed salt.
                        String mSignKey = getInstance().getConfigCheckBean().signKey;
                        if (mSignKey == null || URL_GET_SERVICE_LOG_CONFIG.equals(url)) {
                            mSignKey = "";
                        }

                        return MD5Util.getMD5(paramMD5, "SIGN_SALT_PLACEHOLDER" + mSignKey);
                    }
                })
                .init(Constants.Env.getEnvUrl(RemoteLog.getInstance().getEnv()));
        isInitNet = true;

    }


    void checkConfig() {
        checkConfig(null);
    }

    void checkConfig(final OnRefreshConfigCallback onRefreshConfigResult) {
        if (!isInitNet) {
            initNet();
        }
        LogUtil.i("ConfigChecker", "开启获取配置");
        HttpClientProxy.getInstance()
                .setUrl(URL_GET_SERVICE_LOG_CONFIG)
                .addParam("appKey", RemoteLog.getInstance().getAppKey())
                .setOnCallBackListener(new OnCallBackListener<ConfigCheckBean>() {
                    @Override
                    public void onSuccess(ConfigCheckBean configCheckBean) {
                        // Replaces the stored config; until a fetch first succeeds,
                        // getConfigCheckBean hands out a default-constructed bean.
                        mConfigCheckBean = configCheckBean;
                        LogUtil.i("ConfigChecker", "获取配置成功：ConfigCheckBean:" + configCheckBean.toString());
                        if (onRefreshConfigResult != null) {
                            onRefreshConfigResult.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(String error, String message) {
                        super.onFailed(error, message);
                        LogUtil.i("ConfigChecker", "获取配置失败：error:" + error);
                        if (onRefreshConfigResult != null) {
                            onRefreshConfigResult.onFailed();
                        }
                    }
                })
                .execute();

    }

    public ConfigCheckBean getConfigCheckBean() {
        // Never returns null: a default bean is created on first access, so callers can read its
        // fields before any config arrives.
        if (mConfigCheckBean == null) {
            mConfigCheckBean = new ConfigCheckBean();
        }
        return mConfigCheckBean;
    }

    public void setConfigCheckBean(ConfigCheckBean configCheckBean) {
        mConfigCheckBean = configCheckBean;
    }

    public interface OnRefreshConfigCallback {
        void onFailed();

        void onSuccess();
    }
}
