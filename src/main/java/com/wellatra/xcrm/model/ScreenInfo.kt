/*
 * Bundles an api name and its parent, a begin and end value, data, a field type code, display text
 * and a value list into a BaseModel subclass.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * All properties default to null, so callers may fill in any subset.
 */
class ScreenInfo(var apiName: String? = null,
                 var beginValue: String? = null,
                 var parentApiName: String? = null,
                 var endValue: String? = null,
                 var data: String? = null,
                 var fieldType: Int? = null,
                 var valueText: String? = null,
                 var valueList: List<String>? = null) : BaseModel()
