/*
 * Describes one photo album: its identity, cover, image count and list of images.
 */
package com.wellatra.library.groups.image.pojo

data class Albums(
    var id: String? = null, //相册id
    var name: String? = null,//相册名称
    var path: String? = null,//专辑路径
    var coverImgPath: String? = null,//封面图片地址
    var count: Int = 0,//本专辑中图片的个数
    var imageInfoList: List<ImageInfo>? = null

)
