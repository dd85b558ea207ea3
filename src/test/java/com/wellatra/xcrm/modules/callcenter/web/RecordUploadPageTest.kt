/*
 * Runs the call-recordings bridge actions end to end on a Robolectric activity. Recordings are
 * written as files in a cache subdirectory, and LocalServer stands in for the call-centre and
 * media endpoints. The events the page hears are parsed back out of the BridgePage's scripts.
 * setUp signs in, stamps the login as user 7 of company 3, swaps that login into the
 * CallRecordVoiceCacheManager singleton and clears the cached AppDataBase instance, in that order.
 * tearDown stops auto upload, drops the upload listener and restores the manager's earlier login
 * before ending the app. Results are polled with StartFlow.waitFor because uploads finish
 * asynchronously.
 */
package com.wellatra.xcrm.modules.callcenter.web

import android.Manifest
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.BridgePage
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.database.AppDataBase
import com.wellatra.xcrm.common.database.CallRecordVoiceInfo
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi2
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.call.CallRecordInfo
import com.wellatra.xcrm.modules.callcenter.SimPhone
import com.wellatra.xcrm.modules.callcenter.manager.CallRecordVoiceCacheManager
import com.wellatra.xcrm.modules.callcenter.sdk2.CallRecordUploadListener
import org.junit.After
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import java.io.File
import kotlin.concurrent.thread

