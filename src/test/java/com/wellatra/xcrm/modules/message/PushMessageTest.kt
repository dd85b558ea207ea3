/*
 * Feeds push messages in through the Getui, Xiaomi and Huawei entry points. It checks that the
 * message's route opens SettingActivity, and that on a Huawei ROM the reported ids pair the HMS
 * token with Getui's id. runServices and opens run recorded services by hand and scan recorded
 * activity starts inside waitFor until the wanted one appears. tearDown releases PushSDK, clears
 * its client and RomUtil's rom, and removes the saved huaweiToken, so the next test starts without
 * this test's push state.
 */
package com.wellatra.xcrm.modules.message

import android.app.Application
import android.app.Service
import android.content.Intent
import com.igexin.sdk.PushService
import com.wellatra.library.groups.pushsdk.core.NotificationClickActivity
import com.wellatra.library.groups.pushsdk.core.PushMessageInfo
import com.wellatra.library.groups.pushsdk.core.PushSDK
import com.wellatra.library.groups.pushsdk.core.platform.gtpush.GeTuiService
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.modules.personal.SettingActivity
import com.xiaomi.mipush.sdk.MessageHandleService
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import com.huawei.hms.support.api.push.PushReceiver
import com.wellatra.library.groups.common.util.RomUtil
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.modules.message.socket.XKSocketService
import com.wellatra.xcrm.request.modules.login.LoginNetApi
import org.junit.After
import com.wellatra.library.groups.pushsdk.sp.PushSP
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.util.ReflectionHelpers

