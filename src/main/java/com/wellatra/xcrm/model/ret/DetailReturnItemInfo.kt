/*
 * Describes one received-payment record: bank serial number, amount, date, the person credited
 * with it, status code and text, and a process link.
 */
package com.wellatra.xcrm.model.ret

import com.wellatra.xcrm.model.base.BaseModel

/**
 * Amount and date are kept as unparsed Strings, and every field defaults to null.
 */
class DetailReturnItemInfo(var returnMoneyCode:String?=null,//银行流水号
                                var returnMoneyAmount:String?=null,//回款金额
                                var returnMoneyDate:String?=null,//回款日期
                                var performanceOwner:String?=null,//业绩归属人
                                var dataStatus:String?=null,//状态
                                var orderRouteText:String?=null,//状态描述
                                var route:String?=null//流程链接
                                 ) : BaseModel()
