package com.wellatra.xcrm.common.view.uichart.funnel

/** One layer of a funnel chart: its colour, the label and value drawn on it, and the object it stands for. */
class FunnelData(
    val color: Int,
    val label: String?,
    val value: String?,
    val target: Any? = null
)
