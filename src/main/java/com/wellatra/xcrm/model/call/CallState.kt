/*
 * Lists the outcomes of starting an outbound call. Each has a numeric code, an internal reason and
 * an optional message for the user, and get maps a code back to its state.
 */
package com.wellatra.xcrm.model.call

/**
 * 外呼用户状态
 */
enum class CallState(var code:Int,var reason:String,var message:String?) {
    /**
     * Only success has a null message. Several failure states carry an empty message instead.
     */
    CODE_SUC(200,"成功",null),
    CODE_NO_SIM_CARD(101,"没有Sim卡","手机未安装SIM卡，请安装后重试"),
    CODE_CHECK_ABILITY_FAIL(102,"风控拦截",""),
    CODE_NUMBER_CHECK_FAIL(103,"号码检测拦截",""),
    CODE_SERVER_ERROR(104,"请求异常，请重试",""),
    CODE_ASDK_FAIL(105,"小A风控拦截",""),
    CODE_VOS_CHECK(106,"需要验证主叫","请在APP端进行主叫认证后再次发起外呼"),
    CODE_NO_SIMCARD_PERMISSION(107,"没有读取通话状态权限和存储权限","没有读取通话状态权限和存储权限，请打开权限"),
    CODE_NO_ICCID(108,"没有查询到iccid","手机卡串号获取不到，请打开权限"),
    CODE_USER_CANCEL(109,"用户点击了取消","主叫验证取消，如需外呼，请重新验证"),
    CODE_SIP_CONFIG(110,"外呼未选择默认IP账号","请前往APP端选择默认IP账号"),
    CODE_SIP_PERMISSION(111,"麦克风权限未开启","请前往APP端打开麦克风权限"),
    CODE_NEED_SET_RECORD(112,"录音地址未设置","请前往APP端设置录音地址"),
    CODE_SIP_MEMORY_TIP(113,"内存空间不足","手机内存不足100M，录音文件可能无法上传，请及时前往APP端清理手机内存"),
    CODE_SIP_REGISTER_FAIL(114,"IP话机注册失败","IP话机注册失败，请前往APP端重新注册"),
    CODE_PHONE_CALLING(115,"正在通话中","正在通话中，请挂断后重试"),
    /**
     * The codes jump from 115 to 119, so get returns null for 116 to 118.
     */
    CODE_PHONE_BATCHING(119,"批量拨号中","您当前有正在进行中的通话，不可继续发起外呼"),
    CODE_CHECK_CRM_REPEAT(120,"号码查重提醒","您所拨打的号码已存在于其他同事的客户数据中，禁止外呼"),
    CODE_CALL_ERROR_SYSTEM_API(121,"调用手机系统外呼API失败","调用手机发起呼叫失败，请稍后再试"),
    CODE_CALL_ERROR_AXB(122,"AXB外呼失败",""),
    ;

    companion object {
        /**
         * Scans every entry in declaration order and returns the one whose code matches. An
         * unknown code, such as 999, gives null.
         */
        fun get(value: Int): CallState? {
            for (child in values()) {
                if (value == child.code) {
                    return child
                }
            }
            return null
        }
    }

}
