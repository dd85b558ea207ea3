/*
 * Holds the relative API path prefixes that request code appends to the client's base URL. Every
 * path is built from the root "/zq" in a chain of service paths and their app sub-paths, so
 * changing a root such as CRM or REPORT moves every path built on it. For example,
 * CRM_TRADE_ORDER_PATH becomes "/zq/crm/trade/app/order". Being const vals, the values are inlined
 * into callers when they compile, so a change only reaches them after they are rebuilt.
 */
package com.wellatra.xcrm.request

object ConstantURL {

    const val ZQ = "/zq"
    const val MENU = "/zq/menu"
    const val OFFICE = "/zq/office"
    const val NEW_AUTH = "/zq/authorize"
    const val AUTH = "/zq/auth/app"
    const val COMMON = "/zq/crm/api/app/common"
    const val XKB = "/zq/xkb/api/app"
    const val ORG = "/zq/org"
    /**
     * Resolves to "/zq/org/app".
     */
    const val ORG_BASE_PATH = ORG + "/app"
    const val CRM = "/zq/crm"
    const val CRM_BASE_PATH = "$CRM/api/app"
    const val CRM_BASE_PATH2 = "$CRM/app"
    const val CRM_TRADE_PATH = "$CRM/trade/app"
    const val CRM_TRADE_ORDER_PATH = "$CRM_TRADE_PATH/order"
    const val CRM_PRODUCT_PATH = "$CRM_TRADE_PATH/product"
    const val CRM_TRADE_RETURN_MONEY_PATH = "$CRM_TRADE_PATH/returnedMoney"
    const val CRM_HERA = "$CRM/hera/sales/app"
    const val CRM_CUSTOMIZED_BASE_PATH = "$CRM/app/customized/clue"
    const val CRM_CALLCENTER_BASE_PATH = "$CRM/api/app/callCenter"
    const val REPORT = "/zq/report"
    const val REPORT_CRM = "$REPORT/crm"
    const val REPORT_CRM_BASE_PATH = "$REPORT_CRM/api/app"
    const val OPERATION = "/zq/operation"
    const val OPERATION_BASE_PATH = "$OPERATION/app"
    const val SOCKET = ZQ + "/msg"
    const val ACTIVITY = "/zq/activity"
    const val SBC = ZQ + "/sbc"
    const val IM = SBC + "/im"

    const val XM = ZQ + "/smarket/xm"
    const val SMS = ZQ + "/smarket/smessage"

    const val SALES = ZQ + "/sales/app"

    const val WECOM = ZQ + "/wecom"

    const val WECOMCHAT = ZQ + "/wecomchat"

    const val POP_WECOM = ZQ + "/org/pop/wecom"

    @Deprecated("/timeline/ 所有相关接口已经下线")
    const val TIME_LINE = ZQ + "/timeline"

}
