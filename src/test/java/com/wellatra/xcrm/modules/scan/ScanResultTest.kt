/*
 * Opens ScanResultTransparentActivity through the /scan/result route with a read URL and checks
 * where the page leads. A URL with a corpNo looks the company up at getCorpNameByNo. A found
 * company opens ApplyJoinActivity with the CorpInfo and the inviter, and an error answer opens
 * EnterpriseEmptyActivity with the error code and corpNo. A URL without corpNo finishes the page
 * before asking anything. setUp drains the main page's starts so that started() only finds
 * activities the result page opened.
 */
package com.wellatra.xcrm.modules.scan

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.modules.enterprise.ApplyJoinActivity
import com.wellatra.xcrm.modules.enterprise.EnterpriseEmptyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The scan result page (route /scan/result, as ScanResultCallback opens it on a business QR code): the company looked up, its join page. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class ScanResultTest {

    private lateinit var app: Application
    /**
     * The lookup path; its request body carries the corpNo taken from the URL.
     */
    private val corp = "/zq/org/app/corp/getCorpNameByNo"

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.mainPage(app)
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    @After
    fun tearDown() = AppRun.end()

    private fun started(cls: Class<*>) = StartFlow.started(app, cls)

    /** ScanResultCallback's route for a code read, the page as the system opens it. */
    private fun resultPage(url: String): Activity {
        // The bundle's url extra is what the page parses; the transition arguments match the
        // callback's route call.
        WRouter.getInstance().build("/scan/result").withTransition(0, 0).withBundle(Bundle().apply { putString("url", url) }).navigation()
        // The route's start is opened as a running activity, which begins the lookup.
        return StartFlow.open(started(ScanResultTransparentActivity::class.java))
    }

    @Test
    fun companyOfTheCodeOpensItsJoinPageWithTheInviter() {
        LocalServer.serve(corp) { CorpInfo(pid = 5, corpNo = "C100", corpName = "杭州云帆科技") }
        val page = resultPage("https://crm.example/j?app=scrm&corpNo=C100&inviteUserWid=77")

        // This waits for the join page, which starts only after the lookup answer arrives.
        val join = started(ApplyJoinActivity::class.java)
        assertTrue(LocalServer.taken(corp).single().body.contains("\"corpNo\":\"C100\""))
        assertEquals("杭州云帆科技", (join.getSerializableExtra("corpInfo") as CorpInfo).corpName)
        // The inviteUserWid query value 77 is read as a long extra.
        assertEquals(77L, join.getLongExtra("inviteUserWid", 0))
        // The result page closes itself after handing off, possibly after the join page starts, so
        // this is polled.
        StartFlow.waitFor("the page closed") { page.isFinishing.takeIf { it } }
    }

    @Test
    fun anInviterThatIsNoNumberStillOpensTheCompanysJoinPage() {
        LocalServer.serve(corp) { CorpInfo(pid = 5, corpNo = "C100", corpName = "杭州云帆科技") }
        val page = resultPage("https://crm.example/j?app=scrm&corpNo=C100&inviteUserWid=abc")

        val join = started(ApplyJoinActivity::class.java)
        assertEquals("杭州云帆科技", (join.getSerializableExtra("corpInfo") as CorpInfo).corpName)
        // A non-numeric inviter ends up as 0 here, either stored as 0 or left out, since 0 is also
        // the default; the join page still opens.
        assertEquals(0L, join.getLongExtra("inviteUserWid", 0))
        StartFlow.waitFor("the page closed") { page.isFinishing.takeIf { it } }
    }

    @Test
    fun aCompanyTheServerKnowsNotOpensTheEmptyPageWithItsCode() {
        // The lookup fails with this code and message, which sends the page to its empty-company
        // branch.
        LocalServer.serveError(corp, 4500202300001, "企业不存在")
        val page = resultPage("https://crm.example/j?app=scrm&corpNo=C404")

        val empty = started(EnterpriseEmptyActivity::class.java)
        // The error code reaches the empty page as a String, not as a number.
        assertEquals("4500202300001", empty.getSerializableExtra("errCode"))
        // The code that was looked up is passed along so the empty page can show it.
        assertEquals("C404", empty.getSerializableExtra("corpNo"))
        StartFlow.waitFor("the page closed") { page.isFinishing.takeIf { it } }
    }

    @Test
    fun aCodeWithoutCompanyClosesAtOnceAskingNothing() {
        val page = resultPage("https://crm.example/j?app=scrm&c=1")

        // The check runs without waiting: the page finishes while it is being opened, before any
        // request.
        assertTrue(page.isFinishing)
        // No lookup request was made for a URL without corpNo.
        assertEquals(emptyList<Any>(), LocalServer.taken(corp))
    }

    @Test
    fun aCompanyCodeEndingInPaddingIsLookedUpWhole() {
        // The code ends in padding characters, which must survive query parsing.
        LocalServer.serve(corp) { CorpInfo(pid = 5, corpNo = "QzEwMA==", corpName = "杭州云帆科技") }
        resultPage("https://crm.example/j?app=scrm&corpNo=QzEwMA==")

        started(ApplyJoinActivity::class.java)
        // The body must carry the code unchanged, including its trailing equals signs.
        assertTrue(LocalServer.taken(corp).single().body.contains("\"corpNo\":\"QzEwMA==\""))
    }
}
