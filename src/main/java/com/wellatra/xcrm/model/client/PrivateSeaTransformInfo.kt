/*
 * Groups a name, apiName, objectKey, two button labels and a componentType with two lists of
 * MultiplexfieldInfo entries, list and exisCoustomer. Every field is nullable and starts as null.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class PrivateSeaTransformInfo(  var name: String? = null,
                             var apiName: String? = null,
                            var objectKey: String? = null,
                            var list: ArrayList<MultiplexfieldInfo>? = null,
                            var buttonName: String? = null,
                            var exisCoustomer: ArrayList<MultiplexfieldInfo>? = null,
                            var closeButton: String? = null,
                            var componentType: Int? = null
) : BaseModel()
