package com.wellatra.xcrm.modules.callcenter.web

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.belvavio.apps.db.observable.YHDataBase
import com.belvavio.apps.utils.Utils
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.BridgePage
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/**
 * The work small-number (secondary card) settings page: the numbers and limits it saves are kept by
 * the dialling SDK's own database (belvavio's YHDataBase) and read back with today's call counts; a
 * setting without the first number is refused with the SDK's reason.
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class WorkCardPageTest {

    private lateinit var app: Application
    private lateinit var page: BridgePage
    private var found: List<Any?> = emptyList()

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
        // ASdk (one a process) starts the dialling SDK on the application of the test that first made it,
        // and the SDK keeps its database: this test's, as in a new process
        found = listOf(ReflectionHelpers.getField<Any?>(ASdk.getInstance(), "sp\$delegate"),
            ReflectionHelpers.getField<Any?>(ASdk.getInstance(), "iLoginInfo"),
            runCatching { Utils.getApplication() }.getOrNull(),
            ReflectionHelpers.getStaticField<Any?>(YHDataBase::class.java, "instance"))
        ReflectionHelpers.setField(ASdk.getInstance(), "sp\$delegate", lazyOf(BaseSP()))
        ReflectionHelpers.setField(ASdk.getInstance(), "iLoginInfo", DubboAdapter.get(ILoginInfo::class.java))
        Utils.init(app)
        ReflectionHelpers.setStaticField(YHDataBase::class.java, "instance", null)
        page = BridgePage(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
    }

    @After
    fun tearDown() {
        ReflectionHelpers.getStaticField<YHDataBase?>(YHDataBase::class.java, "instance")?.close()
        val (sp, login, application, db) = found
        ReflectionHelpers.setField(ASdk.getInstance(), "sp\$delegate", sp)
        ReflectionHelpers.setField(ASdk.getInstance(), "iLoginInfo", login)
        (application as Application?)?.let { Utils.init(it) }
        ReflectionHelpers.setStaticField(YHDataBase::class.java, "instance", db)
        AppRun.end()
    }

    @Test
    fun savedWorkNumbersAndLimitsAreReadBackWithTodaysCounts() {
        page.call("native-set-second-card-config",
            """{"info":{"mode":1,"limitDay":30,"halfHour":5,"deputy1_1":"17000000001","deputy1_2":"17000000002","deputy2_1":"17000000003"}}""")
        assertEquals(0, page.answers().single().getIntValue("code"))

        page.call("native-get-second-card-config", "{}")

        val read = page.answers().last().getJSONObject("data")
        assertEquals(listOf("17000000001", "17000000002", "17000000003"), listOf(read.getString("deputy1_1"), read.getString("deputy1_2"), read.getString("deputy2_1")))
        assertEquals(30, read.getIntValue("limitDay"))
        assertEquals(5, read.getIntValue("halfHour"))
        // nothing called through them yet today: each card's first number is the next to use
        assertEquals(0, read.getIntValue("size1"))
        assertEquals("17000000001", read.getString("deputy1"))
        assertEquals("17000000003", read.getString("deputy2"))
    }

    @Test
    fun aSettingWithoutTheFirstWorkNumberIsRefusedAndNotKept() {
        page.call("native-set-second-card-config", """{"info":{"mode":1,"limitDay":30,"deputy1_2":"17000000002"}}""")

        assertEquals(listOf("操作提醒(2001：副号1不能为空)"), AppRun.toasts)
        assertTrue(page.answers().isEmpty())
        page.call("native-get-second-card-config", "{}")
        assertEquals(null, page.answers().single().getJSONObject("data").getString("deputy1_2"))
    }
}
