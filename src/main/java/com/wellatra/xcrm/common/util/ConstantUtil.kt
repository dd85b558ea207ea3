/*
 * Holds app-wide constants; @JvmField exposes each to Java as a plain static field without a
 * getter.
 */
package com.wellatra.xcrm.common.util

object ConstantUtil {

    /**
     * 企业加入的错误码, each shown on the enterprise status page (/enterprise/empty): 审核中,
     * 已被拒绝, and the other states that page knows.
     */
    @JvmField
    val EpErrorCodes = listOf("4500202300001", "4500202300002", "4500202300003", "4500202300004", "4500202300005")
}
