/*
 * Carries the texts for a dialog with a title, subtitle, message and two buttons; it is
 * Serializable, so it can be put into a Bundle or event as a whole.
 */
package com.wellatra.xcrm.modules.message.actionrouter.option

import java.io.Serializable

/**
 * socket转移结果通知对话框的参数，也随TransformResultEvent回传给H5
 */
class TransformResultDialogOption(
    var title: String? = null,
    var subTitle: String? = null,
    var msgInfo: String? = null,
    var leftBtn: Button? = null,
    var rightBtn: Button? = null
) : Serializable {

    /**
     * One button: its text, its colors as strings, and the route it opens.
     */
    class Button(
        var txt: String? = null,
        var txtColor: String? = null,
        var bgColor: String? = null,
        var appUrl: String? = null
    ) : Serializable
}
