/*
 * Lets pages show or hide the panel's shared loading and status overlay.
 */
package com.wellatra.xcrm.modules.assistant.view.assistant

interface StateViewControl {
    fun show(content: String = "", showLoading: Boolean = true)
    fun hide()
}
