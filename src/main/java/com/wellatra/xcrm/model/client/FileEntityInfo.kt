/*
 * Describes a file attachment by name, address and icon, and also carries mutable UI state for
 * expansion and audio playback.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * @ClassName FileEntityInfo
 */
class FileEntityInfo(
    var fileName: String? = null,
    var fileAddress: String? = null,
    var appiconUrl: String? = null,
): BaseModel() {
    // 展开态  true 展开；false 不展开
    var isSpread: Boolean = false
    var audioInfo: AudioInfo? = null
    var currDuration: Long? = null
}
