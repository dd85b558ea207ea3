/*
 * Shows a one-time MGM reward popup for the signed-in user and then hands control back to the
 * shared dialog queue. doAction checks login and context, reads the needNoticeNext switch from the
 * route bundle, then skips the network call if both reward types were already shown. Otherwise
 * getPopUp asks the server for a reward, and showDialog opens it on the top activity. Dismissing
 * the dialog stores a per-user, per-type flag in BaseSP so that type is not shown again. The
 * companion flags stop overlapping requests and dialogs across every instance of this class.
 */
package com.wellatra.xcrm.modules.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.RewardInfo
import com.wellatra.xcrm.modules.main.dialog.DialogManager
import com.wellatra.xcrm.modules.main.dialog.RewardDialog
import com.wellatra.xcrm.request.modules.activity.ActivityNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class MGMRewardAction : IWRouterAction {

    private val baseSP by lazy { BaseSP() }
    /**
     * When true, skipping or closing the popup advances DialogManager to the next queued dialog;
     * route params can turn it off.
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
        // Type 1 and type 2 flags are read separately; the server is only skipped when both have
        // already been shown.
        val invitePerShow = baseSP.getBoolean(getMgmRewardKey(1), false)
        val beInvitePerShow = baseSP.getBoolean(getMgmRewardKey(2), false)
        if(invitePerShow && beInvitePerShow) {
            noticeNext()
            return
        }
        getPopUp(invitePerShow, beInvitePerShow)
    }

    /**
     * Key example: userWid 5, pid 9, type 1 gives "_MGMReward__5_9_1"; a missing userWid or pid
     * becomes 0.
     */
    private fun getMgmRewardKey(identityType: Int) = "${KEY_MGM_REWARD_PRE}_${iLoginInfo.loginInfo?.userWid ?: 0L}_${iLoginInfo.loginInfo?.pid ?: 0L}_$identityType"

    private fun getNeedNoticeNext(bundle: Bundle?) {
        if (bundle == null) return
        RouteParamUtil.parseWJSONObject(bundle.getString("param"))?.let {
            // Only the value "1" keeps chaining on; any other present value turns it off, and a
            // missing key leaves the current value.
            it.get("needNoticeNext")?.let { needNoticeNext = it == "1"}
        }
    }

    private fun getPopUp(hasInvitePerShow: Boolean, hasBeInvitePerShow: Boolean) {
        // isRequesting lives in the companion, so a second call from any instance is dropped until
        // onFinish clears it.
        if(isRequesting) return
        if(!iLoginInfo.hasSignIn()) return
        val loginInfo = iLoginInfo.loginInfo ?: return
        if(loginInfo.pid == null) return
        isRequesting = true
        activityNetApi.getMgmPopup(loginInfo.pid, loginInfo.accountId, hasInvitePerShow, hasBeInvitePerShow)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<RewardInfo>>(){
                    override fun onSuccess(t: BaseResponse<RewardInfo>) {
                        super.onSuccess(t)
                        val info = t.data
                        if(info == null) {
                            noticeNext()
                            return
                        }
                        // The server may return a type already stored as shown; that case is
                        // treated like no reward.
                        if(baseSP.getBoolean(getMgmRewardKey(info.identityType ?: 0), false)) {
                            noticeNext()
                            return
                        }
                        showDialog(info)
                    }

                    override fun onFailure(code: String?, message: String?, t: BaseResponse<RewardInfo>?, throwable: Throwable?) {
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
        // Login is checked again because the request is asynchronous and the user may have signed
        // out meanwhile.
        val loginInfo = if (iLoginInfo.hasSignIn()) iLoginInfo.loginInfo else null
        if (loginInfo?.pid == null) {
            isDialogShow = false
            return
        }
        val currentTopActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity

        // isDialogShow is shared, so only one reward dialog from this class can be open at a time.
        if (currentTopActivity != null && !isDialogShow) {
            isDialogShow = true
            val dialog = RewardDialog(currentTopActivity, info, object : RewardDialog.OnBtnClickListener {
                override fun jumpClick(dialog: RewardDialog) {
                    dialog?.dismiss()
                    if(!info.routeUrl.isNullOrEmpty()) {
                        WRouter.instance.build(info.routeUrl).navigation()
                    }
                    // identityType 1 is logged as invite_award; any other value, including null,
                    // is logged as newcomer_award.
                    StatisticsUtil.tap(null, "tab_home_index",
                            if(info.identityType != 1) "newcomer_award" else "invite_award")
                }

                override fun close(dialog: RewardDialog) {
                    dialog?.dismiss()
                    // Only the close button advances the queue; jumpClick navigates instead.
                    noticeNext()
                }
            })

            dialog.setOnDismissListener {
                // The shown flag is written on every dismissal, whichever button caused it.
                baseSP.store(getMgmRewardKey(info.identityType ?: 0), true)
                isDialogShow = false
            }

            dialog.show()
        }
    }

    internal fun noticeNext(){
        if (needNoticeNext) DialogManager.getInstance().next()
    }


    companion object {
        const val KEY_MGM_REWARD_PRE = "_MGMReward_"
        private var isDialogShow = false
        private var isRequesting = false
    }
}
