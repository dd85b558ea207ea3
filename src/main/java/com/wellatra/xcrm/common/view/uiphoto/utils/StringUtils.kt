/*
 * A null-safe emptiness check, exposed as a static method for Java callers.
 */
package com.wellatra.xcrm.common.view.uiphoto.utils

object StringUtils {
    /** True for a string with at least one character. */
    @JvmStatic
    fun isNotEmptyString(str: String?): Boolean = !str.isNullOrEmpty()
}
