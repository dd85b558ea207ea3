package com.wellatra.library.groups.common.util;

import com.wellatra.library.groups.wjson.WJSON;
import com.wellatra.library.groups.wjson.WTypeReference;

@SuppressWarnings("unused")
public class CloneUtil {

    /**
     * Deep copy by round-tripping through JSON; any failure returns null.
     */
    public static <T> T cloneObject(T object) {
        try {
            String json = WJSON.toJSONString(object);
            // The anonymous type reference captures T as declared here, not the caller's concrete
            // type.
            return WJSON.parseObject(json, new WTypeReference<T>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Passing an explicit type reference preserves generic element types that the one-argument
     * form cannot see.
     */
    public static <T> T cloneObject(T object, WTypeReference wTypeReference) {
        try {
            String json = WJSON.toJSONString(object);
            return WJSON.parseObject(json, wTypeReference.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
