/*
 * Holds a user's profile and company fields as a data class, so equals, hashCode and copy cover
 * all thirteen nullable properties.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

data class UserInfo (var phone: String? = null, var userName: String? = null, var corpName: String? = null, var userWid: String? = null, var email: String? = null, var headImage: String? = null, var position: String? = null, var qq: String? = null, var weixin: String? = null, var pwd: String? = null, var name: String? = null, var userType: Int? = null,var corpType: Int? = null) : BaseModel()
