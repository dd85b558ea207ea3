/*
 * Gathers shared constants: permission request codes in the 500s, activity-result request codes in
 * the 5000s, URL scheme prefixes and cache directory paths. The paths are computed once, when the
 * object is first accessed, by plain string concatenation onto FileUtil.getDataPath() and
 * FileUtil.SDCARD.
 */
package com.wellatra.library.groups.common

import com.wellatra.library.groups.common.util.FileUtil

/**
 * Common 通用全局常量同类
 */
object CommonAppGlobal {
    const val REQUEST_CODE_PERMISSION_LAUNCH_ALBUM = 501//启动相册权限请求CODE
    const val REQUEST_CODE_PERMISSION_CAMERA = 502//启动摄像头权限请求CODE
    const val REQUEST_CODE_GET_IMAGE_BY_CAMERA = 5001
    const val REQUEST_CODE_GET_IMAGE_FROM_PHONE = 5002
    const val REQUEST_CODE_CROP_IMAGE = 5003
    const val REQUEST_CODE_SELECT_CONTACT = 5004

    const val FILE_PROTOCOL_PREFIX = "file:///"
    const val HTTP_PROTOCOL_PREFIX = "http://"
    const val HTTPS_PROTOCOL_PREFIX = "https://"

    /**
     * 软件缓存相关的路径
     */
    @JvmField
    val CACHE_ROOT: String = FileUtil.getDataPath()//根路径
    @JvmField
    val CACHE_IMG: String = CACHE_ROOT + "images/"//图片路径
    /**
     * Built from CACHE_IMG, so it equals CACHE_ROOT followed by images/thumb/. Each path uses the
     * one declared above it, so the declaration order must be kept or a null would be
     * concatenated.
     */
    @JvmField
    val CACHE_IMG_THUMB: String = CACHE_IMG + "thumb/"//缩略图地址
    @JvmField
    val CACHE_APK_THUMB: String = CACHE_ROOT + "apk/"//更新包

    /**
     * 系统相机拍摄的图片路径
     */
    @JvmField
    val SYSTEM_CAMERA_IMG: String = FileUtil.SDCARD + "/DCIM/Camera"

}
