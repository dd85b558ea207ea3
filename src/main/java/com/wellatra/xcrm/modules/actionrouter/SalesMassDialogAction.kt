/*
 * Shows a sales banner popup for the signed-in user, based on the activity info the server
 * returns, and then hands control back to the shared dialog queue. doAction checks login and
 * context and reads needNoticeNext from the route bundle. isNeedShowRewardDialog then requests
 * activity info with fixed invitePortal and activityId values. A visible result is copied into a
 * RewardDialog. Nothing is stored locally; dismissing the dialog reports the close to the server
 * through requestClose. Companion flags block overlapping requests and dialogs across every
 * instance of this class; they are separate from MGMRewardAction's flags.
 */
package com.wellatra.xcrm.modules.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.IActivityInfo
import com.wellatra.xcrm.model.RewardInfo
import com.wellatra.xcrm.modules.main.dialog.DialogManager
import com.wellatra.xcrm.modules.main.dialog.RewardDialog
import com.wellatra.xcrm.request.modules.activity.ActivityNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class SalesMassDialogAction : IWRouterAction {
    /**
     * When true, skipping or closing the popup calls DialogManager.next(); the param value "1"
     * keeps it on and any other present value turns it off.
     */
    private var needNoticeNext = true

    //用户登录信息获取
    private val iLoginInfo =  DubboAdapter.get(ILoginInfo::class.java)
    private val activityNetApi = NetRepositoryAdapter.create(ActivityNetApi::class.java, this)

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if(!iLoginInfo.hasSignIn() || iLoginInfo.loginInfo?.pid == null) return
        if(context == null) return
        getNeedNoticeNext(bundle)
        isNeedShowRewardDialog()
    }

    private fun isNeedShowRewardDialog() {
        // The request guard is cleared only in onFinish, which runs after either success or
        // failure.
        if(isRequesting) return
        if(!iLoginInfo.hasSignIn()) return
        val loginInfo = iLoginInfo.loginInfo ?: return
        if(loginInfo.pid == null) return
        isRequesting = true
        val param = WJSONObject().apply {
            put("invitePortal", 302)
            put("pid", loginInfo.pid)
            put("wid", loginInfo.userWid)
            put("accountId", loginInfo.accountId)
            put("activityId", 10003)
        }
        activityNetApi.getActivityInfo(param)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<IActivityInfo>>(){
                    override fun onSuccess(t: BaseResponse<IActivityInfo>) {
                        super.onSuccess(t)
                        val info = t.data
                        // A response without data is treated as nothing to show, and the queue
                        // moves on.
                        if(info == null) {
                            noticeNext()
                            return
                        }
                        // isShow 0 means hidden; any other value, including one other than 1,
                        // shows the dialog.
                        val isShow = info.isShow  // 是否显示 0-不显示 其他-显示
                        if(isShow == 0) {
                            noticeNext()
                            return
                        }
                        // Only the banner image, link and businessType are carried over;
                        // RewardDialog and the close request use nothing else.
                        val rewardInfo = RewardInfo().apply {
                            this.mediaUrl = info.bannerImg
                            this.routeUrl = info.linkUrl
                            this.businessType = info.businessType
                        }
                        showDialog(rewardInfo)
                    }

                    override fun onFailure(code: String?, message: String?, t: BaseResponse<IActivityInfo>?, throwable: Throwable?) {
                        super.onFailure(code, message, t, throwable)
                        noticeNext()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        isRequesting = false
                    }
                })
    }

    private fun showDialog(info: RewardInfo) {
        // Login is checked again because it may change while the request is in flight.
        val loginInfo = if (iLoginInfo.hasSignIn()) iLoginInfo.loginInfo else null
        if (loginInfo?.pid == null) {
            isDialogShow = false
            return
        }
        val currentTopActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity

        // With no top activity, or with a dialog from this class already open, the popup is
        // dropped without calling noticeNext.
        if (currentTopActivity != null && !isDialogShow) {
            isDialogShow = true
            val dialog = RewardDialog(currentTopActivity, info, object : RewardDialog.OnBtnClickListener {
                override fun jumpClick(dialog: RewardDialog) {
                    dialog?.dismiss()
                    if(!info.routeUrl.isNullOrEmpty()) {
                        // pageType=homeWindow is added to the route so the target page can tell it
                        // was opened from this popup.
                        WRouter.instance.build(info.routeUrl?.addRouteParam("pageType", "homeWindow")).navigation()
                    }
                    StatisticsUtil.tap(null, "_tab_home_index", "sales_window", "businesstype" to info.businessType)
                }

                override fun close(dialog: RewardDialog) {
                    dialog?.dismiss()
                    // Only the close button advances the queue; jumpClick navigates instead.
                    noticeNext()
                }
            })

            dialog.setOnDismissListener {
                // Every dismissal, from either button, reports the close with the banner's
                // businessType.
                requestClose(info.businessType)
                isDialogShow = false
            }
            // The image height passed to RewardDialog is fixed at 450.
            dialog.setImageHeight(450f)
            dialog.show()
        }
    }

    private fun requestClose(businessType: String?){
        // Login info is read without a sign-in check, so the pid, accountId and wid sent may be
        // null.
        val loginInfo = iLoginInfo.loginInfo
        activityNetApi.closeMgmActivityEntry(businessType,
                loginInfo?.pid, loginInfo?.accountId, loginInfo?.userWid)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<Boolean>>(){
                    // The server's reply is ignored; this call does not affect the queue or local
                    // state.
                    override fun onSuccess(t: BaseResponse<Boolean>) {

                    }
                })
    }

    private fun getNeedNoticeNext(bundle: Bundle?) {
        if (bundle == null) return
        RouteParamUtil.parseWJSONObject(bundle.getString("param"))?.let {
            it.get("needNoticeNext")?.let { needNoticeNext = it == "1"}
        }
    }

    internal fun noticeNext(){
        // If needNoticeNext is false, the queue is left for the caller to advance.
        if (needNoticeNext) DialogManager.getInstance().next()
    }

    companion object {
        private var isDialogShow = false
        private var isRequesting = false
    }

}
