/*
 * Calls the native-hot-share-dialog bridge action from the main page with newsId 7, as an article
 * page's share button does, and checks the share-menu dialog that follows. The dialog's entries
 * come from the served menu list, and the menu request must carry the news id. The addProduct
 * entry's linkUrl routes to SettingActivity, so tapping it must start that page.
 */
package com.wellatra.xcrm.modules.home.web.action

import android.app.Application
import android.view.View
import com.wellatra.library.groups.webviewsdk.BridgePage
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.modules.personal.SettingActivity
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
import org.robolectric.shadows.ShadowDialog

/** A hot article page's share button (bridge call native-hot-share-dialog): the share menu the server gives for the article. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class HotShareDialogActionTest {

    private lateinit var app: Application
    private val menu = "/zq/sbc/common/share/app/menuList"

    @Before
    fun setUp() {
        app = AppRun.begin()
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    @Test
    fun shareMenuOfTheArticleShowsAndAddProductOpensItsPage() {
        LocalServer.serve(menu) {
            listOf(hashMapOf("name" to "wechat", "nameCN" to "微信好友"), hashMapOf("name" to "poster", "nameCN" to "生成海报"),
                hashMapOf("name" to "addProduct", "nameCN" to "推广商品", "linkUrl" to "/personal/setting"))
        }
        val main = AppRun.mainPage(app)
        // The argument is the JSON the page passes; newsId 7 is later looked for in the menu
        // request body.
        BridgePage(main).call("native-hot-share-dialog", """{"newsId":7}""")

        val dialog = StartFlow.waitFor("the share menu") {
            // Shown dialogs are searched from the newest, keeping only one that is still showing
            // and lists the promote entry.
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && StartFlow.texts(it.window!!.decorView).contains("推广商品") }?.window?.decorView
        }
        assertTrue(StartFlow.texts(dialog).containsAll(listOf("微信好友", "生成海报")))
        // The body check is a plain substring match for 7.
        assertTrue(LocalServer.taken(menu).last().body.contains("7"))

        val item = StartFlow.textViews(dialog).first { it.text.toString() == "推广商品" }
        // Walks up from the label to the first ancestor with a click listener, the row that owns
        // the click.
        generateSequence(item as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val next = StartFlow.waitFor("the product page") {
            // Starts queued before the wanted one are popped and skipped.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == SettingActivity::class.java.name }
        }
        assertEquals(SettingActivity::class.java.name, next.component?.className)
    }
}
