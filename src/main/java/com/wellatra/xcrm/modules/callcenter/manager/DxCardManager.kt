/*
 * Works out which caller number each SIM slot uses as a telemarketing card, and reports progress
 * through the callback as CallState values. dxCardCheck covers all slots and getCacheFromSimCard
 * covers one. For each slot, checkSimCard tries the BaseSP cache first, then the auto-identify
 * request, then the server's bound-caller list, and finally callerVerify. endCheck stores each
 * number it is given both in BaseSP and in the in-memory map. checkCanCallBack then decides
 * whether to report CODE_SUC, and since the network steps are asynchronous, slots can resolve in
 * any order.
 */
package com.wellatra.xcrm.modules.callcenter.manager

import android.view.View
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.CRMPhone
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.CallerVerityInfo
import com.wellatra.xcrm.model.call.CallState
import com.wellatra.xcrm.model.call.DxCardCacheInfo
import com.wellatra.xcrm.model.call.DxCheckInfo
import com.wellatra.xcrm.model.call.SimCardInfo
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSDK2
import com.wellatra.xcrm.request.modules.callcenter.CallCenterV2NetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * 电销卡管理类
 * @callback 状态回调
 */

class DxCardManager(var callback: (state: CallState) -> Unit) {

    /**
     * Stops the bound path in checkCanCallBack from reporting CODE_SUC more than once per
     * instance; nothing here ever resets it.
     */
    private var isCallBack = false

    private val sp: BaseSP by lazy { BaseSP() }

    //电销卡缓存
    var map = mutableMapOf<String, DxCardCacheInfo>()

    //全部sim卡信息
    var simCardInfoList = listOf<SimCardInfo>()

    //主叫校验相关
    var callerVerityList = listOf<CallerVerityInfo.Caller>()
    /**
     * Only when this is true and dxBindFlag is true does callerVerify show the verification
     * dialog; otherwise it just emits CODE_VOS_CHECK.
     */
    var needCallerVerifyByApp = true

    //电销总开关
    companion object {
        /**
         * Shared by all instances; null and false both count as not bound, because the code only
         * ever tests it against true.
         */
        var dxBindFlag: Boolean? = null

        /**
         * Every message goes to the SDK log with the tag as a prefix, and to the remote log.
         */
        fun log(info: String, tag: String? = null) {
            val logTag = tag ?: "DxCard"
            CallCenterSDK2.getInstance().log("$logTag  $info")

            // Both branches log under the same tag, because logTag equals tag whenever tag is
            // non-null.
            if (tag == null) {
                RemoteLogWrapper.logI(logTag, info)
            } else {
                RemoteLogWrapper.logI(tag, info)
            }
        }
    }

    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    private val callCenterV2NetApi = NetRepositoryAdapter.create(
        CallCenterV2NetApi::class.java,
        this
    )

    /**
     * The index is resolved against the list from the last SIM reading. It returns null for an
     * out-of-range index (after logging the whole map) and for a slot that has no map entry yet.
     */
    fun getDxCacheBySimCardIndex(index: Int): DxCardCacheInfo? {
        if (index >= 0 && index < simCardInfoList.size) {
            return map[getMapKey(simCardInfoList[index])]
        } else {
            log("获取主叫缓存失败:$index,${WJSON.toJSONString(map)}")

            return null
        }
    }

    //启动校验
    fun dxCardCheck() {
        //获取sim卡信息
        simCardInfoList = CRMPhone.getInstance().getSimCardInfo()
        log("sim卡信息 simCardList:${WJSON.toJSONString(simCardInfoList)}")
        // The no-SIM check runs first, so when hasSimCard is false the result is CODE_NO_SIM_CARD
        // even if the list is non-empty; a present SIM with no readable info gives CODE_NO_ICCID.
        if (!CRMPhone.getInstance().hasSimCard()) {
            callback(CallState.CODE_NO_SIM_CARD)
            return
        }
        if (simCardInfoList.isEmpty()) {
            callback(CallState.CODE_NO_ICCID)
            return
        }

        // Each slot is checked on its own: cached slots finish synchronously, while the others
        // wait for network callbacks.
        for (simCardInfo in simCardInfoList) {
            checkSimCard(simCardInfo)
        }
    }

