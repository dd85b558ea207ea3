/*
 * Both halves work by position: the list calMethodParams builds becomes DubboMethod.params, and
 * index i on the reading side must be the i-th argument of the same method. All readers go through
 * param, so a null list, a short list and a null entry all count as absent. Numbers are trimmed
 * then parsed, so " 42" reads as 42 while "4.2" or "abc" fall back to null or 0; a boolean is true
 * only for the exact text "true".
 */
package com.wellatra.library.groups.plugin.callback

import com.wellatra.library.groups.plugin.callback.entity.DubboMethod
import com.wellatra.library.groups.wjson.WJSON
import java.lang.reflect.Method

/**
 * Writes the arguments of a Dubbo call as JSON texts (calling process) and reads them back by
 * position and type (serving process, DubboApiSDK). An argument that cannot be written or read
 * comes back as null, or as the type's zero for the primitive readers (J long, Z boolean, I int).
 */
object PluginDubboInvokeHelp {

    /**
     * One JSON text per argument of [method]; strings go as they are, and a callback or an
     * argument JSON cannot write goes as null.
     */
    @JvmStatic
    fun calMethodParams(proxy: Any?, method: Method, args: Array<out Any?>?): ArrayList<String?> {
        val params = ArrayList<String?>()
        // A null args array yields an empty list rather than null.
        args?.forEach { arg ->
            params.add(
                when (arg) {
                    null -> null
                    // A callback cannot cross the process; JSON would turn it into an empty object.
                    is Function<*> -> null
                    is String -> arg
                    else -> try {
                        // Strings were kept raw above, so only non-string objects pass through
                        // JSON here.
                        WJSON.toJSONString(arg)
                    } catch (e: Throwable) {
                        // Any failure while writing leaves a null at this position, keeping later
                        // arguments at their indices.
                        null
                    }
                }
            )
        }
        return params
    }

    /**
     * The argument at [index] read as [cls]; null when absent or unreadable, and always for a
     * callback type.
     */
    @JvmStatic
    fun <T> processParamObj(dubboMethod: DubboMethod, index: Int, cls: Class<T>): T? {
        // An index past the end or a null entry ends here with null, before the type is examined.
        val text = param(dubboMethod, index) ?: return null
        // A callback parameter always reads as null, matching the null written for it.
        if (Function::class.java.isAssignableFrom(cls)) return null
        // Returned raw because calMethodParams wrote strings without JSON quoting.
        @Suppress("UNCHECKED_CAST")
        if (cls == String::class.java) return text as T
        return try {
            WJSON.parseObject(text, cls)
        } catch (e: Throwable) {
            // Unparseable text gives null rather than an exception.
            null
        }
    }

    /** A nullable Long argument (a corp id, say). */
    @JvmStatic
    fun processParamLong(dubboMethod: DubboMethod, index: Int): Long? =
        param(dubboMethod, index)?.trim()?.toLongOrNull()

    /** A primitive long argument; 0 when absent. */
    @JvmStatic
    fun processParamJLong(dubboMethod: DubboMethod, index: Int): Long = processParamLong(dubboMethod, index) ?: 0L

    /** A primitive boolean argument; false when absent. */
    @JvmStatic
    fun processParamZBoolean(dubboMethod: DubboMethod, index: Int): Boolean =
        param(dubboMethod, index)?.trim() == "true"

    /** A primitive int argument; 0 when absent. */
    @JvmStatic
    fun processParamIInt(dubboMethod: DubboMethod, index: Int): Int =
        param(dubboMethod, index)?.trim()?.toIntOrNull() ?: 0

    /**
     * getOrNull turns an out-of-range index into null, e.g. index 2 of a two-element list.
     */
    private fun param(dubboMethod: DubboMethod, index: Int): String? = dubboMethod.params?.getOrNull(index)
}
