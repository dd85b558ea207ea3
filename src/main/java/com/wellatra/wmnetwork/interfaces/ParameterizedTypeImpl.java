/*
 * Minimal ParameterizedType that is built at runtime when no generic type literal is available.
 */
package com.wellatra.wmnetwork.interfaces;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * raw&lt;args...&gt;, e.g. ApiResultBean&lt;TestVO&gt;, for Gson to read a typed answer.
 */
class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;
    private final Type[] args;

    ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        // Cloned on the way in and again in getActualTypeArguments, so neither the caller's array
        // nor a returned one can change this type afterwards.
        this.args = args.clone();
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        // Null owner means the raw type is treated as a top-level class, not a nested one.
        return null;
    }
}
