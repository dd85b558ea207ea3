/*
 * Subclass of fastjson's JSONObject that adds nothing but the type. The public constructor starts
 * empty, and the package-private one lets WJSON wrap a parsed map in place.
 */
package com.wellatra.library.groups.wjson;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * JSON object of the app: a fastjson {@link JSONObject} (a {@code Map<String, Object>} with typed
 * getters such as getString, getIntValue, getJSONObject).
 */
public class WJSONObject extends JSONObject {

    public WJSONObject() {
        super();
    }

    /** Wraps a parsed map without copying it. */
    WJSONObject(Map<String, Object> map) {
        super(map);
    }
}
