/*
 * Serializable holder of one nullable Int, tabWebView, which defaults to 0.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

import java.io.Serializable

class InTabOption(
    var tabWebView: Int? = 0
) : Serializable
