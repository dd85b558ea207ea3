package com.wellatra.xcrm.model

/**
 * Desc: 消息余额信息
 */
class MsgSurplusInfo(
    var accountMsg: MsgSurplusItemInfo? = null,
    var corpMsg: MsgSurplusItemInfo? = null

) {
    /**
     * 账户购买与剩余
     */
    class MsgSurplusItemInfo(
        var msgPurchase: Int/*可消耗次数*/,
        var msgSurplus: Int/*剩余次数*/
    )
}
