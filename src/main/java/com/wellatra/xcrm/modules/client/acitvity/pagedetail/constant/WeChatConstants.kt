/*
 * Maps message type names to fixed integer codes. getType turns a string such as "image" into 2,
 * and a null or unknown name into the unsupported code 0; the codes skip 3 and 6 to 8.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.constant

class WeChatConstants {
    companion object {
        const val APP_WECHAT_UNSUPPORT_TYPE = 0

        const val WECHAT_TEXT_TYPE = 1 //文本类型

        const val WECHAT_IMAGE_TYPE = 2 //图片类型

        const val WECHAT_VIOCE_TYPE = 4 //语音类型

        const val WECHAT_VIDEO_TYPE = 5 //视频类型

        const val WECHAT_FILE_TYPE = 9 // 文件类型

        const val WECHAT_LINK_TYPE = 10 //链接

        const val WECHAT_WEAPP_TYPE = 11 //小程序

        /**
         * The when uses exact string equality, so "Text" or "IMAGE" falls to else and yields 0,
         * the same as null.
         */
        fun getType(type: String?) = when (type) {
            "text" -> WECHAT_TEXT_TYPE
            "image" ->  WECHAT_IMAGE_TYPE
            "voice" ->  WECHAT_VIOCE_TYPE
            "video" -> WECHAT_VIDEO_TYPE
            "file" ->  WECHAT_FILE_TYPE
            "link" ->  WECHAT_LINK_TYPE
            "weapp" -> WECHAT_WEAPP_TYPE
            else -> APP_WECHAT_UNSUPPORT_TYPE
        }
    }
}
