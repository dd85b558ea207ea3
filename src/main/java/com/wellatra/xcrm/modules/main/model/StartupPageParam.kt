/*
 * Holds the startup page's scene string, which defaults to SCENE_DEFAULT; the companion defines
 * three scene values.
 */
package com.wellatra.xcrm.modules.main.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * Description：
 * 启动页参数
 *
 */
class StartupPageParam(var scene: String = SCENE_DEFAULT) : BaseModel() {
    companion object {
        val SCENE_DEFAULT = "default"

        val SCENE_AUTO_LOGIN = "auto_login"

        val SCENE_AWAKE_APP = "awake_app"
    }
}
