/*
 * Serializable bundle of options for the guide player page.
 */
package com.wellatra.xcrm.modules.personal.videoguide.enity

import java.io.Serializable

data class GuidePlayerPageParam(
    var resourceUrl: String? = null,
    var isNeedFinishAnim: Boolean? = null,
    var isNeedShowNext: Boolean = false
) : Serializable {
    /**
     * Body property: left out of equals, hashCode, toString and copy.
     */
    var scene: Int = 1
}
