/*
 * Serializable playback options: full-screen and landscape flags plus a list of media paths.
 */
package com.wellatra.library.groups.play.dto

import java.io.Serializable

data class MediaInfoDto(var fullScreen: Boolean? =true,var autoLandScape:Boolean? = true, // 是否须要横屏
                            var playList: List<String>? = null) : Serializable
