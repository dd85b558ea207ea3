/*
 * Implements Serializable directly rather than extending BaseObject, and holds a nullable video
 * URL.
 */
package com.wellatra.library.groups.webviewsdk.entity

import java.io.Serializable

class PlayVideoOption @JvmOverloads constructor(
    var videoUrl: String? = null
) : Serializable
