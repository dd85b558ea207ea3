/*
 * Runs WRouter and the DubboAdapter service lookup with the whole app's registrations. A path
 * opens the activity registered for it, and a service interface resolves to its registered
 * implementation, which reads the login saved in setUp. Each test signs in with a known token
 * first and signs out afterwards.
 */
package com.wellatra.library.groups.wrouter.api

import androidx.fragment.app.FragmentActivity
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.modules.login.dubbo.LoginInfoImpl
import com.wellatra.xcrm.modules.personal.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The hubs with the whole app: WRouter's routes and DubboCenter's services. */
@RunWith(RobolectricTestRunner::class)
class WRouterHubTest {

    @Before
    fun setUp() {
        CommonTestApp.init()
        DubboAdapter.get(ILoginInfo::class.java).saveLoginInfo(LoginInfo().apply { token = "token-1" })
    }

    /** The next test's application starts signed out (ApplicationWrapper may still hold this one). */
    @After
    fun signOut() = DubboAdapter.get(ILoginInfo::class.java).removeLoginInfo()

    @Test
    fun routeOpensItsRegisteredPage() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        WRouter.getInstance().build("/personal/setting").navigation(host)

        // The route is started from the host, so the host's shadow records the started intent.
        assertEquals(SettingActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun serviceIsTheRegisteredImplementationOverTheAppsStorage() {
        val login = DubboAdapter.get(ILoginInfo::class.java)

        // The lookup returns LoginInfoImpl itself, and that object sees the token saved in setUp.
        assertEquals(LoginInfoImpl::class.java, login.javaClass)
        assertEquals("token-1", login.loginInfo!!.token)
    }
}
