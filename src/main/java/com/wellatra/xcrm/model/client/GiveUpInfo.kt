/*
 * Describes one option with id, code, value, sort order and flags; every property is nullable and
 * defaults to null.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * isDefaultDisplay and isCustom are typed Int rather than Boolean, so callers compare numbers, not
 * true or false.
 */
class GiveUpInfo(var id: Int? = null, var code: String? = null, var fieldValue: String? = null,
        var isDefaultDisplay: Int? = null,
        var optionKey: String? = null,
        var sort: Int? = null,
        var isCustom: Int? = null) : BaseModel() {
}
