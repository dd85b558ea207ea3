/*
 * Describes an audio file by url and size, plus a click counter that starts at -1.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class AudioInfo(
    var url: String? = null,
    var size: Int? = null
) : BaseModel() {
    var clickTimesCount: Int = -1    //这个参数不传递只是计数
}
