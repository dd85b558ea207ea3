/*
 * Robolectric tests of the voice player page opened by route: the transcript it loads, and the
 * receive button of a custom clue recording. The first test opens a call recording with its callId
 * and changeLogId. It checks that both ids reach the call-centre transcript request and that both
 * lines appear in the captions list. The second opens the page for a custom clue with a scene, a
 * businessId and the receive and assign routes, then taps the receive button and gets a
 * confirmation dialog. Each test serves its own transcript path before navigation, since the two
 * sources use different endpoints.
 */
package com.wellatra.xcrm.common.activity.voiceplayer

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.VoiceContentInfo
import com.wellatra.xcrm.model.VoiceContentItemInfo
import com.wellatra.xcrm.model.client.AudioInfo
import com.wellatra.xcrm.model.client.RouterInfos
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class VoicePlayerTest {

    private lateinit var app: Application

    @Before
    fun newProcess() {
        app = AppRun.begin()
        AppRun.signIn()
    }

    @After
    fun tearDown() = AppRun.end()

    @Test
    fun showsTheCallRecordingsTranscript() {
        // Two transcript lines, each served with the two numbers as given.
        LocalServer.serve("/zq/crm/api/app/callCenter/getRecordText") {
            VoiceContentInfo(arrayListOf(VoiceContentItemInfo("Hello, this is Wellatra", 0, 2000), VoiceContentItemInfo("Hi, go on", 2000, 4000)), 1)
        }
        // as AudioPlayView opens the detail of a call recording
        WRouter.getInstance().build(RoutePath.withParam("/common/voiceplayer", hashMapOf<String, Any?>("audioInfo" to AudioInfo("https://rec.example/a.mp3", 10),
            "callId" to "call-1", "changeLogId" to "log-1", "opType" to 1, "isSupportVoiceToText" to false))).navigation()
        // Opens the page the route started.
        val page = StartFlow.open(shadowOf(app).nextStartedActivity)
        val captions = page.findViewById<RecyclerView>(R.id.listCaptions)
        // Waits until both lines are shown in the captions list.
        StartFlow.waitFor("the transcript") { StartFlow.texts(captions).takeIf { it.containsAll(listOf("Hello, this is Wellatra", "Hi, go on")) } }
        val asked = LocalServer.taken("/zq/crm/api/app/callCenter/getRecordText").first().body
        // The transcript request carries both ids from the route; the body doubles as the failure
        // message.
        assertTrue(asked, asked.contains("call-1") && asked.contains("log-1"))
    }

    @Test
    fun theReceiveButtonOfACustomClueRecordingAsksToReceiveTheClue() {
        // The custom clue's transcript is read from its own path rather than the call-centre one.
        LocalServer.serve("/zq/crm/app/customized/clue/getRecordText") { VoiceContentInfo(arrayListOf(VoiceContentItemInfo("Hello", 0, 2000)), 1) }
        // as a custom clue opens its recording, with the routes of its assign and receive buttons
        WRouter.getInstance().build(RoutePath.withParam("/common/voiceplayer", hashMapOf<String, Any?>("audioInfo" to AudioInfo("https://rec.example/a.mp3", 10),
            "scene" to 1, "businessId" to "b-2", "routerInfos" to RouterInfos("/action/customclue/receive", "/action/customclue/assign")))).navigation()
        val page = StartFlow.open(shadowOf(app).nextStartedActivity)

        // Taps the page's bottom receive button.
        page.findViewById<View>(R.id.bottomGet).performClick()

        // Waits until the latest dialog is showing.
        val dialog = StartFlow.waitFor("the confirmation") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // The tap brings up the prompt dialog with this title.
        assertTrue(StartFlow.texts(dialog.window!!.decorView).contains("领取提示"))
    }
}
