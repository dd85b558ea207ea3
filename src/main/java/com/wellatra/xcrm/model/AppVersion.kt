/*
 * Version record whose force flag is a string: isForceUpdate is true only when isForced is exactly
 * "1", and newestAppVersion reads sysVersion.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class AppVersion(
    var sysVersion : String? = null,
    var url : String? = null,
    var isForced : String? = null,
    var title : String? = null,
    var contentList : List<String>? = null,
    var guideVideo: GuideVideo? = null
) : BaseModel() {
    var newestAppVersion: String? = null
        get() = sysVersion

    //是否强制更新
    val isForceUpdate: Boolean
        get() = isForced == "1"
}
