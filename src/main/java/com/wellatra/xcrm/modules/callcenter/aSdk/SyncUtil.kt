/*
 * Turns the server's merged call-device settings into one display entry per device, holding its
 * name, type and shown value, and hands them to a callback as a SyncCompanyResOption. syncCompany
 * fetches the list through CallCenterNetApi and, on success, passes it to handleData or
 * handleDataNoA. handleData also reads the selections saved locally through ASdk.instance for
 * device types 10 and 11, checks them against the numbers the server still lists, and may rewrite
 * or clear that local state as a side effect. handleDataNoA builds its result from the server
 * reply alone.
 */
package com.wellatra.xcrm.modules.callcenter.aSdk

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.model.call.CallDeviceMergeInfo
import com.wellatra.xcrm.model.call.CallDeviceMergeResInfo
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallMode
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.SyncCompanyResOption
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class SyncUtil {

    /**
     * Built once per SyncUtil instance; every request in this class goes through it.
     */
    private val callCenterNetApi: CallCenterNetApi =
        NetRepositoryAdapter.create(
            CallCenterNetApi::class.java,
            this
        )

    /**
     * Always maps the reply with handleData, so types 10 and 11 are resolved against local
     * selections; the callback is only invoked from onSuccess.
     */
    fun syncCompany(forcedSync: Boolean = false, callback: ((SyncCompanyResOption) -> Unit)?) {
        callCenterNetApi.getCallDeviceSetInfoMerge(forcedSync)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<CallDeviceMergeInfo>>>() {
                override fun onSuccess(t: BaseResponse<List<CallDeviceMergeInfo>>) {
                    super.onSuccess(t)
                    callback?.invoke(handleData(t.data))
                }
            })
    }

    /**
     * Sends the same request as the other overload, but isAnoAuth picks the mapper: true uses
     * handleData, which consults local selections, and false uses handleDataNoA, which reads only
     * the server reply.
     */
    fun syncCompany(forcedSync: Boolean, isAnoAuth: Boolean, callback: ((SyncCompanyResOption) -> Unit)?) {
        callCenterNetApi.getCallDeviceSetInfoMerge(forcedSync)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<CallDeviceMergeInfo>>>() {
                override fun onSuccess(t: BaseResponse<List<CallDeviceMergeInfo>>) {
                    super.onSuccess(t)
                    if (isAnoAuth) {
                        callback?.invoke(handleData(t.data))
                    } else {
                        callback?.invoke(handleDataNoA(t.data))
                    }
                }
            })
    }

    /**
     * Maps only device types 13, 10 and 11, and any other type yields no entry. Each device adds
     * at most one entry, a null or empty configList gives a blank value, and only the first
     * element of configList is read.
     */
    fun handleDataNoA(list: List<CallDeviceMergeInfo>): SyncCompanyResOption {

        val callDeviceMergeResInfo = mutableListOf<CallDeviceMergeResInfo>()
        for (serverInfo in list) {
            when (serverInfo.deviceType) {

                13 -> {
                    // A null or empty configList records the device with a blank value, then the
                    // next check skips the rest, so the device appears exactly once.
                    if (serverInfo.configList == null || serverInfo.configList!!.isEmpty()) {
                        callDeviceMergeResInfo.add(
                            CallDeviceMergeResInfo(
                                serverInfo.deviceName,
                                serverInfo.deviceType,
                                ""
                            )
                        )
                    }
                    if (serverInfo.configList == null || serverInfo.configList!!.isEmpty()) {
                        continue
                    }
                    val list = serverInfo.configList
                    val callMergeSipInfo = list!![0].sipConfigs
                    // A first config with no SIP lines adds nothing, so such a device is absent
                    // from the result.
                    if (callMergeSipInfo == null || callMergeSipInfo.isEmpty()) {
                        continue
                    }
                    // the SIP line marked as default, otherwise the first one
                    val sipInfo = callMergeSipInfo.find { it.isDefault == true } ?: callMergeSipInfo[0]
                    // Platform and corporate lines show their ipId, and any other ipType shows the
                    // account; for example, ipType "CORP" with ipId "88" yields "88", while a null
                    // ipType falls through to account.
                    val value = if (
                        sipInfo.ipType.equals("PLATFORM") ||
                        sipInfo.ipType.equals("CORP")
                        ) {
                        sipInfo.ipId
                    } else {
                        sipInfo.account
                    }
                    callDeviceMergeResInfo.add(
                        CallDeviceMergeResInfo(
                            serverInfo.deviceName,
                            serverInfo.deviceType,
                            value
                        )
                    )
                }
                10, 11 -> {
                    if (serverInfo.configList == null || serverInfo.configList!!.isEmpty()) {
                        callDeviceMergeResInfo.add(
                            CallDeviceMergeResInfo(
                                serverInfo.deviceName,
                                serverInfo.deviceType,
                                ""
                            )
                        )
                    }
                    if (serverInfo.configList == null || serverInfo.configList!!.isEmpty()) {
                        continue
                    }
                    val list = serverInfo.configList
                    // For types 10 and 11 the first caller number of the first config is shown,
                    // and a null or empty caller list leaves the device out.
                    val callMergeSipInfo = list!![0].caller
                    if (callMergeSipInfo == null || callMergeSipInfo.isEmpty()) {
                        continue
                    }
                    callDeviceMergeResInfo.add(
                        CallDeviceMergeResInfo(
                            serverInfo.deviceName,
                            serverInfo.deviceType,
                            callMergeSipInfo[0]
                        )
                    )
                }
            }
        }
        val option = SyncCompanyResOption()
        option.config = callDeviceMergeResInfo
        return option
    }

    /**
     * Types 14, 10 and 11 are handled by the if checks and 13 by the when, so each device matches
     * at most one branch and other types are dropped. Unlike handleDataNoA, types 10 and 11 are
     * resolved against locally saved selections, and resolving them can change that local state.
     */
    fun handleData(list: List<CallDeviceMergeInfo>): SyncCompanyResOption {

        val callDeviceMergeResInfo = mutableListOf<CallDeviceMergeResInfo>()
        for (serverInfo in list) {
            if (serverInfo.deviceType == 14){
                // Type 14 ignores server config and shows a fixed configured label only when ASdk
                // reports a work card is set, blank otherwise.
                val isSet = ASdk.instance.hasConfigWorkCard()
                callDeviceMergeResInfo.add(
                        CallDeviceMergeResInfo(
                                serverInfo.deviceName,
                                serverInfo.deviceType,
                                if (isSet) "已配置" else ""
                        )
                )
            }
            if (serverInfo.deviceType == 10) {
                callDeviceMergeResInfo.add(configSmall(serverInfo))
            }
            if (serverInfo.deviceType == 11) {
                callDeviceMergeResInfo.add(configCloud(serverInfo))
            }
            when (serverInfo.deviceType) {
                13 -> {
                    // Here a null configList skips the device with no entry, while an empty one
                    // adds a blank entry and is then skipped by the isEmpty check.
                    val list = serverInfo.configList ?: continue
                    if (serverInfo.configList == null || serverInfo.configList!!.isEmpty()) {
                        callDeviceMergeResInfo.add(
                            CallDeviceMergeResInfo(
                                serverInfo.deviceName,
                                serverInfo.deviceType,
                                ""
                            )
                        )
                    }
                    if (list.isEmpty()) {
                        continue
                    }
                    val callMergeSipInfo = list[0].sipConfigs

                    if (callMergeSipInfo == null || callMergeSipInfo.isEmpty()) {
                        continue
                    }
                    // the SIP line marked as default, otherwise the first one
                    val sipInfo = callMergeSipInfo.find { it.isDefault == true } ?: callMergeSipInfo[0]
                    val value = if (
                        sipInfo.ipType.equals("PLATFORM") ||
                        sipInfo.ipType.equals("CORP")
                    ) {
                        sipInfo.ipId
                    } else {
                        sipInfo.account
                    }
                    callDeviceMergeResInfo.add(
                        CallDeviceMergeResInfo(
                            serverInfo.deviceName,
                            serverInfo.deviceType,
                            value
                        )
                    )
                }
            }
        }
        val option = SyncCompanyResOption()
        option.config = callDeviceMergeResInfo
        return option
    }

    /**
     * Resolves the display value for a type 10 device from the selections saved under
     * key_local_smart_trumpet_, and prunes saved entries whose number is no longer among the
     * server's callers for the same deviceModel.
     */
    private fun configSmall(serverInfo: CallDeviceMergeInfo): CallDeviceMergeResInfo {
        val name = serverInfo.deviceName
        val type = serverInfo.deviceType
        val callDeviceSetList = serverInfo.configList
        // With no server config no selection can match, so the value is blank and local state is
        // left untouched.
        if (callDeviceSetList == null || callDeviceSetList.isEmpty()) {
            return CallDeviceMergeResInfo(name, type, "")
        } else {
            val localConfig = ASdk.instance.getLocalConfigByType("key_local_smart_trumpet_")
            // An empty saved list plus no xkCallerNumber returns blank early. A null localConfig
            // or anoConfig fails this test but still reaches i equal to 0 below.
            if (localConfig?.anoConfig?.isEmpty() == true && localConfig?.xkCallerNumber.isNullOrEmpty()) {
                return CallDeviceMergeResInfo(name, type, "")
            }
            val it = localConfig?.anoConfig
            var needSave = false
            val checkedList = mutableListOf<CallMode>()

            if (it != null) {
                // drop locally saved numbers the server no longer offers
                val iterator = it.iterator()
                // Removing through the iterator changes localConfig.anoConfig in place, which is
                // why the whole localConfig is serialized and saved when needSave is set.
                while (iterator.hasNext()) {
                    val config = iterator.next()
                    var find: CallMode? = null
                    for (item in callDeviceSetList) {
                        // A saved entry counts when some server config has the same deviceModel
                        // and lists its number among its callers; it is added once per matching
                        // server config.
                        if (item.deviceModel == config.deviceModel &&
                            item.caller?.contains(config.number) == true
                        ) {
                            checkedList.add(config)
                            find = config
                        }
                    }
                    if (find == null) {
                        iterator.remove()
                        needSave = true
                    }
                }
            }
            if (needSave) {
                ASdk.instance.saveLocalConfig("key_local_smart_trumpet_",
                    WJSON.toJSONString(localConfig))
            }
            // Counts the selections as matched saved entries plus one for a non-empty
            // xkCallerNumber. For example, two matches and an xkCallerNumber give 3, shown as a
            // count label, while one match and no xkCallerNumber give 1.
            val i =
                checkedList.size + if (localConfig?.xkCallerNumber.isNullOrEmpty()) 0 else 1
            when {
                i == 0 -> {
                    return CallDeviceMergeResInfo(name, type, "")
                }
                i != 1 -> {
                    return CallDeviceMergeResInfo(name, type, "已选$i" + "个")
                }
                else -> {
                    val callerNumber = localConfig?.xkCallerNumber
                    return CallDeviceMergeResInfo(
                        name,
                        type,
                        if (callerNumber.isNullOrEmpty()) {
                            // Reached only when i is 1 and xkCallerNumber is empty, so checkedList
                            // holds exactly one entry; its number is shown, or telx when number is
                            // null.
                            checkedList[0].number ?: checkedList[0].telx
                        } else {
                            callerNumber
                        }
                    )
                }
            }
        }
    }

    /**
     * Resolves the value for a type 11 device from the selections saved under key_local_cloud_, in
     * the same way as configSmall. It does not prune saved entries; instead it clears the stored
     * value when the server has no config or nothing resolves.
     */
    private fun configCloud(serverInfo: CallDeviceMergeInfo): CallDeviceMergeResInfo {
        val name = serverInfo.deviceName
        val type = serverInfo.deviceType
        val callDeviceSetList = serverInfo.configList
        if (callDeviceSetList == null || callDeviceSetList.isEmpty()) {
            ASdk.instance.setLocalConfigValue("key_local_cloud_", "")
            return CallDeviceMergeResInfo(name, type, "")
        } else {
            val localConfig = ASdk.instance.getLocalConfigByType("key_local_cloud_")
            // This early blank return leaves the stored value in place, unlike the two branches
            // that clear it.
            if (localConfig?.anoConfig?.isEmpty() == true && localConfig?.xkCallerNumber.isNullOrEmpty()) {
                return CallDeviceMergeResInfo(name, type, "")
            }
            val it = localConfig?.anoConfig

            val checkedList = mutableListOf<CallMode>()
            if (localConfig != null && it != null) {
                for (config in it) {
                    for (item in callDeviceSetList) {
                        if (item.deviceModel == config.deviceModel &&
                            item.caller?.contains(config.number) == true
                        ) {
                            checkedList.add(config)
                        }
                    }
                }
            }
            val i = checkedList.size + if (localConfig?.xkCallerNumber.isNullOrEmpty()) 0 else 1
            when {
                i == 0 -> {
                    // Nothing matched and there is no xkCallerNumber, so the stored cloud
                    // selection is reset to an empty string.
                    ASdk.instance.setLocalConfigValue("key_local_cloud_", "")
                    return CallDeviceMergeResInfo(name, type, "")
                }
                i != 1 -> {
                    return CallDeviceMergeResInfo(name, type, "已选$i" + "个")
                }
                else -> {
                    val callerNumber = localConfig?.xkCallerNumber
                    // A non-empty xkCallerNumber is shown, as in configSmall; otherwise i being 1
                    // means checkedList has exactly one entry, so its number, or telx when number
                    // is null, is shown.
                    val value = if (callerNumber.isNullOrEmpty()) {
                        checkedList[0].number ?: checkedList[0].telx
                    } else {
                        callerNumber
                    }
                    return CallDeviceMergeResInfo(name, type, value)
                }
            }
        }
    }
}
