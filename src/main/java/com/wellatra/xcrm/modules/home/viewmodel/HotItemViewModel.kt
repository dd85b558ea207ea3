/*
 * Loads hot-news data for the presenter view and shows a timed update-count tip. Four request
 * methods read the current login info, call HotV2NetApi and forward the result to the presenter
 * view when it implements IHotItemPresenterView. refreshUpdateNum writes the tip state into
 * HotItemUIModel and, for a positive count, starts a three-tick countdown whose end clears
 * showTipMsg. countDownDisposable holds that countdown so a new one can replace it and onCleared
 * can stop it.
 */
package com.wellatra.xcrm.modules.home.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.LifecycleOwner

import com.wellatra.library.groups.autodispose.AutoDispose
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.EmployeeSwitchInfo
import com.wellatra.xcrm.model.HotSpotInfo
import com.wellatra.xcrm.model.MorningPaper
import com.wellatra.xcrm.model.UpdateNewsResponse
import com.wellatra.xcrm.model.base.BaseResponseV2Model
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.home.presenter.IHotItemPresenterView
import com.wellatra.xcrm.modules.home.uimodel.HotItemUIModel
import com.wellatra.xcrm.request.modules.home.HotV2NetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class HotItemViewModel(application: Application) : BaseViewModel<HotItemUIModel>(application) {

    private val hotV2NetApi: HotV2NetApi = NetRepositoryAdapter.create(
        HotV2NetApi::class.java,
        this
    )
    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    /**
     * The running countdown, or null when none is running; only startCountDownTask sets it and
     * only endCountDownTask clears it.
     */
    private var countDownDisposable: Disposable? = null

    /**
     * 刷新消息提示
     */
    fun refreshUpdateNum(updateNum: Int) {
        // If uiModel is null no state is written, but a positive count still starts the countdown
        // below. Example: updateNum 5 sets showTipMsg to true and puts 5 into the tip text;
        // updateNum 0 or a negative value sets showTipMsg to false and starts no countdown.
        uiModel?.apply {
            this.showTipMsg = updateNum > 0
            this.updateNum = updateNum
            this.updateNumTip = "已为您更新${updateNum}篇文章"
            notifyChange()
        }

        if (updateNum > 0) {
            startCountDownTask()
        }
    }

    /**
     * 启动倒计时消息提示
     */
    private fun startCountDownTask() {
        // Disposes any earlier countdown first so only one runs at a time; that disposal also
        // triggers the earlier chain's doFinally.
        endCountDownTask()
        // intervalRange(1, 3, 0, 1, SECONDS) emits 1, 2 and 3 at 0 s, 1 s and 2 s and then
        // completes, so the tip is cleared about two seconds after the start. The emitted values
        // themselves are ignored.
        countDownDisposable = Flowable.intervalRange(1, 3, 0, 1, TimeUnit.SECONDS)
            .`as`(AutoDispose.autoDispose(this as LifecycleOwner))
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                uiModel?.apply {
                    showTipMsg = false
                    notifyChange()
                }
            }
            .subscribe({}, {})
    }

    /**
     * 停止倒计时消息提示
     */
    private fun endCountDownTask() {
        // Calling this with no countdown running does nothing.
        countDownDisposable?.dispose()
        countDownDisposable = null
    }

    /**
     * 获取新闻内容
     */
    @SuppressLint("CheckResult")
    fun requestHotInfoV2(categoryId: Long?, lastPublishTime: Long?, lastTopTime: Long?) {
        val loginInfo = iLoginInfo.loginInfo
        // All five values are passed on as given; when loginInfo is null, both IDs are sent as
        // null.
        hotV2NetApi.getNewsList(loginInfo?.userWid, loginInfo?.pid, categoryId, lastPublishTime, lastTopTime)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<BaseResponseV2Model<HotSpotInfo>>>() {
                // t.data may be null, in which case the view receives null, just as it does on
                // failure.
                override fun onSuccess(t: BaseResponse<BaseResponseV2Model<HotSpotInfo>>) {
                    (presenterView as? IHotItemPresenterView)?.setHotInfo(t.data)
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<BaseResponseV2Model<HotSpotInfo>>?,
                    throwable: Throwable?
                ) {
                    // Base failure handling runs first, and then the view receives null.
                    super.onFailure(code, message, t, throwable)
                    (presenterView as? IHotItemPresenterView)?.setHotInfo(null)
                }
            })

    }

    /**
     * 获取晨报
     */
    @SuppressLint("CheckResult")
    fun requestMorningPaper() {
        val loginInfo = iLoginInfo.loginInfo
        hotV2NetApi.getMorningPaper(loginInfo?.userWid, loginInfo?.pid)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<MorningPaper>>() {
                // Forwards t.data directly, so missing data reaches the view as null.
                override fun onSuccess(t: BaseResponse<MorningPaper>) {
                    (presenterView as? IHotItemPresenterView)?.setMorningPaper(t.data)
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<MorningPaper>?,
                    throwable: Throwable?
                ) {
                    // After the base failure handling, the view receives null.
                    super.onFailure(code, message, t, throwable)
                    (presenterView as? IHotItemPresenterView)?.setMorningPaper(null)
                }
            })
    }

    /**
     * 新闻更新条数
     */
    @SuppressLint("CheckResult")
    fun requestUpdateNewsNum(categoryId: Long?, refreshTime: Long?) {
        val loginInfo = iLoginInfo.loginInfo
        hotV2NetApi.updateNewsNum(loginInfo?.userWid, loginInfo?.pid, categoryId, refreshTime)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<UpdateNewsResponse>>() {
                override fun onSuccess(t: BaseResponse<UpdateNewsResponse>) {
                    // Base success handling runs before the view is called, unlike in
                    // requestHotInfoV2 and requestMorningPaper.
                    super.onSuccess(t)
                    (presenterView as? IHotItemPresenterView)?.setUpdateNewsNum(t.data)
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<UpdateNewsResponse>?,
                    throwable: Throwable?
                ) {
                    // Base failure handling runs first, and then the view receives null.
                    super.onFailure(code, message, t, throwable)
                    (presenterView as? IHotItemPresenterView)?.setUpdateNewsNum(null)
                }
            })
    }

    /**
     * 获取动态推荐开关
     */
    @SuppressLint("CheckResult")
    fun requestRecommendNewsSwitchStatus() {
        val loginInfo = iLoginInfo.loginInfo
        // userWid is sent in both the first and the third position.
        hotV2NetApi.queryEmployeeSwitch(loginInfo?.userWid, loginInfo?.pid, loginInfo?.userWid, 1)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<EmployeeSwitchInfo>>() {
                override fun onSuccess(t: BaseResponse<EmployeeSwitchInfo>) {
                    super.onSuccess(t)
                    (presenterView as? IHotItemPresenterView)?.setRecommendedNewsSwitchStatus(t.data?.openFlag == 1)
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the countdown when the view model is cleared; the disposal runs doFinally, which
        // writes to uiModel if it is still set.
        endCountDownTask()
    }
}
