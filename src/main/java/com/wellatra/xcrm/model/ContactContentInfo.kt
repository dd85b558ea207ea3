/*
 * Holds a call-protect message, an icon URL, a background color and a route, all nullable strings.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class ContactContentInfo (
    var callProtectMessage: String? = null,
    var routeIconUrl: String? = null,
    var backgroundColor: String? = null,
    var route: String? = null
): BaseModel()
