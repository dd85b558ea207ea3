/*
 * Wraps the one-key login SDK in a single per-process object. init sets up OneKeyLoginManager and,
 * unless told not to, goes on to getPhoneInfo, whose stored result drives canTryOneLogin and
 * isTimeout. openLoginAuth builds the page theme through the ICreateUIConfig given to
 * setCreateUIConfig, so that setter must run first. It then reports page opening and button taps
 * as OneLoginCallbackInfo objects. The progress dialog and transparent view are shared state,
 * shown and hidden through hooks handed to callers. Other helpers scan the activity stack for auth
 * pages, start auth pages with no animation, and check the SIM state and operator code.
 */
package com.wellatra.library.groups.onelogin

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View

import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.LifecycleObserver

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity
import com.cmic.gen.sdk.view.GenLoginAuthActivity
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.wjson.WJSON

import java.io.Serializable

import kotlin.reflect.KClass

/**
 * des: 一键登录 SDK
 *  1.基于闪验SDK
 *  2.应用的 appId 从 meta-data oneLoginAppId 中读取
 */
class OneLoginSDK private constructor() {
    companion object {
        /**
         * Both getInstance and instance return the one object held by the Singleton enum.
         */
        @JvmStatic
        fun getInstance() = Singleton.INSTANCE.oneLoginSDK

        /**
         * Kotlin 调用方也写作 OneLoginSDK.instance
         */
        val instance: OneLoginSDK
            @JvmName("instance") get() = getInstance()
    }

    /**
     * The JVM initialises INSTANCE once, on first access and thread-safely, so the private
     * constructor runs only here.
     */
    private enum class Singleton {
        INSTANCE;

        val oneLoginSDK = OneLoginSDK()
    }

    /**
     * Pages of the real SDK; both isAuthActivity overloads check against this list, one by
     * instance test and one by qualified class name.
     */
    private val AUTH_ACTIVITY_LIST: List<KClass<out Activity>> = mutableListOf(
            GenLoginAuthActivity::class,
            ShanYanOneKeyActivity::class
    )
    /**
     * The only getPhoneInfo code treated as success; any other code leaves isGetPhoneInfoSuccess
     * false.
     */
    private val CODE_GET_PHONE_INFO_SUCCESS: Int = 1022
    //是否生效
    var enable: Boolean = true
    //执行免密登陆时必须先获取电话号码信息并返回成功后才可
    var isGetPhoneInfoSuccess: Boolean = false
        private set
    /**
     * False until getPhoneInfo has answered with 1022 while enabled; setting enable to false also
     * makes it false at once.
     */
    val canTryOneLogin: Boolean
        get() = enable && isGetPhoneInfoSuccess
    //当前授权方式
    var authType: Int = -1
        /**
         * Written only by openMockLoginAuth; openLoginAuth passes its own authType to callbacks
         * without storing it.
         */
        private set
    //导航栏高度
    var navHeight: Int = 50
    /**
     * Stays -1 until a pre-fetch result arrives while enable is true.
     */
    private var getPhoneInfoResultCode: Int = -1
    //预取号返回 1023 且结果中含“超时”时视为超时
    val isTimeout: Boolean
        get() {
            // Both conditions must hold: code 1023 with another message, or a 超时 message with
            // another code, gives false, and so does a null result.
            if (getPhoneInfoResultCode == 1023 && getPhoneInfoResult?.contains("超时") == true) return true
            return false
        }
    /**
     * Lazy, so the application is looked up only when the first transparent progress view is
     * created.
     */
    private val inflate: LayoutInflater by lazy {
        LayoutInflater.from(ApplicationWrapper.aInstance.application)
    }
    /**
     * Holds at most one dialog, because onShowProgress dismisses the old one before it makes a new
     * one.
     */
    private var progressDialog: Dialog? = null
    private var transparentProgressView: View? = null
    private val sp: BaseSP by lazy {
        BaseSP()
    }

    init {
        // Records a display alias in BaseSP under the key "OneLoginSDK__alias__", written once
        // when the singleton is built.
        sp.store(this::class.java.simpleName + "__alias__", "一键登录")
    }

