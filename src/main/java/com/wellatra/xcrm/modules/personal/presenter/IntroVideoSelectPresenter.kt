/*
 * Drives the intro-video chooser screen. In onCreate, the route parameters set needNoticeNext and
 * isPersonalEntrance. Those two flags decide the title-bar button, whether closing the page shows
 * a tip on the main index activity, and whether onDestroy asks the main API for the next dialog. A
 * video click sends the matching URL from the lazily fetched app version to the player route.
 */
package com.wellatra.xcrm.modules.personal.presenter

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.dubbo.modules.main.ICrashReport
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.model.AppVersion
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.personal.R
import com.wellatra.xcrm.modules.personal.databinding.ActivityIntroVideoSelectBinding
import com.wellatra.xcrm.modules.personal.router.action.IntroVideoSelectAction
import com.wellatra.xcrm.modules.personal.viewmodel.IntroVideoSelectViewModel

/**
 * 介绍视频选择页面presenter
 */
class IntroVideoSelectPresenter : BasePresenter<ActivityIntroVideoSelectBinding>() {
    private lateinit var introVideoSelectViewModel:IntroVideoSelectViewModel

    //是否需要在顾问端通知下一个弹框展示
    private var needNoticeNext=false;
    //是否是点击行为关闭页面的，还是引导行为
    private var isUserClick=false;

    /**
     * True only when the route parameter is Boolean true. It hides the right button, leaves back
     * handling to the base class and turns off isNeedFinishAnim.
     */
    private var isPersonalEntrance=false

    /**
     * The first read happens on a video click, after init has assigned iMainApi. A null result
     * makes both video buttons do nothing.
     */
    private val appVersion: AppVersion? by lazy {
        iMainApi.getAppVersion()
    }

    private lateinit var iMainApi: IMainApi
    private var iCrashReport: ICrashReport? = null

    init {
        iMainApi = DubboAdapter.get(IMainApi::class.java)
        iCrashReport = DubboAdapter.get(ICrashReport::class.java)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        IntroVideoSelectAction.setHasShowed()
        introVideoSelectViewModel=getViewModel(IntroVideoSelectViewModel::class.java)
        // Must run before the uiModel lines below, because they read isPersonalEntrance.
        getNeedNoticeNext()
        introVideoSelectViewModel.uiModel.rightTxt=if (isPersonalEntrance) "" else "以后再看"
        introVideoSelectViewModel.uiModel.isShowRightBtn=!isPersonalEntrance
        introVideoSelectViewModel.uiModel.notifyChange()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        //非点击行为，都要去通知下一个弹框展示
        if (!isUserClick && needNoticeNext){
            // Opening a video sets isUserClick, so that path never requests the next dialog.
            // Closing by back or by the right button still does.
            iMainApi.dialogNoticeNext()
        }
    }

    private fun getNeedNoticeNext() {
        val intent = (getContext() as AppCompatActivity).intent


        val jsonParams = RouteParamUtil.parseRouteParam(intent, WJSONObject::class.java)
        jsonParams?.let {
            // Only a value equal to the string "1" sets the flag.
            needNoticeNext=it["needNoticeNext"]=="1"

            isPersonalEntrance=it["isPersonalEntrance"]==true
        }
    }


    /**
     * 跳到视频播放页面
     */
    private fun jumpToPlayer(resourceUrl:String?){
        resourceUrl?.let {
            // A null or empty URL returns before isUserClick is set, so the click has no effect.
            if (it.isEmpty())
            {
                return
            }
            isUserClick=true
            val param= hashMapOf<String,Any?>()
            param["resourceUrl"] = it
            param["isNeedFinishAnim"] =  !isPersonalEntrance

            WRouter.instance.build(RoutePath.withParam("/personal/videoplayer", param)).navigation()
            // When onDestroy follows this finish, isUserClick is already true, so no next dialog
            // is requested.
            if (needNoticeNext)
            {
               introVideoSelectViewModel.finish()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // The page is finished here, but the super result is still returned, so the default back
        // handling runs as well.
        if(!isPersonalEntrance)
        {
            finishAndNotice()
        }
        return super.onBackPressed()
    }

    /**
     * 关闭，并且还要顾问端继续展示引导
     */
    private fun finishAndNotice() {
        introVideoSelectViewModel.finish()
        // Searches a copy of the activity stack for the first activity whose route path is
        // "/main/index". If none matches, the page is only finished.
        ApplicationWrapper.aInstance
            .commonActivityLifecycle.activityStackList.toList().firstOrNull{
                WRouter.instance.getRoutePath(it::class.java)== "/main/index"
            }?.let {activity->
                val windowManager =
                    activity.windowManager
                val layoutParams =
                    WindowManager.LayoutParams()
                val insertView =
                    LayoutInflater.from(getContext())
                        .inflate(R.layout.video_tips_layout, null)
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
                layoutParams.height = DensityUtil.dp2px(110f)
                layoutParams.format = PixelFormat.RGBA_8888
                layoutParams.gravity = Gravity.BOTTOM or Gravity.RIGHT
                // The tip is a bottom-right sub-window, 110 dp high and non-focusable, shown on
                // the main activity's window manager and removed after 2000 ms.
                layoutParams.type = WindowManager.LayoutParams.FIRST_SUB_WINDOW
                layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                insertView.layoutParams = layoutParams
                if (insertView.parent == null) {
                    try {
                        windowManager.addView(
                            insertView, insertView.layoutParams
                        )
                    } catch (e: Throwable) {
                        // Failures to add or remove the view are reported to the crash reporter
                        // instead of being thrown.
                        iCrashReport?.postCatchedException(e)
                    }
                }
                insertView.postDelayed({
                    try {
                        windowManager.removeView(insertView)
                    } catch (e: Throwable) {
                        iCrashReport?.postCatchedException(e)
                    }
                },2000L)
            }

    }

    override fun rightClick(v: View?) {
        // The right button is hidden from the personal entrance, so clicks are ignored there.
        if (!introVideoSelectViewModel.uiModel.isShowRightBtn)
        {
            return
        }
        super.rightClick(v)
        finishAndNotice()
    }

    /**
     * 点击返回键事件
     * 在新人视频页面，标题栏中定制返回键按钮的行为
     * @return true表示该事件已经消费了，本页面什么都不发生，false表示本层不消费，继续传递该事件
     */
    override fun backClick(): Boolean {
       // Outside the personal entrance, the click is consumed after closing the page. Otherwise
       // the base class decides.
       if (!isPersonalEntrance)
       {
           finishAndNotice()
           return true
       }
        return super.backClick()
    }


    /**
     * 顾问视频点击事件
     * @param view
     */
    fun saleClick(view:View){
        jumpToPlayer(appVersion?.guideVideo?.saleManVideo)
    }

    /**
     * 经理视频点击事件
     * @param view
     */
    fun managerClick(view:View){
        jumpToPlayer(appVersion?.guideVideo?.corpManagerVideo)
    }


}
