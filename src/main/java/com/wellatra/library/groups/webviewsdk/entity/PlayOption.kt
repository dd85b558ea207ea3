/*
 * Holds a nullable URL and an Int action code that defaults to start.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class PlayOption constructor(
    var url: String? = null,

    var action: Int = ACTION_START_PLAY
) : BaseObject() {
    /**
     * The codes are plain vals, not const, and action accepts any Int, not only these four.
     */
    companion object {

        val ACTION_START_PLAY = 0

        val ACTION_PAUSE_PLAY = 1

        val ACTION_RESUME_PLAY = 2

        val ACTION_STOP_PLAY = 3
    }
}
