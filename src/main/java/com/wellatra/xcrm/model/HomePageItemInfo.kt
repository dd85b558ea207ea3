/*
 * Pairs an untyped item with an itemType integer that readers use to choose its handling.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class HomePageItemInfo(
        var itemType: Int,
        var item: Any
): BaseModel()
