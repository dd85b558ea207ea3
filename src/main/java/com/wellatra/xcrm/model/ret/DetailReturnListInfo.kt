/*
 * Wraps one page of payment records with the order amount, the received and still-awaited totals,
 * and paging hints.
 */
package com.wellatra.xcrm.model.ret

import com.wellatra.xcrm.model.base.BaseModel

/**
 * The list defaults to null rather than empty, and hasNext and totalCount may also be null.
 */
class DetailReturnListInfo(var list:MutableList<DetailReturnItemInfo>?=null,
                                var alreadyReturnMoney:String?=null,
                                var waitReturnMoney:String?=null,
                                var orderAmount:String?=null,
                                var hasNext:Boolean?=null,
                                var totalCount:Int?=null) : BaseModel()
