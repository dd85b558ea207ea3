/*
 * Carries the parameters of one outgoing call as mutable, Java-serializable fields and derives
 * boolean checks from deviceType, aDialMode, appScene, taskId and dxInfo. Callers set the fields
 * first and then query the checks, which read the current values on each call.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

open class CallPhoneParam : Serializable {
    var aid: String? = null
    var contactId: String? = null
    var phone: String? = null
    var userWid: Long? = null
    var pid: Long? = null
    var callId: String? = null
    var ipType: String? = null
    var ipId: String? = null
    var id: String? = null
    var deviceType: Int? = null
    var callSource: String? = null
    var bindCode: String? = null
    var sourceId: String? = null
    var sourceStage: String? = null
    var stage: String? = null
    var businessId: String? = null
    /**
     * Defaults to 1 rather than null, so a new instance reports 1 until it is changed.
     */
    var openSource: Int? = 1
    var packagePhoneNumber: String? = null
    var fakeIccId: String? = null

    var telX: String? = null
    var midNumber: String? = null
    var dxWithAonWordCardNumber: String? = null
    var hideNumberFlag: Boolean? = null

    var taskPhoneInfo: TaskPhoneInfo? = null
    var taskId: Int? = null
    var aDialMode: String? = null
    var aDeviceModel: String? = null
    var aName: String? = null
    var dxInfo: DxInfo? = null//智能机卡防封号场景

    var comHelperAccountId: String? = null
    var comHelperAccountToken: String? = null

    //呼叫调起来源场景,是否从场景中心调起
    var appScene: String? = SCENE_APP_CALL

    // 0: 主卡; 1: 副卡; -1: 主副卡都没有; -2: 未初始化
    var dxUserSimCardIndex: Int = -1
    var callerInfo: CallerInfo? = null

    //尝试直接呼出的sim卡
    var callOutSimCardIndex: Int = -1

    //是否优先router生产callId
    var needCreateCallInfoFlag: Boolean = true

    /**
     * 是否从push回拨
     */
    var fromPushPenetrate: Boolean? = null
    var routeContainCallId: Boolean? = null

    @Transient
    private var isAppCallScene: Boolean? = null

    @Transient
    private var isSocketScene: Boolean? = null

    @Transient
    private var isSmallPhoneDeviceType: Boolean? = null

    @Transient
    private var isCloudDeviceType: Boolean? = null

    /**
     * A null or empty appScene also counts as the app-call scene, so only a non-empty value other
     * than that constant makes this false.
     */
    fun isAppCallScene(): Boolean = appScene == SCENE_APP_CALL || appScene.isNullOrEmpty()

    fun isSocketScene(): Boolean = appScene == SCENE_SOCKET

    fun isCloudDeviceType(): Boolean = deviceType == CallDeviceType.CALL_TYPE_CLOUD_PHONE.value

    fun isSmallPhoneDeviceType(): Boolean =
        deviceType == CallDeviceType.CALL_TYPE_SMALL_PHONE.value

    fun isPcCallPhoneDeviceType(): Boolean {
        return when (deviceType) {
            1, 2 -> true
            // Types 1 and 2 qualify with any dial mode; type 98 qualifies only when aDialMode is
            // "9" or "14".
            98 -> aDialMode == "9" || aDialMode == "14"
            else -> false
        }
    }

    fun isTxzsSdkDeviceType() = deviceType == CallDeviceType.CALL_TYPE_TXZS_SDK.value

    fun isCheckDxType(): Boolean {
        return when (deviceType) {
            1, 2 -> true
            // Same as isPcCallPhoneDeviceType, except that type 98 with aDialMode "10" also
            // passes.
            98 -> aDialMode == "9" || aDialMode == "14" || aDialMode == "10"
            else -> false
        }
    }

    fun isPhoneStatePermissionType() = when (deviceType) {
        1, 2 -> true
        // Type 98 passes here with any aDialMode, unlike the other type checks.
        98 -> true
        else -> false
    }

    fun isCanUseCallDivertDeviceType() = when (deviceType) {
        1, 2 -> true
        // Narrower than the PC-call check: only aDialMode "9" qualifies for type 98.
        98 -> aDialMode == "9"
        else -> false
    }

    /**
     * A subset of isPcCallPhoneDeviceType: types 1 and 2 never match.
     */
    fun isWorkCardDeviceType() = deviceType == 98 && aDialMode == "14"


    /**
     * False when dxInfo or its flag is null.
     */
    val isDxCardDeviceType get() = dxInfo?.dxCardFlag == 1

    val isTaskCall: Boolean get() {
        // A null or non-positive taskId gives false, so 0 is false and 7 is true.
        return taskId?.run { taskId!! > 0 } ?: false
    }

    companion object {
        val SCENE_APP_CALL = "appCall"
        val SCENE_SOCKET = "socket"
    }
}
