/*
 * Decides, for a signed-in user, whether to open the intro video selection page or pass control on
 * to the next dialog through dialogNoticeNext. A per-account local flag is checked first, and the
 * server is asked through accessStatusList only while that flag is still "0". When the server has
 * no record, the action opens the page and reports access through accessStatusUpdate. On success,
 * that call sets the local flag to "1" through setHasShowed. The companion object holds the
 * formatted key, so doAction must run first or setHasShowed writes under the wrong account.
 */
package com.wellatra.xcrm.modules.personal.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.request.modules.main.MainNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * Description: 引导页选择作业显示
 *
 */
class IntroVideoSelectAction : IWRouterAction {

    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    private val iMainApi = DubboAdapter.get(IMainApi::class.java)

    private val mainNetApi = NetRepositoryAdapter.create(MainNetApi::class.java, this)

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // When nobody is signed in, the method returns without calling dialogNoticeNext, so no
        // next dialog is signalled from here.
        if (!iLoginInfo.hasSignIn()) return
        // 本地标记按账号区分
        KEY_USER_INTRO_VIDEO_SELECT_SHOW =
            String.format(KEY_INTRO_VIDEO_SELECT_SHOW, iLoginInfo.loginInfo?.accountId ?: "")

        // A missing flag reads as "0" and triggers the server query, while any other stored value
        // skips straight to the next dialog.
        if ("0" == baseSP.getString(KEY_USER_INTRO_VIDEO_SELECT_SHOW, "0")) {
            requestAccessStatusList()
        } else {
            // 通知下个弹窗显示下了
            iMainApi.dialogNoticeNext()
        }
    }

    private fun showOrDoNext(hasShowed: Boolean) {
        if (!hasShowed) {
            // The status update is sent right after navigating, not after the user acts on the
            // page.
            WRouter.instance.build("/personal/introvideoselect".addRouteParam("needNoticeNext", "1")).navigation()
            requestAccessStatusUpdate()
        } else {
            // 通知下个弹窗显示下了
            iMainApi.dialogNoticeNext()
        }
    }

    /**
     * 查询用户是否点击过弹框
     */
    private fun requestAccessStatusList() {
        // The query carries a list holding only INTRO_VIDEO_GROUP_CODE.
        mainNetApi.accessStatusList(mutableListOf(INTRO_VIDEO_GROUP_CODE), -100)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<MutableList<String>?>>() {
                override fun onSuccess(t: BaseResponse<MutableList<String>?>) {
                    super.onSuccess(t)
                    val data = t.data
                    // A null or empty list counts as not shown, while for example a list holding
                    // "introlVideo" gives true and the page is skipped.
                    val hasShowed = data != null && data.isNotEmpty()
                            && data.contains(INTRO_VIDEO_GROUP_CODE)
                    // 显示弹框或通知下一个
                    showOrDoNext(hasShowed)
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<MutableList<String>?>?,
                    throwable: Throwable?
                ) {
                    super.onFailure(code, message, t, throwable)
                    // 异常的情况，弹通知进行下一个弹窗操作
                    iMainApi.dialogNoticeNext()
                }

            })
    }

    /**
     * 记录下已经点击过用户弹框
     */
    private fun requestAccessStatusUpdate() {
        mainNetApi.accessStatusUpdate(INTRO_VIDEO_GROUP_CODE, -100)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any?>>() {
                override fun onSuccess(t: BaseResponse<Any?>) {
                    super.onSuccess(t)
                    // 成功后，本地记录用户已经看过弹框
                    setHasShowed()
                }

                // Failure is ignored, so the local flag stays "0" and the next doAction queries
                // the server again.
                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<Any?>?,
                    throwable: Throwable?
                ) {

                }

            })
    }

    companion object {

        val KEY_INTRO_VIDEO_SELECT_SHOW = "_introVideoSelectShow_%s"

        /**
         * Set by doAction on every run, for example account "42" gives "_introVideoSelectShow_42".
         */
        var KEY_USER_INTRO_VIDEO_SELECT_SHOW = ""

        var INTRO_VIDEO_GROUP_CODE = "introlVideo"

        @JvmStatic
        fun setHasShowed() {
            baseSP.store(KEY_USER_INTRO_VIDEO_SELECT_SHOW, "1")
        }

        /**
         * One lazily created store is shared by the read in doAction and the write in
         * setHasShowed.
         */
        private val baseSP by lazy { BaseSP() }

    }

}