/**
 * The call-recordings page's bridge calls: it hears how uploads go, has the recordings it selects
 * uploaded (the server told where each went; one whose file is gone is not, and the page and the
 * server are told it was not found), and turns automatic upload on, which on Wi-Fi uploads the
 * recordings left waiting on the phone.
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class RecordUploadPageTest {

    /**
     * Base path of the two call-centre endpoints served in setUp and inspected by told and by the
     * missing-file test.
     */
    private val api = "/zq/crm/api/app/callCenter"
    private lateinit var app: Application
    private lateinit var page: BridgePage
    private lateinit var recordings: File
    /**
     * The manager's login from before the swap, put back in tearDown.
     */
    private var loginFound: ILoginInfo? = null

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
        // user 7 of company 3
        val login = DubboAdapter.get(ILoginInfo::class.java)
        // pid 3 matches the pid of every recording built here and of the inserted rows; user 7 is
        // the owner those rows and the paging query use.
        login.saveLoginInfo(login.loginInfo!!.apply { pid = 3L; userWid = 7L })
        // the recordings' cache (one a process) keeps the login service of the test that first made it: this test's, as in a new process
        loginFound = ReflectionHelpers.getField(CallRecordVoiceCacheManager.getInstance(), "iLoginInfo")
        ReflectionHelpers.setField(CallRecordVoiceCacheManager.getInstance(), "iLoginInfo", login)
        // the app's database is opened once a process: this test's, as in a new process
        ReflectionHelpers.setStaticField(AppDataBase::class.java, "instance", null)
        // Storage permissions are granted before any upload reads a recording file.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Every recording's nativeFullPath points into this directory.
        recordings = File(app.cacheDir, "Recordings").apply { mkdirs() }
        // Both call-centre endpoints answer with null data; the tests only read the bodies posted
        // to them.
        LocalServer.serve("$api/uploadMobileRecordNew") { null }
        LocalServer.serve("$api/updateAudioStatus") { null }
        // the media service the recordings go to (MCUploadHelper), here the app's local server
        LocalServer.serveMedia("crm/call/rec.mp3", "AUDIO")
        // The page is built last, once server, permissions and login are ready.
        page = BridgePage(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
    }

    @After
    fun tearDown() {
        // Auto upload and the page's listener are stopped here so a later test does not start with
        // them running.
        DubboAdapter.get(ICallCenterApi2::class.java).stopAutoUpload()
        DubboAdapter.get(ICallCenterApi2::class.java).setCallRecordUploadListener(0, null)
        ReflectionHelpers.setField(CallRecordVoiceCacheManager.getInstance(), "iLoginInfo", loginFound)
        SimPhone.closeDatabase()
        AppRun.end()
    }

    /** A call's record with the recording the phone made of it (the file written when [content] is given). */
    private fun recording(callId: String, content: String?) = CallRecordInfo().apply {
        this.callId = callId
        pid = 3L
        deviceType = 9
        duration = 30
        callee = "13912345678"
        recordUploadStatus = CallRecordInfo.CALL_RECORD_STATUS_RECORD_NOUPLOAD
        // The file name joins callee and call id, e.g. 13912345678_r-1.mp3; with content null no
        // file is written, which the missing-file test relies on.
        nativeFullPath = File(recordings, "13912345678_$callId.mp3").apply { content?.let { writeText(it) } }.absolutePath
    }

    /** The events the page hears: each one's name and param. */
    private fun events(): List<Pair<String, JSONObject>> = page.scripts.filter { it.contains(".onWebEvent(") }.map {
        // Each event script is cut to the argument between .onWebEvent( and the final parenthesis
        // and parsed as JSON, giving its eventName and param.
        val event = WJSON.parseWJSONObject(it.substringAfter(".onWebEvent(").removeSuffix(")"))
        event.getString("eventName") to event.getJSONObject("param")
    }

    /** The call ids the server was told recordings of. */
    private fun told() = LocalServer.taken("$api/uploadMobileRecordNew").map {
        assertTrue(it.body, it.body.contains("\"resourceUrl\":\"https://files.example/crm/call/rec.mp3\""))
        // Collected into a set, so a recording reported twice counts once.
        Regex("\"callId\":\"([^\"]+)\"").find(it.body)!!.groupValues[1]
    }.toSet()

    private fun network(transport: Int) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Marks the active network with one transport, e.g. TRANSPORT_WIFI for the auto-upload
        // test.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(transport) })
    }

    /** The page listening to uploads (its bridge calls may reach the app out of order: on once the app has its listener). */
    private fun listening() {
        // action 1 turns the listener on.
        page.call("native-callcenter-upload-listener", """{"action":1,"callbackInternal":0}""")
        StartFlow.waitFor("the page listening") { CallRecordUploadListener.uploadListener }
    }

    @Test
    fun selectedRecordingsAreUploadedAndThePageHearsEachEnd() {
        // The listener is on before the upload, so progress and end events of both recordings are
        // heard.
        listening()
        val selected = listOf(recording("r-1", "call one"), recording("r-2", "call two"))

        // The records are serialised whole under list.
        page.call("native-callcenter-upload", WJSON.toJSONString(mapOf("list" to selected)))

        // Waits for both reports before comparing, since they arrive one by one.
        StartFlow.waitFor("the server told of both") { told().takeIf { it.size == 2 } }
        assertEquals(setOf("r-1", "r-2"), told())
        // There must be one end event per recording, matched by the callId inside its
        // callRecordInfo.
        val ends = StartFlow.waitFor("both ends heard") { events().filter { it.first == "callcenter.upload.end" }.takeIf { it.size == 2 } }
        assertEquals(setOf("r-1", "r-2"), ends.map { it.second.getJSONObject("callRecordInfo").getString("callId") }.toSet())
        // Progress events only have to occur; they are not counted.
        assertTrue(events().any { it.first == "callcenter.upload.progress" })
    }

    @Test
    fun aSelectedRecordingWhoseFileIsGoneIsNotUploadedAndThePageAndServerAreToldItsNotFound() {
        listening()

        // r-3 is built with null content, so its file does not exist.
        page.call("native-callcenter-upload", WJSON.toJSONString(mapOf("list" to listOf(recording("r-3", null)))))

        val status = StartFlow.waitFor("the server told") { LocalServer.taken("$api/updateAudioStatus").firstOrNull() }
        // The status report must name r-3 with CALL_RECORD_STATUS_MATCH_ERROR.
        assertTrue(status.body, status.body.contains("\"callId\":\"r-3\"") &&
            status.body.contains("\"recordUploadStatus\":${CallRecordInfo.CALL_RECORD_STATUS_MATCH_ERROR}"))
        val error = StartFlow.waitFor("the error heard") { events().firstOrNull { it.first == "callcenter.upload.error" } }.second
        // The page's error must carry code -2 and the same record.
        assertEquals(-2, error.getIntValue("errorCode"))
        assertEquals("r-3", error.getJSONObject("callRecordInfo").getString("callId"))
        // Neither the media pre-upload nor the upload report may have been requested.
        assertTrue(LocalServer.taken("/media/fileupload/preUpload").isEmpty() && told().isEmpty())
    }

    @Test
    fun automaticUploadTurnedOnOnWifiUploadsTheRecordingsLeftOnThePhone() {
        // Wi-Fi is set before auto upload is turned on, so the first check already sees it.
        network(NetworkCapabilities.TRANSPORT_WIFI)
        // two calls' recordings left waiting on the phone
        thread {
            listOf(recording("w-1", "call one"), recording("w-2", "call two")).forEach {
                AppDataBase.getInstance().callRecordVoiceInfoDao().insert(
                    CallRecordVoiceInfo(0, it.callId, 3L, 7L, it.recordUploadStatus, WJSON.toJSONString(it)))
            }
        }.join()

        // action 1 turns automatic upload on.
        page.call("native-callcenter-auto-upload", """{"action":1}""")

        StartFlow.waitFor("the server told of both") { told().takeIf { it.size == 2 } }
        assertEquals(setOf("w-1", "w-2"), told())
        // Polls until the first page of five waiting rows for company 3 and user 7 comes back
        // empty; each poll queries on its own thread.
        StartFlow.waitFor("none left waiting") {
            var left = listOf<CallRecordVoiceInfo>()
            thread { left = AppDataBase.getInstance().callRecordVoiceInfoDao().queryPaging(3L, 7L, 0, 5) }.join()
            // takeIf turns false into null, so waitFor keeps polling until the list is empty.
            left.isEmpty().takeIf { it }
        }
    }
}
