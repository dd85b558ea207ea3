/*
 * Router action that, for a signed-in user, requests activity info with invitePortal 105 and,
 * unless the response hides it, shows a RewardDialog on the current top activity. doAction
 * validates the login and the context, takes the needNoticeNext setting from the bundle, then
 * fires the request. The callbacks either build a RewardInfo for showDialog or pass control to
 * DialogManager via noticeNext. The isRequesting and isDialogShow flags sit in the companion and
 * are shared across instances, which limits this action to one request and one dialog at a time.
 * Each dismissal of the dialog triggers requestClose.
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
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.IActivityInfo
import com.wellatra.xcrm.model.RewardInfo
import com.wellatra.xcrm.modules.main.dialog.DialogManager
import com.wellatra.xcrm.modules.main.dialog.RewardDialog
import com.wellatra.xcrm.request.modules.activity.ActivityNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.StatisticsUtil

class JinPaiRewardAction : IWRouterAction {
    /**
     * These guards are per class, not per instance, so repeated router calls share them.
     */
    companion object {
        private var isRequesting = false
        private var isDialogShow = false
    }


    /**
     * Controls whether noticeNext advances DialogManager; it is true unless the bundle says
     * otherwise.
     */
    private var needNoticeNext = true
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    private val activityNetApi = NetRepositoryAdapter.create(ActivityNetApi::class.java, this)

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {

        // Nothing happens without a signed-in user with a pid; the check recurs before the request
        // and before showing the dialog.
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
        // A duplicate call during a pending request returns without requesting and without calling
        // noticeNext.
        if (isRequesting) {
            return
        }
        if (!iLoginInfo.hasSignIn() || iLoginInfo.loginInfo?.pid == null) {
            return
        }
        isRequesting = true
        val loginInfo = iLoginInfo.loginInfo
        val params = WJSONObject()
        params["invitePortal"] = 105
        params["pid"] = loginInfo?.pid
        params["wid"] = loginInfo?.userWid
        params["accountId"] = loginInfo?.accountId
        params["activityId"] = 10002
        activityNetApi.getActivityInfo(params)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<IActivityInfo>>() {
                    override fun onSuccess(t: BaseResponse<IActivityInfo>) {
                        super.onSuccess(t)
                        // An empty data field is treated like a hidden entry and moves on through
                        // noticeNext.
                        if (t.data == null) {
                            noticeNext()
                            return
                        }
                        val iActivityInfo = t.data!!
                        // The dialog is suppressed only when isShow equals 0; for example,
                        // isShow=2 or null shows it, and isShow=0 calls noticeNext.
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
                        // Resetting in onFinish lets the next doAction send a fresh request once
                        // this one completes, whether it succeeded or failed.
                        isRequesting = false
                    }
                })
    }

    private fun showDialog(info: RewardInfo) {
        // Login may have ended during the request, so it is verified again before anything is
        // shown.
        if (!iLoginInfo.hasSignIn() || iLoginInfo.loginInfo?.pid == null) {
            isDialogShow = false
            return
        }
        val topActivity = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity
        // If no activity is on top, no dialog appears and noticeNext is skipped.
        topActivity?.let {
            if (isDialogShow) {
                return
            }
            isDialogShow = true
            RewardDialog(it, info, object : RewardDialog.OnBtnClickListener {
                override fun jumpClick(dialog: RewardDialog) {
                    dialog?.dismiss()
                    // Navigates to linkUrl as given and logs a tap with the business type; this
                    // path does not call noticeNext.
                    if (!info.routeUrl.isNullOrEmpty()) {
                        WRouter.getInstance()
                                .build(info.routeUrl)
                                .navigation()
                    }
                    StatisticsUtil.tap(null, "tab_home_index", "golden_window", "businesstype" to info.businessType)
                }

                override fun close(dialog: RewardDialog) {
                    dialog?.dismiss()
                    noticeNext()
                }
            }).apply {
                // Fires for any dismissal, including jumpClick and close, so the server hears of
                // the close and isDialogShow is reset for the next dialog.
                setOnDismissListener {
                    requestClose(info.businessType)
                    isDialogShow = false
                }
            }.show()
        }
    }

    /**
     * Tells the server the entry for this business type was closed; nothing is done with the
     * result.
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
     * Reads JSON from the bundle's "param" string: needNoticeNext "1" sets true and any other
     * present value sets false. No bundle, an unparsable param or a missing key leaves the field
     * unchanged.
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
     * DialogManager moves on only when needNoticeNext is true.
     */
    internal fun noticeNext() {
        if (needNoticeNext)
            DialogManager.getInstance().next()
    }

}
