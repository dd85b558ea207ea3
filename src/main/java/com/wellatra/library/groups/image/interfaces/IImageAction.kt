/*
 * Contract for starting album, camera or crop screens from caller-built intents and passing their
 * results back through the given listener.
 */
package com.wellatra.library.groups.image.interfaces

import android.content.Intent

interface IImageAction{
    /**
     * 从相册取图片
     */
    fun gotoLaunchAlbumLibrary(intent: Intent, activityEventListener: IActivityEventListener?)
    /**
     * 通过拉起系统相机拍照
     */
    fun gotoCamera(intent: Intent, activityEventListener: IActivityEventListener?)
    /**
     * 裁剪图片
     */
    fun gotoCropImage(intent: Intent, activityEventListener: IActivityEventListener?)
}
