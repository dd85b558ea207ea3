/*
 * Sends one batch of LogBean entries with the app key to the uploadLog path through the shared
 * HttpClientProxy, putting the batch in the contents parameter, and hands the result to the given
 * listener.
 */
package com.wellatra.remote.log;

import com.google.gson.Gson;
import com.wellatra.remote.log.bean.LogBean;
import com.wellatra.wmnetwork.HttpClientProxy;
import com.wellatra.wmnetwork.interfaces.OnCallBackListener;

import java.util.ArrayList;

/**
 * 上传者
 */
public class Uploader {


    void upload(ArrayList<LogBean> data, OnCallBackListener onCallBackListener) {
        HttpClientProxy.getInstance()
                .setUrl("uploadLog")
                .addParam("appKey", RemoteLog.getInstance().getAppKey())
                .addParam("contents", createLogContent(data))
                .setOnCallBackListener(onCallBackListener)
                .execute();

    }

    private String createLogContent(ArrayList<LogBean> data) {
        // The whole list becomes one JSON array string, e.g. two entries give [{...},{...}].
        return new Gson().toJson(data);
    }
}
