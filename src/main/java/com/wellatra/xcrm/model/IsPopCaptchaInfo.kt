/*
 * Data class holding one required, non-null integer status that has no default.
 */
package com.wellatra.xcrm.model

data class IsPopCaptchaInfo(
        var status: Int
)
