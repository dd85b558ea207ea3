/*
 * Acts as the process-wide push hub. init stores the configuration and persists a serialized copy
 * for restoreIfNeed; in the main process it also subscribes the pass-through message handler,
 * starts the platforms and replays cached click events. finPlatform loads a primary platform by
 * reflection and, on MIUI or EMUI ROMs, an extra vendor platform. Each platform reports its id
 * through savePushId, which calls retryReportPushId to hand all ids to the listener or POST them
 * to the configured URL. Incoming messages become RxBus events, and each register method replaces
 * its previous subscription.
 */
package com.wellatra.library.groups.pushsdk.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.core.app.ActivityOptionsCompat

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.RomUtil
import com.wellatra.library.groups.pushsdk.core.platform.IPushPlatform
import com.wellatra.library.groups.pushsdk.core.platform.huawei.HuaWeiSDK
import com.wellatra.library.groups.pushsdk.core.platform.xiaomi.XiaoMiSDK
import com.wellatra.library.groups.pushsdk.event.H5LinkAwakeEvent
import com.wellatra.library.groups.pushsdk.event.PushNotificationBarEvent
import com.wellatra.library.groups.pushsdk.event.PushNotificationClickEvent
import com.wellatra.library.groups.pushsdk.event.PushPenetrateMessageEvent
import com.wellatra.library.groups.pushsdk.sp.PushSP
import com.wellatra.library.groups.rxnetwork.adapter.call.WResult
import com.wellatra.library.groups.rxnetwork.common.CommonClient
import com.wellatra.library.groups.wjson.WJSON

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.net.URISyntaxException

import kotlin.reflect.KClass

/**
 * 推送的入口，配置信息
 */
class PushSDK private constructor() {
    /**********************  SDK Config Start  *********************/

    var pushConfiguration: PushConfiguration? = null
        /**
         * Only init assigns this, and isInited treats any non-null value as initialized; release
         * does not clear it.
         */
        private set

    //测试代码
    @JvmField
    var debugRomName: String? = null
    /**********************  SDK Config End  *********************/


    //网络请求
    private var commonClient: CommonClient? = null


    /**********************  Props Start  *********************/
    //RxBus订阅对象
    private var h5LinkAwakeEventDispose: Disposable? = null

    /**
     * Each Disposable holds the current subscription for one event type, so its register method
     * can dispose the old one first and keep at most one listener per type.
     */
    private var pushNotificationClickEventDispose: Disposable? = null

    private var pushNotificationBarEventDispose: Disposable? = null

    private var pushPenetrateMessageEventDispose: Disposable? = null


    /**
     * Created by reflection from GT_PUSHSDK_CLS; getPushId returns only this platform's id.
     */
    private var pushPlatform: IPushPlatform? = null

    /**
     * Vendor channel chosen by ROM in finPlatform; null on any system other than MIUI or EMUI.
     */
    private var extPushPlatform: IPushPlatform? = null



    /**
     * Loaded with Class.forName, so this class needs no compile-time reference to it; if loading
     * fails, finPlatform catches the error and pushPlatform keeps its previous value.
     */
    private val GT_PUSHSDK_CLS = "com.wellatra.library.groups.pushsdk.core.platform.gtpush.GTPushSDK"



    //待保存的推送事件集合
    private var cachePushNotificationClickEventList = ArrayList<PushNotificationClickEvent>()


    /**********************  Props End  *********************/


    /**********************  Class Initialize Start  *********************/
    private enum class Singleton {
        // An enum singleton is created once, during class initialization, which the JVM serializes
        // across threads.
        INSTANCE;

        val pushSDK = PushSDK()
    }

    companion object {
        /**
         * Java sees this property's getter as static getInstance(), so the function below is
         * renamed to instance() on the JVM to avoid a signature clash; both return the same
         * object.
         */
        @JvmStatic
        val instance: PushSDK
            get() = Singleton.INSTANCE.pushSDK

        /**
         * Kotlin 调用方也写作 PushSDK.getInstance()
         */
        @JvmName("instance")
        fun getInstance(): PushSDK = instance
    }


