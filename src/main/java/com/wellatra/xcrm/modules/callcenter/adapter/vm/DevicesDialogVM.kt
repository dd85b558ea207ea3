/*
 * Immutable dialog settings: a height and an isFromConfirm flag defaulting to false.
 */
package com.wellatra.xcrm.modules.callcenter.adapter.vm

data class DevicesDialogVM(
    val height: Int,
    val isFromConfirm: Boolean = false
)
