/*
 * Holds three nullable strings naming a source, an object and a route.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class FromSource(var fromSourceName: String? = null, var objectName :String? = null,  var route :String? = null):BaseModel() {
}