    private fun checkSimCard(simCardInfo: SimCardInfo) {
        // A missing ICCID is replaced in place by an id built from the user wid and slot index,
        // e.g. slot 1 becomes "<wid>_android_app_1". The false flag then sends this slot straight
        // to callerVerify.
        if (simCardInfo.iccid.isNullOrEmpty()) {
            simCardInfo.iccid = "${iLoginInfo.loginInfo?.userWid}_android_app_${simCardInfo.simSlotIndex}"
            simCardInfo.trueIccIdFlag = false
        }
        //检查本地缓存
        val localCache = getCacheInfo(simCardInfo)

        log("sp 缓存 :${WJSON.toJSONString(localCache)}")

        // A cached entry only counts if it has a phone number; in that case it goes straight into
        // the map with no network call.
        if (localCache != null && !localCache.phoneNumber.isNullOrEmpty()) {
            map[getMapKey(simCardInfo)] = localCache
            checkCanCallBack()
        } else {
            //如果没有拿到iccid，就跳过电销卡识别，进入vos检验
            if (simCardInfo.trueIccIdFlag) {
                autoIdentifyDxCard(simCardInfo)
            } else {
                callerVerify()
            }
        }

    }

    /**
     * Adding the slot index keeps the same ICCID in two different slots as two separate map
     * entries.
     */
    private fun getMapKey(simCardInfo: SimCardInfo): String {
        return "${simCardInfo.iccid}_${simCardInfo.simSlotIndex}"
    }

    /**
     * 检查是否可以回调
     * 有缓存 dxBindFlag true时 必须所有卡都有号码才可以
     * dxBindFlag为false时，有号码就放行
     */
    internal fun checkCanCallBack() {
        log("检查回调, isCallBack $isCallBack  count ${simCardInfoList.size} , map ${WJSON.toJSONString(map)}")

        // When not bound, CODE_SUC is reported on every call, with no latch and no card count.
        if (dxBindFlag != true) {
            log("dxBindFlag:false,有缓存不检验卡数量")
            callback(CallState.CODE_SUC)
            return
        }

        if (isCallBack) {
            return
        }
        // When bound, success needs one map entry per SIM in the list; with two SIMs, for example,
        // nothing is reported until the map holds two entries.
        if (map.size == simCardInfoList.size ) {
            isCallBack = true
            callback(CallState.CODE_SUC)
        }
    }

    private fun autoIdentifyDxCard(simCardInfo: SimCardInfo) {
        // A hit stores the returned caller number and re-checks completion, while a miss falls
        // through to the bound-caller lookup. Only onSuccess is overridden here.
        callCenterV2NetApi.autoIdentifyDxCard(simCardInfo.iccid).subscribe(object : NetworkResponseSubscriber<BaseResponse<DxCheckInfo>>() {
            override fun onSuccess(t: BaseResponse<DxCheckInfo>) {
                super.onSuccess(t)
                log("电销卡自动识别:${simCardInfo.iccid},response:${WJSON.toJSONString(t)}")

                if (t.data.checkResult) {
                    simCardInfo.mNumber = t.data.callerNumber
                    endCheck(simCardInfo)
                    checkCanCallBack()
                } else {
                    //都没有命中，去查询后端存储的主叫信息
                    checkCallerFromServer(simCardInfo)
                }
            }
        })
    }

