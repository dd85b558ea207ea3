/*
 * Holds the voice player page's UI state: a page title with a fixed default.
 */
package com.wellatra.xcrm.common.activity.voiceplayer.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class VoicePlayerUIModel : BaseUIModel() {
    var pageTitle: String = "通话录音"//标题
}
