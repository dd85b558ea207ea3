/*
 * Drives a voice-recording playback page that shows a synced caption list. onCreate reads a
 * VoicePlayerParam from the hosting activity's intent and copies its fields into this presenter.
 * If there is no param, it finishes the page and sets nothing else up. Otherwise it starts the
 * loading animation, sets up the player and caption list, asks the view model for text chosen by
 * scene and flags, and configures the bottom buttons and event subscription. setTranslateIng and
 * setPageDetailInfo update the page afterwards. The caption items they store are read by the
 * player's position listener to highlight the line being played.
 */
package com.wellatra.xcrm.common.activity.voiceplayer.presenter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.activity.voiceplayer.adapter.CaptionsAdapter
import com.wellatra.xcrm.common.activity.voiceplayer.model.VoicePlayerParam
import com.wellatra.xcrm.common.activity.voiceplayer.viewmodel.VoicePlayerViewModel
import com.wellatra.xcrm.common.databinding.ActivityVoicePlayerBinding
import com.wellatra.xcrm.common.event.CustomClueEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.util.VoicePlayerManager
import com.wellatra.xcrm.common.view.audioplayview.AudioPlayView
import com.wellatra.xcrm.model.VoiceContentItemInfo
import com.wellatra.xcrm.model.client.AudioInfo
import com.wellatra.xcrm.model.client.RouterInfos
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter

class VoicePlayerPresenter : BasePresenter<ActivityVoicePlayerBinding>() {

    private var isSupportVoiceToText: Boolean? = null
    private var opType: Int? = null
    private var captionsAdapter: CaptionsAdapter? = null

    private var changeLogId: String? = null //录音id

    private var mCallId: String? = null //来电流水

    private var mAudioInfo: AudioInfo? = null

    private var mVoiceContentItems: ArrayList<VoiceContentItemInfo>? = null

    private var routerInfos: RouterInfos? = null

    private var visitKey: String? = null //埋点key

    private var voicePlayerParam: VoicePlayerParam? = null

    private var bizId: String? = null

    /**
     * Created on first access and cast to the concrete view model used for every text request.
     */
    private val viewModel: VoicePlayerViewModel by lazy {
         getViewModel(VoicePlayerViewModel::class.java) as VoicePlayerViewModel
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // If the context is not an AppCompatActivity, the intent is null here, which leads into
        // the finish branch below.
        voicePlayerParam = RouteParamUtil.parseRouteParam((context as? AppCompatActivity)?.intent, VoicePlayerParam::class.java)
        voicePlayerParam?.apply {
            mAudioInfo = audioInfo
            mCallId = callId
            this@VoicePlayerPresenter.changeLogId = this.changeLogId
            this@VoicePlayerPresenter.visitKey = this.visitKey
            this@VoicePlayerPresenter.routerInfos = this.routerInfos
            this@VoicePlayerPresenter.opType = this.opType
            this@VoicePlayerPresenter.isSupportVoiceToText = this.isSupportVoiceToText
            this@VoicePlayerPresenter.bizId = this.bizId
        } ?: apply {
            viewModel.finishNoAnim()
            return
        }

        (databinding.loadingImgView.drawable as AnimationDrawable).start()
        initData()
        initList()
        requestData(owner)
        initRouterLayout()
        initRxBus()
    }

    private fun initRxBus() {
        // The subscription exists only in the custom clue scene, tied to the activity's lifecycle.
        if (voicePlayerParam?.scene == VoicePlayerParam.SCENE_CUSTOM_CLUE) {
            RxBus.registerCommonBindLifecycle(CustomClueEvent::class.java, context as? LifecycleOwner, object : IRxBusCallback<CustomClueEvent> {
                override fun receive(event: CustomClueEvent) {
                    // A successful receive or assign hides the bottom buttons, even if
                    // initRouterLayout showed them.
                    if (event.operateType == CustomClueEvent.TYPE_OPERATE_RECIEVE_SUCCESS
                            || event.operateType == CustomClueEvent.TYPE_OPERATE_ASSIGN_SUCCESS) {
                        databinding.bottomButtonLayout.visibility = View.GONE
                    }
                }
            })
        }
    }

