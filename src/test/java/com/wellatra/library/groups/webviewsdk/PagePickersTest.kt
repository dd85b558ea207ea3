/*
 * Each test calls one picker action through BridgePage from a plain activity, with the app started
 * and signed in. It checks which screen or dialog opened and the param it was given, then plays
 * the user's pick and reads what the page is answered. opened waits for the next screen started
 * for a result and parses its param, and LocalServer answers wherever a picker asks the backend.
 * tearDown clears the fake microphone before ending the app. Answers are read in arrival order, so
 * a test with two calls finishes the first before starting the second.
 */
package com.wellatra.library.groups.webviewsdk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.activity.client.preimageactivity.PreImageForH5Activity
import com.wellatra.xcrm.common.activity.locationajust.LocationTrifleAjustActvity
import com.wellatra.xcrm.common.view.uiphoto.ImageSelectorTransformActivity
import com.wellatra.xcrm.common.view.uiphoto.entry.ImagePathInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.common.view.picker.address.adapter.AddressAdapter
import com.wellatra.xcrm.common.view.picker.address.adapter.viewholder.AddressViewHolder
import com.wellatra.xcrm.model.AddressAreaInfo
import com.wellatra.xcrm.model.ClientListItemInfo
import com.wellatra.xcrm.modules.client.select.ClientSelectActivity
import java.io.File
import java.io.Serializable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import com.wellatra.xcrm.common.R as CommonR