/** A push message for the signed-in user, through the Getui and Xiaomi stand-ins. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {

    private lateinit var app: Application
    /**
     * Serialised once, then sent as Getui payload bytes, inside the Xiaomi click intent's extra,
     * and in the Huawei broadcast.
     */
    private val message = WJSON.toJSONString(PushMessageInfo(c = "你有一条新消息", messageId = "m-1", r = "/personal/setting"))

    @Before
    fun setUp() {
        app = AppRun.begin()
    }

    @After
    fun tearDown() {
        PushSDK.instance.release()
        ReflectionHelpers.setField(PushSDK.instance, "commonClient", null)
        // the system is told again on the next start (RomUtil keeps the first answer)
        ReflectionHelpers.setStaticField(RomUtil::class.java, "rom", null)
        // The HMS token saved in PushSP would otherwise still be there for the next test.
        PushSP.instance.remove("huaweiToken")
        AppRun.end()
    }

    /** Runs the services started so far as the system would; their class names. */
    private fun runServices(): List<String> = generateSequence { shadowOf(app).nextStartedService }.map {
        // Each recorded intent is built into the service class it names; a service that starts
        // another is reached later in the same sequence, because the sequence is read lazily.
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(it.component!!.className) as Class<Service>, it).create().startCommand(0, 1)
        // The class name is the sequence's value; toList forces every run to happen.
        it.component!!.className
    }.toList()

    private fun opens(cls: Class<*>) = StartFlow.waitFor("${cls.simpleName} opened") {
        // Services run first on each poll, so one that starts the activity gets its turn before
        // the activity queue is read. Starts of other classes are drained and dropped.
        runServices()
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
    }

    @Test
    fun aGetuiPassThroughMessageOpensItsRoute() {
        AppRun.mainPage(app)
        // the Getui client registered (as the main page's push start does), then its server hands the message on
        StartFlow.waitFor("Getui registered") { runServices().takeIf { "GeTuiIntentService" in it.joinToString() } }
        // ACTION_TRANSMIT carries the task id, the message id and the payload bytes to
        // GeTuiService.
        Robolectric.buildService(GeTuiService::class.java, Intent(PushService.ACTION_TRANSMIT).putExtra(PushService.EXTRA_TASK_ID, "t-1")
            .putExtra(PushService.EXTRA_MESSAGE_ID, "m-1").putExtra(PushService.EXTRA_PAYLOAD, message.toByteArray())).create().startCommand(0, 1)

        opens(SettingActivity::class.java)
    }

    @Test
    fun aTapOnAXiaomiNotificationOpensItsRoute() {
        AppRun.mainPage(app)
        // the user is in a company (a tap opens nothing otherwise)
        val login = DubboAdapter.get(ILoginInfo::class.java)
        // pid 7 is written back through saveLoginInfo; loginInfo must already be non-null from
        // mainPage.
        login.saveLoginInfo(login.loginInfo!!.apply { pid = 7L })
        // the notification's intent, as the server puts it in the message
        val content = Intent(app, NotificationClickActivity::class.java).putExtra("pushParamJson", message).toUri(Intent.URI_INTENT_SCHEME)
        // KIND_CLICKED with a MiPushMessage holding the intent URI; the service is expected to
        // start NotificationClickActivity from it.
        Robolectric.buildService(MessageHandleService::class.java, Intent().putExtra(PushMessageReceiver.EXTRA_KIND, PushMessageReceiver.KIND_CLICKED)
            .putExtra(PushMessageReceiver.EXTRA_MESSAGE, MiPushMessage(content))).create().startCommand(0, 1)

        // That activity is opened through StartFlow so its own handling runs, and it is that
        // handling which starts the route.
        StartFlow.open(opens(NotificationClickActivity::class.java))
        opens(SettingActivity::class.java)
    }

    /** A Huawei phone (EMUI): the app's push start registers with HMS as well as Getui. */
    private fun onAHuaweiPhone() {
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.0.0")
        // rom is cleared after the override, so RomUtil's next check reads the EMUI property.
        ReflectionHelpers.setStaticField(RomUtil::class.java, "rom", null)
    }

    @Test
    fun theHuaweiTokenIsReportedWithTheGetuiId() {
        onAHuaweiPhone()
        AppRun.mainPage(app)

        // HMS hands the app its token; the server gets it with Getui's id once Getui has registered too
        StartFlow.waitFor("the push ids reported") {
            // Each poll runs the pending services, then reads the HMS token and the latest report.
            // It ends only when that report's data has huawei equal to the token and pushid equal
            // to PushSDK's pushId, so an earlier report made before both ids existed does not
            // count.
            runServices()
            val hms = app.getSharedPreferences("hms_push_standin", 0).getString("token", null)
            LocalServer.taken(LoginNetApi.REPORT_PUSH_URL).map { WJSON.parseWJSONObject(it.body).getJSONObject("data") }
                .lastOrNull()?.takeIf { hms != null && it.getString("huawei") == hms && it.getString("pushid") == PushSDK.instance.pushId }
        }
    }

    @Test
    fun aTapOnAHuaweiNotificationWhileTheAppIsClosedStartsItAndOpensItsRoute() {
        onAHuaweiPhone()
        // The user is signed in with a company, but no page is opened, so nothing of the app is on
        // screen when the tap arrives.
        AppRun.signIn()
        val login = DubboAdapter.get(ILoginInfo::class.java)
        login.saveLoginInfo(login.loginInfo!!.apply { pid = 7L })
        AppRun.bindable(app, XKSocketService::class.java)

        // HMS starts the notification's intent, as the server put it in the message, and tells the app of the tap
        StartFlow.open(Intent(app, NotificationClickActivity::class.java).putExtra("pushParamJson", message).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // The broadcast is limited to this package; its event is NOTIFICATION_OPENED by name, and
        // pushMsg holds the message.
        app.sendBroadcast(Intent(PushReceiver.ACTION_EVENT).setPackage(app.packageName)
            .putExtra(PushReceiver.EXTRA_EVENT, PushReceiver.Event.NOTIFICATION_OPENED.name).putExtra("pushMsg", message))

        // the app starts as from its icon, on to the main page, and then opens the message's route
        val start = StartFlow.waitFor("the app started") { shadowOf(app).nextStartedActivity }
        // The first recorded start must be the launcher activity, compared by component with
        // getLaunchIntentForPackage.
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, start.component)
        StartFlow.open(start)
        // The launch screen hands on to the next screen, and only after both are opened does the
        // message's route start.
        StartFlow.open(StartFlow.nextScreen(app))
        opens(SettingActivity::class.java)
    }
}
