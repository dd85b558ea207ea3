/*
 * Shows an assistant prompt as panels added straight to the WindowManager when this route action
 * runs. doAction takes one of two paths. When the route param has an isClick value, it opens the
 * full assistant view at once. Otherwise it caches the incoming message and, only while the home
 * fragment is visible, shows a toast panel built from that cache. Tapping the toast swaps it for
 * the assistant view, and left alone it removes itself after 3 seconds. initWindow must run before
 * either add method, because both dereference windowParams with !!.
 */
package com.wellatra.xcrm.modules.assistant.view.assistant

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.annotation.WRouteAction
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.event.AssistantHomeAnimationEvent
import com.wellatra.xcrm.common.event.AssistantWindowDismissEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.util.ScreenDensityUtil
import com.wellatra.xcrm.modules.assistant.R
import com.wellatra.xcrm.modules.assistant.utils.AssistantSpUtils
import com.wellatra.xcrm.modules.assistant.view.assistant.view.AssistantToastView

import io.reactivex.disposables.Disposable

/**
 * Description : 小盟助手路由
 */
@WRouteAction(path = ["/action/assistant/tip"])
class AssistantAction : IWRouterAction {

    private var assistantView: AssistantView? = null
    private var toastView: View? = null
    private var windowManager: WindowManager? = null
    private var windowParams: LayoutParams? = null
    /**
     * Subscription to AssistantWindowDismissEvent, set by registerRxbusEvent and disposed in
     * destory.
     */
    private var assistantActionEvent: Disposable? = null

