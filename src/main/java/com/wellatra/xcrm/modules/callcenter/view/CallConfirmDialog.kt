/*
 * Lets the user pick which number to call and which device to dial from, then reports the choice
 * through `callOut`. The constructor calls `create()`, so `onCreate` builds the view, click
 * handlers, contact list and device binding before anyone calls `show()`. Tapping a number row
 * records a statistics tap, hands the call parameters, current device, number and object id to
 * `callOut`, and then closes the dialog. The device bar opens `DevicesSettingDialog`, whose
 * callback replaces `deviceInfo`, resets the checked flags in `deviceList` and rebinds the view.
 */
package com.wellatra.xcrm.modules.callcenter.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellatra.library.groups.plugin.prepare.PluginDialog
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.modules.callcenter.adapter.CallConfirmAdapter
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallConfirmItem
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallDevicesItem
import com.wellatra.xcrm.modules.callcenter.databinding.DialogCallConfirmBinding

class CallConfirmDialog(
    context: Context,
    val callPhoneParam: CallPhoneParam,
    var deviceInfo: CallDevicesItem,
    val deviceList: List<CallDevicesItem>,
    val dataList: List<CallConfirmItem>
) : PluginDialog(context, com.wellatra.library.groups.uis.R.style.uis_full_screen_dialog) {
    /**
     * Page name and event keys sent with every page-view and tap event from this dialog. A missing
     * `openSource` is reported as 1.
     */
    private val pageName = "hjzx_call_confirm_window"
    private val OPEN_SOURCE = "open_source"
    private val CALL_EQUIPMENT = "call_equipment"
    private val NUMBER = "number"
    private val viewBinding: DialogCallConfirmBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        com.wellatra.xcrm.modules.callcenter.R.layout.dialog_call_confirm,
        null,
        false
    )
    private lateinit var adapter: CallConfirmAdapter
    /**
     * Called with the call parameters, the selected device, the phone number and the object id. If
     * no handler is set, a row tap still closes the dialog.
     */
    var callOut: ((param: CallPhoneParam, device: CallDevicesItem, number: String, boObjectId: String) -> Unit)? =
        null

    /**
     * `onCreate` runs inside this block, so it can use only properties initialised above it.
     * `viewBinding` qualifies because it is declared earlier, while `adapter` is set later by
     * `iniList`.
     */
    init {
        // Build the views right away so onCreate runs before the first show()
        create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        iniView()
        iniWindow()
        // Runs after the list and clicks are set up and binds the device that was passed in to the
        // layout's `vm`.
        iniData()
    }

    override fun show() {
        kotlin.runCatching {
            super.show()
        }
        // The page view is recorded even if `super.show()` threw, since that failure is caught and
        // dropped.
        StatisticsUtil.pv(null, pageName, Pair(OPEN_SOURCE, callPhoneParam.openSource ?: 1))
    }

    /**
     * Errors from dismissing are discarded without logging.
     */
    override fun dismiss() {
        kotlin.runCatching {
            super.dismiss()
        }
    }

    private fun iniData() {
        viewBinding.vm = deviceInfo
    }

    private fun iniView() {
        iniClick()
        iniList()
    }

    private fun iniWindow() {
        window?.run {
            setGravity(Gravity.BOTTOM)
            (attributes ?: WindowManager.LayoutParams()).run {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                setAttributes(this)
            }
            setWindowAnimations(android.R.style.Animation_InputMethod)
        }
    }

    private fun iniClick() {
        viewBinding.cancel.setOnClickListener {
            dismiss()
        }
        viewBinding.deviceBar.setOnClickListener {
            StatisticsUtil.tap(
                null,
                pageName,
                CALL_EQUIPMENT,
                Pair(OPEN_SOURCE, callPhoneParam.openSource ?: 1)
            )
            showDeviceSettingDialog()
        }
    }

    private fun iniList() {
        viewBinding.contactList.layoutManager = LinearLayoutManager(context)
        adapter = CallConfirmAdapter()
        viewBinding.contactList.adapter = adapter
        // The list is assigned after the adapter is attached, and the click handlers read rows
        // back from `adapter.dataList` by position.
        adapter.dataList = dataList
        iniItemClick()
    }

    private fun iniItemClick() {
        // A row that is not a `CallConfirmItem` or has no `phoneInfo` is still counted as a tap
        // but does nothing else, and the dialog stays open.
        adapter.setOnItemClickByType(CallConfirmAdapter.BO_ITEM) { _, position ->
            StatisticsUtil.tap(
                null,
                pageName,
                NUMBER,
                Pair(OPEN_SOURCE, callPhoneParam.openSource ?: 1)
            )
            (adapter.dataList[position] as? CallConfirmItem)?.phoneInfo?.let {
                callOut?.invoke(
                    callPhoneParam, deviceInfo, it.phoneNumber.toString(), it.objectId.toString()
                )
                dismiss()
            }
        }

        // Contact rows follow the same path as business rows: record a tap, then report the number
        // and object id and close.
        adapter.setOnItemClickByType(CallConfirmAdapter.CONTACT) { _, position ->
            StatisticsUtil.tap(
                null,
                pageName,
                NUMBER,
                Pair(OPEN_SOURCE, callPhoneParam.openSource ?: 1)
            )
            (adapter.dataList[position] as? CallConfirmItem)?.phoneInfo?.let {
                callOut?.invoke(
                    callPhoneParam, deviceInfo, it.phoneNumber.toString(), it.objectId.toString()
                )
                dismiss()
            }
        }
    }

    private fun showDeviceSettingDialog() {
        // Passes this dialog's measured root height along with the shared device list.
        val dialog = DevicesSettingDialog(context, deviceList, null, viewBinding.root.measuredHeight, true)
        // The device chosen here becomes the one used by later `callOut` calls from this dialog.
        dialog.callBack = { device: CallDevicesItem ->
            deviceInfo = device
            deviceList.forEach {
                // A device is checked only if both `id` and `aDialMode` match. Example: picking id
                // 5 in mode 1 unchecks id 5 in mode 2.
                if (it.id == device.id && it.aDialMode == device.aDialMode) {
                    it.isChecked = true
                } else {
                    it.isChecked = false
                }
            }
            viewBinding.vm = deviceInfo
        }
        dialog.show()
    }
}
