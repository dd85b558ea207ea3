/*
 * Opens the invite-colleagues page through the router with project id 7. It serves the share-info
 * list from the local server and checks what each tap produces: a text message through the
 * recorded WeChat API, the company QR code page with its share and save buttons, and the guide
 * page. setUp starts the app, reaches the main page and drains every activity start queued on the
 * way, so later waits see only new starts; it then installs the recorder into BaseWechat. tearDown
 * destroys the ShareSDK singleton before ending the app. Each test serves the share-info path
 * before opening the page, because the page requests it.
 */
package com.wellatra.xcrm.modules.enterprise

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.library.groups.share.WXApiRecorder
import com.wellatra.library.groups.share.platform.wechat.BaseWechat
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.InviteQRCode
import com.wellatra.xcrm.model.InviteShareInfo
import android.Manifest
import android.app.Activity
import android.provider.MediaStore
import com.tencent.mm.opensdk.modelmsg.WXImageObject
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

/** Inviting colleagues (CreateCorpSuccessPresenter's route): the ways the server lists, a tap shares through ShareSDK; the company QR code page and the guide it links to. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class InviteMateShareTest {

    private lateinit var app: Application
    /**
     * Holds every request handed to the WeChat API once installInto routes BaseWechat through it,
     * so wx.sent lists what a tap sent.
     */
    private val wx = WXApiRecorder()
    private val share = "/zq/org/app/corp/getShareInfo"

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.mainPage(app)
        // Each read of nextStartedActivity pops one recorded start. Looping until null empties the
        // queue, so the waits below match only starts made by the test.
        while (shadowOf(app).nextStartedActivity != null) Unit
        wx.installInto(BaseWechat::class.java)
    }

    @After
    fun tearDown() {
        // Destroyed before AppRun.end so the ShareSDK singleton carries no share state into the
        // next test.
        ShareSDK.instance.destroy()
        AppRun.end()
    }

    @Test
    fun wechatInviteSharesTheServersText() {
        LocalServer.serve(share) { listOf(
            InviteShareInfo(nameCN = "微信邀请", name = "Wechat", shareParam = hashMapOf("desc" to "join corp 7")),
            InviteShareInfo(nameCN = "二维码邀请", name = "qrcode", route = "/enterprise/qrcode")) }
        WRouter.getInstance().build("/enterprise/invitecolleagues").withBundle(Bundle().apply { putLong("pid", 7) }).navigation()
        val page = StartFlow.open(StartFlow.waitFor("the invite page") {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == InviteMateActivity::class.java.name } })
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Idles the main looper on every poll so the server reply reaches the adapter. The wait
        // ends once both served ways are bound.
        StartFlow.waitFor("two ways") { shadowOf(Looper.getMainLooper()).idle(); list.adapter!!.itemCount.takeIf { it == 2 } }
        // Measuring and laying out at a fixed 1080x1920 creates the row views, so getChildAt(0)
        // has a row to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The request body nests its fields under data, and the pid 7 put in the route's bundle
        // must come back there.
        assertEquals(7L, WJSON.parseWJSONObject(LocalServer.taken(share).first().body).getJSONObject("data").getLong("pid"))

        // Row 0 is the Wechat entry: its shareParam desc becomes the text object. single() fails
        // if the tap sent no request or more than one.
        list.getChildAt(0).performClick()
        val req = wx.sent.single() as SendMessageToWX.Req
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)
        assertEquals("join corp 7", (req.message.mediaObject as WXTextObject).text)
    }

    private fun invitePage(): Activity {
        WRouter.getInstance().build("/enterprise/invitecolleagues").withBundle(Bundle().apply { putLong("pid", 7) }).navigation()
        return StartFlow.open(StartFlow.waitFor("the invite page") {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == InviteMateActivity::class.java.name } })
    }

    /**
     * Waits for a text view with exactly this text, then walks up its parents to the first view
     * with a click listener, because the label itself need not be clickable.
     */
    private fun tap(page: Activity, text: String) = generateSequence<View>(StartFlow.waitFor(text) {
        StartFlow.textViews(page.window.decorView).firstOrNull { it.text.toString() == text }
    }) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    /**
     * Pops starts until the class name matches. Unrelated starts before it are dropped, and the
     * wait fails by timeout if the class never starts.
     */
    private fun opened(cls: Class<*>) = StartFlow.open(StartFlow.waitFor("${cls.simpleName} opened") {
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name } })

    /** The QR code row opens the company's card from the server's data: shared to WeChat as a picture, saved to the album. */
    private fun qrCodePage(): Activity {
        // The share list is served empty, so the taps below reach the page's own labels rather
        // than server rows.
        LocalServer.serve(share) { listOf<InviteShareInfo>() }
        LocalServer.serve("/zq/org/app/corp/shareQrcode") {
            InviteQRCode(corpName = "星河科技", corpNo = "8888", corpUserName = "张三", linkUrl = "https://example.com/join/8888") }
        // Granted in advance so saving to the album is not held up by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        tap(invitePage(), "企业二维码邀请")
        val qr = opened(CorpQRCodeActivity::class.java)
        StartFlow.waitFor("the company's card") {
            // containsAll checks presence, not order. The wait repeats until the served QR data
            // has been bound into the card.
            StartFlow.texts(qr.window.decorView).takeIf { it.containsAll(listOf("通过二维码邀请", "星河科技", "企业码：8888", "张三邀请你加入")) } }
        return qr
    }

    @Test
    fun theQrCodeCardIsSharedToWechatAsAPicture() {
        tap(qrCodePage(), "分享到微信")

        // singleOrNull gives null while no request, or more than one, is recorded, so the wait
        // lasts until exactly one share exists.
        val req = StartFlow.waitFor("the share to WeChat") { wx.sent.singleOrNull() } as SendMessageToWX.Req
        assertTrue(req.message.mediaObject is WXImageObject)
    }

    @Test
    fun theQrCodeCardIsSavedToTheAlbum() {
        tap(qrCodePage(), "保存到相册")

        StartFlow.waitFor("the message") { AppRun.toasts.firstOrNull { it == "保存成功" } }
        // Robolectric's content resolver shadow records inserts. One into the external images URI
        // shows the picture was written to the album.
        assertTrue(shadowOf(app.contentResolver).insertStatements.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI })
    }

    @Test
    fun theGuideLinkExplainsHowToInvite() {
        LocalServer.serve(share) { listOf<InviteShareInfo>() }
        tap(invitePage(), "如何邀请同事？")

        val guide = opened(InviteMateGuideActivity::class.java)
        // The guide page's text views must be exactly its title followed by the guide string
        // resource, in that order.
        assertEquals(listOf("邀请指导", app.getString(R.string.enterprise_invite_guide_text)), StartFlow.texts(guide.window.decorView))
    }
}
