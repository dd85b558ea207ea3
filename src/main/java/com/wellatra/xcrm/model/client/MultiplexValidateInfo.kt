/*
 * Carries one field's identity for checking: app group and API names, field key, numeric field
 * type, display name, and its values as two string lists.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * With no import, List here is Kotlin's read-only List, unlike the group class that imports
 * java.util.List.
 */
class MultiplexValidateInfo(var appGroupApiName: String? = null, var apiName: String? = null,
        var fieldKey: String? = null,
        var fieldType: Int? = null,
        var value: List<String>? = null,
        var valueStr: List<String>? = null,
        var fieldName: String? = null
) : BaseModel() {
}
