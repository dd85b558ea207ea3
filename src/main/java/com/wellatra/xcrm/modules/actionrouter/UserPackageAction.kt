/*
 * Shows a package-expiry alert when routed, then optionally hands control to the next queued
 * dialog. doAction reads a needNoticeNext flag from the route bundle, and requestPackageTip picks
 * the sales or personal API by gray pid. The response either opens the alert or calls noticeNext
 * directly. Closing the alert in any way also calls noticeNext. Request and dialog guards live in
 * the companion, so all instances share them.
 */
package com.wellatra.xcrm.modules.actionrouter

import android.content.Context
import android.os.Bundle
import android.view.View

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.PackageInfo
import com.wellatra.xcrm.modules.main.dialog.DialogManager
import com.wellatra.xcrm.request.modules.auth.SalesNetApi
import com.wellatra.xcrm.request.modules.personal.PersonalNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
* @description:到期提示路由
*
**/
class UserPackageAction : IWRouterAction {

  private val baseSP: BaseSP by lazy { BaseSP() }


  private var needNoticeNext: Boolean = true
  private lateinit var iLoginInfo: ILoginInfo

  private lateinit var personalNetApi: PersonalNetApi
  private lateinit var salesNetApi: SalesNetApi

  init {
    iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    personalNetApi = NetRepositoryAdapter.create(PersonalNetApi::class.java, this)
    salesNetApi = NetRepositoryAdapter.create(SalesNetApi::class.java, this)
  }

  override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
    if (!iLoginInfo.hasSignIn() || iLoginInfo.loginInfo?.pid == null || context == null) {
      return
    }
    getNeedNoticeNext(bundle)
    requestPackageTip()
  }

  private fun getNeedNoticeNext(bundle: Bundle?) {
    if (bundle == null) {
      return
    }
    val wJsonObject = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
    if (wJsonObject == null) {
      return
    }
    val notice = wJsonObject["needNoticeNext"]
    if (notice != null) {
      // Only "1" enables chaining; any other present value, such as "0", disables it. An absent
      // key keeps the current value, which starts true and persists per instance.
      needNoticeNext = notice == "1"
    }
  }

  private fun requestPackageTip() {

    // The static flag drops a second call, even from another instance, until onFinish of the
    // pending request resets it.
    if (isRequesting) {
      return
    }
    isRequesting = true
    val subscriber = object : NetworkResponseSubscriber<BaseResponse<PackageInfo>>() {
      override fun onSuccess(t: BaseResponse<PackageInfo>) {
        super.onSuccess(t)
        // No package data means no alert, so the chain moves on.
        t.data?.let { showDialog(it) } ?: noticeNext()
      }

      override fun onFailure(
        code: String?,
        message: String?,
        t: BaseResponse<PackageInfo>?,
        throwable: Throwable?
      ) {
        super.onFailure(code, message, t, throwable)
        noticeNext()
      }

      override fun onFinish() {
        super.onFinish()
        isRequesting = false
      }

    }
    // The subscriber is built before the gray check so both branches share the same callbacks and
    // flag reset.
    iLoginInfo.isGrayPid { isInPid ->
      if (isInPid) {
        //导购，店员
        salesNetApi.packInfo().subscribe(subscriber)
      } else {
        //老板，运营
        personalNetApi.packInfo(true).subscribe(subscriber)
      }
    }
  }


  private fun hasShowed(): Boolean {
    return baseSP.getString(
      String.format(KEY_USER_PACKAGE_SHOW, iLoginInfo.loginInfo?.accountId ?: ""),
      "0"
    ) == "1"
  }

  private fun setHasShowResult() {
    val result = String.format(KEY_USER_PACKAGE_SHOW, iLoginInfo.loginInfo?.accountId ?: "")
    baseSP.store(result, "1")
  }

  private fun showDialog(packageInfo: PackageInfo) {
    // Signing out between request and response ends here without advancing the chain.
    if (!iLoginInfo.hasSignIn() || iLoginInfo.loginInfo?.pid == null) {
      isDialogShow = false
      return
    }
    val tip = packageInfo.packageOverTipDto
    // Only isPop equal to 1 shows the alert; otherwise the chain advances.
    if (tip == null || tip.isPop != 1) {
      noticeNext()
      return
    }

    // With no foreground activity the method returns without advancing the chain.
    val activity =
      ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity ?: return
    if (isDialogShow) {
      return
    }
    // popType 2 puts the title first, so title "A" and detail "B" give "A，B", while any other type
    // gives "B，A". A null part becomes empty.
    val msg = if (tip.popType == 2) {
      "${tip.title ?: ""}，${tip.detail ?: ""}"
    } else {
      "${tip?.detail ?: ""}，${tip.title ?: ""}"
    }
    isDialogShow = true
    val alertDialog = UIAlertDialog(activity)
    alertDialog.title("到期提示")
    alertDialog.message(msg)
    alertDialog.leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone())
    alertDialog.rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
      txt = "去购买"
      onClick = View.OnClickListener {
        alertDialog.dismiss()
        WRouter.getInstance().build("/h5/package-plug/detail").navigation()
        StatisticsUtil.tap(
          null,
          "_main_index",
          "buy_tc_now",
          Pair("action_field", "去购买")
        )
      }
    })
    // Fires on every dismissal, including the buy button's, so the flag is cleared and the chain
    // advances once per shown alert.
    alertDialog.setOnDismissListener {
      isDialogShow = false
      noticeNext()
    }
    // Back presses and outside touches cannot close it.
    alertDialog.setCancelable(false)
    alertDialog.setCanceledOnTouchOutside(false)
    alertDialog.show()
  }

  private fun noticeNext() {
    if (needNoticeNext) {
      DialogManager.getInstance().next()
    }
  }

  /**
   * Shared across all instances; the key format appends the account id to the prefix, so 42 gives
   * "_userpackage_42".
   */
  companion object {
    private var KEY_USER_PACKAGE_SHOW = "_userpackage_%s"
    private var isDialogShow = false
    private var isRequesting = false
  }

}
