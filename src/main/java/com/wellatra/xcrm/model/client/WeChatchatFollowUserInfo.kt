/*
 * Holds user ids and a third name, plus an isChecked flag that is never null and starts false.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatchatFollowUserInfo(
    var userid: String? = null,
    var thirdName: String? = null,
    var externalUserid: String? = null,
    var isChecked: Boolean = false
) : BaseModel()
