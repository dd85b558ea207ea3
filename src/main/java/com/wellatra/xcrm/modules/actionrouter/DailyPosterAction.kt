/*
 * Shows a daily poster dialog to a signed-in user when this router action runs. doAction checks
 * the top-level isActionDoing flag and the login state, keeps the UI event LiveData from extMap,
 * and calls getDailyPoster. getDailyPoster builds the request from the bundle's "param" string
 * plus pid, wid and push. When the response has a non-empty mediaUrl, it shows a non-cancelable
 * DailyPosterDialog, and closing that dialog calls updatePosterState. isActionDoing is set before
 * the request and cleared on every early exit, on failure and on dismissal, and it is shared
 * across all instances.
 */
package com.wellatra.xcrm.modules.actionrouter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.DailyPosterInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.modules.main.CRMMainActivity
import com.wellatra.xcrm.modules.view.DailyPosterDialog
import com.wellatra.xcrm.request.modules.poster.PosterNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

// 全局标记，防止多个实例同时请求或展示每日海报
private var isActionDoing = false

class DailyPosterAction : IWRouterAction {

    override fun doAction(context: Context?, bundle: Bundle?, extMap: java.util.HashMap<String, Any>) {
        // Returns while an earlier request or dialog from any instance is still active.
        if (isActionDoing) return
        if (!iLoginInfo.hasSignIn() || iLoginInfo.loginInfo?.pid == null) return

        // An absent key leaves the field null, so the later event posts are skipped through the
        // safe calls.
        mMutableLiveData = extMap["uiEventLiveData"] as MutableLiveData<UIEvent>?
        getDailyPoster(bundle)
    }

    private fun getDailyPoster(bundle: Bundle?) {
        /**
         * 获取每日海报，有海报时弹窗展示
         */
        val params = bundle?.let { RouteParamUtil.parseWJSONObject(it.getString("param")) } ?: WJSONObject()
        // pid and wid fall back to 0L if the login info turned null after the check in doAction.
        val pid = iLoginInfo.loginInfo?.pid ?: 0L
        val wid = iLoginInfo.loginInfo?.userWid ?: 0L
        params["pid"] = pid
        params["wid"] = wid
        // A caller that omits push gets 0, so it takes the non-push path both for the event below
        // and for the activity choice.
        if (!params.containsKey("push")) {
            params["push"] = 0
        }
        // Only a value whose string form is exactly "1" matches, e.g. push=1 or "1". push=0 posts
        // nothing here.
        if (params["push"]?.toString().isNullOrEmpty().not() && params["push"]?.toString().equals("1")) {
            //壳层根据 push 是否为 1 判断弹窗
            mMutableLiveData?.value = ActivityEvent.event(3)
        }
        // Set just before subscribing, so a second doAction during the request returns at once.
        isActionDoing = true
        posterNetApi.dailyPoster(params).subscribe(object :
            NetworkResponseSubscriber<BaseResponse<DailyPosterInfo?>>() {
            override fun onSuccess(response: BaseResponse<DailyPosterInfo?>) {
                super.onSuccess(response)
                val dailyPosterInfo = response.data
                //mediaUrl为需要展示的海报url，如果为null或者空字符串，则不需要展示海报
                if (dailyPosterInfo == null || TextUtils.isEmpty(dailyPosterInfo.mediaUrl)) {
                    isActionDoing = false
                    return
                }
                val currentActivity =
                    if (params["push"]?.toString().equals("1").not()){
                        ApplicationWrapper.aInstance.commonActivityLifecycle.activityStackList.firstOrNull { it is CRMMainActivity }
                    }else{
                        ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
                    }
                if (currentActivity == null) {
                    isActionDoing = false
                    return
                }
                // Login is checked again because the user may have signed out while the request
                // was running.
                if (!iLoginInfo.hasSignIn() || iLoginInfo.loginInfo?.pid == null) {
                    isActionDoing = false
                    return
                }
                //海报弹窗不允许取消，通过侧滑或者点击背景也不允许取消
                //弹窗消失后，强制更新海报状态接口
                DailyPosterDialog(currentActivity).apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    // Dismissal both reports the poster state and releases the flag, so the next
                    // poster can only be fetched after this one closes.
                    setOnDismissListener { updatePosterState(); isActionDoing = false }
                    setImgUrl(
                        dailyPosterInfo.sourceUrl ?: dailyPosterInfo.mediaUrl!!,
                        dailyPosterInfo.mediaUrl!!
                    )
                    show()
                }
            }

            override fun onFailure(
                code: String?,
                message: String?,
                t: BaseResponse<DailyPosterInfo?>?,
                e: Throwable?
            ) {
                super.onFailure(code, message, t, e)
                // On failure no dialog is shown, so the flag must be released here.
                isActionDoing = false
            }

            override fun onFinish() {
                super.onFinish()
                // Event 4 is posted whether or not a dialog was shown, while event 3 was posted
                // only for push 1.
                mMutableLiveData?.value = ActivityEvent.event(4)
            }
        })
    }

    private fun updatePosterState() {
        /**
         * 更新海报，关闭弹窗时调用
         */
        val pid = iLoginInfo.loginInfo?.pid ?: 0L
        val wid = iLoginInfo.loginInfo?.userWid ?: 0L
        // Sends only pid and wid, defaulting to 0L. The result is only logged and nothing is
        // retried.
        val posterExtInfo = WJSONObject()
        posterExtInfo["pid"] = pid
        posterExtInfo["wid"] = wid
        posterNetApi.updatePosterState(posterExtInfo).subscribe(object :
            NetworkResponseSubscriber<BaseResponse<Any>>() {
            override fun onSuccess(response: BaseResponse<Any>) {
                super.onSuccess(response)
                L.d("updatePosterState====> onSuccess")
            }

            override fun onFailure(
                code: String?,
                message: String?,
                t: BaseResponse<Any>?,
                e: Throwable?
            ) {
                super.onFailure(code, message, t, e)
                L.d("updatePosterState====> onFailure")
            }
        })
    }

    private lateinit var posterNetApi: PosterNetApi

    private lateinit var iLoginInfo: ILoginInfo

    /**
     * Overwritten by each doAction call that gets past the guards.
     */
    private var mMutableLiveData: MutableLiveData<UIEvent>? = null

    /**
     * Runs at construction, so both lateinit fields are set before doAction can touch them.
     */
    init {
        posterNetApi = NetRepositoryAdapter.create(PosterNetApi::class.java, this)
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }
}
