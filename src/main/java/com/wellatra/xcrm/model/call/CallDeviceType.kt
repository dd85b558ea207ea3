/*
 * Maps each integer call device type code to an enum constant and a display description; get turns
 * a stored code back into its constant.
 */
package com.wellatra.xcrm.model.call

enum class CallDeviceType constructor(var value: Int, var desc: String) {
    /**
     * 手机
     */
    CALL_TYPE_PHONE(1,"智能手机"),
    /**
     * 手机-小号
     */
    CALL_TYPE_SMALL_PHONE(2,"智能手机-小号"),
    /**
     * 云呼叫
     */
    CALL_TYPE_CLOUD_PHONE(3,"云呼叫"),
    /**
     * 双向回呼
     */
    CALL_TYPE_BOTH_WAY(4,"双向回呼"),
    /**
     * 开放api呼叫
     */
    CALL_TYPE_OPEN_API(5,"开放api"),
    /**
     * sip线路
     */
    CALL_TYPE_SIP(6,"sip线路"),
    /**
     * 手机-通讯助手app呼叫
     */
    CALL_TYPE_TXZS_APP(99,"通讯助手"),
    /**
     * 手机-通讯助手sdk呼叫
     */
    CALL_TYPE_TXZS_SDK(98,"通讯助手");

    companion object {
        /**
         * Scans values() in declaration order and returns the first entry whose value matches, or
         * null when none does: get(98) gives CALL_TYPE_TXZS_SDK and get(7) gives null. The last
         * two entries share a description, so only value tells them apart.
         */
        fun get(value : Int): CallDeviceType? {
            var type: CallDeviceType? = null
            for (groupType in values()) {
                if (value == groupType.value) {
                    type = groupType
                    break
                }
            }
            return type
        }
    }

}
