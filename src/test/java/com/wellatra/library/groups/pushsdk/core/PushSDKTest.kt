/*
 * Drives PushSDK end to end in a test app. A MockWebServer takes the push-id reports, a launcher
 * activity is registered so notification clicks have a screen to open, and the vendor SDK services
 * are run by hand, as the system would start them. The tests cover the Getui client-id report,
 * turning a transmitted message into a single notification, and a notification click that arrives
 * before init. They also cover the MIUI and EMUI channels chosen through debugRomName, and
 * restoring a saved configuration in a fresh process. Because PushSDK is a process singleton,
 * tearDown releases it, clears private fields by reflection and disposes every subscription made
 * by record.
 */
package com.wellatra.library.groups.pushsdk.core

import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import com.igexin.sdk.PushService
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.pushsdk.core.platform.gtpush.GeTuiService
import com.wellatra.library.groups.pushsdk.event.H5LinkAwakeEvent
import com.wellatra.library.groups.pushsdk.event.PushNotificationClickEvent
import com.wellatra.library.groups.pushsdk.event.PushPenetrateMessageEvent
import com.wellatra.library.groups.pushsdk.listener.IPushListener
import com.wellatra.library.groups.rxnetwork.NetworkClient
import com.wellatra.library.groups.rxnetwork.interfaces.INetworkClient
import com.xiaomi.mipush.sdk.MessageHandleService
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import io.reactivex.disposables.Disposable
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** A listener the SDK can make again from its class name. */
class KeepIdsListener : IPushListener {
    /**
     * onReceivePushId returns true and onReceive does nothing; only the class itself matters to
     * the restore test.
     */
    override fun onReceivePushId(pushMap: Map<String, String>?) = true
    override fun onReceive(context: Context?, msg: String?) {}
}

@RunWith(RobolectricTestRunner::class)
class PushSDKTest {

    private lateinit var app: Application
    private val server = MockWebServer()
    /**
     * Not one of CommonTestApp's own activities; setUp registers it with a MAIN/LAUNCHER filter,
     * so a launch intent for the package resolves to it.
     */
    private val launcher = ComponentName("com.wellatra.xcrm", "com.wellatra.xcrm.Launcher")
    private val subscriptions = ArrayList<Disposable>()

