/*
 * Groups MultiplexValidateInfo entries under the DPID and groupCode keys.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel
import java.util.List

/**
 * java.util.List is imported explicitly, so list uses the Java interface type instead of
 * kotlin.collections.List.
 */
class MultiplexGroupValidateInfo (var DPID: String? = null, var groupCode: String? = null, var list: List<MultiplexValidateInfo>? = null):BaseModel() {
}
