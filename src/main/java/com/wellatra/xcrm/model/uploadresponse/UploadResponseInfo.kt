/*
 * Describes one uploaded item as returned after an upload: identifier, access URL, dimensions,
 * size, name, MD5 and type. Every field is nullable and defaults to null, so any of them may be
 * absent. Width and height are strings, while the size is a Long. Extra details such as duration
 * and cover sit in the nested UploadFileInfoRes.
 */
package com.wellatra.xcrm.model.uploadresponse

import com.wellatra.xcrm.model.base.BaseModel

class UploadResponseInfo(
        /**
         * 素材ID
         */
        var mediaId: String? = null,

        /**
         * 素材访问地址
         */
        var url: String? = null,

        /**
         * 素材宽度
         */
        var width: String? = null,

        /**
         * 素材高度
         */
        var height: String? = null,

        /**
         * 素材大小
         */
        var fileSize: Long? = null,

        /**
         * 文件名称
         */
        var name: String? = null,

        /**
         * 文件MD5
         */
        var fileMd5: String? = null,

        /**
         * 素材类型
         */
        var mediaType: String? = null,

        /**
         * 素材其它信息
         */
        var info: UploadFileInfoRes? = null
): BaseModel()
