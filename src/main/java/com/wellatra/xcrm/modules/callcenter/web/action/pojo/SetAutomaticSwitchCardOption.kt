package com.wellatra.xcrm.modules.callcenter.web.action.pojo

import java.io.Serializable

/**
 * 自动 切换到小灵通 配置模式
 */


class SetAutomaticSwitchCardOption : Serializable {

    /**
     * Null means no mode was sent.
     */
    var mode: Int? = null //自动切换模式


}
