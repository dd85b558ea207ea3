/*
 * A serializable description of one guide tip: its text, gravity (left and bottom by default),
 * offsets and type, with the parent view held weakly.
 */
package com.wellatra.xcrm.common.view.uiguide

import android.view.Gravity
import android.view.ViewGroup
import java.io.Serializable
import java.lang.ref.WeakReference

open class UIGuideInfo(
    var groupCode: String = "",
    var uniqueIdentify: String = "",
    var tipTxt: String = "",
    var gravity: Int = Gravity.LEFT or Gravity.BOTTOM,
    var xOffset: Int = 0,
    var yOffset: Int = 0,
    var xOffsetArrow: Int = 0,
    var guideType: Int = 0

) : Serializable {
    /**
     * Marked transient, so it is skipped when serialized and is null after deserializing.
     */
    @Transient
    var parentView: WeakReference<ViewGroup>? = null
}
