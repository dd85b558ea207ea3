/*
 * Holds one page of ClientListItemInfo entries with total count, page number and total pages; each
 * defaults to null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class ClientListInfo(var list: List<ClientListItemInfo>? = null,
                     var totalCount: Int? = null,
                     var pageNum: Int? = null,
                     var totalPage: Int? = null) : BaseModel()
