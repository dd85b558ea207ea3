/*
 * Lists share outcomes, each with an error code and message; success is code 0.
 */
package com.wellatra.library.groups.share.util

/**
 * @ClassName ShareResultEnum
 * @Description 枚举类 分享结果
 **/

enum class ShareResultEnum (var errorCode: Int = 0, var errorMsg: String = ""){

    SUCCESS(0, "成功"),
    CANCEL(-2,"取消分享"),
    ERROR(-3,"分享失败"),
    AUTH_DENIED(-4,"授权被拒");

}
