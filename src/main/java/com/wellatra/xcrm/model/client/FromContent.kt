/*
 * Pairs a field name with its value; both are nullable and default to null.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class FromContent(var fieldName: String? = null,
                  var fieldValue: String? = null):BaseModel() {
}