    /**********************  Class Initialize End  *********************/


    /**********************  PushSDK Public Method Start  *********************/
    /**
     * 初始化Push
     *
     * @param activity
     * @param pushConfiguration 配置信息
     */
    fun init(@Nullable activity: Activity?, pushConfiguration: PushConfiguration) {
        // Forwards with isRequestPermission true and isForce false, and no Application.
        init(activity, null, pushConfiguration, true, false)
    }

    /**
     * 初始化Push
     *
     * @param activity
     * @param pushConfiguration 配置信息
     * @param isRequestPermission
     * @param isForce
     */
    fun init(
        @Nullable activity: Activity?, pushConfiguration: PushConfiguration,
        isRequestPermission: Boolean, isForce: Boolean
    ) {
        init(activity, null, pushConfiguration, isRequestPermission, isForce)
    }


    private fun init(
            @Nullable activity: Activity?, @Nullable application: Application?,
            pushConfiguration: PushConfiguration?, isRequestPermission: Boolean,
            isForce: Boolean
    ) {
        // The configuration is assigned before the null check, so a null argument leaves
        // pushConfiguration null (isInited false) when the exception is thrown.
        this.pushConfiguration = pushConfiguration
        if (pushConfiguration == null) {
            throw IllegalArgumentException("PushSDK configuration can not be initialized with null")
        }
        //保存配置，推送单独拉起进程时由restoreIfNeed恢复
        PushSP.getInstance().savePushConfiguration(WJSON.toJSONString(pushConfiguration.pushConfigurationSerialization))


        // The configuration is saved before this check, so secondary processes persist it too;
        // only the main process registers handlers, starts platforms and replays clicks.
        if (!AppUtils.isMainInProcess()) {
            return
        }



        //推送事件收到消息
        if (pushPenetrateMessageEventDispose == null) {
            // Registered only once per instance, so a later init keeps the first
            // PushHandleCallback and its configuration.
            registerPushPenetrateMessageEvent(PushHandleCallback(pushConfiguration))
        }


        //初始化平台
        finPlatform(false)


        //推送回调
        if (pushConfiguration.continuePushClickEvent) {
            // Replays clicks cached by sendPushNotificationClickEvent while the app was being
            // launched.
            continuePushClickEvent()
        }


    }


