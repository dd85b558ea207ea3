/*
 * Fetches the text transcript of a voice recording from one of three endpoints and polls until the
 * server reports it translated. Each public method passes its arguments to a private request
 * method. On a successful response, that method either hands the content list to the
 * VoicePlayerPresenter and stops, or shows a translating status and schedules itself again after
 * 5000 ms with the same arguments. The pending delay is kept in voiceTimerIntervalDispose, which
 * all three loops share. Each delay is tied to the given LifecycleOwner through AutoDispose.
 */
package com.wellatra.xcrm.common.activity.voiceplayer.viewmodel

import android.app.Application

import androidx.lifecycle.LifecycleOwner

import com.wellatra.library.groups.autodispose.AutoDispose
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.common.activity.voiceplayer.presenter.VoicePlayerPresenter
import com.wellatra.xcrm.common.activity.voiceplayer.uimodel.VoicePlayerUIModel
import com.wellatra.xcrm.model.VoiceContentInfo
import com.wellatra.xcrm.model.VoiceTextInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import com.wellatra.xcrm.request.modules.common.IAppCommonNetApi
import com.wellatra.xcrm.request.modules.customized.CustomizedNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class VoicePlayerViewModel(application: Application) : BaseViewModel<VoicePlayerUIModel>(application) {
    private lateinit var callCenterNetApi: CallCenterNetApi
    private lateinit var appCommonNetApi: IAppCommonNetApi
    /**
     * Handle of the most recent 5000 ms re-request delay. Each untranslated response overwrites it
     * and a translated response disposes it. Because the three loops share it, running two at once
     * keeps only the later handle, and one loop finishing can cancel the other's pending delay.
     */
    private var voiceTimerIntervalDispose: Disposable? = null
    private lateinit var customizedNetApi: CustomizedNetApi

    /**
     * All three API proxies are created at construction, so the lateinit fields are set before any
     * request method can run.
     */
    init {
        callCenterNetApi = NetRepositoryAdapter.create(CallCenterNetApi::class.java, this)
        appCommonNetApi = NetRepositoryAdapter.create(IAppCommonNetApi::class.java, this)
        customizedNetApi = NetRepositoryAdapter.create(CustomizedNetApi::class.java, this)
    }

    fun getCustomizedText(businessId: String?, lifecycleOwner: LifecycleOwner?) {
        reCustomizedQuestData(businessId, lifecycleOwner)
    }

    /*callId 调用通话录音接口码*/
    fun getText(callId: String?, changeLogId: String?, lifecycleOwner: LifecycleOwner?) {
        reQuestData(callId, changeLogId, lifecycleOwner)
    }

    /*voiceUrl,bizId最小客户或者基础信息编码，bizType 业务类型编码*/
    fun getTextFromClient(voiceUrl: String?, bizId: String?, bizType: String?, lifecycleOwner: LifecycleOwner?) {
        requestVoiceText(voiceUrl, bizId, bizType, lifecycleOwner)
    }

    //获取语音解析文字总接口代码
    private fun requestVoiceText(voiceurl: String?, bizId: String?, bizType: String?, owner: LifecycleOwner?) {
        appCommonNetApi.getVoiceText(voiceurl, bizId, bizType)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<VoiceTextInfo>>() {
                    override fun onSuccess(t: BaseResponse<VoiceTextInfo>) {
                        super.onSuccess(t)
                        // A response with null data does nothing and schedules no retry, so
                        // polling ends there.
                        t.data?.apply {
                            // isVoiceTranslated is compared with true, so a null flag counts as
                            // not yet translated and polling continues.
                            if (this.isVoiceTranslated == true) {
                                //查询到数据为语音转为文字成功
                                onHideProgress()
                                // Cancels a pending delay, if any, so no further request fires
                                // after the content has been delivered.
                                voiceTimerIntervalDispose?.dispose()
                                (getPresenterView() as VoicePlayerPresenter?)?.setPageDetailInfo(this.voiceContents)
                            } else {
                                (getPresenterView() as VoicePlayerPresenter?)?.setTranslateIng("")
                                // An empty string is passed as the status text, then a one-shot
                                // delay re-issues the same request; the emitted item is ignored.
                                // Example: untranslated replies at about 0 s and 5 s, then a
                                // translated reply at about 10 s, give three requests and one
                                // delivery of content.
                                voiceTimerIntervalDispose = Flowable.just("item").delay(5000, TimeUnit.MILLISECONDS)
                                        .`as`(AutoDispose.autoDispose(owner))
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe {
                                            // Reuses the original voice URL, bizId, bizType and
                                            // owner, so every poll asks about the same recording.
                                            requestVoiceText(voiceurl, bizId, bizType, owner)
                                        }
                            }
                        }
                    }

                    // Adds nothing beyond the base subscriber's own onFinish behaviour.
                    override fun onFinish() {
                        super.onFinish()
                    }
                })
    }

    /*通话录音解析数据*/
    private fun reQuestData(callId: String?, changeLogId: String?, owner: LifecycleOwner?) {
        callCenterNetApi.getRecordText(callId, changeLogId)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<VoiceContentInfo>>() {
                    override fun onSuccess(t: BaseResponse<VoiceContentInfo>) {
                        super.onSuccess(t)
                        t.data?.apply {
                            // Only a flag equal to 1 counts as translated. A value of 0, null or
                            // any other value keeps polling and shows recordChangeMessage as the
                            // status text.
                            if (this.voiceTranslateFlag == 1) {
                                onHideProgress()
                                voiceTimerIntervalDispose?.dispose()
                                (getPresenterView() as VoicePlayerPresenter?)?.setPageDetailInfo(this.voiceContentList)
                            } else {
                                (getPresenterView() as VoicePlayerPresenter?)?.setTranslateIng(this.recordChangeMessage)
                                voiceTimerIntervalDispose = Flowable.just("item").delay(5000, TimeUnit.MILLISECONDS)
                                        .`as`(AutoDispose.autoDispose(owner))
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe {
                                            // Polls the call-center endpoint again with the same
                                            // callId and changeLogId.
                                            reQuestData(callId, changeLogId, owner)
                                        }
                            }
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                    }
                })
    }

    private fun reCustomizedQuestData(businessId: String?, owner: LifecycleOwner?) {
        customizedNetApi.getRecordText(businessId)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<VoiceContentInfo>>() {
                    override fun onSuccess(t: BaseResponse<VoiceContentInfo>) {
                        super.onSuccess(t)
                        t.data?.apply {
                            // Uses the same flag rule and 5000 ms retry as reQuestData, but
                            // against the customized endpoint keyed only by businessId.
                            if (this.voiceTranslateFlag == 1) {
                                onHideProgress()
                                voiceTimerIntervalDispose?.dispose()
                                (getPresenterView() as VoicePlayerPresenter?)?.setPageDetailInfo(this.voiceContentList)
                            } else {
                                (getPresenterView() as VoicePlayerPresenter?)?.setTranslateIng(this.recordChangeMessage)
                                voiceTimerIntervalDispose = Flowable.just("item").delay(5000, TimeUnit.MILLISECONDS)
                                        .`as`(AutoDispose.autoDispose(owner))
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe {
                                            reCustomizedQuestData(businessId, owner)
                                        }
                            }
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                    }
                })
    }

}
