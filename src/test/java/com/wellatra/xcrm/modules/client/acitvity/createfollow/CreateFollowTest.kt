/*
 * Tests the native follow-up page opened by the "/client/private/createfollow" route with isMould
 * false. followPage routes to the page and builds the CreateFollowActivity that the router
 * started, and setUp signs in beforehand. The picture tests go through
 * pickTwoPicturesFromTheAlbum, which taps the grid's add cell, picks the album option and feeds
 * two real files back as the album's result. Those files then flow to the preview screen
 * (PreImageActivity), where they are deleted or rotated. They also flow to the upload endpoint,
 * and the returned URLs must appear in the addfollow request together with the record id "c-4".
 */
package com.wellatra.xcrm.modules.client.acitvity.createfollow

import android.app.Application
import android.widget.EditText
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.AssociateGuideActivity
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.GridView
import android.widget.TextView
import com.wellatra.xcrm.common.activity.client.preimageactivity.PreImageActivity
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.uiphoto.entry.ImagePathInfo
import com.wellatra.xcrm.modules.client.adapter.PicUploadListAdapter
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.model.uploadresponse.UploadResponseInfo
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/** Writing a follow-up on the native page (/client/private/createfollow without the H5 template): text, 保存. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class CreateFollowTest {

    /**
     * Set fresh by AppRun.begin for each test; its shadow records the activities the router
     * starts.
     */
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
        Robolectric.buildActivity(AssociateGuideActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    private fun followPage(): Activity {
        // The id "c-4" given here comes back as the "keys" array in the saved follow-up.
        WRouter.getInstance().build(RoutePath.withParam("/client/private/createfollow", mapOf("id" to "c-4", "stage" to "o_customer", "isMould" to false))).navigation()
        // The router only records the start. The test waits for the recorded intent naming
        // CreateFollowActivity, and StartFlow.open builds and returns the page from it.
        return StartFlow.open(StartFlow.waitFor("the follow page") {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CreateFollowActivity::class.java.name }
        })
    }

    /** The picture grid's cell [i] on [page]. */
    private fun cell(page: Activity, i: Int) =
        StartFlow.waitFor("picture $i") { page.findViewById<GridView>(R.id.field_upload_gird).getChildAt(i) }.findViewById<View>(R.id.selectImage)

    /** Opens the picture grid's add cell, picks 从相册选择 and hands back two files from the album; returns their paths. */
    private fun pickTwoPicturesFromTheAlbum(page: Activity): List<String> {
        // The legacy storage permissions and READ_MEDIA_IMAGES are all granted, so the album path
        // works whichever of them the page checks at this SDK level.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES")
        // Before any picture is picked, cell 0 is the add cell.
        cell(page, 0).performClick()
        // Waits for the newest dialog to be a showing UIOptionListDialog and takes its list of
        // options.
        val options = StartFlow.waitFor("the picture menu") { (ShadowDialog.getLatestDialog() as? UIOptionListDialog)?.takeIf { it.isShowing }?.recyclerView }
        // Searches the option rows for the one whose texts include "从相册选择" and taps it.
        StartFlow.waitFor("从相册选择") { (0 until options.childCount).map { options.getChildAt(it) }.firstOrNull { StartFlow.texts(it).contains("从相册选择") } }.performClick()
        // The album is started for a result from the page, so the shadow of the page records it,
        // not the application's shadow.
        val album = StartFlow.waitFor("the album") { shadowOf(page).nextStartedActivityForResult }
        // Writes two 16-byte files to the cache dir, so that the returned paths exist on disk.
        val pics = listOf("a.jpg", "b.jpg").map { File(app.cacheDir, it).apply { writeBytes(ByteArray(16)) }.path }
        // Replays the album's answer: RESULT_OK with "select_result" holding one ImagePathInfo per
        // path. The list is wrapped in an ArrayList so that putExtra takes the Serializable
        // overload.
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK,
            Intent().putExtra("select_result", ArrayList(pics.map { ImagePathInfo().apply { originalPath = it } })))
        return pics
    }

    @Test
    fun saveSendsTheTextForTheRecordAndClosesThePage() {
        // The save request is answered with no data.
        LocalServer.serve("/zq/crm/api/app/privatesea/addfollow") { null }
        val page = followPage()
        assertTrue(StartFlow.texts(page.window.decorView).contains("新建跟进记录"))

        // The text box id comes from the common module's R, not from the client module's R
        // imported above.
        page.findViewById<EditText>(com.wellatra.xcrm.common.R.id.create_edit_text).setText("已电话沟通，下周报价")
        StartFlow.textViews(page.window.decorView).first { it.text.toString() == "保存" }.performClick()

        val body = StartFlow.waitFor("the follow-up") { LocalServer.taken("/zq/crm/api/app/privatesea/addfollow").firstOrNull() }.body
        // The body must carry the typed text and the route's id as a one-element keys array.
        assertTrue(body, body.contains("\"text\":\"已电话沟通，下周报价\"") && body.contains("\"keys\":[\"c-4\"]"))
        // The page must finish by itself once the save is answered.
        StartFlow.waitFor("the page to close") { page.isFinishing.takeIf { it } }
    }

    @Test
    fun aPictureTakenFromTheAlbumIsPreviewedAndDeletedThere() {
        val page = followPage()
        val grid = page.findViewById<GridView>(R.id.field_upload_gird)
        val pics = pickTwoPicturesFromTheAlbum(page)
        // Runs pending main-thread work so the grid redraws with the two pictures before a cell is
        // tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // After the pick, cell 1 holds the second picture, so the preview opens on it.
        cell(page, 1).performClick()
        val preview = StartFlow.waitFor("the preview") { shadowOf(page).nextStartedActivityForResult }
        assertEquals(PreImageActivity::class.java.name, preview.intent.component!!.className)
        // The preview is only recorded, not run, so it is built by hand from the recorded intent.
        val previewPage = Robolectric.buildActivity(PreImageActivity::class.java, preview.intent).setup().get()
        val indicator = previewPage.findViewById<TextView>(R.id.tv_indicator)
        // "2/2" means the preview shows position 2 of the two pictures, matching the tapped cell
        // 1.
        assertEquals("2/2", indicator.text.toString())
        previewPage.findViewById<View>(R.id.iv_delect).performClick()
        // Deleting the shown picture leaves one, and the indicator drops to "1/1".
        assertEquals("1/1", indicator.text.toString())
        previewPage.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(previewPage.isFinishing)
        // The test feeds no result back to the page, yet the page's adapter, with its add marker
        // filtered out, holds only the first path.
        assertEquals(listOf(pics[0]), (grid.adapter as PicUploadListAdapter).let { a -> a.dataList.filter { it != a.ADD_TAG } })
    }

    @Test
    fun thePreviewTurnedWithTheDeviceStillShowsThePictures() {
        val page = followPage()
        pickTwoPicturesFromTheAlbum(page)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        cell(page, 1).performClick()
        // The preview is built from the recorded intent, as in the previous test.
        val preview = Robolectric.buildActivity(PreImageActivity::class.java, StartFlow.waitFor("the preview") { shadowOf(page).nextStartedActivityForResult }.intent).setup()

        // the device is turned: the screen is made anew
        preview.recreate()

        // After recreation the indicator still reads "2/2", so both the list and the current
        // position survive.
        assertEquals("2/2", preview.get().findViewById<TextView>(R.id.tv_indicator).text.toString())
    }

    @Test
    fun picturesFromTheAlbumAreUploadedAndSavedWithTheFollowUp() {
        val upload = "/zq/crm/api/app/upload/fileImgUpload"
        // Numbers each upload request so that the two pictures get distinct URLs, p1 and p2. It is
        // atomic because the server handler may run off the test thread.
        val n = AtomicInteger()
        LocalServer.serve(upload) { UploadResponseInfo(url = "https://files.example/p${n.incrementAndGet()}.jpg") }
        LocalServer.serve("/zq/crm/api/app/privatesea/addfollow") { null }
        val page = followPage()
        pickTwoPicturesFromTheAlbum(page)
        // both uploads answered on the page (the server taking them is not yet the page hearing back)
        StartFlow.waitFor("both uploaded") {
            // The main looper is run on each poll, so the page's handling of the upload answers
            // can progress between checks.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // Reads the presenter's private mImageHashMap by reflection and waits until two of its
            // values are non-null.
            ReflectionHelpers.getField<Map<String?, String?>>(ReflectionHelpers.getField<Any>(page, "presenter"), "mImageHashMap").values.filterNotNull().takeIf { it.size == 2 }
        }

        StartFlow.textViews(page.window.decorView).first { it.text.toString() == "保存" }.performClick()

        val body = StartFlow.waitFor("the follow-up") { LocalServer.taken("/zq/crm/api/app/privatesea/addfollow").firstOrNull() }.body
        // Both returned URLs and the record id must appear in the saved follow-up.
        assertTrue(body, body.contains("https://files.example/p1.jpg") && body.contains("https://files.example/p2.jpg") && body.contains("\"keys\":[\"c-4\"]"))
    }
}
