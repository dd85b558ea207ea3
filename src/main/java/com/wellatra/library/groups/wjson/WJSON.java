package com.wellatra.library.groups.wjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellatra.library.groups.wjson.exception.WJSONException;

import java.lang.reflect.Type;

/**
 * JSON facade of the app over fastjson. Null or empty text parses to null; text that does not
 * parse, or does not fit the asked type, throws {@link WJSONException}.
 */
public class WJSON {

    private WJSON() {
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            return JSON.parseObject(text, clazz);
        } catch (JSONException e) {
            throw new WJSONException(e.getMessage(), e);
        }
    }

    public static <T> T parseObject(String text, Type type) {
        try {
            return JSON.parseObject(text, type);
        } catch (JSONException e) {
            throw new WJSONException(e.getMessage(), e);
        }
    }

    public static <T> T parseObject(String text, WTypeReference<T> typeReference) {
        return parseObject(text, typeReference.getType());
    }

    public static WJSONObject parseWJSONObject(String text) {
        JSONObject jsonObject;
        try {
            jsonObject = JSON.parseObject(text);
        } catch (JSONException e) {
            throw new WJSONException(e.getMessage(), e);
        }
        if (jsonObject == null) {
            return null;
        }
        return jsonObject instanceof WJSONObject ? (WJSONObject) jsonObject : new WJSONObject(jsonObject.getInnerMap());
    }

    public static JSONArray parseWJSONArray(String text) {
        try {
            return JSON.parseArray(text);
        } catch (JSONException e) {
            throw new WJSONException(e.getMessage(), e);
        }
    }

    public static String toJSONString(Object object) {
        try {
            return JSON.toJSONString(object);
        } catch (JSONException e) {
            throw new WJSONException(e.getMessage(), e);
        }
    }

    public static String toJSONString(Object object, boolean prettyFormat) {
        try {
            return JSON.toJSONString(object, prettyFormat);
        } catch (JSONException e) {
            throw new WJSONException(e.getMessage(), e);
        }
    }

    public static byte[] toJSONBytes(Object object) {
        try {
            return JSON.toJSONBytes(object);
        } catch (JSONException e) {
            throw new WJSONException(e.getMessage(), e);
        }
    }
}
