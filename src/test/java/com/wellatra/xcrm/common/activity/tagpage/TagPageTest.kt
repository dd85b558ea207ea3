/*
 * Robolectric test of the tag selection page. It loads a client's tags from LocalServer, shows
 * them in a grid, toggles one and saves. The set endpoint returns three tags, two of them already
 * checked, and the save endpoint answers ok. The page is opened by route with the client's id and
 * stage. The test then checks what the page asked for, what it saved, and that it closed.
 */
package com.wellatra.xcrm.common.activity.tagpage

import android.app.Application
import android.widget.GridView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.ClientListTagInfo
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

@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class TagPageTest {

    private lateinit var app: Application

    @Before
    fun newProcess() {
        app = AppRun.begin()
        AppRun.signIn()
    }

    @After
    fun tearDown() = AppRun.end()

    @Test
    fun showsTheClientsTagsAndSavesTheCheckedOnes() {
        // t1 is checked, t2 is not, and t3 is checked but has type 1.
        LocalServer.serve("/zq/crm/api/app/tag/object/set") {
            arrayListOf(ClientListTagInfo(id = "t1", name = "VIP", isChecked = true), ClientListTagInfo(id = "t2", name = "New lead"),
                ClientListTagInfo(id = "t3", name = "System", type = 1, isChecked = true))
        }
        LocalServer.serve("/zq/crm/api/app/tag/object/save") { "ok" }
        WRouter.getInstance().build(RoutePath.withParam("/common/tagselect", mapOf("id" to "c1", "stage" to "client"))).navigation()
        // The next started activity is the tag page the route opened.
        val page = StartFlow.open(shadowOf(app).nextStartedActivity)
        val grid = page.findViewById<GridView>(R.id.gvTagList)
        // Waits until all three names are in the grid, so its children exist for the click below.
        StartFlow.waitFor("the tags") { StartFlow.texts(grid).takeIf { it.containsAll(listOf("VIP", "New lead", "System")) } }
        // The load request names both the client id and the stage given in the route.
        assertTrue(LocalServer.taken("/zq/crm/api/app/tag/object/set").single().body.let { it.contains("c1") && it.contains("client") })

        // The second child is t2, and a click checks it.
        grid.getChildAt(1).performClick()
        page.findViewById<android.view.View>(R.id.change_button_save).performClick()
        val saved = StartFlow.waitFor("the save") { LocalServer.taken("/zq/crm/api/app/tag/object/save").singleOrNull() }
        // The save sends t1 and the newly checked t2 but not t3, even though t3 came back checked.
        assertTrue(saved.body, saved.body.contains("t1") && saved.body.contains("t2") && !saved.body.contains("t3"))
        // The page finishes once the save is done.
        StartFlow.waitFor("the page to close") { page.takeIf { it.isFinishing } }
    }
}
