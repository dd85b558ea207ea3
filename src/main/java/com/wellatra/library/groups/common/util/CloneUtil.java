/*
 * Deep-copies objects by writing them to JSON with WJSON and parsing that JSON back into a new
 * instance, returning null on any failure.
 */
package com.wellatra.library.groups.common.util;

import com.wellatra.library.groups.wjson.WJSON;
import com.wellatra.library.groups.wjson.WTypeReference;

import java.lang.reflect.Type;

@SuppressWarnings("unused")
public class CloneUtil {

    public static <T> T cloneObject(T object) {
        try {
            String json = WJSON.toJSONString(object);
            // The runtime class of the object is used as the target type.
            if (object == null) {
                return null;
            }
            // Only state that survives the JSON round trip is copied. getClass carries no generic
            // type arguments, whereas the WTypeReference overload passes a full type.
            return WJSON.parseObject(json, (Type) object.getClass());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static <T> T cloneObject(T object, WTypeReference wTypeReference) {
        try {
            String json = WJSON.toJSONString(object);
            // A null wTypeReference throws here and the catch returns null.
            return WJSON.parseObject(json, wTypeReference.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