    /**
     * Raw text of the last pre-fetch recorded while enabled; isTimeout searches it.
     */
    private var getPhoneInfoResult: String? = null
    //创建进度对话框
    var createProgressDialog: ICreateProgressDialog? = null
    //创建自定义的授权界面配置
    private lateinit var createUIConfig: ICreateUIConfig

    /**
     * Must be called before openLoginAuth: createUIConfig is lateinit, and reading it unset throws
     * UninitializedPropertyAccessException.
     */
    fun setCreateUIConfig(config: ICreateUIConfig) {
        createUIConfig = config
    }
    //授权目标，传给 createUIConfig 以生成不同的UIConfig
    var target: Serializable? = null
        /**
         * Set only by openMockLoginAuth.
         */
        private set
    var loadingDrawable: Drawable? = null
    var loadingLayoutOffsetY = 0

    fun init(
        isDebug: Boolean,
        needPhoneInfo: Boolean = true,
        initCallback: ((code: Int, result: String) -> Unit)? = null,
        getPhoneCallback: ((code: Int, result: String) -> Unit)? = null
    ) {
        // The app id is read from the manifest meta-data key oneLoginAppId.
        val appId = AppUtils.getMetaDataString("oneLoginAppId")
        L.v("appId: $appId")
        //是否显示日志
        OneKeyLoginManager.getInstance().setDebug(isDebug)
        //初始化 SDK
        OneKeyLoginManager.getInstance().init(ApplicationWrapper.aInstance.application,
            appId, InitListener { code, result ->
                initCallback?.invoke(code, result)
                log("code: $code  result: $result")
                // The pre-fetch starts only after init reports back, whatever its code, and after
                // initCallback has run.
                if (needPhoneInfo) {
                    getPhoneInfo(getPhoneCallback)
                }
            })
    }

    /**
     * 设置预取号的超时时间
     * @param timeout Long 毫秒
     */
    fun setTimeout(timeout: Long) {
        // Turns milliseconds into whole seconds by integer division, so 3500 gives 3 and anything
        // under 1000 gives 0.
        OneKeyLoginManager.getInstance().setTimeOutForPreLogin((timeout / 1000).toInt())
    }

    /**
     * 预取号，结果记录在 isGetPhoneInfoSuccess 中
     */
    fun getPhoneInfo(callback: ((code: Int, result: String) -> Unit)? = null) {
        // A result that arrives while enable is false is still logged and passed to callback, but
        // it is not stored, so canTryOneLogin keeps its old value.
        OneKeyLoginManager.getInstance().getPhoneInfo(GetPhoneInfoListener { code, result ->
            if (enable) {
                isGetPhoneInfoSuccess = code == CODE_GET_PHONE_INFO_SUCCESS
                this@OneLoginSDK.getPhoneInfoResultCode = code
                getPhoneInfoResult = result
            }
            log("getPhoneInfoStatus  code: $code  result: $result  isGetPhoneInfoSuccess: $isGetPhoneInfoSuccess")
            callback?.invoke(code, result)
        })
    }

    /**
     * 打开模拟授权页 OneLoginAuthActivity
     *
     */
    fun openMockLoginAuth(
        authType: Int,
        target: Serializable? = null,
        inAnimResId: Int = -1,
        outAnimResId: Int = -1,
        onGetMobileInfoResultCallback: ((entity: OneLoginCallbackInfo) -> Unit)? = null,
        onLoginAuthCallback: ((entity: OneLoginCallbackInfo) -> Unit)? = null,
        mockAuthLifecycle: IMockAuthLifecycle? = null
    ) {
        // Stores authType and target on the singleton before starting the mock page, so they can
        // be read through their public getters.
        this.authType = authType
        this.target = target
        OneLoginAuthActivity.startActivity(
            authType, target, inAnimResId, outAnimResId, onGetMobileInfoResultCallback, onLoginAuthCallback, mockAuthLifecycle
        )
    }

