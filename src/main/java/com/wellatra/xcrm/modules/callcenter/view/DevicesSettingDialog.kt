/*
 * Lists call devices in a bottom dialog and turns a tap into a chosen device. Local, sub and TXZS
 * app devices are accepted at once. Any other device is first checked with
 * checkCallDeviceAvailable, and an unavailable one either shows its message or opens the package
 * detail page. The chosen device goes to callOut together with callPhoneParam and its phone when a
 * param is set, and to callBack otherwise. As in the other dialog, init calls create(), so
 * onCreate runs during construction.
 */
package com.wellatra.xcrm.modules.callcenter.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.plugin.prepare.PluginDialog
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.model.DeviceAvailableInfo
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallPhoneConfirmDialogAction
import com.wellatra.xcrm.modules.callcenter.adapter.CallDevicesAdapter
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallDevicesItem
import com.wellatra.xcrm.modules.callcenter.adapter.vm.DevicesDialogVM
import com.wellatra.xcrm.modules.callcenter.databinding.DialogCallDevicesBinding
import com.wellatra.xcrm.request.modules.callcenter.CallCenterV2NetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class DevicesSettingDialog(
  context: Context,
  val itemList: List<CallDevicesItem>,
  var callPhoneParam: CallPhoneParam? = null,
  val height: Int,
  val isFromConfirm: Boolean = false
) :
  PluginDialog(context, com.wellatra.library.groups.uis.R.style.uis_full_screen_dialog) {

  companion object {
    /**
     * Kept in the companion, so the 500 ms debounce is shared by every instance. An ignored tap
     * also resets it: taps at 1000, 1300 and 1700 ms are spaced 300 and 400 ms apart, so only the
     * first is handled.
     */
    var lastClickTime = 0L
  }

  /**
   * This initializer is declared before init, so the binding already exists when create() triggers
   * onCreate and setContentView(viewBinding.root). Placed after init, it would still be null at
   * that point.
   */
  val viewBinding = DataBindingUtil.inflate<DialogCallDevicesBinding>(
    LayoutInflater.from(context),
    R.layout.dialog_call_devices, null, false
  )

  private lateinit var callCenterV2NetApi: CallCenterV2NetApi

  init {
    this.create()
    callCenterV2NetApi = NetRepositoryAdapter.create(CallCenterV2NetApi::class.java, this)
  }

  var callBack: ((CallDevicesItem) -> Unit)? = null
  var cancelCallBack: (() -> Unit)? = null
  var callOut: ((CallPhoneParam, CallDevicesItem, String) -> Unit)? = null


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(viewBinding.root)
    iniView()
    iniWindow()

  }

  private fun iniView() {
    viewBinding.vm = DevicesDialogVM(height, isFromConfirm)
    iniClick()
    iniList()
  }

  override fun show() {
    try {
      super.show()
    } catch (e: Throwable) {

    }
  }

  override fun dismiss() {
    try {
      super.dismiss()
    } catch (e: Throwable) {

    }
  }

  private fun iniWindow() {
    // 底部展示
    val window = window
    if (window != null) {
      window.setGravity(Gravity.BOTTOM)
      (window.attributes ?: WindowManager.LayoutParams()).also {
        it.width = WindowManager.LayoutParams.MATCH_PARENT
        it.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = it
      }
      // Opened from the confirm flow, the dialog slides in from the right; otherwise it uses the
      // input-method animation. Outside taps never close it.
      if(isFromConfirm) {
        window.setWindowAnimations(R.style.callcenter_right_in_out_anim)
      } else {
        window.setWindowAnimations(android.R.style.Animation_InputMethod)
      }
      setCanceledOnTouchOutside(false)
    }
  }

  private fun iniClick() {
    // Cancel notifies cancelCallBack before dismissing, while back only dismisses without any
    // callback.
    viewBinding.cancel.setOnClickListener {
      cancelCallBack?.invoke()
      dismiss()
    }
    viewBinding.back.setOnClickListener {
      dismiss()
    }

  }

  private fun iniList() {
    viewBinding.contactList.apply {
      layoutManager = LinearLayoutManager(this@DevicesSettingDialog.context)
      val adapter = CallDevicesAdapter()
      viewBinding.contactList.adapter = adapter
      adapter.dataList = itemList
      adapter.setOnItemClickByType(0) { _, item ->
        L.d("click", item.toString())
        itemList[item]?.let {
          if (System.currentTimeMillis() - lastClickTime <= 500) {
            lastClickTime = System.currentTimeMillis()
            return@let
          }
          lastClickTime = System.currentTimeMillis()
          val id = it.id
          if (id != null) {
            if (id == CallPhoneConfirmDialogAction.DEVICE_TYPE_LOCAL
              || id == CallPhoneConfirmDialogAction.DEVICE_TYPE_SUB
              || id == CallPhoneConfirmDialogAction.DEVICE_TYPE_TXZS_APP) {
              doCallBack(it)
            } else {
              // Only availableFlag true leads on to doCallBack. With false, a non-empty
              // unavailableMessage is shown and the dialog stays open, and an empty one opens the
              // package page and dismisses. A null flag or null data does nothing.
              callCenterV2NetApi.checkCallDeviceAvailable(id.toInt()).subscribe(
                object : NetworkResponseSubscriber<BaseResponse<DeviceAvailableInfo>>() {
                  override fun onSuccess(response: BaseResponse<DeviceAvailableInfo>) {
                    super.onSuccess(response)
                    response.data?.run {
                      if (availableFlag == true) {
                        doCallBack(it)
                      } else if (availableFlag == false) {
                        if(!unavailableMessage.isNullOrEmpty()) {
                          ToastUtil.showCenter(unavailableMessage)
                        } else {
                          // 其他情况跳转套餐详情页
                          toPackagePlug()
                          dismiss()
                        }
                      }
                    }
                  }
                }
              )
            }
          }

        }
      }
    }
  }

  /**
   * With a callPhoneParam, callOut runs before dismiss. Without one, the dialog is dismissed first
   * and then callBack gets the device.
   */
  private fun doCallBack(device: CallDevicesItem) {
    callPhoneParam?.let {
      callOut?.invoke(it, device, "${it.phone}")
      dismiss()
    } ?: run {
      dismiss()
      callBack?.invoke(device)
    }
  }

  private fun toPackagePlug() {
    WRouter.instance.build(
      "/h5/package-plug/detail".addRouteParam(
        "interceptStyleType",
        2
      )
    ).navigation()
  }
}
