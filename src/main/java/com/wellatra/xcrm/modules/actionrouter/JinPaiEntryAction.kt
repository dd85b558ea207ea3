/*
 * Router action that, for a signed-in user, asks the activity service whether to show a reward
 * entry, and if so shows a RewardDialog on the top activity. doAction checks the login and the
 * context, reads needNoticeNext from the route bundle, then starts the request. The response
 * either builds a RewardInfo for showDialog or hands off to DialogManager through noticeNext. The
 * companion flags isRequesting and isDialogShow are shared by every instance, so at most one
 * request and one dialog run at a time. Dismissing the dialog reports the close to the server
 * through requestClose.
 */
package com.wellatra.xcrm.modules.actionrouter

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.IActivityInfo
import com.wellatra.xcrm.model.RewardInfo
import com.wellatra.xcrm.modules.main.dialog.DialogManager
import com.wellatra.xcrm.modules.main.dialog.RewardDialog
import com.wellatra.xcrm.request.modules.activity.ActivityNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.StatisticsUtil

class JinPaiEntryAction : IWRouterAction {
    /**
     * These flags live in the companion, so the guards cover every instance the router creates,
     * not just this one.
     */
    companion object {
        private var isRequesting = false
        private var isDialogShow = false
    }


    /**
     * Decides whether noticeNext advances DialogManager; it defaults to true and may be overridden
     * from the route bundle.
     */
    private var needNoticeNext = true
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    private val activityNetApi = NetRepositoryAdapter.create(ActivityNetApi::class.java, this)

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {

        // A guest, or a login without a pid, gets nothing; later steps repeat this check because
        // the login state can change before the request or the response.
        if (!iLoginInfo.hasSignIn() || iLoginInfo.loginInfo?.pid == null) {
            return
        }

        if (context == null) {
            return
        }

        getNeedNoticeNext(bundle)
        isNeedShowRewardDialog()
    }

    private fun isNeedShowRewardDialog() {
        // A trigger that arrives while a request is pending is dropped here, and noticeNext is not
        // called for it.
        if (isRequesting) {
            return
        }
        if (!iLoginInfo.hasSignIn() || iLoginInfo.loginInfo?.pid == null) {
            return
        }
        isRequesting = true
        val loginInfo = iLoginInfo.loginInfo
        val params = WJSONObject()
        params["invitePortal"] = 102
        params["pid"] = loginInfo?.pid
        params["wid"] = loginInfo?.userWid
        params["accountId"] = loginInfo?.accountId
        params["activityId"] = 10002
        activityNetApi.getActivityInfo(params)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<IActivityInfo>>() {
                    override fun onSuccess(t: BaseResponse<IActivityInfo>) {
                        super.onSuccess(t)
                        // With no data, control passes straight to the next queued item through
                        // noticeNext.
                        if (t.data == null) {
                            noticeNext()
                            return
                        }
                        val iActivityInfo = t.data!!
                        // Only an explicit isShow of 0 hides the entry: isShow=1 or null shows the
                        // dialog, and isShow=0 goes to noticeNext.
                        if (iActivityInfo.isShow == null || iActivityInfo.isShow != 0) {
                            val rewardInfo = RewardInfo().apply {
                                mediaUrl = iActivityInfo.bannerImg
                                routeUrl = iActivityInfo.linkUrl
                                businessType = iActivityInfo.businessType
                            }
                            showDialog(rewardInfo)
                        } else {
                            noticeNext()
                        }
                    }

                    override fun onFailure(code: String?, message: String?, t: BaseResponse<IActivityInfo>?, throwable: Throwable?) {
                        super.onFailure(code, message, t, throwable)
                        noticeNext()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // The guard is cleared here rather than in onSuccess or onFailure, so a
                        // later doAction can send a new request whichever way this one ended.
                        isRequesting = false
                    }
                })
    }

    private fun showDialog(info: RewardInfo) {
        // Login is checked again because it may have ended while the request was in flight.
        if (!iLoginInfo.hasSignIn() || iLoginInfo.loginInfo?.pid == null) {
            isDialogShow = false
            return
        }
        val topActivity = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity
        // With no top activity, nothing is shown and noticeNext is not called.
        topActivity?.let {
            if (isDialogShow) {
                return
            }
            isDialogShow = true
            RewardDialog(it, info, object : RewardDialog.OnBtnClickListener {
                override fun jumpClick(dialog: RewardDialog) {
                    dialog?.dismiss()
                    // Tapping the banner opens linkUrl with pageType=homeWindow added and records
                    // a tap with the business type; unlike close, it does not call noticeNext.
                    if (!info.routeUrl.isNullOrEmpty()) {
                        info.routeUrl?.addRouteParam("pageType", "homeWindow").let { url ->
                            WRouter.getInstance()
                                    .build(url)
                                    .navigation()
                        }
                    }
                    StatisticsUtil.tap(null, "tab_home_index", "golden_window", "businesstype" to info.businessType)
                }

                override fun close(dialog: RewardDialog) {
                    dialog?.dismiss()
                    noticeNext()
                }
            }).apply {
                // Runs on every dismissal, whether from jumpClick, close or elsewhere, so the
                // close is reported and the single-dialog guard is reset.
                setOnDismissListener {
                    requestClose(info.businessType)
                    isDialogShow = false
                }
            }.show()
        }
    }

    /**
     * Reports to the server that the entry for this business type was closed; the response is
     * ignored.
     */
    private fun requestClose(businessType: String?) {
        val loginInfo = iLoginInfo.loginInfo
        activityNetApi.closeMgmActivityEntry(businessType, loginInfo?.pid, loginInfo?.accountId, loginInfo?.userWid)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<Boolean>>() {
                    override fun onSuccess(t: BaseResponse<Boolean>) {

                    }
                })
    }

    /**
     * Parses the bundle's "param" string as JSON: needNoticeNext "1" enables advancing and any
     * other present value disables it. A missing bundle, an unparsable param or an absent key
     * keeps the current value.
     */
    private fun getNeedNoticeNext(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        val param = bundle.getString("param")
        val json = RouteParamUtil.parseWJSONObject(param) ?: return
        val noticeNext = json.get("needNoticeNext")
        if (noticeNext != null) {
            needNoticeNext = noticeNext == "1"
        }
    }

    /**
     * Moves DialogManager to its next item only when needNoticeNext is set.
     */
    internal fun noticeNext() {
        if (needNoticeNext)
            DialogManager.getInstance().next()
    }

}
