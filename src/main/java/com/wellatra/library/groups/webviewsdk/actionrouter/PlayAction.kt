/*
 * Controls audio playback for the page by starting, pausing, resuming or stopping it, according to
 * the payload's action. The player is held in the companion object, so every PlayAction instance
 * shares it, and a later call can pause or stop audio started by an earlier one. Starting always
 * releases the current player first, so this class drives at most one VoicePlayer at a time.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.play.VoicePlayer
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.PlayOption
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type

class PlayAction : BaseWebAction<PlayOption>() {

    /**
     * Status values sent to the page in PlayResponse: 0 when playback starts and 2 when it ends.
     */
    private var PLAY_STATUS_START = 0
    private val PLAY_STATUS_PROGRESS = 1
    private val PLAY_STATUS_END = 2

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val webBaseObject: WebBaseObject<PlayOption>? = getWebBaseObject()
        val playOption: PlayOption? = webBaseObject?.getData()
        // A url is required for every action, not only start, so pause, resume or stop without a
        // url does nothing.
        if (playOption?.url == null || playOption?.url?.isEmpty() == true) {
            return
        } else {
            if (playOption?.url != null && playOption?.url?.startsWith("/") == true) {
                playOption?.url = "file://" + playOption?.url
            }
            val action: Int? = playOption?.action
            if (action == PlayOption.ACTION_START_PLAY) {
                startPlay(context, playOption)
            } else if (action == PlayOption.ACTION_PAUSE_PLAY) {
                voicePlayer?.pausePlay()
            } else if (action == PlayOption.ACTION_RESUME_PLAY) {
                voicePlayer?.resumePlay()
            } else {
                release()
            }
        }
    }

    private fun startPlay(context: Context?, playOption: PlayOption?) {
        // The old player is stopped first, so starting twice never leaves two players running.
        release()
        voicePlayer = VoicePlayer()
        voicePlayer?.startPlay(playOption?.url!!, object : VoicePlayer.IPlayingListener {
            override fun onPlayStart(url: String) {
                val playResponse: PlayResponse? = PlayResponse()
                playResponse?.setStatus(PLAY_STATUS_START)
                callBackJs(data = playResponse)
            }

            // Progress events produce no callback.
            override fun onPlayProgress(value: Int) {
            }

            // The player is released before the end status is sent, so a pause or resume that
            // arrives afterwards finds no player.
            override fun onPlayEnd(url: String) {
                release()
                val playResponse: PlayResponse? = PlayResponse()
                playResponse?.setStatus(PLAY_STATUS_END)
                callBackJs(data = playResponse)
            }

            override fun onPlayError(e: Exception) {
                release()
                callBackJs(-1, "播放失败")
            }
        })


    }

    private fun release() {
        voicePlayer?.stopPlay()
        voicePlayer = null
    }


    /**
     * Wraps the status value passed as data to callBackJs.
     */
    private class PlayResponse {
        private var status: Int? = null

        fun getStatus(): Int? {
            return status
        }

        fun setStatus(status: Int?) {
            this.status = status
        }

    }

    companion object {

        /**
         * Shared across all PlayAction instances, so one action can control playback that another
         * started.
         */
        private var voicePlayer: VoicePlayer? = null
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<PlayOption>>() {

        }.getType()
    }
}