/** The app's `native-*` actions that open a picker screen for a page and hand the pick back to it. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class PagePickersTest {
    private lateinit var page: FragmentActivity
    private lateinit var bridge: BridgePage

    @Before
    fun setUp() {
        AppRun.begin()
        AppRun.signIn()
        page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        bridge = BridgePage(page)
    }

    @After
    fun tearDown() {
        ShadowAudioRecord.clearSource()
        AppRun.end()
    }


    /** The screen the call opened for a result, checked to be [screen], with the param it was given. */
    private fun opened(screen: Class<*>): Pair<Intent, JSONObject> {
        // Waits for the next activity started for a result, fails unless it is the expected class,
        // and returns its intent together with the param extra parsed as JSON.
        val opened = StartFlow.waitFor("a screen opened") { shadowOf(page).nextStartedActivityForResult }
        assertEquals(screen.name, opened.intent.component!!.className)
        return opened.intent to WJSON.parseWJSONObject(opened.intent.getStringExtra("param"))
    }

    @Test
    fun clientsPickedForThePageAreHandedBack() {
        // the server lets this user see the client list (ClientCheckAuthRouterIntercept asks)
        LocalServer.serve("/zq/crm/api/app/privatesea/appViewListRole") { true }
        // The page's placeholder reaches the picker as associationStageSearchName, pageType comes
        // out as 2, and maxSelectCount 5 makes the answer a list.
        bridge.call("native-select-client", """{"stage":"lead","placeholder":"Find a lead","maxSelectCount":5}""")
        val (picker, param) = opened(ClientSelectActivity::class.java)
        assertEquals("lead", param.getString("stage"))
        assertEquals("Find a lead", param.getString("associationStageSearchName"))
        assertEquals(2, param.getIntValue("pageType"))
        val picked = arrayListOf(ClientListItemInfo(id = "c1"), ClientListItemInfo(id = "c2"))
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("itemInfoList", picked as Serializable))

        // a single pick (no limit given) is handed back as the item itself
        bridge.call("native-select-client", """{"stage":"lead"}""")
        val (single, _) = opened(ClientSelectActivity::class.java)
        // The second call starts only after the first one was answered, so the answers arrive in
        // call order: first the list, then the single item.
        shadowOf(page).receiveResult(single, Activity.RESULT_OK, Intent().putExtra("itemInfoList", arrayListOf(ClientListItemInfo(id = "c3")) as Serializable))

        val (many, one) = bridge.answers()
        assertEquals(listOf("c1", "c2"), many.getJSONArray("data").map { (it as JSONObject).getString("id") })
        assertEquals("c3", one.getJSONObject("data").getString("id"))
    }

    @Test
    fun imagesPickedForThePageAreHandedBackButNotWithoutParameters() {
        bridge.call("native-selectpic", null)
        // Without a param no picker opens. nextStartedActivityForResult removes what it returns,
        // so the next check sees only the screen from its own call.
        assertNull(shadowOf(page).nextStartedActivityForResult)

        bridge.call("native-selectpic", """{"maxCount":3,"style":"time-address"}""")
        val (picker, param) = opened(ImageSelectorTransformActivity::class.java)
        assertEquals(3, param.getIntValue("maxCount"))
        val images = arrayListOf("/sdcard/a.jpg", "/sdcard/b.jpg").map { path ->
            ImagePathInfo().apply { thumPath = path; originalPath = path }
        }
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("select_result", ArrayList(images) as Serializable))

        // The images come back under data.list, each one carrying its original path.
        val list = bridge.answers().single().getJSONObject("data").getJSONArray("list").map { it as JSONObject }
        assertEquals(listOf("/sdcard/a.jpg", "/sdcard/b.jpg"), list.map { it.getString("originalPath") })
    }

    @Test
    fun adjustedLocationIsHandedBackToThePage() {
        bridge.call("native-location-ajust", """{"latitude":31.23,"longitude":121.47,"title":"Visit"}""")
        val (adjust, param) = opened(LocationTrifleAjustActvity::class.java)
        assertEquals(31.23, param.getDoubleValue("latitude"), 1e-9)

        // The answer joins the place's city and address with no separator, so Shanghai plus
        // Huangpu 100 gives ShanghaiHuangpu 100.
        val poi = PoiItem("p1", LatLonPoint(31.2304, 121.4737), "People's Square", "Huangpu 100").apply { cityName = "Shanghai" }
        shadowOf(page).receiveResult(adjust, Activity.RESULT_OK, Intent().putExtra("poiItemInfo", poi))

        val answer = bridge.answers().single().getJSONObject("data")
        assertEquals("ShanghaiHuangpu 100", answer.getString("address"))
        assertEquals(31.2304, answer.getDoubleValue("latitude"), 1e-9)
        assertEquals(121.4737, answer.getDoubleValue("longitude"), 1e-9)
    }

    @Test
    fun followUpPicturesOpenInThePreviewAndTheKeptOnesGoBack() {
        bridge.call("native-previewpicture-follow", """{"picList":["https://img.example/1.png"]}""")
        // A picture list without pos opens nothing. With pos 5, which lies past the two pictures,
        // the preview still opens but starts at 0.
        assertNull(shadowOf(page).nextStartedActivityForResult)

        bridge.call("native-previewpicture-follow", """{"pos":5,"picList":["https://img.example/1.png","https://img.example/2.png"]}""")
        val (preview, param) = opened(PreImageForH5Activity::class.java)
        assertEquals(0, param.getIntValue("pos"))
        assertEquals(listOf("https://img.example/1.png", "https://img.example/2.png"), param.getJSONArray("picList").toList())
        // The preview hands back the pictures that were kept, here only the second one, and the
        // page gets that list as its data.
        shadowOf(page).receiveResult(preview, Activity.RESULT_OK, Intent().putStringArrayListExtra("picList", arrayListOf("https://img.example/2.png")))

        assertEquals(listOf("https://img.example/2.png"), bridge.answers().single().getJSONArray("data").toList())
    }

    @Test
    fun addressPickedFromThePagesDefaultsIsHandedBack() {
        // EnterpriseNetApi.addressAreaList: each level's places, by the level asked
        val levels = mapOf(
            1 to listOf(AddressAreaInfo("310000", "Shanghai"), AddressAreaInfo("330000", "Zhejiang")),
            2 to listOf(AddressAreaInfo("310100", "Shanghai City")),
            3 to listOf(AddressAreaInfo("310101", "Huangpu"), AddressAreaInfo("310104", "Xuhui")))
        // Each reply is chosen by the levelType of the latest request taken: 1 gives the
        // provinces, 2 the cities and 3 the areas.
        LocalServer.serve(areaList) {
            levels[level(LocalServer.taken(areaList).last().body)]
        }
        bridge.call("native-addresspicker", """{"province":{"code":"310000","name":"Shanghai"},"city":{"code":"310100","name":"Shanghai City"}}""")

        // the picker opens on the page's province and city and offers that city's areas
        val areas = StartFlow.waitFor("the areas offered") {
            // Only a dialog that is showing counts. Its views are searched for the list whose
            // labels are exactly Huangpu and Xuhui, and nothing is returned until that list
            // appears.
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            dialog?.let { recyclers(it.window!!.decorView) }?.firstOrNull { list ->
                (list.adapter as AddressAdapter).dataList.map { it.label } == listOf("Huangpu", "Xuhui")
            }
        }
        // A RecyclerView creates item views only when laid out, so the list is measured 1080 wide
        // and at most 1920 high before position 1, Xuhui, is clicked.
        areas.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        areas.layout(0, 0, 1080, areas.measuredHeight)
        (areas.findViewHolderForAdapterPosition(1) as AddressViewHolder).pickerAddressItemLinLay.performClick()

        val answer = bridge.answers().single().getJSONObject("data")
        // The province and city come from the call's param, and the area comes from the click:
        // Xuhui, 310104.
        assertEquals(listOf("310000" to "Shanghai", "310100" to "Shanghai City", "310104" to "Xuhui"),
            listOf("province", "city", "area").map { answer.getJSONObject(it).let { level -> level.getString("code") to level.getString("name") } })
        // The picker makes one area request per level, in the order 1, 2, 3.
        assertEquals(listOf(1, 2, 3), LocalServer.taken(areaList).map { level(it.body) })
    }

    /**
     * The area-list path, used both to serve the replies and to read back the requests.
     */
    private val areaList = "/zq/org/app/address/areaList"

    /**
     * Reads data.levelType from a request body.
     */
    private fun level(body: String) = WJSON.parseWJSONObject(body).getJSONObject("data").getIntValue("levelType")

    /**
     * Collects every RecyclerView under the given view, depth first.
     */
    private fun recyclers(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { recyclers(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun voiceRecordedForTheFollowUpIsHandedBack() {
        shadowOf(page.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // the microphone: silence, at the pace the recorder reads it (16 kHz, 16-bit mono)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                // Paces the fake microphone in real time: 16 kHz at 2 bytes per sample is 32,000
                // bytes a second, so a 3,200-byte read sleeps 100 ms.
                Thread.sleep(sizeInBytes * 1000L / 32_000)
                return sizeInBytes
            }
        })
        bridge.call("native-recordpop", null)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        // the user holds the record button for two seconds, then lets go
        val button = dialog.findViewById<View>(CommonR.id.voiceRecordTxtView)
        // The press starts the recording, and the wait below gives the recorder time to read from
        // the paced source.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        StartFlow.waitFor("two seconds recorded") {
            // The timer text is compared as a string, which works for zero-padded mm:ss values:
            // "00:01" < "00:02" <= "00:10".
            dialog.findViewById<TextView>(CommonR.id.timeTxtView).text.toString().takeIf { it >= "00:02" }
        }
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))

        val answer = StartFlow.waitFor("the recording handed back") { bridge.answers().singleOrNull() }.getJSONObject("data")
        // A standard WAV header is 44 bytes, so a longer file also holds recorded audio; the file
        // path serves as the failure message.
        assertTrue(answer.getString("filePath"), File(answer.getString("filePath")).run { name.endsWith(".wav") && length() > 44 })
        assertTrue(answer.getString("timeLength"), answer.getString("timeLength").toInt() >= 2)
        // Letting go of the button also closes the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun imageFromTheAlbumIsHandedBackToThePage() {
        // The picked image is a three-byte file in the activity's files directory.
        val chosen = File(page.filesDir, "album.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The whole param is given through send, with key g1 and crop off.
        bridge.send("gotoSystemAlbum", """{"key":"g1","jsCallBack":"onNative","jsObjName":"mapi","data":{"crop":false}}""")
        val album = StartFlow.waitFor("album opened") { shadowOf(page).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_PICK, album.intent.action)
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(chosen)))

        val answer = StartFlow.waitFor("image handed back") { bridge.answers().singleOrNull() }
        assertEquals(0, answer.getIntValue("code"))
        // The image path is answered as a file URI pointing at the chosen file.
        assertEquals("file://" + chosen.absolutePath, answer.getJSONObject("data").getString("imgPath"))
    }
}
