/*
 * Static JSON entry point over fastjson. Every parse and write calls fastjson and turns its
 * JSONException into a WJSONException with the same message and cause, so callers catch one type.
 * All writes pass through the KOTLIN_IS_PROPERTIES filter, and object parsing always yields a
 * WJSONObject. The private constructor keeps the class static-only.
 */
package com.wellatra.library.groups.wjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.AfterFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.TypeUtils;
import com.wellatra.library.groups.wjson.exception.WJSONException;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * JSON facade of the app over fastjson. Null or empty text parses to null; text that does not
 * parse, or does not fit the asked type, throws {@link WJSONException}.
 */
public class WJSON {

    private WJSON() {
    }

    /**
     * Kotlin names the getter of a property isX "isX()" whatever its type, and fastjson takes an
     * is-getter only when it returns a boolean: the others are written here under their names.
     */
    private static final AfterFilter KOTLIN_IS_PROPERTIES = new AfterFilter() {
        @Override
        public void writeAfter(Object object) {
            // Runs after fastjson has written an object's own fields. Classes that fastjson does
            // not see as Kotlin are left unchanged.
            if (!TypeUtils.isKotlin(object.getClass())) return;
            // getMethods includes inherited public methods, so is-properties declared in Kotlin
            // superclasses are found too.
            for (Method method : object.getClass().getMethods()) {
                Class<?> type = method.getReturnType();
                if (!method.getName().startsWith("is") || method.getParameterTypes().length != 0
                        || type == boolean.class || type == Boolean.class) continue;
                try {
                    // Kotlin keeps a property isLevel in a backing field also named isLevel, so
                    // this lookup tells a property getter from a plain function. A property with
                    // no backing field also fails here and is skipped.
                    method.getDeclaringClass().getDeclaredField(method.getName());
                    Object value = method.invoke(object);
                    // The key is the getter name unchanged, so isLevel() returning 3 adds
                    // "isLevel":3. A null value adds no key.
                    if (value != null) writeKeyValue(method.getName(), value);
                } catch (NoSuchFieldException e) {
                    // a function, not a property
                } catch (ReflectiveOperationException e) {
                    throw new WJSONException(e.getMessage(), e);
                }
            }
        }
    };

    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            // Only JSONException is converted; any other RuntimeException from fastjson reaches
            // the caller as it is.
            return JSON.parseObject(text, clazz);
        } catch (JSONException e) {
            throw new WJSONException(e.getMessage(), e);
        }
    }

    /**
     * T is unchecked here, so a mismatch with the given Type shows up as a ClassCastException
     * where the caller uses the result.
     */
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
        // A plain JSONObject is rewrapped over its own inner map, so both objects share one map
        // and nothing is copied.
        return jsonObject instanceof WJSONObject ? (WJSONObject) jsonObject : new WJSONObject(jsonObject.getInnerMap());
    }

    public static JSONArray parseWJSONArray(String text) {
        try {
            // Returns fastjson's JSONArray type directly, not an app wrapper.
            return JSON.parseArray(text);
        } catch (JSONException e) {
            throw new WJSONException(e.getMessage(), e);
        }
    }

    public static String toJSONString(Object object) {
        try {
            return JSON.toJSONString(object, KOTLIN_IS_PROPERTIES);
        } catch (JSONException e) {
            throw new WJSONException(e.getMessage(), e);
        }
    }

    public static String toJSONString(Object object, boolean prettyFormat) {
        try {
            return prettyFormat ? JSON.toJSONString(object, KOTLIN_IS_PROPERTIES, SerializerFeature.PrettyFormat)
                    : JSON.toJSONString(object, KOTLIN_IS_PROPERTIES);
        } catch (JSONException e) {
            throw new WJSONException(e.getMessage(), e);
        }
    }

    public static byte[] toJSONBytes(Object object) {
        try {
            return JSON.toJSONBytes(object, KOTLIN_IS_PROPERTIES);
        } catch (JSONException e) {
            throw new WJSONException(e.getMessage(), e);
        }
    }
}
