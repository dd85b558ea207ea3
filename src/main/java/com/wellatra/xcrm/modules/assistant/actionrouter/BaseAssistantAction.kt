/*
 * Router action that shows the assistant panel as a window added through WindowManager over the
 * current activity. doAction picks the entry type, initWindow builds the layout params, and
 * registerRxbusEvent subscribes to the dismiss event. Then either the clean-result view is added
 * at once, or requestMsgList fetches messages and adds the view with them. The file-level
 * isActionRunning flag keeps a second window from opening; destory removes the views, disposes the
 * subscription and clears that flag. initWindow has to run before addAssistantView, which
 * dereferences windowParams with !!.
 */
package com.wellatra.xcrm.modules.assistant.actionrouter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.event.AssistantHomeAnimationEvent
import com.wellatra.xcrm.common.event.AssistantWindowDismissEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.util.ScreenDensityUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.AssistantMsgInfo
import com.wellatra.xcrm.modules.assistant.R
import com.wellatra.xcrm.modules.assistant.utils.AssistantSpUtils
import com.wellatra.xcrm.modules.assistant.view.assistant.AssistantView
import com.wellatra.xcrm.request.modules.assistant.AssistantKNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import io.reactivex.disposables.Disposable

/**
 * Describe: 助手基类
 *
 *
 */
open class BaseAssistantAction : IWRouterAction {

    private val TAG = "xiaoke"
    private var windowParams: WindowManager.LayoutParams? = null
    private var windowManager: WindowManager? = null
    private var assistantView: AssistantView? = null
    private var toastView: View? = null
    /**
     * Parsed from the route param; "result" selects the clean-result view instead of a message
     * request.
     */
    private var actionType: String? = null

    /**
     * removeAllviews cancels this runnable on toastView before removing that view.
     */
    private var dismissToastViewRunnable: Runnable = Runnable {
        removeAllviews()
    }

    private lateinit var assistantKNetApi: AssistantKNetApi
    private lateinit var iLoginInfo: ILoginInfo
    private var assistantActionEvent: Disposable? = null
    /**
     * Set only in doAction, so initWindow, addAssistantView and showDialog need doAction to have
     * run first.
     */
    private lateinit var context: Context

    init {
        assistantKNetApi = NetRepositoryAdapter.create(AssistantKNetApi::class.java, this);
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    /**
     * One assistant window at a time. The route's "param" names the actionType: "click" (the home
     * page's assistant entry) opens the panel on the message list; "result" (a cleaning result,
     * from CopyAction) is kept and opens the clean page at its result step; any other call is a
     * tip, kept until the home page is shown, where it opens the panel at the kept tip's type.
     */
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // A null context, or a window that is already running, ends the call before anything is
        // stored.
        if (context == null || isActionRunning) return
        this.context = context
        val param = bundle?.getString("param")
        actionType = RouteParamUtil.parseWJSONObject(param)?.getString("actionType")
        // Used as-is for "click"; the tip branch may replace it with the stored message's type.
        var type = AssistantView.FROM_INIT
        when (actionType) {
            "click" -> {}
            "result" -> AssistantSpUtils.storeCleanResult(param!!)
            else -> {
                // The tip is stored even when it is not shown. Returning here leaves
                // isActionRunning false, so a later call on the home page can show it.
                if (param != null) AssistantSpUtils.storeMsg(param)
                val lastMsg = AssistantSpUtils.lastMsg
                if (lastMsg.isEmpty() || !checkPageIsHome()) return
                // Reads the "type" of the last stored message; if the parse returns null,
                // FROM_INIT is kept.
                type = RouteParamUtil.parseWJSONObject(lastMsg)?.getIntValue("type") ?: type
            }
        }
        // Set before the async request, so routes arriving while it is pending return at the first
        // check.
        isActionRunning = true
        initWindow()
        registerRxbusEvent()
        if (actionType == "result") addAssistantView(AssistantView.FROM_CLEAN_RESULT) else requestMsgList(type)
    }

    private fun requestMsgList(type: Int) {
        // Sent as 1 or 0 depending on whether a stored tip exists.
        var isLastMsg = AssistantSpUtils.lastMsg.isNotEmpty()
        val allMsgJsonObj = AssistantSpUtils.allMsgJsonObj
        // Collects the type of every stored message in order; for example, stored types 2 and 5
        // give [2, 5]. With nothing stored the list is empty.
        var typeList: ArrayList<Int> = ArrayList()
        if (!allMsgJsonObj.isNullOrEmpty()) {
            for (wjsonObject in allMsgJsonObj) {
                typeList.add(wjsonObject.getIntValue("type"))
            }
        }

        assistantKNetApi.getMsgList(
            iLoginInfo.loginInfo?.pid,
            if (isLastMsg) 1 else 0,
            typeList,
            iLoginInfo.loginInfo?.userWid
        ).subscribe(object : NetworkResponseSubscriber<BaseResponse<AssistantMsgInfo>>() {

            override fun onSuccess(t: BaseResponse<AssistantMsgInfo>) {
                super.onSuccess(t)
                // With null data no view is added and the flag is cleared, so a later route can
                // try again.
                if (t.data == null) isActionRunning = false
                t.data?.let { addAssistantView(type, it, typeList) }
            }

            override fun onFailure(
                code: String?,
                message: String?,
                t: BaseResponse<AssistantMsgInfo>?,
                throwable: Throwable?
            ) {
                // Every failure clears the flag; only errcode 12 also shows the server's errmsg in
                // a dialog.
                isActionRunning = false
                if (t != null && t.errcode == 12L) {
                    showDialog(t.errmsg)
                }
            }
        })

    }

