package com.wellatra.library.groups.uis.skeleton

/**
 * 骨架屏配置 (assets/skeleton/<name>.json): 设计稿宽度 [width] 与其上的骨架块 [list]
 */
data class SkeletonConfig(
    val width: Int? = null,
    val list: List<SkeletonInfo>? = null,
)
