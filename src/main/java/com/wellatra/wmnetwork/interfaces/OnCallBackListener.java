/*
 * Base for response callbacks that turns a JSON reply into a typed result. handleResponse first
 * reads errcode, errmsg and data as strings through getApiResultBeanByJsonText. When errcode is
 * "0" it parses the whole text again with Gson, into ApiResultBean of the subclass's type
 * argument, and passes that data to onSuccess(T). Any other code goes to onFailed.
 */
package com.wellatra.wmnetwork.interfaces;

import com.google.gson.Gson;
import com.wellatra.wmnetwork.ApiResultBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求结果回调
 *
 */

public abstract class OnCallBackListener<T> {

    /**
     * 请求成功
     *
     * @param data 响应参数
     */
    public abstract void onSuccess(T data);

    public Object responseBody;

    /**
     * 请求失败
     *
     * @param msg     错误消息
     * @param errCode 错误码
     */

    public void onFailed(String msg, String errCode) {
    }

    /**
     * 用户自定义回值解析
     *
     * @param json 响应的json文本
     */
    public void onSuccess(String json) {

        handleResponse(json);
    }

    public void handleResponse(String json) {

        // T is read from this subclass's generic superclass, so the listener must be a subclass,
        // such as an anonymous class, that names T as a plain class (for example TestVO); an
        // argument like List<X> is not a Class and fails this cast.
        Class dataClass = (Class) ((ParameterizedType) this.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];

        Type type = new ParameterizedTypeImpl(ApiResultBean.class, new Class[]{dataClass});

        ApiResultBean<String> resultBean = getApiResultBeanByJsonText(json);
        // The second, typed parse runs only for errcode "0"; every other value is reported through
        // onFailed with errmsg and errcode from the first parse.
        if ("0".equals(resultBean.getErrCode())) {
            Gson gs = new Gson();

            ApiResultBean result = gs.fromJson(json, type);
            onSuccess((T) result.getData());
        } else {
            onFailed(resultBean.getErrMsg(), resultBean.getErrCode());
        }


    }


    /**
     * 获取ApiResultBean
     *
     * @param jsonText
     * @return ApiResultBean<String>
     */
    public ApiResultBean<String> getApiResultBeanByJsonText(String jsonText) {
        ApiResultBean<String> resultBean = new ApiResultBean<>();

        try {
            JSONObject jsonResult = new JSONObject(jsonText);
            resultBean.setMonitorTrackId(jsonResult.optString("monitorTrackId"));
            resultBean.setErrCode(jsonResult.optString("errcode"));
            resultBean.setGlobalTicket(jsonResult.optString("globalTicket"));
            resultBean.setErrMsg(jsonResult.optString("errmsg"));
            resultBean.setData(jsonResult.optString("data"));

        } catch (JSONException e) {
            // If the text is not a JSON object, the constructor throws before any setter runs, so
            // the bean comes back with no fields set.
            e.printStackTrace();
        }

        return resultBean;
    }
}
