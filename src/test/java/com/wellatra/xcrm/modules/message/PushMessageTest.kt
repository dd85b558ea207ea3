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
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/** A push message for the signed-in user, through the Getui and Xiaomi stand-ins. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {

    private lateinit var app: Application
    private val message = WJSON.toJSONString(PushMessageInfo(c = "你有一条新消息", messageId = "m-1", r = "/personal/setting"))

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.mainPage(app)
    }

    @After
    fun tearDown() {
        PushSDK.instance.release()
        ReflectionHelpers.setField(PushSDK.instance, "commonClient", null)
        AppRun.end()
    }

    /** Runs the services started so far as the system would; their class names. */
    private fun runServices(): List<String> = generateSequence { shadowOf(app).nextStartedService }.map {
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(it.component!!.className) as Class<Service>, it).create().startCommand(0, 1)
        it.component!!.className
    }.toList()

    private fun opens(cls: Class<*>) = StartFlow.waitFor("${cls.simpleName} opened") {
        runServices()
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
    }

    @Test
    fun aGetuiPassThroughMessageOpensItsRoute() {
        // the Getui client registered (as the main page's push start does), then its server hands the message on
        StartFlow.waitFor("Getui registered") { runServices().takeIf { "GeTuiIntentService" in it.joinToString() } }
        Robolectric.buildService(GeTuiService::class.java, Intent(PushService.ACTION_TRANSMIT).putExtra(PushService.EXTRA_TASK_ID, "t-1")
            .putExtra(PushService.EXTRA_MESSAGE_ID, "m-1").putExtra(PushService.EXTRA_PAYLOAD, message.toByteArray())).create().startCommand(0, 1)

        opens(SettingActivity::class.java)
    }

    @Test
    fun aTapOnAXiaomiNotificationOpensItsRoute() {
        // the user is in a company (a tap opens nothing otherwise)
        val login = DubboAdapter.get(ILoginInfo::class.java)
        login.saveLoginInfo(login.loginInfo!!.apply { pid = 7L })
        // the notification's intent, as the server puts it in the message
        val content = Intent(app, NotificationClickActivity::class.java).putExtra("pushParamJson", message).toUri(Intent.URI_INTENT_SCHEME)
        Robolectric.buildService(MessageHandleService::class.java, Intent().putExtra(PushMessageReceiver.EXTRA_KIND, PushMessageReceiver.KIND_CLICKED)
            .putExtra(PushMessageReceiver.EXTRA_MESSAGE, MiPushMessage(content))).create().startCommand(0, 1)

        StartFlow.open(opens(NotificationClickActivity::class.java))
        opens(SettingActivity::class.java)
    }
}