    /**
     * 拉起授权页
     * @param isAutoDestroy 是否自动销毁授权页
     * @param authType 授权类型，用于生成UIConfig并随回调返回
     * @param target 授权目标，用于生成UIConfig并随回调返回
     * @param openAuthCallback 拉起授权页的返回
     * @param userLoginCallback 用户点击授权按钮的返回
     */
    fun openLoginAuth(
        authType: Int,
        isAutoDestroy: Boolean = false,
        target: Serializable? = null,
        openAuthCallback: ((entity: OneLoginCallbackInfo) -> Unit)? = null,
        userLoginCallback: ((entity: OneLoginCallbackInfo) -> Unit)? = null
    ) {
        // Builds the theme on each call from authType and target, so each auth type can get its
        // own page; this throws if setCreateUIConfig was never called.
        val uiConfig = createUIConfig.onCreate(authType, target)
        OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig)
        OneKeyLoginManager.getInstance().openLoginAuth(
            isAutoDestroy,
            OpenLoginAuthListener { code, result ->
                log("openLoginAuth 拉起授权页 code: $code  result: $result")
                // Only code 1000 counts as the page opening; this info carries no token, target or
                // progress hooks.
                val status = code == 1000
                openAuthCallback?.invoke(
                    OneLoginCallbackInfo(
                        isSuccess = status,
                        isBack = false,
                        code = code,
                        result = result,
                        authType = authType
                    )
                )
            },
            OneKeyLoginListener { code, result ->
                log("oneKeyLogin 授权页点击回调 code: $code  result: $result")
                val successCode = 1000
                val status = code == successCode
                // Code 1011 is reported as isBack (the user leaves the auth page); status is false for it, so no
                // token is parsed.
                val isChange = code == 1011
                // token stays null unless the code is 1000 and the result parses with a token
                // field; a parse exception is printed and the callback still runs.
                var token: String? = null
                if (status) {
                    try {
                        val res = WJSON.parseWJSONObject(result)
                        token = res?.getString("token")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Hands over bound references to onShowProgress and onHideProgress, so the caller
                // can drive this singleton's loading dialog.
                userLoginCallback?.invoke(
                    OneLoginCallbackInfo(
                        status,
                        isChange,
                        code,
                        result,
                        authType,
                        token,
                        target,
                        ::onShowProgress,
                        ::onHideProgress
                    )
                )
            })
    }

    /**
     * 关闭授权页
     */
    fun finishAuthActivity() {
        try {
            // Hides the progress dialog before the page closes; an exception from either step is
            // printed and not rethrown.
            onHideProgress()
            OneKeyLoginManager.getInstance().finishAuthActivity()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //当有调用到授权页的跳转时
    fun handleApplicationStartActivity(intent: Intent?): Boolean {
        val className = intent?.component?.className
        // Only intents whose component class name is an auth page are handled here: they are
        // started from the application with zero enter and exit animations, and true means the
        // launch was done here.
        if (!className.isNullOrEmpty() && isAuthActivity(className)) {
            val app = ApplicationWrapper.aInstance.application
            val options = ActivityOptionsCompat.makeCustomAnimation(app, 0, 0).toBundle()
            app.startActivity(intent, options)
            return true
        }
        return false
    }

    internal fun onShowProgress() {
        // Hides any current dialog first, so repeated calls do not stack dialogs; nothing is shown
        // if createProgressDialog is null or returns null.
        onHideProgress()
        val topActivity =
            ApplicationWrapper.aInstance.commonActivityLifecycle.getTopActivity()
        progressDialog = createProgressDialog?.onCreate(topActivity)
        progressDialog?.show()
    }

    internal fun onHideProgress() {
        // Hides both progress indicators and drops the dialog reference; with neither present it
        // does nothing, since each access is null-checked.
        transparentProgressView?.visibility = View.GONE
        progressDialog?.dismiss()
        progressDialog = null
    }

    fun createTransparentProgressView(): View {
        // Each call replaces the remembered view, so onHideProgress affects only the latest one,
        // which starts hidden.
        transparentProgressView = inflate.inflate(R.layout.loginsdk_transparent_progress, null)
        transparentProgressView!!.visibility = View.GONE
        return transparentProgressView!!
    }

    fun existAuthActivity(): Boolean {
        // Returns true on the first real auth page in the tracked stack; the mock
        // OneLoginAuthActivity is not in AUTH_ACTIVITY_LIST.
        ApplicationWrapper.aInstance.commonActivityLifecycle.getActivityStackList().forEach {
            if (isAuthActivity(it)) return true
        }
        return false
    }

    fun isAuthActivity(ac: Activity?): Boolean {
        ac ?: return false
        AUTH_ACTIVITY_LIST.forEach {
            if (it.isInstance(ac)) return true
        }
        return false
    }

    fun isAuthActivity(clsName: String?): Boolean {
        if (clsName.isNullOrEmpty()) return false
        AUTH_ACTIVITY_LIST.forEach {
            // Compares fully qualified names, the form that Intent component className gives.
            if (it.qualifiedName == clsName) return true
        }
        return false
    }

    fun isMockAuthActivity(ac: Activity?): Boolean {
        ac ?: return false
        return OneLoginAuthActivity::class.isInstance(ac)
    }

    fun exitAllExceptAuth() {
        // Finishes every tracked activity except real and mock auth pages; they are collected
        // first and finished only after the scan of the stack list.
        val removeList = ArrayList<Activity>()
        ApplicationWrapper.aInstance.commonActivityLifecycle.getActivityStackList()
            .forEach {
                if (!isAuthActivity(it) && !isMockAuthActivity(it)) {
                    removeList.add(it)
                }
            }
        if (removeList.isNotEmpty()) {
            removeList.forEach { act -> act.finish() }
            removeList.clear()
        }
    }

    fun hashSim(): Boolean {
        try {
            val telephonyManager =
                ApplicationWrapper.aInstance.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // True only when the SIM state is READY; every other state, or any exception, gives
            // false.
            return telephonyManager.simState == TelephonyManager.SIM_STATE_READY
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun isUnicom(): Boolean {
        try {
            val telephonyManager =
                ApplicationWrapper.aInstance.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // simOperator is the SIM's MCC+MNC string; the result is true only when it equals one
            // of the four codes listed.
            val operator = telephonyManager.simOperator
            if (operator == "46001" || operator == "46006" || operator == "46009" || operator == "46010") {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun isTelecom(): Boolean {
        try {
            val telephonyManager =
                ApplicationWrapper.aInstance.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // True only when simOperator equals one of these four codes; an exception is printed
            // and gives false.
            val operator = telephonyManager.simOperator
            if (operator == "46003" || operator == "46005" || operator == "46011" || operator == "46012") {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun isMobile(): Boolean {
        try {
            val telephonyManager =
                ApplicationWrapper.aInstance.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // True only when simOperator equals one of these seven codes; an exception is printed
            // and gives false.
            val operator = telephonyManager.simOperator
            if (operator == "46000" || operator == "46002" || operator == "46004" || operator == "46007" ||
                operator == "46008" || operator == "46013" || operator == "46020"
            ) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Kotlin 调用方也把 isMobile()/isTelecom()/isUnicom() 当属性读
     */
    val isMobile: Boolean
        /**
         * Each getter needs its own JVM name because the default getter, such as isMobile(), would
         * clash with the function of the same signature.
         */
        @JvmName("mobile") get() = isMobile()

    val isTelecom: Boolean
        @JvmName("telecom") get() = isTelecom()

    val isUnicom: Boolean
        @JvmName("unicom") get() = isUnicom()

    /**
     * 接口回调日志
     */
    internal fun log(msg: String) {
        // Every entry is tagged with the class name and starts with the 一键登录 prefix.
        L.vEvent(this::class.java.simpleName, "一键登录=====>$msg")
    }

    interface ICreateUIConfig {
        /**
         * Called by openLoginAuth on every launch to build the theme for that authType and target.
         */
        fun onCreate(authType: Int, target: Serializable? = null): ShanYanUIConfig
    }

    interface ICreateProgressDialog {
        /**
         * Receives the current top activity, which may be null; returning null means no dialog is
         * shown.
         */
        fun onCreate(context: Context?): Dialog?
    }

    /**
     * init has an empty default body, so implementers override it only when they need it.
     */
    interface IMockAuthLifecycle : LifecycleObserver {
        fun init() {
        }
    }
}