    @Before
    fun setUp() {
        app = CommonTestApp.init()
        server.start()
        // Three canned replies with code "0" cover the reports a single test can send.
        repeat(3) { server.enqueue(MockResponse().setBody("{\"code\":\"0\"}")) }
        // The app's launcher screen joins with the whole app; the package manager stands in for it.
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @After
    fun tearDown() {
        // release and clearing debugRomName undo what init and the ROM tests set on the shared
        // instance.
        PushSDK.instance.release()
        PushSDK.instance.debugRomName = null
        AppUtils.appUtilInterceptor = null
        // PushSDK is a process singleton: its penetrate handler (bound to the first configuration)
        // and the vendor stand-ins' ids are dropped so each test starts anew.
        PushSDK::class.java.getDeclaredField("pushPenetrateMessageEventDispose").apply { isAccessible = true }
            .also { (it.get(PushSDK.instance) as Disposable?)?.dispose(); it.set(PushSDK.instance, null) }
        // commonClient is cleared so it does not carry over to the next test, whose server listens
        // on a new port.
        PushSDK::class.java.getDeclaredField("commonClient").apply { isAccessible = true }.set(PushSDK.instance, null)
        subscriptions.forEach { it.dispose() }
        server.shutdown()
    }

    /**
     * Both the network client and the report URL point at this test's server; removeSuffix drops
     * the trailing slash of the root URL.
     */
    private fun configuration(notification: PushNotificationConfiguration? = null) = PushConfiguration.Builder()
        .networkClient(object : INetworkClient {
            override fun get(): NetworkClient = NetworkClient.Builder().baseUrl(server.url("/").toString().removeSuffix("/")).build()
        })
        .reportUserPushIdUrl(server.url("/push/report").toString())
        .pushNotificationConfiguration(notification)
        .build()

    /** Runs the services the SDKs started, as the system would, and the main looper after them. */
    private fun runStartedServices() {
        while (true) {
            // Repeats until no started service is left, since a service may start others; each one
            // is created and given one start command with id 1.
            val intent = shadowOf(app).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Service>
            Robolectric.buildService(cls, intent).create().startCommand(0, 1)
        }
        // Work the services posted to the main looper, such as ids or events, is delivered
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Collects every event of cls from the common RxBus; the subscription is kept so tearDown can
     * dispose it.
     */
    private fun <E> record(cls: Class<E>): MutableList<E> {
        val list = ArrayList<E>()
        subscriptions += com.wellatra.library.groups.common.rxbus.RxBus.registerCommon(cls, IRxBusCallback { list += it })
        return list
    }

    @Test
    fun getuiClientIdIsSavedAndReportedWithTheDeviceId() {
        PushSDK.instance.init(null, configuration())
        // Running the Getui service started by init produces the client id that getPushId returns.
        runStartedServices()

        val clientId = PushSDK.instance.getPushId()
        assertNotNull(clientId)
        // Waits up to five seconds for the report; if none arrives, the !! fails the test instead
        // of waiting further.
        val report = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/push/report", report.path)
        val body = report.body.readUtf8()
        // The body must contain this client id together with the pushid and device_id fields.
        assertTrue(body, body.contains(clientId!!) && body.contains("pushid") && body.contains("device_id"))
    }

    @Test
    fun getuiMessageBecomesANotificationWhoseClickOpensTheApp() {
        val notification = PushNotificationConfiguration.Builder()
            .smallIconResId(android.R.drawable.ic_dialog_info).largeIconResId(-1).soundEnable(true).build()
        PushSDK.instance.init(null, configuration(notification))
        runStartedServices()
        // The c field becomes the notification title, and messageId identifies duplicate
        // deliveries.
        val payload = "{\"c\":\"New customer assigned\",\"b\":\"Open it\",\"messageId\":\"m-1\",\"r\":\"/client/detail\"}"

        // The message reaches the app's Getui service as the vendor's connection would hand it
        // over; it is delivered twice, and the second copy (same messageId) is dropped.
        repeat(2) {
            Robolectric.buildService(GeTuiService::class.java, Intent(PushService.ACTION_TRANSMIT)
                .putExtra(PushService.EXTRA_TASK_ID, "t-1").putExtra(PushService.EXTRA_MESSAGE_ID, "g-1")
                .putExtra(PushService.EXTRA_PAYLOAD, payload.toByteArray())).create().startCommand(0, 1)
            // Each delivery also runs whatever services the Getui service started.
            runStartedServices()
        }

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Two deliveries with the same messageId produce only one posted notification.
        assertEquals(1, posted.size)
        assertEquals("New customer assigned", shadowOf(posted[0]).contentTitle)
        // Sending the content intent starts the launcher and passes the whole payload as
        // pushMsgJson.
        posted[0].contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(launcher, opened.component)
        assertEquals(payload, opened.getStringExtra("pushMsgJson"))
    }

    @Test
    fun notificationClickOnColdStartWaitsForInitAndH5LinkIsPostedAtOnce() {
        val clicks = record(PushNotificationClickEvent::class.java)
        val links = record(H5LinkAwakeEvent::class.java)
        val uri = Uri.parse("xcrm://open/client?id=7")
        // The intent carries a data URI, as an H5 link does, and a pushParamJson, as a
        // notification click does, so both paths run at once.
        val intent = Intent(app, NotificationClickActivity::class.java).setData(uri)
            .putExtra("pushParamJson", "{\"r\":\"/client/detail\"}")

        val activity = Robolectric.buildActivity(NotificationClickActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The click screen finishes itself at once, and the link event is posted without waiting
        // for init.
        assertTrue(activity.isFinishing)
        assertEquals(listOf(uri), links.map { it.uri })
        // No other screen is up: the click waits and the app is started instead.
        assertTrue(clicks.isEmpty())
        // With no screen up, the click is held back and the launcher is started instead.
        assertEquals(launcher, shadowOf(app).nextStartedActivity.component)

        PushSDK.instance.init(null, configuration())
        // init delivers the held click on the main looper, with its pushParamJson unchanged.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("{\"r\":\"/client/detail\"}"), clicks.map { it.pushParamJson })
    }

    @Test
    fun xiaomiRegIdJoinsTheReportAndItsPassThroughMessageIsHandedOn() {
        // The interceptor supplies the meta-data the Xiaomi path reads: one value for XIAOMI_APPID
        // and another for every other key.
        AppUtils.appUtilInterceptor = object : AppUtils.IAppUtilInterceptor {
            override fun getMetaData(key: String?) = if (key == "XIAOMI_APPID") "2882303x" else "5551234y"
            override fun getMetaDataString(key: String?) = ""
            override fun getMetaDataLong(key: String?) = 0L
        }
        val messages = record(PushPenetrateMessageEvent::class.java)
        // debugRomName forces the ROM check to MIUI, so the Xiaomi channel starts alongside Getui.
        PushSDK.instance.debugRomName = "MIUI"
        PushSDK.instance.init(null, configuration())
        runStartedServices()

        // Reported once both channels have an id: Getui's client id and Xiaomi's regId.
        val body = server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()
        assertTrue(body, body.contains("pushid") && body.contains("xiaomi"))

        // A pass-through message is delivered as the Xiaomi push library's MessageHandleService
        // would receive it; its raw content is expected on the bus as a PushPenetrateMessageEvent.
        Robolectric.buildService(MessageHandleService::class.java, Intent()
            .putExtra(PushMessageReceiver.EXTRA_KIND, PushMessageReceiver.KIND_PASS_THROUGH)
            .putExtra(PushMessageReceiver.EXTRA_MESSAGE, MiPushMessage("{\"messageId\":\"x-1\"}"))).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("{\"messageId\":\"x-1\"}"), messages.map { it.pushPenetrateMessage })
    }

    @Test
    fun huaweiTokenArrivesThroughTheReceiverAndJoinsTheReport() {
        // EMUI selects the channel whose token is reported under the "huawei" key;
        // runStartedServices runs the services that deliver it.
        PushSDK.instance.debugRomName = "EMUI"
        PushSDK.instance.init(null, configuration())
        runStartedServices()

        val body = server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()
        assertTrue(body, body.contains("pushid") && body.contains("huawei"))
    }

    @Test
    fun aProcessStartedForPushRestoresTheSavedConfiguration() {
        // init is expected to save this configuration, including the listener's class name, before
        // the field is cleared below.
        PushSDK.instance.init(null, PushConfiguration.Builder().pushListener(KeepIdsListener()).reportUserPushIdUrl("/r").build())
        // A new process: nothing has called init.
        PushSDK::class.java.getDeclaredField("pushConfiguration").apply { isAccessible = true }.set(PushSDK.instance, null)
        assertNull(PushSDK.instance.pushConfiguration)

        // restoreIfNeed rebuilds the configuration from what init saved, creating a new
        // KeepIdsListener from its class.
        PushSDK.instance.restoreIfNeed(app)

        assertEquals("/r", PushSDK.instance.pushConfiguration!!.reportUserPushIdUrl)
        assertEquals(KeepIdsListener::class.java, PushSDK.instance.pushConfiguration!!.pushListener!!.javaClass)
    }
}
