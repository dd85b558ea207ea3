package com.wellatra.xcrm.frame.application

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.crash.CrashUncaughtExceptionHandler
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.logtrace.cache.db.LogTraceDatabase
import com.wellatra.library.groups.logtrace.cache.db.LogTraceRecord
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.media.upload.MCEnvManager
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.modules.login.action.PrivacyPolicyAciton
import com.wellatra.xcrm.modules.main.CRMMainActivity
import com.wellatra.xcrm.modules.main.dialog.DialogManager
import com.wellatra.xcrm.modules.main.dialog.customtab.TabManager
import com.wellatra.xcrm.modules.main.dialog.customtab.TabSp
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSDK2
import org.robolectric.util.ReflectionHelpers
import com.wellatra.xcrm.modules.message.socket.XKSocketService
import com.wellatra.xcrm.model.AppVersion
import com.wellatra.xcrm.model.PublishWarnTipOption
import com.wellatra.xcrm.request.NetworkClientManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's server for the start, on this machine: the app reaches it through its own base-URL
 * setting ([EnvConfig.BASE_URL_SETTING]), set here before the app reads it. One server serves every
 * test of the process.
 */
object LocalServer {

    /** Paths asked, in order. */
    val requests = CopyOnWriteArrayList<String>()

    /** A request as the server took it. */
    data class Received(val method: String, val path: String, val query: String?, val body: String, val headers: okhttp3.Headers = okhttp3.Headers.headersOf())

    /** Requests taken, in order, with their bodies. */
    val received = CopyOnWriteArrayList<Received>()

    private var mediaHost: String? = null
    private var mediaMoved = false

    /**
     * The media service (MCUploadHelper) pointed at this server, which files an upload under [saveKey] as
     * [mediaType] (an AUDIO upload confirms on its own path) and confirms it at https://files.example/[saveKey];
     * [release] points the service back.
     */
    fun serveMedia(saveKey: String, mediaType: String) {
        if (!mediaMoved) mediaHost = MCEnvManager.getInstance().host
        mediaMoved = true
        MCEnvManager.getInstance().setHost(System.getProperty(EnvConfig.BASE_URL_SETTING))
        serve("/media/fileupload/preUpload") {
            mapOf("continue" to true, "compensate" to false, "preProcessInfo" to mapOf("saveKey" to saveKey, "mediaType" to mediaType),
                "cosTempInfo" to mapOf("expire" to 4102444800L, "region" to "ap-guangzhou", "bucket" to "crm-media"))
        }
        serve(if (mediaType == "AUDIO") "/media/fileupload/audio/confirmUpload" else "/media/fileupload/confirmUpload") {
            mapOf("url" to "https://files.example/$saveKey", "name" to saveKey.substringAfterLast('/'), "fileSize" to 12)
        }
    }

    private val server by lazy {
        MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val path = request.requestUrl?.encodedPath ?: ""
                    requests.add(path)
                    received.add(Received(request.method ?: "", path, request.requestUrl?.encodedQuery, request.body.readUtf8(), request.headers))
                    errors[path]?.let { (code, msg) ->
                        return json(BaseResponse<Any>().apply { setCode(code); errcode = code; errmsg = msg; message = msg })
                    }
                    val answer = answers[path] ?: return MockResponse().setResponseCode(404)
                    return json(BaseResponse<Any>().apply { data = answer() })
                }
            }
            start()
        }
    }

    /** What the start asks (StartupPageActivity, PrivacyPolicyAciton, VersionAction), answered as its callers parse it. */
    private val answers: MutableMap<String, () -> Any?> = ConcurrentHashMap(mapOf(
        // OperationNetApi.getReleasedAnnouncement: no maintenance notice, the start goes on
        "/zq/operation/system/announcement/getReleasedAnnouncement" to { PublishWarnTipOption(appEnabled = false) },
        // SalesNetApi / LoginNetApi.timeInternal: the permission interval, two days in ms
        "/zq/sales/app/application/timeInternal" to { 2L * 24 * 60 * 60 * 1000 },
        "/zq/org/app/application/timeInternal" to { 2L * 24 * 60 * 60 * 1000 },
        // LoginNetApi.agreePolicy: taken
        "/zq/org/app/user/agreePolicy" to { null },
        // OperationNetApi.version (VersionAction, as the first screens show): this version, none newer
        "/zq/operation/system/version/2/newest" to { AppVersion(sysVersion = AppUtils.getVersionName()) },
    ))
    private val builtIn = HashMap(answers)
    private val errors = ConcurrentHashMap<String, Pair<Long, String>>()

    private fun json(response: BaseResponse<Any>) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(WJSON.toJSONString(response))

    /** Answers [path] with [data], made on each request, wrapped as the app parses it (code 0). */
    fun serve(path: String, data: () -> Any?) {
        errors.remove(path)
        answers[path] = data
    }

    /** Answers [path] with an error: [code] in both `code` and `errcode`, [msg] as its message. */
    fun serveError(path: String, code: Long, msg: String) {
        errors[path] = code to msg
    }

    /** The requests taken on [path]. */
    fun taken(path: String) = received.filter { it.path == path }

    fun start(): MockWebServer {
        System.setProperty(EnvConfig.BASE_URL_SETTING, server.url("/").toString())
        // NetworkClientManager reads the setting once a process, and Robolectric keeps one process
        // for all tests (the first CRMApplication of the run reads it): a new one, as in a new
        // process, reads it again.
        val singleton = Class.forName(NetworkClientManager::class.java.name + "\$Singleton")
        val manager = NetworkClientManager::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        singleton.getDeclaredField("networkClientManager").apply { isAccessible = true }
            .set(singleton.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null), manager)
        return server
    }

    /** Later tests read the built-in host again (clients already built keep this server). */
    fun release() {
        if (mediaMoved) MCEnvManager.getInstance().setHost(mediaHost)
        mediaMoved = false
        System.clearProperty(EnvConfig.BASE_URL_SETTING)
        answers.clear()
        answers.putAll(builtIn)
        errors.clear()
        requests.clear()
        received.clear()
    }
}

