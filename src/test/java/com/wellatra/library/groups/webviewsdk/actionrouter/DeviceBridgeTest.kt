/*
 * Drives device and other-app actions end to end through a page bridge on a real FragmentActivity.
 * Each test sends an action as the page would, then plays the part of the system or the other app:
 * it reads the intent or permission request the app made, feeds back a result, and reads the
 * answers the page received. `waitUntil` paces this by pumping the main looper until the app has
 * acted. `answers` collects what the page got and checks how each answer was delivered, and `said`
 * reduces an answer to its code and message. Fake content providers stand in for contacts and the
 * album, and `tearDown` clears the static SDK state these tests install.
 */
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
import androidx.fragment.app.FragmentActivity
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
import com.wellatra.library.groups.webviewsdk.BridgePage
import com.wellatra.library.groups.webviewsdk.activity.ChooseVideoActivity
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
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
    /**
     * The application returned by `AppRun.begin()`. Its shadow grants permissions and sets system
     * features.
     */
    private lateinit var app: Application
    /**
     * The activity the page is attached to. Pickers, the camera and permission requests start from
     * it, so their results are fed back through its shadow.
     */
    private lateinit var web: FragmentActivity
    /**
     * Rebuilt in setUp for every test, so answers and scripts never carry over from one test to
     * the next.
     */
    private lateinit var page: BridgePage

    /** The phone's contacts: the row of the number the user picks. */
    class Contacts : ContentProvider() {
        /**
         * Answers any query with one row whose columns follow the requested projection. The
         * display_name column gets the name and every other column gets the spaced number, which
         * the contact test expects back with its spaces removed.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { addRow(projection!!.map { if (it == "display_name") "Li Lei" else "138 0013 8000" }) }

        /**
         * Only query is used. The other members return inert values so the provider can be
         * registered.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** The phone's album: keeps what is added and the picture written to it. */
    class Album : ContentProvider() {
        /**
         * Every insert, stored with a copy of its values so later changes by the caller cannot
         * alter what the test checks.
         */
        val inserted = ArrayList<Pair<Uri, ContentValues>>()
        /**
         * Set by openFile and read after a save to compare the bytes the app wrote.
         */
        lateinit var picture: File

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            inserted += uri to ContentValues(values)
            // The new row's Uri ends in 7, so the following openFile writes to album-7 in the
            // cache dir.
            return Uri.withAppendedPath(uri, "7")
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            picture = File(context!!.cacheDir, "album-" + uri.lastPathSegment)
            // The caller's mode string (for example "w") is turned into open flags, so the app
            // writes straight into this file.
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
        page = BridgePage(web)
    }

    @After
    fun tearDown() {
        // The audio source and both SDK singletons are static. Clearing them here keeps one test's
        // microphone, share or pay state out of the next test.
        ShadowAudioRecord.clearSource()
        ShareSDK.instance.destroy()
        PaySDK.getInstance().destroy()
        // `api` is static on both classes, since it is set with a null receiver. The recorder a
        // test installs lives there, so it is nulled after every test.
        listOf(BaseWechat::class.java, PayWechat::class.java).forEach {
            it.getDeclaredField("api").apply { isAccessible = true }.set(null, null)
        }
        AppRun.end()
    }

    private fun waitUntil(what: String, done: () -> Boolean) {
        // Polls for up to 10 s. Each round runs everything queued on the main looper, where
        // callbacks arrive, then sleeps 10 ms so work on other threads can progress.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Checked once more after the deadline, so a condition met on the last round still passes
        // and a miss fails with the given name.
        assertTrue("timed out waiting for $what", done())
    }

    /** A call as the page's mapi script makes it (`mapi.call(action, data, "onNative")`), taken by the web view's bridge. */
    private fun call(action: String, data: String) = assertTrue(page.call(action, data))

    /** The answers the app runs back in the page, each one through the page's `window.mapi.onNative`. */
    private val answers: List<JSONObject>
        get() = page.answers().also {
            // Each script the page ran must be wrapped as `window.mapi &&
            // window.mapi.onNative(...)`. A script of any other form fails the read, whatever the
            // answers hold.
            page.scripts.forEach { assertTrue(it, it.startsWith("javascript:window.mapi && window.mapi.onNative(") && it.endsWith(")")) }
        }

    /** The answer's data object as the page reads it. */
    private fun json(answer: JSONObject) = answer.getJSONObject("data")

    /**
     * Code and message as one list, so a test compares both in a single assertion. A missing
     * message reads as null.
     */
    private fun said(answer: JSONObject) = listOf(answer.getIntValue("code"), answer.getString("message"))

    /**
     * A black side-by-side PNG encoded with ImageIO. It gives real image bytes that a test can
     * compare after the app copies them.
     */
    private fun png(side: Int): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    @Test
    fun pickedVideoIsAnsweredWithItsSizeAndLengthAndACancelAsFailure() {
        // Storage access is granted up front, so the test goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val video = File(app.filesDir, "visit.mp4").apply { writeBytes(ByteArray(4096)) }
        // MediaInfo(2500, 0) sets a 2500 ms duration and no preparation delay for that path. This
        // is where the answered length comes from.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.absolutePath), ShadowMediaPlayer.MediaInfo(2500, 0))

        call("native-choosevideos", "{}")
        waitUntil("the video picker") { shadowOf(web).peekNextStartedActivityForResult() != null }
        // The web screen first starts ChooseVideoActivity for a result. Building it from that same
        // intent lets it start the system picker in turn.
        val toRelay = shadowOf(web).nextStartedActivityForResult.intent
        val relay = Robolectric.buildActivity(ChooseVideoActivity::class.java, toRelay).setup().get()
        val picker = shadowOf(relay).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals("video/*", picker.type)
        // the user picks the video in the system picker; the relay hands it back to the web screen
        shadowOf(relay).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        // The relay's own result code and data go to the web screen together with the intent it
        // started, which completes the two-hop round trip.
        shadowOf(web).receiveResult(toRelay, shadowOf(relay).resultCode, shadowOf(relay).resultIntent)

        waitUntil("the video's answer") { answers.isNotEmpty() }
        val picked = json(answers.single())
        assertEquals("file://" + video.absolutePath, picked.getString("filePath"))
        assertEquals(4096L, picked.getLongValue("fileSize"))
        assertEquals(3, picked.getIntValue("mediaDuration")) // 2.5 s rounds up

        // the user backs out of the picker
        call("native-choosevideos", "{}")
        waitUntil("the video picker again") { shadowOf(web).peekNextStartedActivityForResult() != null }
        val again = shadowOf(web).nextStartedActivityForResult.intent
        // A cancel goes straight to the web screen without the relay and becomes the second
        // answer, with code -2.
        shadowOf(web).receiveResult(again, Activity.RESULT_CANCELED, Intent())
        assertEquals(listOf(-2, "选择失败"), answers[1].let(::said))
    }

    @Test
    fun pickedContactIsAnsweredWithNameAndNumber() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Registers the fake provider under the contacts authority, so the app's lookup of the
        // picked Uri lands in Contacts.query.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)

        call("native-selectcontact", "{}")
        waitUntil("the contact picker") { shadowOf(web).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(web).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, picker.action)
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, picker.type)
        // A phone data row Uri, as the picker returns it. The app reads the name and number for it
        // through the provider.
        shadowOf(web).receiveResult(picker, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://com.android.contacts/data/phones/12")))

        waitUntil("the contact's answer") { answers.isNotEmpty() }
        val answer = answers.single()
        assertEquals(listOf(0, "选择联系人成功"), said(answer))
        val contact = answer.getJSONArray("data").single() as JSONObject
        // The number came from the provider with spaces, and the answer has them removed.
        assertEquals(listOf("Li Lei", "13800138000"), listOf(contact.getString("name"), contact.getString("phone")))
    }

    @Test
    fun cameraShotIsAnsweredWithItsFile() {
        // The camera feature and CAMERA permission are both present, so the shot goes through
        // without the permission path tested below.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        call("native-takephoto", """{"isCrop":false}""")
        waitUntil("the camera") { shadowOf(web).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(web).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // the camera app writes the shot through the FileProvider Uri it was given
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The output Uri's first path segment names the provider root. "root" maps to the file
        // system root, any other name maps to external storage, and the remaining segments form
        // the relative path. For example, segments [root, data, x.jpg] give /data/x.jpg.
        val path = output.pathSegments.drop(1).joinToString("/")
        val written = if (output.pathSegments[0] == "root") File("/$path") else File(Environment.getExternalStorageDirectory(), path)
        val shot = png(60)
        written.writeBytes(shot)
        // No data intent is returned, as with a camera that wrote to EXTRA_OUTPUT, so the app must
        // find the shot in the file it chose.
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, null)

        waitUntil("the photo's answer") { answers.isNotEmpty() }
        val filePath = json(answers.single()).getString("filePath")
        // With isCrop false, the answered file holds exactly the bytes the camera wrote, under an
        // image_picker_takephoto_ name.
        assertTrue(filePath, filePath.startsWith("file://") && File(filePath.removePrefix("file://")).name.startsWith("image_picker_takephoto_"))
        assertArrayEquals(shot, File(filePath.removePrefix("file://")).readBytes())
    }

    @Test
    fun permissionThePageAsksForIsRequestedAndTheUsersAnswerHandedBack() {
        call("native-requestpermission", """{"permission":"PERMISSION_RECORD_AUDIO"}""")
        // The request is made on the web activity, whose shadow records it.
        waitUntil("the permission request") { shadowOf(web).lastRequestedPermission != null }
        val asked = shadowOf(web).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        // the user allows it
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The test supplies both the grant on the app and the result callback, using the request
        // code the activity recorded. Code 0 means allowed.
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitUntil("the answer") { answers.isNotEmpty() }
        assertEquals(0, answers.single().getIntValue("code"))

        // the contacts the user refuses (the system will ask again next time)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true)
        call("native-requestpermission", """{"permission":"PERMISSION_READ_CONTACTS"}""")
        // The first request is still recorded, so the wait looks for the contacts permission
        // rather than for any request.
        waitUntil("the contacts request") { shadowOf(web).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.READ_CONTACTS) }
        val contacts = shadowOf(web).lastRequestedPermission
        // Denied while the rationale flag is set, which gives a second answer with code -1.
        web.onRequestPermissionsResult(contacts.requestCode, contacts.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitUntil("the refusal") { answers.size == 2 }
        assertEquals(listOf(-1, "授权被拒绝"), answers[1].let(::said))
    }

    @Test
    fun cameraRefusedIsExplainedAndAnsweredAsRefused() {
        // Neither CAMERA nor the camera feature is set here, so the action asks for the permission
        // first.
        call("native-takephoto", """{"isCrop":false}""")
        waitUntil("the permission request") { shadowOf(web).lastRequestedPermission != null }
        val asked = shadowOf(web).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // the user refuses at once ("don't ask again")
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        // A denial without a rationale brings up an explanation dialog. The answer is read after
        // pressing its negative button and running the looper.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(dialog).message.startsWith("请确认当前应用拥有相机访问权限"))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(-1, "授权被拒绝"), answers.single().let(::said))
    }

    @Test
    fun pageImageIsSavedToTheAlbumAndAMissingOneFails() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val picture = png(40)
        val server = MockWebServer()
        // MockWebServer serves queued responses in order whatever the path. The first save
        // therefore gets the PNG and the second gets the 404, and the waits keep the calls in that
        // order.
        server.enqueue(MockResponse().setBody(Buffer().write(picture)).setHeader("Content-Type", "image/png"))
        server.enqueue(MockResponse().setResponseCode(404))
        server.start()
        // The fake album takes MediaStore's authority, so inserts and file writes land in Album.
        val album = Robolectric.setupContentProvider(Album::class.java, MediaStore.AUTHORITY)
        try {
            call("native-savealbum", """{"url":"${server.url("/poster.png")}"}""")
            waitUntil("the save's answer") { answers.isNotEmpty() }
            call("native-savealbum", """{"url":"${server.url("/gone.png")}"}""")
            waitUntil("the second answer") { answers.size == 2 }
        } finally {
            // Placed in finally, so a timed-out wait still stops the server.
            server.shutdown()
        }

        assertEquals(listOf(listOf(0, "保存成功"), listOf(-2, "保存失败")), answers.map(::said))
        // Using single() shows that the failed download added no album row.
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
                // Each read fills at most 1600 bytes with 20 and returns that count, so a larger
                // buffer is only partly filled.
                val n = minOf(sizeInBytes, 1600)
                audioData.fill(20, offsetInBytes, offsetInBytes + n)
                return n
            }
        })

        // Action 0 starts recording with a 1 s minimum and a 30 s maximum. The first answers are
        // status 0, then status 1 with a level reading.
        call("native-voicerecord", """{"action":0,"minVoiceTime":1,"maxVoiceTime":30}""")
        waitUntil("a second of recording") { answers.size >= 2 }
        // Action 1 stops the recording. The final answer carries status 2 with the length and the
        // file.
        call("native-voicerecord", """{"action":1}""")
        waitUntil("the recording's end") { json(answers.last()).getIntValue("status") == 2 }

        val statuses = answers.map { json(it).getIntValue("status") }
        assertEquals(listOf(0, 1), statuses.take(2))
        // bytes of 20 are 16-bit samples of 0x1414 = 5140, over the 2000 maximum
        assertEquals(2000, json(answers[1]).getIntValue("micDecibel"))
        val end = json(answers.last())
        assertEquals(1, end.getIntValue("voiceTimeLength"))
        val wav = File(end.getString("voiceFilePath"))
        assertTrue(wav.name.endsWith(".wav"))
        assertEquals("RIFF", String(wav.readBytes().copyOfRange(0, 4)))
        // 44 is the canonical WAV header size, so more than 1600 data bytes means the file kept
        // more than one read.
        assertTrue(wav.length() > 44 + 1600)
        // every answer goes to the page's call that started the recording
        assertTrue(page.keys().all { it == "k0" })
    }

    @Test
    fun shareByMessageAndWechatAnswerThePage() {
        val wx = WXApiRecorder()
        // Installed into BaseWechat's static api, which tearDown clears. `sent` collects the
        // requests the app sends, and `answer` holds the reply to return.
        wx.installInto(BaseWechat::class.java)

        // An SMS share opens the message screen and answers with code 0 and no message.
        call("native-share", """{"name":"SMS","shareParam":{"desc":"see you at 3"}}""")
        waitUntil("the message screen") { shadowOf(web).peekNextStartedActivity() != null }
        val sms = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("see you at 3", sms.getStringExtra("sms_body"))

        call("native-share", """{"name":"Wechat","shareParam":{"desc":"our offer"}}""")
        waitUntil("the share request") { wx.sent.isNotEmpty() }
        assertEquals(SendMessageToWX.Req.WXSceneSession, (wx.sent.single() as SendMessageToWX.Req).scene)
        // the user cancels in WeChat
        wx.answer = SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
        // Building the entry activity is how the reply arrives. Here it answers the page with -1.
        Robolectric.buildActivity(WXEntryActivity::class.java, Intent()).setup()

        // The answers follow the call order: the SMS answer first, then the WeChat cancel.
        assertEquals(listOf(listOf(0, null), listOf(-1, "分享失败")), answers.map(::said))
    }

    @Test
    fun wechatPayAnswersThePageAndAMissingAlipayOrderFails() {
        val wx = WXApiRecorder()
        // The same recorder, installed on the pay side's static api.
        wx.installInto(PayWechat::class.java)

        call("native-pay", """{"name":"Wechat","payParam":{"prepayid":"pre7","partnerid":"p1","sign":"s1"}}""")
        waitUntil("the pay request") { wx.sent.isNotEmpty() }
        assertEquals("pre7", (wx.sent.single() as PayReq).prepayId)
        wx.answer = PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK }
        // The first reply, ERR_OK, is answered as code 0 with no message.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent()).setup()

        // A second order carrying only prepayid is still sent, which the recorded count reaching 2
        // shows.
        call("native-pay", """{"name":"Wechat","payParam":{"prepayid":"pre8"}}""")
        waitUntil("the second pay request") { wx.sent.size == 2 }
        wx.answer = PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
        // ERR_USER_CANCEL becomes code -200.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent()).setup()

        // An AliPay order with an empty payParam is answered with -100 and sends no request to
        // WeChat.
        call("native-pay", """{"name":"AliPay","payParam":{}}""")
        waitUntil("the third answer") { answers.size == 3 }
        assertEquals(listOf(listOf(0, null), listOf(-200, "用户取消"), listOf(-100, "缺少支付参数")),
            answers.map(::said))
    }
}
