/*
 * Serializable route option carrying a nullable flag for showing the tab bar.
 */
package com.wellatra.xcrm.modules.main.web.action.pojo

import java.io.Serializable

class MainTabUIChangeOption(
    /**
     * 页面标签栏是否显示
     */
    var isShowTab: Boolean? = null
) : Serializable
