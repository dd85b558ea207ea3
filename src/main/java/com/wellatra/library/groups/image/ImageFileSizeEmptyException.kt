package com.wellatra.library.groups.image

/**
 * 待压缩的图片文件存在但大小为 0 (常见于相机/相册刚写完、尚未落盘); [imgPath] 为调用方传入的原路径
 */
class ImageFileSizeEmptyException(val imgPath: String?) : Exception("image file is empty: $imgPath")
