/*
 * Declares one action contract taking an optional context and bundle plus a map of extra values.
 */
package com.wellatra.library.groups.wrouter.api.actions

import android.content.Context
import android.os.Bundle

import java.io.UnsupportedEncodingException

interface IWRouterAction {
    @Throws(UnsupportedEncodingException::class)
    fun doAction(
        context: Context?,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    )
}
