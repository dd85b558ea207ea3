/*
 * Builds the JSON body for POST requests by merging app-wide common params into the request's
 * params and nesting the result inside base params holding app and device info. Signing defers to
 * an optional SignListener, which yields "" when none is set. Both maps are ConcurrentHashMaps, so
 * null keys or values throw.
 */
package com.wellatra.wmnetwork;

import com.google.gson.Gson;
import com.wellatra.wmnetwork.interfaces.ParamsListener;
import com.wellatra.wmnetwork.interfaces.SignListener;
import com.wellatra.wmnetwork.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetParamsHandler {

    private Map<String, Object> baseParams = new ConcurrentHashMap<>();
    private Map<String, Object> commonParams = new ConcurrentHashMap<>();
    private static NetParamsHandler instance;

    private NetParamsHandler() {
    }

    public static synchronized NetParamsHandler getInstance() {
        if (instance == null) {
            instance = new NetParamsHandler();
        }
        return instance;
    }

    private SignListener mSignListener;
    private ParamsListener mParamsListener;

    public void setSignListener(SignListener mSignListener) {
        this.mSignListener = mSignListener;
    }

    public void setParamsListener(ParamsListener mParamsListener) {
        this.mParamsListener = mParamsListener;
    }

    public String createPostJson(Map<String, Object> param) {
        // A ParamsListener takes over completely, and common and base params are not applied.
        if (mParamsListener != null) {
            return mParamsListener.getJsonParams(param);
        }
        if (param == null) {
            param = new HashMap<>();
        }
        // Common params overwrite same-named request params, e.g. {a:2, uid:0} with common {uid:1}
        // becomes {a:2, uid:1}.
        addCommonParams(param);
        addBaseParams();

        // The request map sits under "param" in the shared base map only while serializing, giving
        // e.g. {"osType":"android", ..., "param":{"a":2}}.
        baseParams.put("param", param);

        Gson gson = new Gson();
        String json = gson.toJson(baseParams);
        baseParams.remove("param");

        return json;
    }


    public String getSign(String elementJson, String traceId) {
        if (mSignListener != null) {
            return mSignListener.getSign(elementJson, traceId);
        }
        return "";

    }

    public Map<String, Object> addBaseParams() {
        if (baseParams.get("appVersion") == null && HttpClientProxy.getInstance().getContext() != null) {

            baseParams.put("appVersion", CommonUtil.getAppVersion(HttpClientProxy.getInstance().getContext()));
        }
        // osType gates all three device fields, so they are computed once; if osType was set via
        // addBaseParam first, the other two are never added.
        if (baseParams.get("osType") == null) {
            baseParams.put("osType", "android");
            baseParams.put("osVersion", CommonUtil.getAndroidSDKVersion());
            baseParams.put("deviceType", CommonUtil.getPhoneInfo());
        }
        return baseParams;
    }

    public void addBaseParam(String key, Object value) {
        baseParams.put(key, value);
    }

    protected void addCommonParams(Map<String, Object> param) {
        param.putAll(commonParams);
    }

    public void addCommonParams(String key, Object value) {
        commonParams.put(key, value);

    }

    public void removeCommonParams(String key) {
        // ConcurrentHashMap.remove throws on a null key.
        if (key == null) {
            return;
        }
        commonParams.remove(key);
    }


}