    /**
     * Each platform is set up in its own try block, so a failure loading the primary platform does
     * not stop the vendor platform from starting; isDebug falls back to false without a
     * configuration.
     */
    private fun finPlatform(isRequestPermission: Boolean) {


        try {
            //个推
            val pushSDKCls = Class.forName(GT_PUSHSDK_CLS)
            // newInstance needs an accessible no-argument constructor; a missing class or a failed
            // cast is caught below.
            pushPlatform = pushSDKCls.newInstance() as IPushPlatform
            if (pushPlatform != null) {
                pushPlatform!!.init(isRequestPermission, pushConfiguration?.isDebug ?: false)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        //厂商通道：小米、华为系统上另外初始化（debugRomName 可模拟系统）
        try {
            // debugRomName overrides the detected ROM: setting it to RomUtil.SYS_MIUI on any
            // device yields XiaoMiSDK. Any unmatched value yields null, which also drops a
            // previously created vendor platform.
            extPushPlatform = when (debugRomName ?: RomUtil.getRom().romName) {
                RomUtil.SYS_MIUI -> XiaoMiSDK()
                RomUtil.SYS_EMUI -> HuaWeiSDK()
                else -> null
            }
            extPushPlatform?.init(isRequestPermission, pushConfiguration?.isDebug ?: false)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * 推送服务单独拉起进程（未调用init）时，用保存的配置恢复
     */
    fun restoreIfNeed(application: Application?) {
        // Does nothing when already initialized or when no configuration was ever saved. Otherwise
        // it rebuilds the configuration from the JSON stored by init and runs the private init
        // without an activity or a permission request.
        if (isInited() || application == null) {
            return
        }
        val json = PushSP.getInstance().getPushConfiguration()
        if (json.isEmpty()) {
            return
        }
        try {
            // A parse failure or an exception thrown by init is caught and printed, leaving the
            // SDK uninitialized.
            val serialization = WJSON.parseObject(json, PushConfigurationSerialization::class.java)
            init(null, application, PushConfiguration.newByPushConfigurationSerialization(serialization), false, false)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }


    fun isInited(): Boolean {
        return pushConfiguration != null
    }

    /**
     * Kotlin 调用方写作 PushSDK.getInstance().pushId
     */
    val pushId: String?
        @JvmName("pushId") get() = getPushId()




    /**
     * @return boolean
     */
    fun isNotificationSoundEnable(): Boolean {
        // Returns false whenever the configuration or its notification configuration is missing.
        return if (pushConfiguration != null && pushConfiguration!!.pushNotificationConfiguration != null) pushConfiguration!!.pushNotificationConfiguration!!.soundEnable else false


    }

    /**
     * @return boolean
     */
    fun isNotificationVibrateEnable(): Boolean {
        return if (pushConfiguration != null && pushConfiguration!!.pushNotificationConfiguration != null) pushConfiguration!!.pushNotificationConfiguration!!.vibrateEnable else false
    }


    public fun notificationSoundEnable( soundEnable: Boolean) {
        if (pushConfiguration != null && pushConfiguration!!.pushNotificationConfiguration != null) {
            pushConfiguration!!.pushNotificationConfiguration!!.resetBuilder().soundEnable(soundEnable).build()
        }
    }


    public fun notificationVibrateEnable( vibrateEnable: Boolean) {
        if (pushConfiguration != null && pushConfiguration!!.pushNotificationConfiguration != null) {
            pushConfiguration!!.pushNotificationConfiguration!!.resetBuilder().vibrateEnable(vibrateEnable).build()
        }
    }




    /**
     * 保存对应平台的推送ID，
     * 并带上最近的推送ID重新上报
     *
     * @param pushId
     * @param cls
     */
    fun <T : IPushPlatform> savePushId(cls: KClass<T>, pushId: String?) {
        // Platforms are matched by simple class name, so savePushId(HuaWeiSDK::class, id) stores
        // the id only on a platform whose class is named HuaWeiSDK. The report is retried whether
        // or not either platform matched.
        if (pushPlatform != null && pushPlatform!!::class.simpleName
                == cls.simpleName
        ) {
            pushPlatform!!.savePushId(pushId)
        }
        if (extPushPlatform != null && extPushPlatform!!::class.simpleName
                == cls.simpleName
        ) {
            extPushPlatform!!.savePushId(pushId)
        }
        retryReportPushId()
    }

    /**
     * 返回pushId
     *
     * @return
     */
    @Nullable
    fun getPushId(): String? {
        return pushPlatform?.getPushId()
    }
    /**********************  PushSDK Public Method End  *********************/



    /**********************  PushSDK Private Method Start  *********************/
    /**
     * 同时拼接PushId的到请求集合里面
     *
     * @param pushPlatform
     * @param paramMap
     */
    private fun appendPushId(pushPlatform: IPushPlatform?, paramMap: HashMap<String, String?>) {
        // Null or empty ids are skipped, so the map then lacks that platform's key; the key name
        // comes from the platform's getReportParamName.
        if (pushPlatform != null && pushPlatform.getPushId() != null && pushPlatform.getPushId()!!.isNotEmpty()) {
            paramMap[pushPlatform.getReportParamName()] = pushPlatform.getPushId()
        }
    }

    /**
     * 上报所有平台最近的推送ID
     */
    private fun retryReportPushId() {
        val paramMap = HashMap<String, String?>()


        //存在扩展渠道时，所有渠道都获取到pushId后才上报
        if (extPushPlatform != null) {
            if (extPushPlatform!!.getPushId() == null || extPushPlatform!!.getPushId()!!.isEmpty()) {
                return
            }
            if (pushPlatform?.getPushId() == null || pushPlatform?.getPushId()!!.isEmpty()) {
                return
            }
        }
        //上传所有PushId
        appendPushId(pushPlatform, paramMap)
        appendPushId(extPushPlatform, paramMap)
        //增加imei字段及device_id字段
        val imei = DeviceIdUtil.get()
        // The same DeviceIdUtil value is sent under both keys.
        paramMap["device_imei"] = imei
        paramMap["device_id"] = imei


        var isShouldUpload = true
        // The listener returns true to mean it handled the ids itself, which suppresses the HTTP
        // upload.
        if (pushConfiguration?.pushListener != null) {
            //监听方已处理时不再上报
            @Suppress("UNCHECKED_CAST")
            isShouldUpload = !pushConfiguration!!.pushListener!!.onReceivePushId(paramMap as Map<String, String>)
        }
        if (!isShouldUpload) {
            return
        }
        val reportPushIdUrl =
            if (pushConfiguration?.reportUserPushIdUrl == null) null else pushConfiguration?.reportUserPushIdUrl
        // Without a report URL nothing is sent.
        if (TextUtils.isEmpty(reportPushIdUrl)) {
            return
        }
        // The client is built lazily once and reused, so later changes to iNetworkClient in the
        // configuration do not reach it.
        if (commonClient == null) {
            val networkClient =
                    if (pushConfiguration?.iNetworkClient == null) null else pushConfiguration!!.iNetworkClient!!.get()
            commonClient =
                    CommonClient(networkClient, null, pushConfiguration?.isDebug ?: false)
        }
        val flowable =
                if (commonClient == null) null else commonClient!!.postString(
                        reportPushIdUrl, HashMap(), paramMap)
        // The response is ignored; errors are printed only in debug mode.
        flowable?.subscribe(Consumer { wResult: WResult<*>? -> }, Consumer { throwable: Throwable? ->
            if (pushConfiguration?.isDebug == true && throwable != null) {
                throwable.printStackTrace()
            }
        })
    }

    /**
     * Accepts only intent-scheme URIs that carry a component, for example
     * "intent:#Intent;component=pkg/.Main;end"; any other shape returns false. A URI that passes
     * these checks but fails parsing throws URISyntaxException to the caller.
     */
    @Throws(URISyntaxException::class)
    internal fun startActivity(@Nullable context: Context?, data: String?): Boolean {
        if (data == null || !data.startsWith("intent:") || !data.endsWith(";end")) {
            return false
        }
        if (!data.contains("#Intent;") || !data.contains("component=")) {
            return false
        }
        val parseIntent = Intent.parseUri(data, Intent.URI_INTENT_SCHEME)
        // Context fallback order: the argument, then the top activity, then the Application; false
        // is returned only if all three are null.
        var ctx = context
        if (ctx == null) {
            ctx = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
        }
        if (ctx == null) {
            ctx = ApplicationWrapper.aInstance.application
        }
        if (ctx != null) {
            // Rejects components in other packages; an intent without a component also fails here,
            // because null never equals the package name.
            if (parseIntent.component?.packageName != ctx.packageName) {
                return false
            }
            // Clearing the selector makes the parsed component decide the target, and masking out
            // the grant flags stops the incoming URI from carrying URI-permission grants.
            parseIntent.selector = null
            parseIntent.flags = parseIntent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
            // Outside an activity (the application, a push service or receiver) the intent must
            // start in a new task; assigning the flags replaces all of them with
            // FLAG_ACTIVITY_NEW_TASK alone. The 0, 0 animation disables the transition.
            if (ctx !is Activity) {
                parseIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val bundle = ActivityOptionsCompat.makeCustomAnimation(ctx, 0, 0).toBundle()
                ctx.startActivity(parseIntent, bundle)
            } else {
                // From an activity the parsed flags are kept, apart from the removed grant flags,
                // and the default transition is used.
                ctx.startActivity(parseIntent)
            }
            return true
        }
        return false
    }


    /**********************  PushSDK Private Method End  *********************/



    /**********************  Custom RxBusEvent Start  *********************/
    /**
     * 自定义h5
     *
     * @param eventListener
     */

    fun registerH5LinkAwakeEventEvent(eventListener: IRxBusCallback<H5LinkAwakeEvent>) {
        // The old subscription is disposed before the new one is registered, so repeated calls
        // leave a single active listener.
        h5LinkAwakeEventDispose?.dispose()
        h5LinkAwakeEventDispose = RxBus.registerCommon(
                H5LinkAwakeEvent::class.java as Class<H5LinkAwakeEvent>, eventListener)
    }

    /**
     * 推送消息处理(内部事件)
     *
     * @param eventListener
     */
    fun registerPushNotificationClickEvent(eventListener: IRxBusCallback<PushNotificationClickEvent>) {
        pushNotificationClickEventDispose?.dispose()
        pushNotificationClickEventDispose = RxBus.registerCommon(
                PushNotificationClickEvent::class.java as Class<PushNotificationClickEvent>, eventListener)

    }

    /**
     * 推送消息处理(内部事件)
     *
     * @param ctx
     * @param pushParamJson
     */
    fun sendPushNotificationClickEvent(ctx: Context, pushParamJson: String?) {
        if (pushParamJson == null || pushParamJson.isEmpty()) {
            return
        }


        try {
            val pushEvent = PushNotificationClickEvent(pushParamJson)
            //顶部activity与context不一致或栈中多于一个activity时直接发送，否则缓存并唤起应用
            val topActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
            // Example: ctx is the only activity in the stack, so the stack size is 1 and
            // topActivity equals ctx. The event is cached and the launcher intent started; init
            // later replays it through continuePushClickEvent.
            if (ApplicationWrapper.aInstance.commonActivityLifecycle.activityStackList
                            .size > 1 || topActivity != null && topActivity != ctx) {
                RxBus.getInstance().post(pushEvent)
            } else {
                cachePushNotificationClickEventList.add(pushEvent)
                ctx.startActivity(
                        awakeAppIntent,
                        ActivityOptionsCompat.makeCustomAnimation(ctx, 0, 0).toBundle()
                )
            }
        } catch (throwable: Throwable) {
            // Any failure is printed and swallowed; an event already added to the cache stays
            // there.
            throwable.printStackTrace()
        }
    }

    @get:Nullable
    private val awakeAppIntent: Intent?
        //启动首页
        get() {
            // The launcher intent gets FLAG_ACTIVITY_NEW_TASK because the caller's context may not
            // be an activity. It is null when the Application or launch intent is unavailable.
            val application = ApplicationWrapper.aInstance.application
            val launchIntent: Intent? =
                    application?.packageManager?.getLaunchIntentForPackage(application.packageName)
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return launchIntent
        }

    /**
     * 消息栏栏显示
     *
     * @param eventListener
     */
    fun registerPushNotificationBarEvent(eventListener: IRxBusCallback<PushNotificationBarEvent>) {
        pushNotificationBarEventDispose?.dispose()
        pushNotificationBarEventDispose = RxBus.registerCommon(
                PushNotificationBarEvent::class.java as Class<PushNotificationBarEvent>,
                eventListener)

    }

    /**
     * 推送消息的SystemBar显示
     *
     * @param context
     * @param msgBody 消息内容
     */
    fun sendPushNotificationBarMsg(@Nullable context: Context?, msgBody: String?) {
        // Null or empty bodies are dropped without posting.
        if (msgBody == null || msgBody.isEmpty()) {
            return
        }
        RxBus.getInstance()
                .post(PushNotificationBarEvent(context, msgBody))
    }

    /**
     * 透传消息
     *
     * @param eventListener
     */
    fun registerPushPenetrateMessageEvent(eventListener: IRxBusCallback<PushPenetrateMessageEvent>) {
        pushPenetrateMessageEventDispose?.dispose()
        pushPenetrateMessageEventDispose = RxBus.registerCommon(
                PushPenetrateMessageEvent::class.java as Class<PushPenetrateMessageEvent>,
                eventListener)

    }

    /**
     * 透传消息
     *
     * @param context
     * @param data
     */
    @Throws(URISyntaxException::class)
    fun sendPushPenetrateMsg(@Nullable context: Context?, data: String?) {
        if (data == null || data.isEmpty()) {
            return
        }


        //判断是否需要直接进行跳转
        if (startActivity(context, data)) {
            return
        }


        RxBus.getInstance()
            .post(PushPenetrateMessageEvent(context, data))
    }

    /**
     * 继续之前的消息处理
     */
    fun continuePushClickEvent() {
        try {
            // Each event is removed before it is posted, so it is delivered once; if a post
            // throws, the events after it remain cached.
            val iterator = cachePushNotificationClickEventList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                iterator.remove()
                RxBus.getInstance().post(next)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    fun closePushActivity() {
        try {
            //先筛选出来再关闭，避免遍历时修改栈列表
            for (activity in ApplicationWrapper.aInstance.commonActivityLifecycle.activityStackList
                    .filterIsInstance<NotificationClickActivity>()) {
                // finishNoAnim is called on every NotificationClickActivity in the stack, not only
                // the top one.
                activity.finishNoAnim()
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Releases and drops both platforms and the click cache, but keeps the configuration and RxBus
     * subscriptions, so isInited stays true.
     */
    fun release() {
        if (pushPlatform != null) {
            pushPlatform!!.release()
        }
        if (extPushPlatform != null) {
            extPushPlatform!!.release()
        }
        pushPlatform = null
        extPushPlatform = null
        cachePushNotificationClickEventList.clear()
    }

    fun log(msg: String) {
        // Logs unconditionally, unlike the overload below, which logs only in debug mode and
        // prefixes the target's class name.
        L.vEvent(PushSDK::class.java.simpleName, msg)
    }
    fun log(targetObj: Any, msg: String) {
        if (pushConfiguration == null || !pushConfiguration!!.isDebug) {
            return
        }
        L.vEvent(
            PushSDK::class.java.simpleName,
            targetObj.javaClass.simpleName + "  " + msg
        )
    }


    //已废弃，不做任何处理
    @Deprecated("")
    fun onRequestPermissionsResult(requestCode: Int, @NonNull permissions: Array<String>, @NonNull grantResults: IntArray) {
    }

    /**
     * toUri with URI_INTENT_SCHEME yields an "intent:...#Intent;...;end" string whose component is
     * NotificationClickActivity in this package. Passed to sendPushPenetrateMsg, it passes
     * startActivity's shape checks and opens that activity directly.
     */
    fun getTestPushIntentUri(): String {
        val intent = Intent(
            ApplicationWrapper.aInstance.application,
            NotificationClickActivity::class.java
        )
        val paramsMap = HashMap<String, Any>()
        //页面地址
        paramsMap["r"] = "/test/router/WRouterKKK"
        //页面参数
        val kkk = HashMap<String, Any>()
        kkk["idxx"] = 11
        kkk["kk"] = "大叔大婶多"
        kkk["jjj"] = "当前温度群无多群无多"
        //序列化为string
        paramsMap["p"] = WJSON.toJSONString(kkk).toString()

        // Builds a sample push URI for testing: extra pushParamJson holds "r", the route, and "p", the
        // page parameters, serialized once more as a JSON string.
        intent.putExtra("pushParamJson", WJSON.toJSONString(paramsMap))


        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent.toUri(Intent.URI_INTENT_SCHEME)
    }
}
