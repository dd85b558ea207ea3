/*
 * Picks the outgoing-call path for the device type in CallOutAction.paramObj, using the
 * CallAbilityInfo returned by the ability check. Each branch either starts that type's call
 * through CallOutAction or hands the info to doCheckAbilityFail. The two TXZS paths first copy ids
 * from the info into paramObj. A null paramObj, or a device type that matches none of these cases,
 * does nothing.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.CallSuccessEvent
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.model.CallAbilityInfo
import com.wellatra.xcrm.model.call.CallDeviceType

internal class ContinueCallDispatcher(
    private val callOutAction: CallOutAction,
    private val callAbilityInfo: CallAbilityInfo?
) : () -> Unit {

    override fun invoke() {
        // Each case compares against the value of a CallDeviceType.
        when (callOutAction.paramObj?.deviceType) {
            CallDeviceType.CALL_TYPE_PHONE.value -> {
                // The plain phone type is the only one here whose call does not depend on
                // callAbilityFlag.
                if (callAbilityInfo?.needCreateCallInfoFlag == true) {
                    callOutAction.doSystemCallPhoneV2()
                } else {
                    // Clears the creation flag on paramObj before either outcome. With a null
                    // callAbilityInfo, needToast is null, so this path still places the system
                    // call.
                    callOutAction.paramObj?.needCreateCallInfoFlag = false
                    if (callAbilityInfo?.needToast == true) {
                        callOutAction.doCheckAbilityFail(callAbilityInfo)
                    } else {
                        callOutAction.doSystemCallPhoneV2()
                    }
                }
            }

            CallDeviceType.CALL_TYPE_SMALL_PHONE.value -> {
                // For this type and the other non-phone types, a null info or a false or null flag
                // goes to doCheckAbilityFail, which then may receive null.
                if (callAbilityInfo?.callAbilityFlag == true) {
                    callOutAction.doSmallCallPhone()
                } else {
                    callOutAction.doCheckAbilityFail(callAbilityInfo)
                }
            }

            CallDeviceType.CALL_TYPE_CLOUD_PHONE.value -> {
                if (callAbilityInfo?.callAbilityFlag == true) {
                    callOutAction.doCallCenterPhone()
                } else {
                    callOutAction.doCheckAbilityFail(callAbilityInfo)
                }
            }

            CallDeviceType.CALL_TYPE_BOTH_WAY.value -> {
                if (callAbilityInfo?.callAbilityFlag == true) {
                    callOutAction.doBothWayCall()
                } else {
                    callOutAction.doCheckAbilityFail(callAbilityInfo)
                }
            }

            CallDeviceType.CALL_TYPE_OPEN_API.value -> {
                if (callAbilityInfo?.callAbilityFlag == true) {
                    callOutAction.doOpenApiCall()
                } else {
                    callOutAction.doCheckAbilityFail(callAbilityInfo)
                }
            }

            CallDeviceType.CALL_TYPE_SIP.value -> {
                if (callAbilityInfo?.callAbilityFlag == true) {
                    callOutAction.doSipCallPhone()
                } else {
                    callOutAction.doCheckAbilityFail(callAbilityInfo)
                }
            }

            CallDeviceType.CALL_TYPE_TXZS_SDK.value -> {
                // paramObj was non-null when its deviceType matched this case.
                callOutAction.paramObj!!.let {
                    // The info's callId is used only if it is non-empty and routeContainCallId is
                    // not true. For example, routeContainCallId null with callId "a1" stores "a1",
                    // while true keeps the route's own id.
                    if (callAbilityInfo?.callId.isNullOrEmpty().not() && it.routeContainCallId != true) {
                        it.callId = callAbilityInfo?.callId
                    }
                    if (callAbilityInfo?.callAbilityFlag == true) {
                        callOutAction.doTxzsSdkCall()
                    } else {
                        callOutAction.doCheckAbilityFail(callAbilityInfo)
                    }
                }
            }

            CallDeviceType.CALL_TYPE_TXZS_APP.value -> {
                if (callAbilityInfo?.callAbilityFlag == true) {
                    // Inside this branch callAbilityInfo is smart-cast to non-null because
                    // callAbilityFlag compared equal to true.
                    WRouter.Companion.getInstance().build(
                        RoutePath.withParam(
                            "/action/callcenter/calltxzs",
                            callOutAction.paramObj!!.apply {
                                this.comHelperAccountId =
                                    callAbilityInfo.comHelperAccountId
                                this.comHelperAccountToken =
                                    callAbilityInfo.comHelperAccountToken
                                // Unlike the SDK case, callId is copied here even when null or
                                // empty, unless the route already holds one.
                                if (this.routeContainCallId != true) {
                                    this.callId = callAbilityInfo.callId
                                }
                            })
                    ).navigation()
                    // The success event is posted as soon as navigation() returns.
                    RxBus.getInstance().post(CallSuccessEvent())
                } else {
                    callOutAction.doCheckAbilityFail(callAbilityInfo)
                }
            }
        }
    }
}