    /**
     * Set at the start of doAction and read by every other method, so none of them may run before
     * doAction.
     */
    private lateinit var context: Context

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context == null) {
            L.v("Assistant，context=null")
            return
        }
        this.context = context
        L.e("Assistant", "小盟助手路由进入")
        if (bundle != null) {
            val paramObject = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
            // A null paramObject skips this branch, and any non-null result, true or false, takes
            // the direct path to the assistant view.
            if (paramObject?.getBoolean("isClick")!=null){
                initWindow()
                registerRxbusEvent()
                addAssistantView()
                return
            }
            //引导的消息先存入缓存
            val param = bundle.getString("param")
            // The message is cached even when the page is not home, so a later call made while
            // home is visible can still show it.
            AssistantSpUtils.storeMsg(param)
        }

        if (!checkPageIsHome()) {
            L.e("Assistant", "当前页面非home页")
            return
        }
        //从SharedPreferences读取缓存数据
        if (AssistantSpUtils.getMsg().length > 0) {
            // The type and tip come from the cache, not the bundle, so a call with a null bundle
            // still shows the last stored message.
            val paramObject = WJSON.parseWJSONObject(AssistantSpUtils.getMsg())
            val type = paramObject.getIntValue("type")
            val tip = paramObject.getString("tip")
            initWindow()
            registerRxbusEvent()
            addToastView(type, tip)
            RxBus.getInstance().post(AssistantHomeAnimationEvent())
        }

    }

    fun initWindow() {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowParams = LayoutParams()
        windowParams!!.width = LayoutParams.MATCH_PARENT
        windowParams!!.height = LayoutParams.WRAP_CONTENT
        windowParams!!.type = LayoutParams.TYPE_APPLICATION_PANEL
        windowParams!!.gravity = Gravity.TOP
        windowParams!!.format = PixelFormat.TRANSLUCENT
        // FLAG_NOT_FOCUSABLE lets key input keep going to the activity underneath the panel.
        windowParams!!.flags = windowParams!!.flags or LayoutParams.FLAG_LAYOUT_IN_SCREEN or LayoutParams.FLAG_LAYOUT_INSET_DECOR or LayoutParams.FLAG_NOT_FOCUSABLE
        // With top gravity, this puts the toast 56dp plus getBarHeight() pixels below the top of
        // the screen.
        windowParams!!.y = DensityUtil.dp2px(56f) + ScreenDensityUtil.getBarHeight()
    }

    /**
     * 显示toast消息框，点击后显示助手界面
     */
    fun addToastView(type: Int, tip: String) {
        toastView = LayoutInflater.from(context).inflate(R.layout.view_assistant_home_toast, null)
        val assistantToastView = toastView?.findViewById<AssistantToastView>(R.id.assistantToast)
        assistantToastView?.setText(tip)
        toastView?.setOnClickListener{
            // The toast is removed first, and the cached type is passed on so the assistant view
            // opens with it.
            removeAllviews()
            addAssistantView(type)
        }
        windowManager?.addView(toastView, windowParams)
        // Auto-dismiss after 3000 ms, unless a tap or removeAllviews cancels it first.
        toastView?.postDelayed(dismissToastViewRunnable, 3000)
    }

    /**
     * 添加助手界面
     */
    fun addAssistantView(type: Int = -1) {
        assistantView = AssistantView(context, type)
        assistantView?.setDismissEvent { destory() }
        // This reuses the same params object, so the toast's height and y are overwritten here;
        // initWindow rebuilds them on the next call.
        windowParams!!.height = DensityUtil.getScreenHeight() - DensityUtil.dp2px(61f)
        windowParams!!.windowAnimations = R.style.assistant_animation
        windowParams!!.y = ScreenDensityUtil.getBarHeight()
        windowManager?.addView(assistantView, windowParams)
        RxBus.getInstance().post(AssistantHomeAnimationEvent(1))//隐藏
        AssistantSpUtils.removeMsg()//清空缓存内容，恢复到初始状态
    }

    // 3秒后隐藏toast view
    private var dismissToastViewRunnable: Runnable = Runnable { removeAllviews() }

    /**
     * 移除 toastView/assistantView
     */
    fun removeAllviews() {
        // The cast requires the context to be an Activity; if it is finishing, nothing is removed
        // and both view fields stay set.
        if ((context as Activity).isFinishing) {
            L.e("Assistant", "activity is finishd")
            return
        }

        if (toastView != null) {
            // Cancels the pending auto-dismiss so it cannot run again after this removal.
            toastView?.removeCallbacks(dismissToastViewRunnable)
            windowManager?.removeViewImmediate(toastView)
        }

        if (assistantView != null) {
            windowManager?.removeViewImmediate(assistantView)
            RxBus.getInstance().post(AssistantHomeAnimationEvent(2))//显示
        }

        // Clearing both fields makes a repeated call skip both removals.
        toastView = null
        assistantView = null
    }

    fun destory() {
        removeAllviews()
        // With windowManager null, later addView calls are skipped until initWindow runs again.
        windowManager = null
        assistantActionEvent?.dispose()
        assistantActionEvent = null
    }

    /**
     * 收到关闭事件时销毁助手窗口
     */
    private fun registerRxbusEvent() {
        assistantActionEvent = RxBus.registerCommon(AssistantWindowDismissEvent::class.java, object : IRxBusCallback<AssistantWindowDismissEvent> {
            override fun receive(result: AssistantWindowDismissEvent) {
                destory()
            }
        })
    }

    /**
     * 检查当前页面是否为首页
     * @return  true-首页, false-非首页
     */
    fun checkPageIsHome(): Boolean {
        // Throws if there is no top activity or it is not an AppCompatActivity.
        val activityLifecycle = ApplicationWrapper.aInstance.commonActivityLifecycle
        val activity = activityLifecycle.topActivity!! as AppCompatActivity
        val className = activity.componentName.className
        if (className == "com.wellatra.xcrm.modules.main.CRMMainActivity") {
            val fs = activity.supportFragmentManager.fragments
            for (i in 0 until fs.size) {
                val fragment = fs[i]
                // Only fragments held directly by the activity's supportFragmentManager are
                // checked, matched by simple class name.
                if (fragment.isVisible && fragment.javaClass.simpleName == "HomeFragment") {
                    return true
                }
            }
        }
        return false
    }
}
