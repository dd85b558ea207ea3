/*
 * Checks, under Robolectric with CRMApplication, that the start wires the log trace, crash
 * defense, statistics and plugin SDKs to a local server. newProcess points every SDK host setting
 * at LocalServer before AppRun.begin makes the application. It first clears the state those SDKs
 * keep from an earlier start in the same JVM: LogTraceSdk's isInit flag and DownloadPmClient's
 * fields. Each test then drives one path and polls LocalServer through StartFlow.waitFor until the
 * matching request arrives. tearDown clears the same settings and state again, so the next test's
 * application reads them fresh.
 */
package com.wellatra.xcrm.frame.application

import android.app.ActivityManager
import android.app.Application
import android.os.Looper
import android.os.Process
import com.wellatra.library.groups.crash.CrashDefenseSDK
import com.wellatra.library.groups.crash.CrashUncaughtExceptionHandler
import com.wellatra.library.groups.crash.ICrashDefenseListener
import com.wellatra.library.groups.logtrace.service.LogTraceService
import com.wellatra.library.groups.pluginsdk.helper.net.DownloadPmClient
import com.wellatra.library.groups.statistic.core.StatisticSDK
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.util.StatisticsUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Modifier

/** The SDKs the app starts with its process: log trace, crash defense, statistics, plugins. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class StartSdkTest {

    /**
     * The application AppRun.begin returns; tests read it only after newProcess has set it.
     */
    private lateinit var app: Application
    /**
     * Every system property newProcess sets. tearDown clears exactly this list, so a setting added
     * in newProcess must be added here too or it stays set for later tests.
     */
    private val settings = listOf(EnvConfig.LOG_URL_SETTING, EnvConfig.STATISTIC_URL_SETTING, PLUGIN_URL_SETTING, REAL_SERVICES)

    @Before
    fun newProcess() {
        // The SDKs' hosts are this machine's server; services bind as on a device.
        val host = LocalServer.start().url("/").toString()
        // The log host is the bare server root, while the statistic host gets the api/post prefix;
        // that is why the statistics test looks for /api/post/.
        System.setProperty(EnvConfig.LOG_URL_SETTING, host)
        System.setProperty(EnvConfig.STATISTIC_URL_SETTING, host + "api/post")
        System.setProperty(PLUGIN_URL_SETTING, host)
        System.setProperty(REAL_SERVICES, "true")
        // As in a new process: the SDKs that keep their first start (Robolectric keeps one process).
        val logTrace = ReflectionHelpers.callStaticMethod<Any>(Class.forName(LOG_TRACE_SDK), "getInstance")
        // Reset before AppRun.begin, so the new application's start sets the log trace SDK up
        // again against this test's server instead of keeping an earlier start.
        ReflectionHelpers.setField(logTrace, "isInit", false)
        // Same reset for the plugin client, which otherwise keeps the host it read in an earlier
        // test.
        renewPluginClient()
        // Comes last, because the application's start reads the properties and the flags set
        // above.
        app = AppRun.begin()
    }

    @After
    fun tearDown() {
        // Clears exactly the settings newProcess set, so a later test class finds them unset.
        settings.forEach { System.clearProperty(it) }
        ReflectionHelpers.setField(ReflectionHelpers.callStaticMethod<Any>(Class.forName(LOG_TRACE_SDK), "getInstance"), "isInit", false)
        renewPluginClient()
        // the main process has no upload client
        ReflectionHelpers.setField(StatisticSDK.getInstance(), "statisticClient", null)
        // Runs last: it signs out and releases LocalServer after the SDK state above is reset.
        AppRun.end()
    }

    /** DownloadPmClient reads its host when made, once a process. */
    private fun renewPluginClient() {
        // A throwaway client, made now, reads the current host setting.
        val fresh = ReflectionHelpers.callConstructor(DownloadPmClient::class.java)
        // Each of its instance fields is copied onto the shared instance, so every holder of
        // DownloadPmClient.instance sees the new host; static fields are left as they are.
        DownloadPmClient::class.java.declaredFields.filterNot { Modifier.isStatic(it.modifiers) }
            .forEach { it.isAccessible = true; it.set(DownloadPmClient.instance, it.get(fresh)) }
    }

    @Test
    fun remoteLogLinesGoThroughLogTraceServiceToTheLogServer() {
        // The line reaches the server only through the log trace SDK's upload, so the test waits
        // for it instead of asserting at once.
        RemoteLogWrapper.logI("StartSdkTest", "a remote log line")

        // Polls until a /applog/uploadLog request whose body holds this line arrives, passing over
        // earlier uploads without it; fails after waitFor's default 20 s.
        val upload = StartFlow.waitFor("the log upload") {
            LocalServer.taken("/applog/uploadLog").firstOrNull { it.body.contains("a remote log line") }
        }
        assertEquals("POST", upload.method)
    }

    @Test
    fun theStartBindsLogTraceServiceAndALineLoggedAfterGoesThroughIt() {
        // the system hands LogTraceService's binder to the connection the start made
        AppRun.bindable(app, LogTraceService::class.java)
        // Idling the main looper delivers the binder to the start's connection before the line
        // below is logged.
        shadowOf(Looper.getMainLooper()).idle()

        RemoteLogWrapper.logI("StartSdkTest", "a line through the service")

        // Drains the service intents the application recorded, one per call until null, so other
        // services started first do not hide LogTraceService.
        val bound = generateSequence { shadowOf(app).nextStartedService }.map { it.component?.className }.toList()
        assertTrue("LogTraceService not bound at the start: $bound", LogTraceService::class.java.name in bound)
        StartFlow.waitFor("the line's upload") {
            LocalServer.taken("/applog/uploadLog").firstOrNull { it.body.contains("a line through the service") }
        }
    }

    @Test
    fun crashDefenseTakesTheUncaughtExceptionsAfterTheStart() {
        // Written by the listener on the crashing thread and read after join, which orders the
        // write before the read.
        var caught: Throwable? = null
        CrashDefenseSDK.instance.crashDefenseListener = object : ICrashDefenseListener {
            override fun uncaughtException(e: Throwable?) { caught = e }
        }
        val crash = IllegalStateException("a worker thread crashes")

        // join returns once the thread has died, by which point the default handler installed at
        // the start has passed the exception to the listener.
        Thread { throw crash }.apply { start(); join() }

        // Cleared before asserting, so a failing assertion does not leave this listener on the
        // shared SDK instance.
        CrashDefenseSDK.instance.crashDefenseListener = null
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashUncaughtExceptionHandler)
        assertSame(crash, caught)
    }

    @Test
    fun statisticEventsAreUploadedFromTheStatisticProcess() {
        // The system starts the ":statistic" process for StatisticService: its application starts there.
        val main = Application.getProcessName()
        val statistic = app.packageName + ":statistic"
        val activityManager = shadowOf(app.getSystemService(ActivityManager::class.java))
        // Both cleared, so the onCreate below configures statistics again as for the statistic
        // process instead of finding the main-process setup from newProcess.
        ReflectionHelpers.setField(StatisticSDK.getInstance(), "configuration", null)
        ReflectionHelpers.setField(StatisticSDK.getInstance(), "statisticClient", null)
        // The process name and the running process listed under this pid are both switched, so
        // either one read during the start says ":statistic".
        ShadowApplication.setProcessName(statistic)
        activityManager.setProcesses(listOf(ActivityManager.RunningAppProcessInfo(statistic, Process.myPid(), null)))
        try {
            // Runs the application's start a second time, now as the statistic process; the
            // finally restores the main-process identity even if it throws.
            app.onCreate()
        } finally {
            ShadowApplication.setProcessName(main)
            activityManager.setProcesses(listOf(ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid(), null)))
        }

        StatisticsUtil.tap("StartSdkTest", "tap_upload")

        // The statistics host ends in api/post, so the upload lands on /api/post/.
        val upload = StartFlow.waitFor("the statistics upload") { LocalServer.taken("/api/post/").firstOrNull() }
        assertEquals("POST", upload.method)
    }

    @Test
    fun theStartAsksForThePluginList() {
        // Nothing is driven here: the start made in newProcess already asks for the plugin list.
        val asked = StartFlow.waitFor("the plugin list request") { LocalServer.taken("/channelWidget/appWidget").firstOrNull() }

        assertEquals("POST", asked.method)
        assertTrue(asked.body, asked.body.contains("channelId"))
    }

    private companion object {
        /**
         * Named by string and reached by reflection, so a rename of that class shows up only when
         * the tests run.
         */
        const val LOG_TRACE_SDK = "com.wellatra.library.groups.logtrace.LogTraceSdk"
        const val PLUGIN_URL_SETTING = "xcrm.pluginUrl"
        const val REAL_SERVICES = "robolectric.bindRealServices"
    }
}
