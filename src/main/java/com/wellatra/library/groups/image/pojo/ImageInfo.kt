package com.wellatra.library.groups.image.pojo

/**
 * 图片数据类
 */
data class ImageInfo(
    var id: Long? = null, //唯一id
    var orientation: Int? = null,//图片的旋转角度
    var path: String? = null,//原图路径
    var thumbnailPath: String? = null,//缩略图路径
    var name: String? = null,//图片名称
    var size: Long? = null,//文件大小
    var bucketId: String? = null,//所属bucket id
    var bucketName: String? = null,//所属专辑名称
    var mimeType: String? = null,//文件类型
    var date: Long? = null//图片的添加时间

)
