/*
 * Places a phone call for a routed request. It parses a CallPhoneParam from the bundle, loads the
 * user's call devices from the server and picks a default device. It then dials straight away,
 * checks that the device is available, or shows a dialog to choose a device or number.
 * resolvePhoneAction handles a param that already carries a phone number. resolveMoreAction zips
 * the device list with business and contact data into CallConfirmItem rows for CallConfirmDialog.
 * handleDeviceSetInfo and handleData fill defaultDeviceInfo, preDeviceInfo, sipInfo,
 * hasDefaultSipInfo and callDevicesList, which every later step reads. Unless a callOut overload
 * stops for a task call or a missing SIP account, it stores the chosen device key per user and
 * routes to the callout action.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.library.groups.plugin.prepare.PrepareContext
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.CallDeviceSetInfo
import com.wellatra.xcrm.model.CallLabelInfo
import com.wellatra.xcrm.model.DeviceAvailableInfo
import com.wellatra.xcrm.model.DeviceTypeSortInfo
import com.wellatra.xcrm.model.call.CallDeviceType
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.model.call.CallState
import com.wellatra.xcrm.model.call.SipAccountInfo
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.modules.callcenter.adapter.CallConfirmAdapter
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallConfirmItem
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallDevicesItem
import com.wellatra.xcrm.modules.callcenter.sdk2.CallBatchSDk
import com.wellatra.xcrm.modules.callcenter.view.CallConfirmDialog
import com.wellatra.xcrm.modules.callcenter.view.DevicesSettingDialog
import com.wellatra.xcrm.request.modules.callcenter.CallCenterV2NetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

/**
 * Keeps per-instance device state across the asynchronous chains, so each field read inside a
 * subscriber reflects whatever handleDeviceSetInfo last wrote.
 */
class CallPhoneConfirmDialogAction : IWRouterAction {

    companion object {
        /**
         * Lives in the companion, so the 500 ms repeat guard in doAction is shared by every
         * instance of this action.
         */
        var lastTime: Long = 0

        /**
         * Compared against DeviceTypeSortInfo.id in resolvePhoneAction. Devices with these ids are
         * dialed directly without the availability request, and task calls only skip it for
         * DEVICE_TYPE_LOCAL.
         */
        val DEVICE_TYPE_SUB = "2"
        val DEVICE_TYPE_LOCAL = "1"
        val DEVICE_TYPE_TXZS_APP = "99"
    }

    /**
     * Assigned in init. Its userWid makes the last-used-device key in baseSP per user.
     */
    private lateinit var loginInfo: ILoginInfo
    /**
     * Set by handleData from the first list item flagged default, and only while still null. For
     * task calls resolvePhoneAction may drop it or replace it with the batch SDK's device.
     */
    private var defaultDeviceInfo: DeviceTypeSortInfo? = null // 服务端标记为默认的设备
    private var preDeviceInfo: DeviceTypeSortInfo? = null // 上次使用的设备
    /**
     * Built by handleDefaultCallDevicesItem in resolveMoreAction. The confirm dialog is only shown
     * when this is non-null.
     */
    internal var defaultCallDevicesItem: CallDevicesItem? = null // 默认外呼设备

    /**
     * Starts timing, parses the param and rejects the call if batch calling forbids it. It then
     * drops repeated taps and branches on whether a phone number is already known.
     */
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        TimeCalculate.start()
        bundle ?: return
        iniParam(bundle)
        // The batch check runs before the null check on callParam, so it may receive a null param.
        if (!CallBatchSDk.getInstance().checkCallEnable(callPhoneParam)) {
            ToastUtil.showCenter(CallState.CODE_PHONE_BATCHING.message)
            return
        }
        val callParam = this.callPhoneParam ?: return
        // Each call resets lastTime even when it is dropped, so the window rolls. Taps at 1000,
        // 1400 and 1800 ms leave only the first through, because each gap is at most 500.
        if (System.currentTimeMillis() - lastTime <= 500) {
            lastTime = System.currentTimeMillis()
            return
        } else {
            lastTime = System.currentTimeMillis()
        }

