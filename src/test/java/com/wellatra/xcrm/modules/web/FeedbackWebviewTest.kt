package com.wellatra.xcrm.modules.web

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.ValueCallback
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.StartFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The feedback page's back and exit buttons (activity_feedback_webview_layout). */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class FeedbackWebviewTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = AppRun.begin()
    }

    @After
    fun tearDown() = AppRun.end()

    /** From the main page, the feedback route as the personal page's 问题反馈 builds it. */
    private fun open(nickname: String = "Alice @Acme"): FeedbackWebviewActivity {
        AppRun.mainPage(app)
        WRouter.getInstance().build(RoutePath.withParam("/web/txc",
            hashMapOf("openId" to "12-34", "nickname" to nickname, "avatar" to ""))).navigation()
        val intent = StartFlow.waitFor("the feedback page") {
            generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == FeedbackWebviewActivity::class.java.name }
        }
        return StartFlow.open(intent) as FeedbackWebviewActivity
    }

    private fun tap(page: FeedbackWebviewActivity, text: String) =
        StartFlow.textViews(page.window.decorView).first { it.text.toString() == text }.performClick()

    @Test
    fun backStepsBackThroughThePageThenCloses() {
        val page = open()
        val web = shadowOf(page.webview)
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.contains("openid=12-34"))

        web.setCanGoBack(true)
        tap(page, "返回")
        assertEquals(1, web.goBackInvocations)
        assertFalse(page.isFinishing)

        web.setCanGoBack(false)
        tap(page, "返回")
        assertTrue(page.isFinishing)
    }

    @Test
    fun nameWithAnAmpersandReachesThePageWhole() {
        val page = open("Alice @Smith & Sons")
        val url = Uri.parse(shadowOf(page.webview).lastLoadedUrl)
        assertEquals("Alice @Smith & Sons", url.getQueryParameter("nickname"))
        assertEquals("12-34", url.getQueryParameter("openid"))
    }

    @Test
    fun exitShownOnceThePageHasHistoryCloses() {
        val page = open()
        val web = shadowOf(page.webview)
        web.setCanGoBack(true)
        web.webViewClient.onPageFinished(page.webview, "https://support.crm-app.example/post/1")

        tap(page, "关闭")

        assertTrue(page.isFinishing)
        assertEquals(0, web.goBackInvocations)
    }

    @Test
    fun pictureLeftUncroppedStillAnswersThePageSoItCanAskAgain() {
        val page = open()
        val answers = mutableListOf<Array<Uri>?>()
        // the page's file input asks for a picture; the user takes one from the album
        val album = openAlbum(page, answers)
        val chosen = File(app.filesDir, "shot.png").apply { writeBytes(ByteArray(16)) }
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(chosen)))

        // then backs out of the crop screen
        val crop = StartFlow.waitFor("the crop screen") { shadowOf(page).nextStartedActivityForResult }
        assertEquals("com.android.camera.action.CROP", crop.intent.action)
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_CANCELED, null)

        assertEquals(1, answers.size)
        assertNull(answers[0])
    }

    @Test
    fun pictureMenuClosedOrCameraRefusedAnswersThePageSoItCanAskAgain() {
        val page = open()
        val answers = mutableListOf<Array<Uri>?>()
        val ask = { shadowOf(page.webview).webChromeClient.onShowFileChooser(page.webview, ValueCallback { answers.add(it) }, null) }
        val menu = { StartFlow.waitFor("the picture menu") { (ShadowDialog.getLatestDialog() as? UIOptionListDialog)?.takeIf { it.isShowing } } }
        // the user closes the picture menu without choosing
        ask()
        StartFlow.textViews(menu().window!!.decorView).last { it.text.toString() == "取消" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, answers.size)

        // asks again, chooses the camera and turns down its permission
        ask()
        val options = menu().recyclerView
        StartFlow.waitFor("拍照") { (0 until options.childCount).map { options.getChildAt(it) }.firstOrNull { StartFlow.texts(it).contains("拍照") } }.performClick()
        val tip = StartFlow.waitFor("the permission tip") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !is UIOptionListDialog } }
        StartFlow.textViews(tip.window!!.decorView).first { it.text.toString() == "取消" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(null, null), answers)
    }

    @Test
    fun albumPictureWithNoFileBehindItAnswersThePage() {
        val page = open()
        val answers = mutableListOf<Array<Uri>?>()
        // the gallery app hands back a picture of its own that no file path stands behind
        val album = openAlbum(page, answers)
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery.example/photos/1")))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, answers.size)
        assertNull(answers[0])
    }

    /** The page's file input asks for a picture and the user picks the album; gives the album's start. */
    private fun openAlbum(page: FeedbackWebviewActivity, answers: MutableList<Array<Uri>?>): ShadowActivity.IntentForResult {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES")
        shadowOf(page.webview).webChromeClient.onShowFileChooser(page.webview, ValueCallback { answers.add(it) }, null)
        val options = StartFlow.waitFor("the picture menu") { (ShadowDialog.getLatestDialog() as? UIOptionListDialog)?.takeIf { it.isShowing }?.recyclerView }
        StartFlow.waitFor("从相册选择") { (0 until options.childCount).map { options.getChildAt(it) }.firstOrNull { StartFlow.texts(it).contains("从相册选择") } }.performClick()
        return StartFlow.waitFor("the album") { shadowOf(page).nextStartedActivityForResult }
    }
}