/** The start as a user sees it: the launcher, the privacy question of a first start, the next screen. */
object StartFlow {

    /** The agree button of PrivacyPolicyAciton's dialog. */
    const val AGREE = "同意并继续"

    /** Starts the manifest's launcher the way the launcher app does. */
    fun launch(app: Application): Activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Runs the main looper, and its clock past the splash, until the app starts its next screen;
     * agrees when the privacy dialog asks (after handing it to [asked]).
     */
    fun nextScreen(app: Application, asked: (Dialog) -> Unit = {}): Intent = waitFor("a screen after the splash") {
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            textViews(dialog.window!!.decorView).firstOrNull { it.text.toString() == AGREE }?.let {
                asked(dialog)
                it.performClick()
            }
        }
        shadowOf(app).nextStartedActivity
    }

    /** Answers come on other threads and are handed to the main looper: idle it until [probe] has a value. */
    /** The next page of [cls] that [app] starts, pages started before it passed over. */
    fun started(app: Application, cls: Class<*>): Intent = waitFor("the page ${cls.simpleName}") {
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
    }

    fun <T : Any> waitFor(what: String, timeoutMs: Long = 20_000, probe: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            probe()?.let { return it }
            check(System.currentTimeMillis() < end) { "no $what in ${timeoutMs / 1000} s" }
            Thread.sleep(20)
        }
    }

    fun textViews(view: View): List<TextView> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts a screen (or dialog) shows. */
    fun texts(view: View): List<String> = textViews(view).map { it.text.toString().trim() }.filter { it.isNotEmpty() }
}

/** One test's run of the app, as a new process. */
object AppRun {

    /**
     * Robolectric keeps one process for all tests and ApplicationWrapper keeps the first
     * application it is given: it lets go here, so this test's CRMApplication (made on first use)
     * sets itself up as in a new process, against the local server.
     */
    fun begin(): Application {
        ApplicationWrapper::class.java.getDeclaredField("isInited").apply { isAccessible = true }
            .setBoolean(ApplicationWrapper.getAInstance(), false)
        LocalServer.start()
        toasts.clear()
        ToastUtil.onToastInterceptor = object : ToastUtil.OnToastInterceptor {
            override fun onToastBefore(context: Context?, str: String?, duration: Int, gravity: Int) = toasts.add("$str")
            override fun onToastHookLog(method: Method?) {}
        }
        // CrashDefense restarts the main loop after a crash on the main thread, which here is the
        // test's thread: it counts the crash as it does, and the test goes on to fail on its result.
        ReflectionHelpers.setStaticField(CrashUncaughtExceptionHandler::class.java, "hasCrashDefense", true)
        return RuntimeEnvironment.getApplication().also { renewSingletons() }
    }

    /**
     * The toasts shown in this test (ToastUtil makes its toast with a null text, which Robolectric's
     * shadow refuses: they are read through its interceptor).
     */
    val toasts = CopyOnWriteArrayList<String>()

