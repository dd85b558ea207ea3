/*
 * Robolectric tests of a create form's picture field, from choosing an album picture to its upload
 * and the saved record. pictureChosenOnTheForm serves a two-field form, grants storage and camera
 * permissions, and opens the create page through the router. It then taps the field's add image,
 * picks the dialog's first choice and returns a real PNG as the album's result. Finally it waits
 * for the single upload request. Each test registers the upload answer before calling it: one
 * serves a URL and saves the record, the other serves an error and checks that the field stays
 * empty.
 */
package com.wellatra.xcrm.common

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.FieldUploadPicComponent
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.model.uploadresponse.UploadResponseInfo
import com.wellatra.xcrm.modules.client.acitvity.createPage.CreatePageActivity
import org.robolectric.shadows.ShadowAlertDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.StartFlow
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

/** The image SDK as the app's screens run it: a form's picture field (a page's WeChat pay: DeviceBridgeTest). */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class FormPictureTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = AppRun.begin()
        // Signed in before any page opens, for every test here.
        AppRun.signIn()
    }

    @After
    fun tearDown() = AppRun.end()

    /**
     * Depth-first collection of every view of type cls; a match is returned without searching its
     * children, so matches nested inside a match are not found.
     */
    private fun <T : View> views(view: View, cls: Class<T>): List<T> = when {
        cls.isInstance(view) -> listOf(cls.cast(view))
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), cls) }
        else -> emptyList()
    }

    /**
     * The upload endpoint both tests serve and count requests to.
     */
    private val upload = "/zq/crm/api/app/upload/fileImgUpload"

    /** The create page of a form with a picture field: its add button, the album's picture chosen. */
    private fun pictureChosenOnTheForm(): Activity {
        // The form definition has a text field first and the picture field second, both marked
        // fillable; it must be served before navigation.
        LocalServer.serve("/zq/crm/api/app/privatesea/establishpage") {
            MultiplexfieldPageInfo(title = "新建客户", list = arrayListOf(MultiplexfieldGroupInfo(innerTitle = "基本信息", ModelKey = "o_customer", fieldList = arrayListOf(
                MultiplexfieldInfo(fieldType = 1, fieldName = "客户名称", apiName = "name", editFillFlag = 1),
                MultiplexfieldInfo(fieldType = 11, fieldName = "门头照片", apiName = "photo", editFillFlag = 1)))))
        }
        // Granted up front so the source chooser opens without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // Writes an 80 by 60 black PNG as a real image file, so the pick decodes as a real album
        // picture would.
        val photo = File(app.filesDir, "shop.png").also { ImageIO.write(BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", it) }
        AppRun.mainPage(app)
        WRouter.getInstance().build(RoutePath.withParam("/client/private/create", mapOf("stage" to "o_customer", "objectId" to "o_customer"))).navigation()
        val page = StartFlow.open(StartFlow.waitFor("the create page") {
            // Drains the queue of started activities on every try until the create page's intent
            // shows up, skipping the main page and any other start.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == CreatePageActivity::class.java.name } })
        // singleOrNull keeps the wait going while the form is not yet laid out.
        val field = StartFlow.waitFor("the picture field") { views(page.window.decorView, FieldUploadPicComponent::class.java).singleOrNull() }

        // The add button is the field's only clickable ImageView; single fails if there are none
        // or several.
        views(field, ImageView::class.java).single { it.hasOnClickListeners() }.performClick()
        val choice = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The chooser lists three entries in this order, so index 0 below is the album entry.
        assertEquals(listOf("从手机相册选择", "拍照", "取消"), (0 until choice.listView.adapter.count).map { "${choice.listView.adapter.getItem(it)}" })
        shadowOf(choice).clickOnItem(0)
        // The page starts the album pick for a result; the file Uri is handed back to it below as
        // RESULT_OK.
        val album = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, album.action)
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Exactly one upload request must arrive before the page is returned for the test's own
        // checks.
        StartFlow.waitFor("the upload") { LocalServer.taken(upload).singleOrNull() }
        return page
    }

    /**
     * The field's list of image paths, or null when the page does not hold exactly one picture
     * field.
     */
    private fun picturesShown(page: Activity) = views(page.window.decorView, FieldUploadPicComponent::class.java).singleOrNull()?.getImgPathList()

    @Test
    fun aPictureChosenForAFormsPictureFieldIsUploadedAndSavedWithTheRecord() {
        val establish = "/zq/crm/api/app/privatesea/establish"
        // The URL in the upload answer is what the field keeps and what the saved record sends.
        LocalServer.serve(upload) { UploadResponseInfo(url = "https://files.example/shop-1.png") }
        LocalServer.serve(establish) { "c-1" }
        LocalServer.serve("/zq/crm/api/app/privatesea/appViewDetailsRole") { true }
        val page = pictureChosenOnTheForm()

        // Waits until the field holds exactly one uploaded picture.
        StartFlow.waitFor("the picture in the field") { picturesShown(page)?.singleOrNull() }
        // The first EditText belongs to the name field, which is first in the form.
        views(page.window.decorView, EditText::class.java)[0].setText("华东贸易")
        StartFlow.textViews(page.window.decorView).first { it.text.toString() == "保存" }.performClick()

        val sent = StartFlow.waitFor("the record") { LocalServer.taken(establish).singleOrNull() }
        // The single save request carries both the uploaded URL and the typed name; the body
        // doubles as the failure message.
        assertTrue(sent.body, sent.body.contains("https://files.example/shop-1.png") && sent.body.contains("华东贸易"))
    }

    @Test
    fun aRefusedUploadSaysSoAndLeavesTheFieldEmpty() {
        // The upload answers with an error code and a message, and the app shows that message as a
        // toast.
        LocalServer.serveError(upload, 500100L, "图片上传失败")
        val page = pictureChosenOnTheForm()

        StartFlow.waitFor("the message") { AppRun.toasts.firstOrNull { it == "图片上传失败" } }
        // An empty list rather than null: the field is still there, but it holds no picture after
        // the failed upload.
        assertEquals(emptyList<String>(), picturesShown(page))
    }
}
