/*
 * Wraps a list of ClientListTagInfo tags with an optional add value.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.ClientListTagInfo
import com.wellatra.xcrm.model.base.BaseModel
import java.util.ArrayList

/**
 * list is non-null with no default, so it must always be supplied.
 */
class LabelInfo(var list : ArrayList<ClientListTagInfo>,var add :Int? = null):BaseModel() {
}
