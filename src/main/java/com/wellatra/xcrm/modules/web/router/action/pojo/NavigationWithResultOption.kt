/*
 * Serializable wrapper of one nullable route string with no default value.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

import java.io.Serializable

class NavigationWithResultOption(
    var route: String?
) : Serializable
