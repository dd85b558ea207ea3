/*
 * A serializable download status that the update service puts in a Bundle for its clients. The
 * type is one of the companion constants; progress is an integer percent set only on progress
 * messages.
 */
package com.wellatra.xcrm.modules.main.update

import java.io.Serializable

/**
 * desc   : 下载进度消息通知
 */
class MsgDownload(
    /**
     * 消息类型
     */
    var type: Int? = null,
    /**
     * 下载进度
     */
    var progress: Int? = null

) : Serializable {
    companion object {
        /**
         * 进度类型
         */
        val TYPE_PROREGSS: Int = 1

        /**
         * 下载完毕
         */
        val TYPE_END: Int = 2

        /**
         * 下载失败
         */
        val TYPE_ERROR = 3
    }
}