    /**
     * 提示弹窗
     */
    private fun showDialog(errmsg: String) {
        with(UIAlertDialog(context)) {
            this.title("信息提示:")
            this.message(errmsg)
            // The shared style is cloned before setTxt so that the relabel does not change
            // BUTTON_STYLE_BLUE_BG itself; the right button uses that style unchanged.
            this.leftButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                this.setTxt("确定")
            })
            this.rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG)
            this.show()
        }
    }

    /**
     * 自定义远程弹窗
     */
    @SuppressLint("WrongConstant")
    fun initWindow() {
        windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // A fresh params object on each call, so values from an earlier window do not carry over.
        windowParams = WindowManager.LayoutParams()
        val params = windowParams!!
        //设置宽
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        //设置高
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        //设置为面板子窗口
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        // With TOP gravity, the y set in addAssistantView counts down from the top edge.
        params.gravity = Gravity.TOP
        //设置为透明
        params.format = PixelFormat.TRANSLUCENT
        //布局在屏幕内且不获取焦点
        params.flags =
            (params.flags or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * 添加助手view
     * @param type 类型
     * @param assistantMsgInfo 消息实体
     * @param typeList 消息类型列表
     */
    fun addAssistantView(
        type: Int,
        assistantMsgInfo: AssistantMsgInfo? = null,
        typeList: ArrayList<Int>? = null
    ) {
        // A new view each time; the view's dismiss callback runs the full teardown in destory.
        assistantView = AssistantView(context, type, assistantMsgInfo, typeList)
        assistantView?.setDismissEvent { destory() }

        val params = windowParams!!
        // The height is the screen height minus 61dp; for example, a 2000px screen at density 3
        // gives 2000 − 183 = 1817px. The window is then shifted down by the bar height.
        params.height = DensityUtil.getScreenHeight() - DensityUtil.dp2px(61f)
        params.windowAnimations =
            R.style.assistant_animation

        params.y = ScreenDensityUtil.getBarHeight()
        // After destory, windowManager is null and this add does nothing until initWindow sets it
        // again.
        windowManager?.addView(assistantView, windowParams)

        isActionRunning = true
        //启动动画
        RxBus.getInstance().post(AssistantHomeAnimationEvent(1))
        //清除缓存消息
        AssistantSpUtils.removeMsg()
    }

    /**
     * 移除所有view
     */
    fun removeAllviews() {
        // Only an Activity context works here because of the cast; a finishing activity returns
        // early and leaves the views and fields as they are.
        if ((context as Activity).isFinishing) return
        if (toastView != null) {
            toastView?.removeCallbacks(dismissToastViewRunnable)
            // Exceptions from removing a view that is not attached are ignored, so the teardown
            // goes on.
            try {
                windowManager?.removeViewImmediate(toastView)
            } catch (ignore: Exception) {
            }
        }
        if (assistantView != null) {
            try {
                windowManager?.removeViewImmediate(assistantView)
            } catch (ignore: Exception) {

            }
            //关闭动画
            RxBus.getInstance().post(AssistantHomeAnimationEvent(2))
        }
        toastView = null
        assistantView = null
    }

    /**
     * 销毁
     */
    fun destory() {
        removeAllviews()
        // Cleared so that the next doAction gets a fresh manager from initWindow.
        windowManager = null
        assistantActionEvent?.dispose()
        assistantActionEvent = null
        isActionRunning = false
    }

    private fun registerRxbusEvent() {
        // Any AssistantWindowDismissEvent posted on RxBus runs the same teardown as the view's
        // dismiss callback.
        var result = RxBus.registerCommon(AssistantWindowDismissEvent::class.java) {
            destory()
        }
        assistantActionEvent = result
    }

    /**
     * 判断当前页面是否为首页
     */
    fun checkPageIsHome(): Boolean {
        // The top activity is asserted non-null and cast to AppCompatActivity. The result is true
        // only when its class name is the main activity and a visible fragment's simple name is
        // HomeFragment. Both checks compare name strings, so renaming either class makes this
        // return false.
        val appCompatActivity =
            ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity!! as AppCompatActivity
        if (appCompatActivity.componentName.className == "com.wellatra.xcrm.modules.main.CRMMainActivity") {
            val fragments = appCompatActivity.supportFragmentManager.fragments
            for (fragment in fragments) {
                if (fragment.isVisible && fragment.javaClass.simpleName == "HomeFragment") {
                    return true
                }
            }
        }
        return false
    }
}
