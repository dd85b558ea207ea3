/*
 * Stores one Type, read once in the constructor from the subclass's generic superclass and
 * returned as it is.
 */
package com.wellatra.library.groups.wjson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Generic type token: a subclass such as {@code object : WTypeReference<List<X>>() {}} keeps its
 * type argument, which {@link #getType()} hands to the parser.
 */
public abstract class WTypeReference<T> {
    private final Type type;

    protected WTypeReference() {
        Type superClass = getClass().getGenericSuperclass();
        // This needs a direct subclass with a concrete type argument. A raw subclass makes this
        // cast throw ClassCastException.
        type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
