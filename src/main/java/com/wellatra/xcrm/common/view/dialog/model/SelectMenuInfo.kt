/*
 * Holds one menu entry: optional title, attached target object and color.
 */
package com.wellatra.xcrm.common.view.dialog.model

/**
 * 选择菜单的实体类
 */
class SelectMenuInfo(var title: String? = null, var target: Any? = null) {
    var color: String? = null
}
