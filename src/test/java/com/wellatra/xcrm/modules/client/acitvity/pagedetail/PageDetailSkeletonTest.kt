/*
 * Checks that the record detail page shows its skeleton placeholder while the record is loading.
 * The upperdetails answer is held on a latch, so the skeleton, found under a tag equal to
 * SkeletonView's qualified name, stays on screen long enough to be drawn. The test reads the drawn
 * pixels back to confirm it is visible, releases the answer and waits for the skeleton to be
 * removed. The other requests the page makes are left unserved.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.wellatra.library.groups.uis.skeleton.SkeletonView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.client.PageDetailInfo
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the skeleton is drawn, and read back from its pixels
@RunWith(RobolectricTestRunner::class)
class PageDetailSkeletonTest {

    /**
     * Set fresh by AppRun.begin; its shadow records the detail page the router starts.
     */
    private lateinit var app: Application

    @Before
    fun newProcess() {
        app = AppRun.begin()
        // the page's other requests find nothing here: their failures show toasts
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    /** The skeleton's grey boxes as drawn (pixels not left transparent). */
    private fun drawn(view: View): Int {
        // The bitmap has the view's current size, so the view must already be laid out; a zero
        // width or height would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Samples every fourth pixel in both directions and counts the non-transparent ones. For a
        // 400×300 view that is 100×75 = 7500 samples.
        return (0 until bitmap.width step 4).sumOf { x -> (0 until bitmap.height step 4).count { y -> Color.alpha(bitmap.getPixel(x, y)) > 0 } }
    }

    @Test
    fun detailShowsItsSkeletonUntilTheRecordComes() {
        AppRun.signIn()
        // The latch holds back the record, so the skeleton stays until countDown; the 20-second
        // wait bounds a test that never releases it.
        val answer = CountDownLatch(1)
        LocalServer.serve("/zq/crm/api/app/privatesea/appViewDetailsRole") { true }
        LocalServer.serve("/zq/crm/api/app/privatesea/upperdetails") { answer.await(20, TimeUnit.SECONDS); PageDetailInfo(title = "杭州云杉科技") }
        // as the create page opens the record it saved
        WRouter.getInstance().build(RoutePath.withParam("/client/deatil", hashMapOf("id" to "101", "stage" to "o_customer"))).navigation()
        val page = StartFlow.open(StartFlow.waitFor("the detail page") { shadowOf(app).nextStartedActivity })
        val content = page.findViewById<FrameLayout>(android.R.id.content)
        // The skeleton is found under a tag equal to its class's qualified name.
        val skeleton = content.findViewWithTag<SkeletonView>(SkeletonView::class.qualifiedName)

        // Waits until at least one sampled pixel has been painted.
        StartFlow.waitFor("the skeleton's boxes") { drawn(skeleton).takeIf { it > 0 } }
        answer.countDown()
        // Removal of the tagged view from the content frame marks the moment the record arrived.
        StartFlow.waitFor("the record, without the skeleton") { Unit.takeIf { content.findViewWithTag<SkeletonView>(SkeletonView::class.qualifiedName) == null } }
        // Exactly one detail request was sent, and it named record 101.
        assertTrue(LocalServer.taken("/zq/crm/api/app/privatesea/upperdetails").single().body.contains("101"))
    }
}
