/*
 * Builds a runtime ParameterizedType from a raw class and its type arguments, so a generic type
 * can be handed to a JSON parser.
 */
package com.wellatra.library.groups.logtrace.network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * raw<args...>, e.g. BaseResponse<RealtimeConfig>, for Gson to read a response envelope
 */
class ParameterizedTypeImpl(private val raw: Class<*>, private val args: Array<out Type>) : ParameterizedType {

    override fun getRawType(): Type = raw

    /**
     * The spread makes a new array on every call, so callers cannot change the stored arguments.
     */
    override fun getActualTypeArguments(): Array<Type> = arrayOf(*args)

    override fun getOwnerType(): Type? = null
}
