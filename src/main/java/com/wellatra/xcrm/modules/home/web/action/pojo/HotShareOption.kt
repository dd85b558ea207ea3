/*
 * Serializable holder for a single mutable news id, which may be null.
 */
package com.wellatra.xcrm.modules.home.web.action.pojo

import java.io.Serializable

class HotShareOption(
    var newsId: Long?
) : Serializable
