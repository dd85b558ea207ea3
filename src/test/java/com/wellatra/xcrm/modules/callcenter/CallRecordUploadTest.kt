/*
 * Checks what becomes of the phone's own recording of a SIM call, using SimPhone to place and hang
 * up the call and LocalServer for the call-center and media endpoints. setUp creates the
 * recordings folder and registers the call-log provider before any call. Each test sets the
 * network type, writes an audio file named after the number while the call is kept, then hangs up
 * and inspects what was sent or stored. On Wi-Fi the file must reach the media store and its
 * address must reach the server; on mobile data it must be saved in the local database instead.
 */
package com.wellatra.xcrm.modules.callcenter

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.CallLog
import android.telephony.TelephonyManager
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.xcrm.common.database.AppDataBase
import com.wellatra.xcrm.common.database.CallRecordVoiceInfo
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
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
import java.io.File
import kotlin.concurrent.thread

/**
 * After a call on the SIM, the recording the phone made of it (found in the phone's recordings
 * folder) goes with the call record: on Wi-Fi it is uploaded to the media service and the server is
 * told its address; on mobile data, with automatic upload off, it waits on the phone for later.
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class CallRecordUploadTest {

    /**
     * One SimPhone per test supplies the app, the telephony shadow, the endpoint prefix and the
     * number called.
     */
    private val sim = SimPhone()
    private val api = sim.api
    private lateinit var recordings: File
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = sim.begin()
        // the phone's recordings folder (a default one the app knows, on the storage the app read), found before the call
        recordings = File(FileUtil.SDCARD, "Recordings").apply { mkdirs() }
        // Backs CallLog.AUTHORITY with SimPhone's call log, so queries of the system call log
        // return the simulated call.
        Robolectric.setupContentProvider(SimPhone.PhoneCallLog::class.java, CallLog.AUTHORITY)
        LocalServer.serve("$api/receiveMobileCallRecord") { null }
        LocalServer.serve("$api/uploadMobileRecordNew") { null }
        // the media service the recording goes to (MCUploadHelper), here the app's local server
        LocalServer.serveMedia("crm/call/c-1.mp3", "AUDIO")
    }

    @After
    fun tearDown() {
        // Removes the recordings written during the test so the next test's folder starts empty.
        recordings.deleteRecursively()
        sim.end()
    }

    /** The phone on Wi-Fi, or on mobile data. */
    private fun network(transport: Int) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Replaces the active network's capabilities with one carrying only the given transport.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(transport) })
    }

    /** A call on the SIM, recorded by the phone while it lasts, then hung up. */
    private fun recordedCall(): File {
        sim.callOnTheSim()
        // The recording is written only once the call is kept, so it exists before the hang-up.
        StartFlow.waitFor("the call kept") { sim.kept().firstOrNull() }
        // The file name starts with the called number, and the mobile-data test finds this name in
        // the record body.
        val recording = File(recordings, "${sim.number}_20261215.mp3").apply { writeText("call: hello 1") }
        sim.phone.setCallState(TelephonyManager.CALL_STATE_IDLE)
        return recording
    }

    @Test
    fun onWifiTheCallsRecordingIsUploadedAndTheServerToldWhereItIs() {
        network(NetworkCapabilities.TRANSPORT_WIFI)

        recordedCall()

        val told = StartFlow.waitFor("the server told of the recording") { LocalServer.taken("$api/uploadMobileRecordNew").firstOrNull() }
        val record = LocalServer.taken("$api/receiveMobileCallRecord").single()
        // The callId is taken from the record the app sent, and the upload notice must name that
        // same callId.
        val callId = Regex("\"callId\":\"([^\"]+)\"").find(record.body)!!.groupValues[1]
        assertTrue(told.body, told.body.contains("\"resourceUrl\":\"https://files.example/crm/call/c-1.mp3\"") &&
            told.body.contains("\"callId\":\"$callId\""))
        // The uploaded bytes must land under the app's files directory at the media path served in
        // setUp.
        assertEquals("call: hello 1", File(app.filesDir, "cos/crm-media/crm/call/c-1.mp3").readText())
    }

    @Test
    fun onMobileDataWithAutomaticUploadOffTheRecordingWaitsOnThePhone() {
        network(NetworkCapabilities.TRANSPORT_CELLULAR)

        val recording = recordedCall()

        val record = StartFlow.waitFor("the call record sent") { LocalServer.taken("$api/receiveMobileCallRecord").firstOrNull() }
        assertTrue(record.body, record.body.contains(recording.name))
        val callId = Regex("\"callId\":\"([^\"]+)\"").find(record.body)!!.groupValues[1]
        val waiting = StartFlow.waitFor("the recording kept for later") {
            var kept: CallRecordVoiceInfo? = null
            // The DAO query runs on a new thread that is joined at once, keeping the database call
            // off the test's thread.
            thread { kept = AppDataBase.getInstance().callRecordVoiceInfoDao().queryByCallId(callId) }.join()
            kept
        }
        assertTrue(waiting.content, waiting.content!!.contains(recording.absolutePath))
        // Neither the media pre-upload nor the server notice may have been requested.
        assertTrue(LocalServer.taken("/media/fileupload/preUpload").isEmpty() && LocalServer.taken("$api/uploadMobileRecordNew").isEmpty())
    }
}
