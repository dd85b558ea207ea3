/*
 * Answers a web request with the current music-stream volume, read from AudioManager and returned
 * to JavaScript under the volume key.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type

class CurrentVolumeAction : BaseWebAction<Any>() {

    override fun doActionInternal(context: Context, params: Bundle?, extMap: HashMap<String, Any>) {
        //获取AudioManager引用
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        //获取当前音量
        val streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        val data = HashMap<String, Any?>()
        // This is the raw stream index from getStreamVolume, not a percentage, so its range
        // depends on the device's maximum for STREAM_MUSIC.
        data["volume"] = streamVolume
        callBackJs(data = data)
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<Any>>() {}.type
    }

}
