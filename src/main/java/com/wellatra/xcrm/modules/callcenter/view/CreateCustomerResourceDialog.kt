/*
 * Shows a bottom sheet of up to three quick actions for a phone number, fetched through
 * CallCenterSDK.callTool, or skips the sheet when there are none or only one. Building the dialog
 * starts the request, and handleData then either ends the flow, runs the single action directly,
 * or binds items and shows itself. Choosing an action opens its route with the phone number and
 * scene attached under request code 1001. When that screen returns result 1002 with data, callback
 * receives its id and stage. Every exit path ends in finishPrepareAc, directly or through the
 * dismiss listener.
 */
package com.wellatra.xcrm.modules.callcenter.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.library.groups.plugin.prepare.PluginDialog
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.model.ClientTopOpItemInfo
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class CreateCustomerResourceDialog(
  context: Context,
  private val phoneNumber: String,
  var callback: ((HashMap<String, String>) -> Unit)?
) : PluginDialog(context, com.wellatra.library.groups.uis.R.style.uis_full_screen_dialog) {

  lateinit var tvCancel: TextView
  lateinit var llContent: LinearLayout

  init {
    // Calling create() here runs onCreate during construction, so views are bound and the network
    // request starts before anyone calls show; the dialog shows itself only after data arrives.
    create()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_create_customer_resourece)
    initView()
    iniWindow()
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

  private fun finishPrepareAc() {
    // Runs from the dismiss listener and, directly, on paths where the dialog is never shown, so
    // this step happens on both kinds of exit.
    ForwardDialogSupport.dismissDialogContext(this)
  }

  private fun initView() {
    tvCancel = findViewById(R.id.tv_cancel)
    llContent = findViewById(R.id.ll_content)

    tvCancel.setOnClickListener {
      dismiss()
    }
    setOnDismissListener {
      finishPrepareAc()
    }
    callTool()
  }

  fun setContent(titleStr: String, contentStr: String) {
  }

  private fun callTool() {

    val observer = object : NetworkResponseSubscriber<BaseResponse<List<ClientTopOpItemInfo>>>() {

      override fun onSuccess(response: BaseResponse<List<ClientTopOpItemInfo>>) {
        super.onSuccess(response)
        handleData(response.data)
      }

      override fun onFailure(
        errorCode: String?,
        errorMessage: String?,
        response: BaseResponse<List<ClientTopOpItemInfo>>?,
        throwable: Throwable?
      ) {
        super.onFailure(errorCode, errorMessage, response, throwable)
        // A dialog that is not showing does not fire its dismiss listener, so the unshown case
        // calls finishPrepareAc itself rather than relying on dismiss.
        if (isShowing) dismiss() else finishPrepareAc()
      }
    }
    CallCenterSDK.getInstance().callTool(observer)
  }

  /**
   * Empty data ends the flow silently. For more than one item, the first three are bound to the
   * first children of llContent by index. For example, five items fill children 0 to 2 and drop
   * the last two, so llContent must hold at least three LinearLayout children.
   */
  private fun handleData(data: List<ClientTopOpItemInfo>) {
    if(data.isEmpty()) {
      finishPrepareAc()
      return
    }
    // 少于2条直接跳转
    if (data.size == 1) {
      finishPrepareAc()
      doItemAction(data[0])
      return
    }
    // 最多3个选项
    val newData = if (data.size > 3) {
      data.subList(0, 3)
    } else {
      data
    }

    // 然后根据业务逻辑填充数据
    newData.forEachIndexed{ index, dataItem ->
      bindItemData(dataItem, llContent.getChildAt(index) as LinearLayout)
    }
    show()
  }

  /**
   * Each child row must have an ImageView at index 0 and a TextView at index 1, or the casts
   * throw. Rows that are not bound keep the visibility the layout gives them.
   */
  private fun bindItemData(dataItem: ClientTopOpItemInfo, contentChild: LinearLayout) {
    contentChild.visibility = View.VISIBLE
    val img = contentChild.getChildAt(0) as ImageView
    val text = contentChild.getChildAt(1) as TextView

    text.text = dataItem.name
    ImageLoader.getInstance().displayImage(dataItem.iconUrl, img, null)
    contentChild.setOnClickListener {
      doItemAction(dataItem)
      dismiss()
    }
  }

  /**
   * An item with no route but a description only shows that text as a toast. Otherwise the route
   * gets phoneNumber and scene=callcenter added. A missing id or stage extra in the result becomes
   * an empty string in the callback map.
   */
  private fun doItemAction(dataItem: ClientTopOpItemInfo) {
    // 没有路由但有描述时，只提示描述
    if (dataItem.route.isNullOrEmpty() && !dataItem.desc.isNullOrEmpty()) {
      ToastUtil.showCenter(dataItem.desc)
      return
    }
    WRouter.instance.build(
      dataItem.route?.let { it.addRouteParam("phoneNumber", phoneNumber) }?.addRouteParam(
        "scene", "callcenter"
      )
    ).withRequestCode(1001).withActivityEventListener(object : IActivityEventListener {
      override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1001 && resultCode == 1002 && data != null) {
          callback?.invoke(
            hashMapOf(
              "id" to (data.getStringExtra("id") ?: ""),
              "stage" to (data.getStringExtra("stage") ?: "")
            )
          )
        }
      }
    }).navigation()
  }

  /**
   * Pins the window to the bottom at full width and content height, with the input-method slide
   * animation.
   */
  private fun iniWindow() {
    // 底部展示
    window?.run {
      this.setGravity(Gravity.BOTTOM)
      (this.attributes ?: WindowManager.LayoutParams()).also {
        it.width = WindowManager.LayoutParams.MATCH_PARENT
        it.height = WindowManager.LayoutParams.WRAP_CONTENT
        this.attributes = it
      }

      this.setWindowAnimations(android.R.style.Animation_InputMethod)
    }
  }
}
