/*
 * Drives RecordVideoActivity through one capture. It starts the camera's video capture for a
 * result with the page's size limit, and once the capture returns it finishes and hands the
 * recorded video back to its own caller.
 */
package com.wellatra.library.groups.webviewsdk.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecordVideoActivityTest {

    @Test
    fun capturesWithThePagesSizeLimitAndHandsTheVideoBack() {
        // what RecordVideoAction puts in the route for a page asking for at most 10 MB
        val start = Intent().putExtra("param", """{"limitSize":10}""")
        // setup() runs the activity through create, start and resume, and by then it has already
        // asked for the capture.
        val page = Robolectric.buildActivity(RecordVideoActivity::class.java, start).setup().get()

        val capture = shadowOf(page).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.action)
        // limitSize is in megabytes, so 10 becomes 10 * 1024 * 1024 = 10485760 bytes.
        assertEquals(10L * 1024 * 1024, capture.intent.getLongExtra(MediaStore.EXTRA_SIZE_LIMIT, 0))

        val video = Intent().setData(Uri.parse("content://media/external/video/media/7"))
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, video)

        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The capture's whole result intent is wrapped under "videoData", so its data Uri arrives
        // unchanged.
        val relayed = shadowOf(page).resultIntent.getParcelableExtra<Intent>("videoData")
        assertEquals(video.data, relayed!!.data)
    }
}
