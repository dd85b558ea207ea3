package com.wellatra.library.groups.webviewsdk.actionrouter

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.ContactsContract
import android.provider.MediaStore
import android.webkit.ValueCallback
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.wellatra.library.groups.pay.PaySDK
import com.wellatra.library.groups.pay.platform.wechat.WXPayEntryActivity
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.library.groups.share.WXApiRecorder
import com.wellatra.library.groups.share.platform.wechat.BaseWechat
import com.wellatra.library.groups.share.platform.wechat.WXEntryActivity
import com.wellatra.library.groups.webviewsdk.WebViewSdk
import com.wellatra.library.groups.webviewsdk.activity.ChooseVideoActivity
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import com.wellatra.library.groups.pay.platform.wechat.Wechat as PayWechat

/**
 * `native-*` actions of a page that go through the phone (picker, camera, album, contacts, microphone)
 * or another app (share, pay), called as the page calls them from the web screen on top.
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class DeviceBridgeTest {
    private lateinit var app: Application
    private lateinit var web: FragmentActivity
    private lateinit var page: Page

    /**
     * The page in the web screen: its calls go through the web view as its mapi script makes them
     * (`mapi.call(action, data, "onNative")`), its answers are the scripts the app runs back in it.
     */
    class Page(activity: Activity) {
        class Answer(val key: String, val code: Int, val message: String?, val data: Any?)

        private val scripts = CopyOnWriteArrayList<String>()
        private val view = object : OWebView(activity) {
            override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
                scripts += script
                super.evaluateJavascript(script, resultCallback)
            }
        }
        private var calls = 0

        fun call(action: String, data: String) {
            val param = """{"key":"k${calls++}","jsCallBack":"onNative","jsObjName":"mapi","data":$data}"""
            val sdk = WebViewSdk.getInstance()
            val url = sdk.scheme + sdk.host + "/" + action + "?param=" + URLEncoder.encode(param, "UTF-8")
            assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, url))
        }

        val answers: List<Answer>
            get() = scripts.map { script ->
                val call = "javascript:window.mapi && window.mapi.onNative("
                assertTrue(script, script.startsWith(call) && script.endsWith(")"))
                val answer = WJSON.parseWJSONObject(script.substring(call.length, script.length - 1))
                val resp = answer.getJSONObject("data")
                Answer(answer.getString("key"), resp.getIntValue("code"), resp.getString("message"), resp.get("data"))
            }
    }

    /** The phone's contacts: the row of the number the user picks. */
    class Contacts : ContentProvider() {
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { addRow(projection!!.map { if (it == "display_name") "Li Lei" else "138 0013 8000" }) }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** The phone's album: keeps what is added and the picture written to it. */
    class Album : ContentProvider() {
        val inserted = ArrayList<Pair<Uri, ContentValues>>()
        lateinit var picture: File

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            inserted += uri to ContentValues(values)
            return Uri.withAppendedPath(uri, "7")
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            picture = File(context!!.cacheDir, "album-" + uri.lastPathSegment)
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.parseMode(mode))
        }

        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Before
    fun setUp() {
        app = AppRun.begin()
        // a signed-in user, so the app's login check lets the routes through
        AppRun.signIn()
        web = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        page = Page(web)
    }

    @After
    fun tearDown() {
        ShadowAudioRecord.clearSource()
        ShareSDK.instance.destroy()
        PaySDK.getInstance().destroy()
        listOf(BaseWechat::class.java, PayWechat::class.java).forEach {
            it.getDeclaredField("api").apply { isAccessible = true }.set(null, null)
        }
        AppRun.end()
    }

    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out waiting for $what", done())
    }

    /** The answer's data object as the page reads it. */
    private fun json(answer: Page.Answer) = answer.data as JSONObject

    private fun png(side: Int): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    @Test
    fun pickedVideoIsAnsweredWithItsSizeAndLengthAndACancelAsFailure() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val video = File(app.filesDir, "visit.mp4").apply { writeBytes(ByteArray(4096)) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.absolutePath), ShadowMediaPlayer.MediaInfo(2500, 0))

        page.call("native-choosevideos", "{}")
        waitUntil("the video picker") { shadowOf(web).peekNextStartedActivityForResult() != null }
        val toRelay = shadowOf(web).nextStartedActivityForResult.intent
        val relay = Robolectric.buildActivity(ChooseVideoActivity::class.java, toRelay).setup().get()
        val picker = shadowOf(relay).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals("video/*", picker.type)
        // the user picks the video in the system picker; the relay hands it back to the web screen
        shadowOf(relay).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        shadowOf(web).receiveResult(toRelay, shadowOf(relay).resultCode, shadowOf(relay).resultIntent)

        waitUntil("the video's answer") { page.answers.isNotEmpty() }
        val picked = json(page.answers.single())
        assertEquals("file://" + video.absolutePath, picked.getString("filePath"))
        assertEquals(4096L, picked.getLongValue("fileSize"))
        assertEquals(3, picked.getIntValue("mediaDuration")) // 2.5 s rounds up

        // the user backs out of the picker
        page.call("native-choosevideos", "{}")
        waitUntil("the video picker again") { shadowOf(web).peekNextStartedActivityForResult() != null }
        val again = shadowOf(web).nextStartedActivityForResult.intent
        shadowOf(web).receiveResult(again, Activity.RESULT_CANCELED, Intent())
        assertEquals(listOf(-2, "选择失败"), page.answers[1].let { listOf(it.code, it.message) })
    }

    @Test
    fun pickedContactIsAnsweredWithNameAndNumber() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)

        page.call("native-selectcontact", "{}")
        waitUntil("the contact picker") { shadowOf(web).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(web).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, picker.action)
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, picker.type)
        shadowOf(web).receiveResult(picker, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://com.android.contacts/data/phones/12")))

        waitUntil("the contact's answer") { page.answers.isNotEmpty() }
        val answer = page.answers.single()
        assertEquals(listOf(0, "选择联系人成功"), listOf(answer.code, answer.message))
        val contact = (answer.data as JSONArray).single() as JSONObject
        assertEquals(listOf("Li Lei", "13800138000"), listOf(contact.getString("name"), contact.getString("phone")))
    }

    @Test
    fun cameraShotIsAnsweredWithItsFile() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        page.call("native-takephoto", """{"isCrop":false}""")
        waitUntil("the camera") { shadowOf(web).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(web).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // the camera app writes the shot through the FileProvider Uri it was given
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val path = output.pathSegments.drop(1).joinToString("/")
        val written = if (output.pathSegments[0] == "root") File("/$path") else File(Environment.getExternalStorageDirectory(), path)
        val shot = png(60)
        written.writeBytes(shot)
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, null)

        waitUntil("the photo's answer") { page.answers.isNotEmpty() }
        val filePath = json(page.answers.single()).getString("filePath")
        assertTrue(filePath, filePath.startsWith("file://") && File(filePath.removePrefix("file://")).name.startsWith("image_picker_takephoto_"))
        assertArrayEquals(shot, File(filePath.removePrefix("file://")).readBytes())
    }

    @Test
    fun permissionThePageAsksForIsRequestedAndTheUsersAnswerHandedBack() {
        page.call("native-requestpermission", """{"permission":"PERMISSION_RECORD_AUDIO"}""")
        waitUntil("the permission request") { shadowOf(web).lastRequestedPermission != null }
        val asked = shadowOf(web).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        // the user allows it
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitUntil("the answer") { page.answers.isNotEmpty() }
        assertEquals(0, page.answers.single().code)

        // the contacts the user refuses (the system will ask again next time)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true)
        page.call("native-requestpermission", """{"permission":"PERMISSION_READ_CONTACTS"}""")
        waitUntil("the contacts request") { shadowOf(web).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.READ_CONTACTS) }
        val contacts = shadowOf(web).lastRequestedPermission
        web.onRequestPermissionsResult(contacts.requestCode, contacts.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitUntil("the refusal") { page.answers.size == 2 }
        assertEquals(listOf(-1, "授权被拒绝"), page.answers[1].let { listOf(it.code, it.message) })
    }

    @Test
    fun cameraRefusedIsExplainedAndAnsweredAsRefused() {
        page.call("native-takephoto", """{"isCrop":false}""")
        waitUntil("the permission request") { shadowOf(web).lastRequestedPermission != null }
        val asked = shadowOf(web).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // the user refuses at once ("don't ask again")
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(dialog).message.startsWith("请确认当前应用拥有相机访问权限"))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(-1, "授权被拒绝"), page.answers.single().let { listOf(it.code, it.message) })
    }

    @Test
    fun pageImageIsSavedToTheAlbumAndAMissingOneFails() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val picture = png(40)
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(Buffer().write(picture)).setHeader("Content-Type", "image/png"))
        server.enqueue(MockResponse().setResponseCode(404))
        server.start()
        val album = Robolectric.setupContentProvider(Album::class.java, MediaStore.AUTHORITY)
        try {
            page.call("native-savealbum", """{"url":"${server.url("/poster.png")}"}""")
            waitUntil("the save's answer") { page.answers.isNotEmpty() }
            page.call("native-savealbum", """{"url":"${server.url("/gone.png")}"}""")
            waitUntil("the second answer") { page.answers.size == 2 }
        } finally {
            server.shutdown()
        }

        assertEquals(listOf(listOf(0, "保存成功"), listOf(-2, "保存失败")), page.answers.map { listOf(it.code, it.message) })
        val (where, values) = album.inserted.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where)
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("IMG_"))
        assertArrayEquals(picture, album.picture.readBytes())
    }

    @Test
    fun voiceIsRecordedUntilThePageStopsItAndTheWavIsAnswered() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        // the microphone hears a steady sound, a frame every 50 ms
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(50)
                val n = minOf(sizeInBytes, 1600)
                audioData.fill(20, offsetInBytes, offsetInBytes + n)
                return n
            }
        })

        page.call("native-voicerecord", """{"action":0,"minVoiceTime":1,"maxVoiceTime":30}""")
        waitUntil("a second of recording") { page.answers.size >= 2 }
        page.call("native-voicerecord", """{"action":1}""")
        waitUntil("the recording's end") { json(page.answers.last()).getIntValue("status") == 2 }

        val statuses = page.answers.map { json(it).getIntValue("status") }
        assertEquals(listOf(0, 1), statuses.take(2))
        assertEquals(20, json(page.answers[1]).getIntValue("micDecibel"))
        val end = json(page.answers.last())
        assertEquals(1, end.getIntValue("voiceTimeLength"))
        val wav = File(end.getString("voiceFilePath"))
        assertTrue(wav.name.endsWith(".wav"))
        assertEquals("RIFF", String(wav.readBytes().copyOfRange(0, 4)))
        assertTrue(wav.length() > 44 + 1600)
        // every answer goes to the page's call that started the recording
        assertTrue(page.answers.all { it.key == "k0" })
    }

    @Test
    fun shareByMessageAndWechatAnswerThePage() {
        val wx = WXApiRecorder()
        wx.installInto(BaseWechat::class.java)

        page.call("native-share", """{"name":"SMS","shareParam":{"desc":"see you at 3"}}""")
        waitUntil("the message screen") { shadowOf(web).peekNextStartedActivity() != null }
        val sms = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("see you at 3", sms.getStringExtra("sms_body"))

        page.call("native-share", """{"name":"Wechat","shareParam":{"desc":"our offer"}}""")
        waitUntil("the share request") { wx.sent.isNotEmpty() }
        assertEquals(SendMessageToWX.Req.WXSceneSession, (wx.sent.single() as SendMessageToWX.Req).scene)
        // the user cancels in WeChat
        wx.answer = SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
        Robolectric.buildActivity(WXEntryActivity::class.java, Intent()).setup()

        assertEquals(listOf(listOf(0, null), listOf(-1, "分享失败")), page.answers.map { listOf(it.code, it.message) })
    }

    @Test
    fun wechatPayAnswersThePageAndAMissingAlipayOrderFails() {
        val wx = WXApiRecorder()
        wx.installInto(PayWechat::class.java)

        page.call("native-pay", """{"name":"Wechat","payParam":{"prepayid":"pre7","partnerid":"p1","sign":"s1"}}""")
        waitUntil("the pay request") { wx.sent.isNotEmpty() }
        assertEquals("pre7", (wx.sent.single() as PayReq).prepayId)
        wx.answer = PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK }
        Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent()).setup()

        page.call("native-pay", """{"name":"Wechat","payParam":{"prepayid":"pre8"}}""")
        waitUntil("the second pay request") { wx.sent.size == 2 }
        wx.answer = PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
        Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent()).setup()

        page.call("native-pay", """{"name":"AliPay","payParam":{}}""")
        waitUntil("the third answer") { page.answers.size == 3 }
        assertEquals(listOf(listOf(0, null), listOf(-200, "用户取消"), listOf(-100, "缺少支付参数")),
            page.answers.map { listOf(it.code, it.message) })
    }
}
