/*
 * Holds only a nullable company logo URL, as a BaseModel.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class CorpBaseInfo (
    var companyLogoUrl: String? = null
): BaseModel()