        // With no number, the user must pick a contact phone from the confirm dialog. With a
        // number, only the device still has to be resolved.
        if (callParam.phone.isNullOrEmpty()) {
            resolveMoreAction()
        } else {
            resolvePhoneAction()
        }
    }

    private fun resolvePhoneAction() {
        //拿到外呼设备信息
        callCenterV2NetApi.getCallDeviceSetInfoTile()
            .map {
                // handleDeviceSetInfo works by side effect on the fields. The chain carries Unit,
                // and later steps read only the fields.
                it.data?.apply { handleDeviceSetInfo(this) }
                Unit
            }
            .map {
                // 任务外呼时默认设备类型不是9或13则不用，改取批量外呼中记录的设备
                if (callPhoneParam?.isTaskCall == true) {
                    if (defaultDeviceInfo != null
                        && defaultDeviceInfo?.deviceType != 9
                        && defaultDeviceInfo?.deviceType != 13) {
                        defaultDeviceInfo = null
                    }
                    if (defaultDeviceInfo == null) {
                        defaultDeviceInfo = CallBatchSDk.getInstance().deviceInfo
                    }
                }
            }
            .filter {
                // With no device resolved, the user is asked to choose one, and the filter ends
                // the chain so no availability request is sent.
                if (defaultDeviceInfo == null) {
                    showDeviceSettingDialog(callDevicesList)
                }
                defaultDeviceInfo != null
            }
            .filter {
                // Dials right away for the listed ids and returns false to end the chain. Any
                // other id passes on to the availability request. For example, a non-task call on
                // id "2" dials here, while a task call on "2" goes on to the check.
                var flag = false
                if (callPhoneParam?.isTaskCall == true) {
                    if (defaultDeviceInfo?.id == DEVICE_TYPE_LOCAL) {
                        callOut(callPhoneParam!!, defaultDeviceInfo!!)
                        flag = true
                    }
                } else {
                    if (defaultDeviceInfo?.id == DEVICE_TYPE_LOCAL
                        || defaultDeviceInfo?.id == DEVICE_TYPE_SUB
                        || defaultDeviceInfo?.id == DEVICE_TYPE_TXZS_APP
                    ) {
                        callOut(callPhoneParam!!, defaultDeviceInfo!!)
                        TimeCalculate.end()
                        flag = true
                    }
                }
                return@filter !flag
            }.flatMap {
                //查询设备是否可用
                val status = if (defaultDeviceInfo != null) {
                    // A missing or non-numeric id is sent as status 0.
                    defaultDeviceInfo?.id?.toIntOrNull() ?: 0
                } else 0
                callCenterV2NetApi.checkCallDeviceAvailable(status)
            }.subscribe(object :
                NetworkResponseSubscriber<BaseResponse<DeviceAvailableInfo>>() {
                override fun onSuccess(response: BaseResponse<DeviceAvailableInfo>) {
                    super.onSuccess(response)
                    val info = response.data
                    // Null data does nothing. Available dials with the current param and default
                    // device. Unavailable either toasts the server message or opens the
                    // package-plug page.
                    when {
                        info == null -> {

                        }
                        info.availableFlag == true -> {
                            TimeCalculate.end()
                            // The earlier filters guarantee defaultDeviceInfo was non-null, which
                            // the `!!` relies on.
                            val callPhoneParam = this@CallPhoneConfirmDialogAction.callPhoneParam!!
                            val deviceInfo = this@CallPhoneConfirmDialogAction.defaultDeviceInfo!!
                            callOut(callPhoneParam, deviceInfo)
                        }
                        info.availableFlag == false -> {
                            if (info.unavailableMessage.isNullOrEmpty()) {
                                toPackagePlug()
                            } else {
                                ToastUtil.showCenter(info.unavailableMessage)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Requests the device settings and the business and contact labels together. The combined
     * result becomes the ordered row list for CallConfirmDialog.
     */
    private fun resolveMoreAction() {
        //拿到外呼设备信息
        Flowable.zip(
            callCenterV2NetApi.getCallDeviceSetInfoTile(),
            callCenterV2NetApi.getCallLabelWithBusiness(
                callPhoneParam?.id.toString(),
                callPhoneParam?.stage.toString()
            ),
            BiFunction<BaseResponse<CallDeviceSetInfo>,
                BaseResponse<CallLabelInfo>,
                List<CallConfirmItem>> { setInfo, callLabelInfo ->
                val itemList = ArrayList<CallConfirmItem>()
                // Fills the device fields before the rows are built, so
                // handleDefaultCallDevicesItem below can use defaultDeviceInfo and preDeviceInfo.
                setInfo.data?.apply { handleDeviceSetInfo(this) }
                // An empty or missing device list yields an empty row list, and the subscriber
                // then shows no dialog.
                setInfo.data?.deviceTypeSortInfoList?.takeIf { list -> list.isNotEmpty() }?.let {
                    // The first device is only the last fallback, after the server default and the
                    // last-used device.
                    handleDefaultCallDevicesItem(it[0])
                    callLabelInfo.data?.apply {
                        // 描述信息
                        if (!businessName.isNullOrEmpty()) {
                            // The description row comes first and carries the phone count message
                            // whenever a business name exists.
                            CallConfirmItem(
                                false,
                                CallConfirmAdapter.DESCRIBE,
                                phoneCountMessage,
                                businessName,
                                businessTagList,
                                callSource = callPhoneParam?.callSource
                            )
                                .let {
                                    itemList.add(it)
                                }
                        }
                        //bo信息
                        callPhoneFieldInfoBoList?.let { boList ->
                            boList.forEach {
                                CallConfirmItem(
                                    false,
                                    CallConfirmAdapter.BO_ITEM,
                                    phoneInfo = it,
                                    callSource = callPhoneParam?.callSource
                                )
                                    .let {
                                        itemList.add(it)
                                    }
                            }
                        }
                        // 联系人信息
                        contactNumberInfoList?.let { infoList ->
                            // 无业务信息时，电话数量信息展示在第一个联系人上
                            for ((i, contactInfo) in infoList.withIndex()) {
                                val message =
                                    if (businessName.isNullOrEmpty() && i == 0) phoneCountMessage else null
                                CallConfirmItem(
                                    itemList.size <= 0,
                                    CallConfirmAdapter.CONTACT_NAME,
                                    phoneCountMessage = message,
                                    contactName = contactInfo.contactName,
                                    callSource = callPhoneParam?.callSource
                                )
                                    .let {
                                        itemList.add(it)
                                    }
                                // Each contact name row is followed by one CONTACT row per phone
                                // of that contact, so rows stay grouped by contact.
                                contactInfo.contactPhoneList?.forEach {
                                    CallConfirmItem(
                                        false,
                                        CallConfirmAdapter.CONTACT,
                                        phoneInfo = it,
                                        callSource = callPhoneParam?.callSource
                                    )
                                        .let {
                                            itemList.add(it)
                                        }
                                }

                            }
                        }
                    }
                }
                itemList
            }
        )
            .subscribe({
                TimeCalculate.end()
                // The dialog needs a non-empty row list, the parsed param and a default device
                // item. If any is missing, only the timing ends.
                if (!it.isNullOrEmpty() && callPhoneParam != null && defaultCallDevicesItem != null) {
                    PrepareContext.prepare {
                        // Without a top context, nothing is shown.
                        ApplicationWrapper.getAInstance().commonActivityLifecycle.topContext?.apply {
                            val dialog = CallConfirmDialog(
                                this,
                                callPhoneParam!!,
                                defaultCallDevicesItem!!,
                                callDevicesList,
                                it
                            )
                            // Releases the dialog's context through ForwardDialogSupport when it
                            // closes, as every dialog in this action does.
                            dialog.setOnDismissListener {
                                ForwardDialogSupport.dismissDialogContext(dialog)
                            }
                            // Forwards the user's device, phone and contact choice to the
                            // CallDevicesItem overload of callOut.
                            dialog.callOut = { callParam, devicesItem, phone, contactId ->
                                callOut(callParam, devicesItem, phone, contactId)
                            }
                            dialog.show()
                        }
                    }
                }
            }, {
                // A failed request only ends the timing, and the user sees no dialog or message.
                TimeCalculate.end()
            })
    }

    /**
     * 获取默认Item：依次取默认设备、上次使用的设备、列表第一个设备
     */
    private fun handleDefaultCallDevicesItem(sortInfo: DeviceTypeSortInfo) {
        // Precedence is server default, then last-used device, then the list's first entry.
        val tempItem = defaultDeviceInfo ?: preDeviceInfo ?: sortInfo
        defaultCallDevicesItem = CallDevicesItem(
            tempItem.id,
            tempItem.name,
            tempItem.placeholder,
            tempItem.default,
            tempItem.defaultValue,
            false,
            aDeviceModel = tempItem.aDeviceModel,
            aDialMode = tempItem.aDialMode,
            aName = tempItem.aName,
            aid = tempItem.aid,
            ipId = tempItem.ipId,
            ipType = tempItem.ipType,
            deviceType = tempItem.deviceType
        )
    }

    /**
     * 处理默认sip等数据
     */
    private fun handleDeviceSetInfo(callDeviceSetInfo: CallDeviceSetInfo) {
        // Does nothing for an empty or missing list, which leaves all device fields as they were.
        val deviceTypeSortInfoList = callDeviceSetInfo.deviceTypeSortInfoList
        if (!deviceTypeSortInfoList.isNullOrEmpty()) {
            //默认sip账号信息
            callDeviceSetInfo.defaultSipInfo?.let {
                // Parses the default SIP account from JSON. Each SIP-type device then gets its
                // defaultValue: the account when ipType is APP_SELF or XIAO_A, otherwise ipId.
                sipInfo = WJSON.parseObject(it, SipAccountInfo::class.java)
                deviceTypeSortInfoList.onEach { info ->
                    if (info.isSipDeviceType()) {
                        if (sipInfo != null) {
                            // Set only when the parse succeeds and at least one SIP-type device
                            // exists. The callOut overloads read it to decide whether to show the
                            // SIP dialog.
                            hasDefaultSipInfo = true
                            info.defaultValue =
                                if (sipInfo!!.ipType.equals("APP_SELF") || sipInfo!!.ipType.equals(
                                        "XIAO_A"
                                    )
                                ) sipInfo!!.account else sipInfo!!.ipId
                            info.ipId = sipInfo!!.ipId
                            info.ipType = sipInfo!!.ipType
                        }
                    }
                }
            }
            // Runs whether or not a default SIP account was sent.
            handleData(deviceTypeSortInfoList)
        }
    }

    private fun iniParam(bundle: Bundle) {
        // Reads the "param" bundle entry. A missing or unparsable entry leaves callPhoneParam
        // null, and doAction then returns.
        callPhoneParam = RouteParamUtil.parseRouteParam(bundle.getString("param"), CallPhoneParam::class.java)
    }

    /**
     * Writes the chosen device fields onto the passed param, so the caller's object is changed.
     * Phone and contactId are overwritten only when non-empty.
     */
    private fun callOut(callParam: CallPhoneParam, callDevicesItem: CallDevicesItem, phone: String? = null, contactId: String? = null) {
        callParam.run {
            // A non-numeric id leaves deviceType null, so none of the task-call device checks
            // below match.
            deviceType = callDevicesItem.id?.toIntOrNull()
            aDeviceModel = callDevicesItem.aDeviceModel
            aDialMode = callDevicesItem.aDialMode
            aName = callDevicesItem.aName
            aid = callDevicesItem.aid
            ipId = callDevicesItem.ipId
            ipType = callDevicesItem.ipType
            if (!phone.isNullOrEmpty()) {
                this.phone = phone
            }
            if (!contactId.isNullOrEmpty()) {
                this.contactId = contactId
            }
        }

        // Task calls are only allowed on device types 1 and 6, or 98 with dial mode "9" or "14".
        // Any other device shows a toast, marks the batch stage as failed and stops without
        // dialing.
        if (callParam.isTaskCall) {
            val isXFCallSDKDeviceType = (callParam.deviceType == 98)
                    && (callParam.aDialMode == "9" || callParam.aDialMode == "14")
            if (callParam.deviceType == 1
                    || callParam.deviceType == 6
                    || isXFCallSDKDeviceType) {
                val deviceTypeSortInfo = DeviceTypeSortInfo()
                deviceTypeSortInfo.run {
                    id = callDevicesItem.id
                    deviceType = callDevicesItem.deviceType
                    aDeviceModel = callDevicesItem.aDeviceModel
                    aDialMode = callDevicesItem.aDialMode
                    aid = callDevicesItem.aid
                    ipId = callDevicesItem.ipId
                    ipType = callDevicesItem.ipType
                }
                // Recorded so a later task call without a usable default reuses this device, as
                // done in resolvePhoneAction.
                CallBatchSDk.getInstance().deviceInfo = deviceTypeSortInfo
            } else {
                ToastUtil.showCenter("\u6682\u4e0d\u652f\u6301\uff0c\u656c\u8bf7\u671f\u5f85\uff5e")
                CallBatchSDk.getInstance().updateStatusByCallStage(callPhoneParam, false)
                return
            }
        }

        // A SIP device with no default account opens the SIP prompt instead of dialing.
        if (callParam.deviceType == CallDeviceType.CALL_TYPE_SIP.value && !hasDefaultSipInfo) {
            showSipDialog()
        } else {
            // Same format as getSpValueId. For example, id "98", model "M1" and mode "10" give
            // "98_M1_10", which handleData matches next time to set preDeviceInfo.
            val key = "${callDevicesItem.id}_${callDevicesItem.aDeviceModel}_${callDevicesItem.aDialMode}"
            baseSP.store("$PRE_USE_DEVICE_ID${loginInfo.loginInfo?.userWid}", key)
            val uri = RoutePath.withParam("/action/callcenter/callout", callParam)
            WRouter.getInstance().build(uri).navigation()
        }
    }

    /**
     * Same steps as the CallDevicesItem overload, but it takes the server DeviceTypeSortInfo and
     * stores that same object in CallBatchSDk for task calls.
     */
    fun callOut(it: CallPhoneParam, deviceTypeSortInfo: DeviceTypeSortInfo, phoneNumber: String? = null, contactId: String? = null) {
        it.run {
            deviceType = deviceTypeSortInfo.id?.toIntOrNull()
            aDeviceModel = deviceTypeSortInfo.aDeviceModel
            aDialMode = deviceTypeSortInfo.aDialMode
            aName = deviceTypeSortInfo.aName
            aid = deviceTypeSortInfo.aid
            ipId = deviceTypeSortInfo.ipId
            ipType = deviceTypeSortInfo.ipType
            if (!phoneNumber.isNullOrEmpty()) {
                this.phone = phoneNumber
            }
            if (!contactId.isNullOrEmpty()) {
                this.contactId = contactId
            }
        }

        // Uses the same allowed task-call device set as the other overload.
        if (it.isTaskCall) {
            val isXFCallSDKDeviceType =
                (it.deviceType == 98) && (it.aDialMode == "9" || it.aDialMode == "14")
            if (it.deviceType == 1
                    || it.deviceType == 6
                    || isXFCallSDKDeviceType
            ) {
                CallBatchSDk.getInstance().deviceInfo = deviceTypeSortInfo
            } else {
                ToastUtil.showCenter("\u6682\u4e0d\u652f\u6301\uff0c\u656c\u8bf7\u671f\u5f85\uff5e")
                CallBatchSDk.getInstance().updateStatusByCallStage(callPhoneParam, false)
                return
            }
        }

        if (it.deviceType == CallDeviceType.CALL_TYPE_SIP.value && !hasDefaultSipInfo) {
            // The SIP prompt also marks the batch stage as failed, before any dialog is shown.
            showSipDialog()
        } else {
            val key = "${deviceTypeSortInfo.id}_${deviceTypeSortInfo.aDeviceModel}_${deviceTypeSortInfo.aDialMode}"
            baseSP.store("$PRE_USE_DEVICE_ID${loginInfo.loginInfo?.userWid}", key)
            val uri = RoutePath.withParam("/action/callcenter/callout", it)
            WRouter.getInstance().build(uri).navigation()
        }
    }

    // 设备不可用且无提示信息时跳转package-plug详情页
    private fun toPackagePlug() {
        WRouter.getInstance().apply {
            // Opens the package-plug detail page with interceptStyleType 2 added as a route
            // parameter.
            build(addRouteParam("/h5/package-plug/detail", "interceptStyleType", 2)).navigation()
        }
    }

    /**
     * Created in init with this action passed to NetRepositoryAdapter.create.
     */
    private lateinit var callCenterV2NetApi: CallCenterV2NetApi

    internal var callPhoneParam: CallPhoneParam? = null

    /**
     * Prefix of the per-user SharedPreferences key that holds the last-used device key.
     */
    private val PRE_USE_DEVICE_ID = "pre_use_device_id_"

    /**
     * Created on first use from the BUSINESS store.
     */
    private val baseSP by lazy { BaseSP.getInstance(BaseSP.BUSINESS) }

    private var sipInfo: SipAccountInfo? = null

    /**
     * Only ever set to true, in handleDeviceSetInfo.
     */
    private var hasDefaultSipInfo = false

    /**
     * Appended to by handleData and handed to both dialogs as the selectable devices.
     */
    var callDevicesList: MutableList<CallDevicesItem> = ArrayList()

    init {
        callCenterV2NetApi = NetRepositoryAdapter.create(
            CallCenterV2NetApi::class.java,
            this
        )
        loginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    /**
     * Builds one CallDevicesItem per server device. Along the way it finds the default and
     * last-used devices, then marks the items to preselect.
     */
    private fun handleData(deviceTypeSortInfoList: List<DeviceTypeSortInfo>) {
        var preDeviceInfoId =
            baseSP.getString("$PRE_USE_DEVICE_ID${loginInfo.loginInfo?.userWid}", null)
        deviceTypeSortInfoList.forEach {
            // Only the first device flagged default is kept, and only if none was set earlier.
            if (it.default && defaultDeviceInfo == null) {
                defaultDeviceInfo = it
            }
            val key = "${it.id}_${it.aDeviceModel}_${it.aDialMode}"
            if (preDeviceInfoId != null && preDeviceInfoId == key) {
                preDeviceInfo = it
            }

            // 按拨号模式在设备名称后拼接号码
            var name = it.name
            // For id 98, a number from the local config picked by dial mode is appended to the
            // name. For example, name "A" with number "123" shows as "A(123)". Mode 10 falls back
            // to telx when number is empty.
            if (it.id?.toIntOrNull() == 98) {
                if (it.aDialMode?.toIntOrNull() == 10) {
                    ASdk.getInstance().getSmallLocalConfig(it.aDeviceModel)?.apply {
                        if (!number.isNullOrEmpty()) {
                            name += "($number)"
                        } else if (!telx.isNullOrEmpty()) {
                            name += "($telx)"
                        }
                    }
                }
                if (it.aDialMode?.toIntOrNull() == 11) {
                    ASdk.getInstance().getCloudLocalConfig(it.aDeviceModel)?.apply {
                        if (!number.isNullOrEmpty()) {
                            name += "($number)"
                        }
                    }
                }
                if (it.aDialMode?.toIntOrNull() == 13) {
                    ASdk.getInstance().getSipLocalConfig(it.aDeviceModel)?.anoSip?.apply {
                        if (!account.isNullOrEmpty()) {
                            name += "($account)"
                        }
                    }
                }
            }

            callDevicesList.add(
                CallDevicesItem(
                    it.id,
                    name,
                    it.placeholder,
                    it.default,
                    it.defaultValue,
                    it.default,
                    aDeviceModel = it.aDeviceModel,
                    aDialMode = it.aDialMode,
                    aName = it.aName,
                    aid = it.aid,
                    ipId = it.ipId,
                    ipType = it.ipType,
                    deviceType = it.deviceType
                )
            )
        }
        // Chooses the key to preselect: default device, else last-used device, else the first
        // built item. callDevicesList[0] is only reached after items were added, because
        // handleDeviceSetInfo calls this only for a non-empty list.
        val defaultPreShowDeviceValue = if (defaultDeviceInfo != null) {
            getSpValueId(defaultDeviceInfo!!)
        } else {
            if (preDeviceInfo != null) {
                getSpValueId(preDeviceInfo!!)
            } else {
                getSpValueId(callDevicesList[0])
            }
        }
        // Every item whose key matches is checked, so devices sharing id, model and mode are all
        // marked.
        for (devicesItem in callDevicesList) {
            if (getSpValueId(devicesItem) == defaultPreShowDeviceValue) {
                devicesItem.isChecked = true
            }
        }
    }

    /**
     * The key must match the format written in callOut, or the last-used device is never found.
     */
    private fun getSpValueId(it: DeviceTypeSortInfo): String {
        return "${it.id}_${it.aDeviceModel}_${it.aDialMode}"
    }

    private fun getSpValueId(it: CallDevicesItem): String {
        return "${it.id}_${it.aDeviceModel}_${it.aDialMode}"
    }

    /**
     * Shows the device picker when no device could be resolved. Choosing a device dials through
     * callOut, and cancelling marks the batch stage as failed.
     */
    private fun showDeviceSettingDialog(list: MutableList<CallDevicesItem>) {
        show {
            val dialog = DevicesSettingDialog(
                it,
                list,
                callPhoneParam,
                LayoutParams.WRAP_CONTENT
            )
            dialog.callOut = { callParam, devicesItem, phone ->
                callOut(callParam, devicesItem, phone)
            }
            dialog.cancelCallBack = {
                val param = callPhoneParam
                CallBatchSDk.getInstance().updateStatusByCallStage(param, false)
            }
            dialog.setOnDismissListener {
                ForwardDialogSupport.dismissDialogContext(dialog)
            }
            dialog.show()
        }
        // Ends timing as soon as the show request is made, not when the dialog closes.
        TimeCalculate.end()
    }

    /**
     * Runs f with the current top context inside PrepareContext.prepare. If there is no top
     * context, f never runs.
     */
    private inline fun show(crossinline f: (Context) -> Unit) {
        PrepareContext.prepare {
            ApplicationWrapper.getAInstance().commonActivityLifecycle.topContext?.let { f(it) }
        }
    }

    /**
     * Marks the batch stage as failed first, then shows a non-cancelable prompt on the top
     * activity. The right button closes it and opens the IP account setting page.
     */
    private fun showSipDialog() {
        CallBatchSDk.getInstance().updateStatusByCallStage(callPhoneParam, false)
        ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity?.apply {
            UIAlertDialog(this).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                message("\u60a8\u6682\u672a\u9009\u62e9IP\u8d26\u53f7\uff0c\u8bf7\u9009\u62e9\u540e\u5916\u547c")
                leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply {
                    onClick = View.OnClickListener {
                        dismiss()
                    }
                })
                rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                    txt = "\u53bb\u8bbe\u7f6e"
                    onClick = View.OnClickListener {
                        dismiss()
                        WRouter.getInstance().build("/h5/call/call-ip-account-setting").navigation()
                    }
                })
                    .setOnDismissListener {
                        ForwardDialogSupport.dismissDialogContext(this)
                    }
                show()
            }
        }
    }

}
