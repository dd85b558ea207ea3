/*
 * Holds corporation and user details plus a link URL, each nullable with a null default.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class InviteQRCode(
        var corpName: String? = null,
        var corpNo: String? = null,
        var corpUserLogo: String? = null,
        var corpUserName: String? = null,
        var linkUrl: String? = null
) : BaseModel()