    //查询后端用户绑定的主叫
    internal fun checkCallerFromServer(simCardInfo: SimCardInfo) {
        // All non-empty ICCIDs in the current list are sent, synthetic ones included, but the
        // reply is matched only against the card that triggered this call.
        val iccidList = simCardInfoList.filter { !it.iccid.isNullOrEmpty() }.map { it.iccid!! }.toMutableList()
        callCenterV2NetApi.queryCallerNumberList(iccidList).subscribe(object : NetworkResponseSubscriber<BaseResponse<CallerVerityInfo>>() {
            override fun onSuccess(t: BaseResponse<CallerVerityInfo>) {
                super.onSuccess(t)
                log("查询后端主叫信息:${simCardInfo.iccid},response:${WJSON.toJSONString(t)}")

                val callerList = t.data.list
                // A null or empty reply list goes straight to caller verification and leaves
                // callerVerityList unchanged.
                if (callerList.isNullOrEmpty()) {
                    callerVerify()
                    return
                }

                callerVerityList = callerList

                val caller = callerVerityList.firstOrNull { it.iccId == simCardInfo.iccid }

                if (caller != null && !caller.callerNumber.isNullOrEmpty()) {
                    simCardInfo.mNumber = caller.callerNumber
                    endCheck(simCardInfo)
                    checkCanCallBack()
                } else {
                    //走vos 校验
                    callerVerify()
                }
            }
        })
    }

    //主叫校验
    internal fun callerVerify() {
        // CODE_VOS_CHECK is emitted before and regardless of the dialog conditions.
        callback(CallState.CODE_VOS_CHECK)
        if (dxBindFlag == true && needCallerVerifyByApp) {
            log("验证主叫去验证弹窗")
            // The dialog cannot be closed by back or an outside tap. Confirming opens the
            // caller-management H5 route and then dismisses it, while the cancel button gets no
            // click handler here.
            with(UIAlertDialog(ApplicationWrapper.getAInstance().getCommonActivityLifecycle().getTopActivity()!!)) {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                message("请先验证SIM卡主叫号码")
                leftButton(UIAlertDialog.ButtonStyle().apply {
                    txt = "取消"
                })
                rightButton(
                        UIAlertDialog.ButtonStyle().apply {
                            txt = "去验证"
                            onClick = View.OnClickListener {
                                WRouter.getInstance()
                                        .build("/h5/call/caller-manage")
                                        .navigation()
                                dismiss()
                            }
                        })
                show()
            }
        }
    }


    /**
     * Stores the JSON under the account-specific generateKey, then updates the in-memory map under
     * the iccid/slot key, so later reads from either place agree.
     */
    internal fun endCheck(simCardInfo: SimCardInfo) {
        val value = DxCardCacheInfo(simCardInfo.mNumber, simCardInfo.iccid)
        val json = WJSON.toJSONString(value)

        sp.store(generateKey(simCardInfo), json)

        map[getMapKey(simCardInfo)] = value
        log("校验结束，保存结果 :$json")
    }

    private fun generateKey(simCardInfo: SimCardInfo): String {
        // The wid and pid keep cached numbers separate per account; if loginInfo is null, Kotlin's
        // templates put "null" into the key.
        return "${iLoginInfo.loginInfo?.userWid}_${iLoginInfo.loginInfo?.pid}_${simCardInfo.iccid}v2"
    }

    private fun getCacheInfo(simCardInfo: SimCardInfo): DxCardCacheInfo? {
        val key = generateKey(simCardInfo)
        val value = sp.getString(key)
        // A missing or empty stored string yields null, which makes checkSimCard fall back to the
        // network.
        if (value.isNullOrEmpty()) {
            return null
        } else {
            return WJSON.parseObject(value, DxCardCacheInfo::class.java)
        }
    }

    //获取指定主叫缓存
    fun getCacheFromSimCard(index: Int) {
        //获取sim卡信息
        simCardInfoList = CRMPhone.getInstance().getSimCardInfo()
        log("获取指定主叫缓存:$index,sim卡信息:${WJSON.toJSONString(simCardInfoList)}")


        if (!CRMPhone.getInstance().hasSimCard()) {
            callback(CallState.CODE_NO_SIM_CARD)
            return
        }
        // Only the requested slot is checked, and an index at or beyond the list size reports
        // CODE_NO_ICCID. Map entries for other slots are left as they are.
        if (simCardInfoList.isNotEmpty() && simCardInfoList.size > index) {
            checkSimCard(simCardInfoList[index])
        } else {
            callback(CallState.CODE_NO_ICCID)
        }

    }
}
