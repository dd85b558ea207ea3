/*
 * Holds an identifier and userSig pair, both nullable and defaulting to null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class IMUserInfo(var identifier: String? = null, var userSig: String? = null) : BaseModel()
