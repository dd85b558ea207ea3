/*
 * Opens a video URL sent from the web page in whichever installed app can handle it.
 * doActionInternal reads the parsed PlayVideoOption from webBaseObject, guesses a MIME type from
 * the URL's file extension and sends an ACTION_VIEW intent; getType supplies the generic type that
 * the option is parsed as.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.MimeTypeMap

import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.PlayVideoOption
import com.wellatra.library.groups.wjson.WTypeReference

import java.lang.reflect.Type

/**
 * 播放视频
 */
class PlayVideoAction: BaseWebAction<PlayVideoOption>() {

    override fun doActionInternal(context: Context, data: Bundle?, extMap: HashMap<String, Any>) {
        val playVideoOption = webBaseObject?.data
        // A missing option or a null or empty URL ends the action quietly, with no callback to the
        // page.
        if (playVideoOption?.videoUrl.isNullOrEmpty()) {
            return
        }
        /**
         * 调起系统播放器播放视频
         */
        try {
            val videoPath = playVideoOption!!.videoUrl
            val extension = MimeTypeMap.getFileExtensionFromUrl(videoPath)
            // For an unknown extension mime is null, so the intent is sent with the URI and no
            // type.
            val mime = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(extension)
            val videoIntent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is needed because the context passed in may not be an Activity.
            videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            videoIntent.setDataAndType(Uri.parse(videoPath), mime)
            context.startActivity(videoIntent)
        } catch (t: Throwable) {
            // Any failure, such as no app being able to play the URL, is swallowed and the page
            // gets no callback.
            return
        }

    }

    override fun getType(): Type {
        // The anonymous subclass keeps the generic argument WebBaseObject<PlayVideoOption> visible
        // at runtime despite erasure.
        val webBaseDataWTypeReference = object : WTypeReference<WebBaseObject<PlayVideoOption>>() {}
        return webBaseDataWTypeReference.type
    }
}
