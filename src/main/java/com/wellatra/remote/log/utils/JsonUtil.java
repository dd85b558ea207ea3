/*
 * Serializes a raw Map to JSON with a new Gson on every call.
 */
package com.wellatra.remote.log.utils;

import com.google.gson.Gson;

import java.util.Map;

public class JsonUtil {

    public static String toJson(Map map) {
        return new Gson().toJson(map);
    }
}
