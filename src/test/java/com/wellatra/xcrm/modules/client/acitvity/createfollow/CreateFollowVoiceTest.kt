/*
 * Tests voice notes on the follow-up page against a fake microphone fed to ShadowAudioRecord.
 * recordTwoSeconds opens the page, opens the record dialog, holds the record button until the
 * dialog's timer reads "00:02" and releases it. It then waits for the upload POST and checks that
 * the dialog has closed. The first test checks that the note is listed with its length and that
 * the saved follow-up carries its URL and duration. The second test checks that a 500 answer shows
 * the server's message as a toast and lists nothing. The source is cleared in tearDown, so that it
 * does not leak into other tests.
 */
package com.wellatra.xcrm.modules.client.acitvity.createfollow

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.dialog.voice.VoiceRecordDialog
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.uploadresponse.UploadResponseInfo
import com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.AssociateGuideActivity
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
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog

/** A voice note on the follow-up page: held to record (VoiceRecordDialog, VoiceAudioRecorder), uploaded through
 *  CrmUploadClient.uploadVoice, listed and sent with the saved follow-up; an upload the server refuses is told and not listed. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class CreateFollowVoiceTest {

    private lateinit var app: Application
    /**
     * The voice upload goes to the same endpoint the picture tests use.
     */
    private val upload = "/zq/crm/api/app/upload/fileImgUpload"
    private val addfollow = "/zq/crm/api/app/privatesea/addfollow"

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
        Robolectric.buildActivity(AssociateGuideActivity::class.java).setup()
        // a microphone giving 0.1 s of 16 kHz mono audio per read, paced like the hardware
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Each read sleeps 100 ms and returns 3200 bytes, which is 16000 samples/s × 2 bytes ×
            // 0.1 s. Ten reads make one second of recording, and the sleep keeps wall time in step
            // with the recorder's timer.
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(100)
                // The count is capped at the requested size, so a smaller buffer is never
                // overfilled.
                return minOf(3200, sizeInBytes)
            }
        })
    }

    @After
    fun tearDown() {
        // Cleared before AppRun.end, so no later test reads from this fake source.
        ShadowAudioRecord.clearSource()
        AppRun.end()
    }

    /**
     * Builds a touch event at (0,0) with zero times and dispatches it straight to the view, which
     * is enough for the hold gesture.
     */
    private fun touch(view: View, action: Int) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))

    /** Opens the follow page, holds the record button for two seconds and lets go; returns the page and the upload sent. */
    private fun recordTwoSeconds(): Pair<android.app.Activity, LocalServer.Received> {
        // Granted up front, so the hold starts recording without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        WRouter.getInstance().build(RoutePath.withParam("/client/private/createfollow", mapOf("id" to "c-4", "stage" to "o_customer", "isMould" to false))).navigation()
        val page = StartFlow.open(StartFlow.waitFor("the follow page") {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CreateFollowActivity::class.java.name }
        })
        // The label is read from resources so that it matches the displayed text; its parent is
        // the tappable view that opens the record dialog.
        val label = page.getString(R.string.commonact_voice_record)
        (StartFlow.textViews(page.window.decorView).first { it.text.toString() == label }.parent as View).performClick()
        val dialog = StartFlow.waitFor("the record dialog") { ShadowDialog.getLatestDialog() as? VoiceRecordDialog }

        val hold = dialog.findViewById<View>(R.id.voiceRecordTxtView)
        // Pressing down starts the recording, and it runs only while the press is held.
        touch(hold, MotionEvent.ACTION_DOWN)
        // Each poll runs main-thread work and sleeps 20 ms to let the recording thread advance,
        // until the timer reads "00:02".
        StartFlow.waitFor("two seconds recorded") {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
            dialog.findViewById<android.widget.TextView>(R.id.timeTxtView).text.takeIf { it == "00:02" }
        }
        // Releasing ends the recording, which leads to the upload.
        touch(hold, MotionEvent.ACTION_UP)

        // Keeps running main-thread work until the server has received the upload.
        val sent = StartFlow.waitFor("the upload") { shadowOf(Looper.getMainLooper()).idle(); LocalServer.taken(upload).firstOrNull() }
        assertEquals("POST", sent.method)
        // The dialog must already be dismissed once the upload has gone out.
        assertTrue(!dialog.isShowing)
        return page to sent
    }

    @Test
    fun heldRecordingIsUploadedListedAndSavedWithTheFollowUp() {
        LocalServer.serve(upload) { UploadResponseInfo(url = "https://files.example/v1.wav") }
        LocalServer.serve(addfollow) { null }
        val (page, _) = recordTwoSeconds()
        val list = page.findViewById<AdapterView<*>>(R.id.voiceList)
        // Waits for the adapter to list exactly one note, idling the main looper between checks.
        StartFlow.waitFor("the listed note") { shadowOf(Looper.getMainLooper()).idle(); list.adapter.count.takeIf { it == 1 } }
        // Row 0 is rendered directly from the adapter, and its texts include "2'" for the
        // two-second recording.
        assertTrue(StartFlow.texts(list.adapter.getView(0, null, list)).contains("2'"))

        StartFlow.textViews(page.window.decorView).first { it.text.toString() == "保存" }.performClick()
        val body = StartFlow.waitFor("the follow-up") { LocalServer.taken(addfollow).firstOrNull() }.body
        // The URL and the duration are sent as plain strings, not arrays, next to the record id.
        assertTrue(body, body.contains("\"followAudioList\":\"https://files.example/v1.wav\"") && body.contains("\"audioDurationList\":\"2\"")
            && body.contains("\"keys\":[\"c-4\"]"))
    }

    @Test
    fun anUploadRefusedByTheServerIsToldAndNotListed() {
        // The upload is answered with HTTP 500 and this message, which the page must show
        // unchanged.
        LocalServer.serveError(upload, 500, "文件上传失败")
        val (page, _) = recordTwoSeconds()
        StartFlow.waitFor("the refusal") { shadowOf(Looper.getMainLooper()).idle(); AppRun.toasts.firstOrNull { it == "文件上传失败" } }
        // Once the refusal has been shown, the voice list stays empty.
        assertEquals(0, page.findViewById<AdapterView<*>>(R.id.voiceList).adapter.count)
    }
}