    /**
     * The router (its interceptors), the pop-up queue and the tab manager, built by an earlier test,
     * keep that test's login service, which reads that test's preferences: they get this test's, as
     * in a new process. The tab manager reads its tabs again, as when it is first made.
     */
    private fun renewSingletons() {
        val router = Class.forName(WRouter::class.java.name + "\$Singleton").enumConstants!![0]
        ReflectionHelpers.setField(router, "wRouter", ReflectionHelpers.callConstructor(WRouter::class.java))
        // the call centre's SDK keeps the network API of the server the earlier test ran
        val callCenter = Class.forName(CallCenterSDK2::class.java.name + "\$Singleton").enumConstants!![0]
        ReflectionHelpers.setField(callCenter, "callCenterSDK2", ReflectionHelpers.callConstructor(CallCenterSDK2::class.java))
        val login = DubboAdapter.get(ILoginInfo::class.java)
        ReflectionHelpers.setField(DialogManager.Singleton.INSTANCE, "dialogManager", ReflectionHelpers.callConstructor(DialogManager::class.java))
        // the pop-up actions' one-at-a-time flags, which a request that an earlier test left open keeps set
        listOf("MGMRewardAction", "JinPaiEntryAction", "JinPaiRewardAction", "CustomerServiceAction", "SalesMassDialogAction",
            "UserPackageAction", "VersionAction", "DailyPosterActionKt").forEach { name ->
            Class.forName("com.wellatra.xcrm.modules.actionrouter.$name").declaredFields
                .filter { Modifier.isStatic(it.modifiers) && it.type == Boolean::class.javaPrimitiveType }
                .forEach { it.isAccessible = true; it.setBoolean(null, false) }
        }
        ReflectionHelpers.setField(TabManager.instance, "iLoginInfo", login)
        ReflectionHelpers.setField(TabManager.instance, "sp\$delegate", lazyOf(TabSp()))
        TabManager.instance.tabPacks = ReflectionHelpers.callInstanceMethod(TabManager.instance, "getSpCacheTabInfo")
        // the privacy policy's update check runs once a process
        ReflectionHelpers.setStaticField(PrivacyPolicyAciton::class.java, "isRequesting", false)
    }

    /** The next test's application starts signed out and with the built-in host. */
    fun end() {
        // the test's windows go with it: an answer that lands after the test can't lay out its pages
        // while the next test's application is being made
        val windows = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        ReflectionHelpers.getField<List<View>>(windows, "mViews").toList().forEach {
            runCatching { ReflectionHelpers.callInstanceMethod<Any>(windows, "removeView",
                ReflectionHelpers.ClassParameter.from(View::class.java, it), ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true)) }
        }
        ToastUtil.onToastInterceptor = null
        DubboAdapter.get(ILoginInfo::class.java).removeLoginInfo()
        LocalServer.release()
    }

    /** Signed in on an earlier start (first start done, privacy policy agreed). */
    fun signIn(token: String = "token-1") {
        val login = DubboAdapter.get(ILoginInfo::class.java)
        login.setFirstStartApp()
        login.saveLoginInfo(LoginInfo().apply { this.token = token; indexType = LoginInfo.INDEX_TYPE_MAIN })
        BaseSP().store(PrivacyPolicyAciton.POLICY_AGREE_APP_KEY, true)
    }

    /**
     * Robolectric hands a bound connection a null binder unless told: [cls] is built as the system
     * would and its own binder handed to whoever binds it.
     */
    fun <T : Service> bindable(app: Application, cls: Class<T>): T {
        val intent = Intent(app, cls)
        val service = Robolectric.buildService(cls, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, cls), service.onBind(intent))
        return service
    }

    /** The remote log's lines stored since [since]; Room refuses the main thread, so they are read on a worker. */
    fun logLines(since: Long): List<LogTraceRecord> {
        val dao = LogTraceDatabase.getInstance().getLogTraceRecordDao()
        val worker = Executors.newSingleThreadExecutor()
        try {
            return worker.submit(Callable { dao.getByTime(0, since, 100) }).get()
        } finally {
            worker.shutdown()
        }
    }

    /**
     * Signed in (to project [pid] as user [userWid] where given: the start asks the project's tab set), a tap on
     * the app's icon, on past the splash to the main page (which binds the socket service).
     */
    fun mainPage(app: Application, pid: Long? = null, userWid: Long? = null): CRMMainActivity {
        signIn()
        val login = DubboAdapter.get(ILoginInfo::class.java)
        if (pid != null) login.saveLoginInfo(login.loginInfo!!.apply { this.pid = pid; this.userWid = userWid })
        bindable(app, XKSocketService::class.java)
        StartFlow.launch(app)
        return StartFlow.open(StartFlow.nextScreen(app)) as CRMMainActivity
    }
}
