package com.wellatra.library.groups.uis.skeleton

/**
 * 一个骨架块: 设计稿坐标 [x],[y]、宽高 [w],[h]，颜色 [argbHex] (如 "#FFF2F3F5")，圆角 [cornerRadius]
 */
data class SkeletonInfo(
    val x: Float = 0F,
    val y: Float = 0F,
    val w: Float = 0F,
    val h: Float = 0F,
    val argbHex: String? = null,
    val cornerRadius: Float? = null,
)
