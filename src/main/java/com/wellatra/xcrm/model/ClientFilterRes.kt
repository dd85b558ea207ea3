/*
 * Splits ClientFilterInfo entries into two lists, addList and unAddList.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class ClientFilterRes (var addList: List<ClientFilterInfo>? = null,
                       var unAddList: List<ClientFilterInfo>? = null) : BaseModel()
