package com.wellatra.xcrm.modules.callcenter.view

import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.call.VosMatchInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.util.concurrent.CopyOnWriteArrayList

/** The VOS card check: after the check call ends, the server is asked whether the card matched. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class VosDialogTest {

    @Before
    fun setUp() {
        AppRun.begin()
        AppRun.signIn()
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    @Test
    fun cardIsMatchedWhenTheServerRecordsTheCallASecondAfterItEnds() {
        var firstAsked = 0L
        LocalServer.serve("/zq/crm/api/app/callCenter/checkCallerVosMatch") {
            val now = SystemClock.uptimeMillis()
            if (firstAsked == 0L) firstAsked = now
            VosMatchInfo(vosCallerMatchFlag = true, vosCdrFlag = now - firstAsked >= 1000)
        }
        val results = CopyOnWriteArrayList<Pair<Boolean?, Boolean>>()
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = VosDialog(page, 0, 0, { match, _, onlyAddCount -> results.add(match to onlyAddCount) }, null)
        dialog.show()

        // the check call to the server's number has just ended
        dialog.checkCallerVosMatch("13800000000", "02100000000")

        assertEquals(true to false, StartFlow.waitFor("the card's check") { results.firstOrNull() })
    }
}
