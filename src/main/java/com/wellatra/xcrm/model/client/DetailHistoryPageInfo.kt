/*
 * One page of DetailHistoryInfo entries, plus the total page count.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel
import java.util.ArrayList

class DetailHistoryPageInfo(
    var list: ArrayList<DetailHistoryInfo>? = null,
    var totalPage: Int? = null
): BaseModel()