    private fun initRouterLayout() {
        // The buttons appear only when route targets were passed; each click builds a route from
        // one field of routerInfos.
        if (routerInfos != null) {
            databinding.bottomButtonLayout.visibility = View.VISIBLE
            databinding.bottomDistribution.setOnClickListener{ WRouter.getInstance().build(routerInfos?.distributionRouter).navigation() }
            databinding.bottomGet.setOnClickListener{ WRouter.getInstance().build(routerInfos?.getRouter).navigation() }
        } else {
            databinding.bottomButtonLayout.visibility = View.GONE
        }
    }

    private fun requestData(owner: LifecycleOwner) {
        // The custom clue scene fetches text by businessId; every other scene picks an endpoint
        // from isSupportVoiceToText.
        when (voicePlayerParam?.scene) {
            VoicePlayerParam.SCENE_CUSTOM_CLUE -> { //自定义线索来电详情
                viewModel.getCustomizedText(voicePlayerParam?.businessId, owner)
            }
            else -> {
                if (isSupportVoiceToText == true){ //支持语音转文字 走接口
                    // opType 30 sends "2"; any other value, including null, sends "1".
                    val playerChoseType = when(opType) {
                        30 -> "2"
                        else -> "1"
                    }
                    viewModel.getTextFromClient(mAudioInfo?.url, bizId, playerChoseType, owner)
                } else {
                    // Used when isSupportVoiceToText is false or null.
                    viewModel.getText(mCallId, changeLogId, owner)
                }
            }
        }

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Releases the shared player when the page pauses and clears the highlight with -1, the
        // same value used when playback ends.
        VoicePlayerManager.getInstance().release(true)
        captionsAdapter?.setCurrentItem(-1)
    }

    private fun initData() {
        databinding.aPVTop.setTextViewTransform(false)
        // Without audio info, no audio data or position listener is set on the player.
        mAudioInfo?.let {
            databinding.aPVTop.setAudioData(it, null, null, null, null, null, false)
            databinding.aPVTop.SetCurrentTimeListener(object : AudioPlayView.CurrentTimeListener {
                override fun onCurPositionTime(curPosition: Long) {
                    // Scans the items in order and highlights the first one whose start and end
                    // strictly enclose the position. For items [0,5000] and [5000,9000], position
                    // 5000 matches neither, while 6000 selects index 1.
                    mVoiceContentItems?.forEachIndexed { index, item ->
                        run {
                            val begin = item.voiceStartTime
                            val end = item.voiceEndTime
                            if (begin == null || end == null) {
                                // Skips only this item when it lacks a bound; the scan goes on to
                                // the next item.
                                return@forEachIndexed
                            }
                            if (curPosition > begin && curPosition < end) {
                                databinding.listCaptions.smoothScrollToPosition(index)
                                captionsAdapter?.setCurrentItem(index)
                                // This bare return leaves onCurPositionTime, so later items are
                                // not checked after a match.
                                return
                            }
                        }
                    }
                }

                override fun onPlayerEnd() {
                    captionsAdapter?.setCurrentItem(-1)
                }

            })
            databinding.aPVTop.playByStatus(0f)
        }
    }

    private fun initList() {
        captionsAdapter = CaptionsAdapter(context)
        databinding.listCaptions.layoutManager = LinearLayoutManager(databinding.listCaptions.context)
        databinding.listCaptions.adapter = captionsAdapter
    }

    fun setTranslateIng(recordChangeMessage: String?) {
        databinding.pageTransLateText.text = recordChangeMessage
    }

    /**
     * A null list leaves the page unchanged. A non-null list replaces the items the position
     * listener scans and is handed to the adapter as the same reference. The caption list is then
     * shown in place of the status text layout.
     */
    fun setPageDetailInfo(items: ArrayList<VoiceContentItemInfo>?) {
        items?.apply {
            mVoiceContentItems = this
            databinding.listCaptions.visibility = View.VISIBLE
            databinding.pageTransLateTextLayout.visibility = View.GONE
            captionsAdapter?.dataList = this
            captionsAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * Stops the loading animation started in onCreate.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        (databinding.loadingImgView.drawable as AnimationDrawable).stop()
    }
}
