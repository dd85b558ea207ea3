/*
 * Drives ImagePicker and ImageProcess inside a Robolectric FragmentActivity. Album and camera
 * picks are checked by capturing the started intent, feeding a result back through the shadow
 * activity, and waiting for the shared callback. Compression is checked with one image over the
 * size limit and one under it. setUp gives each test a fresh Application and activity, and the
 * callback fills picked and error.
 */
package com.wellatra.library.groups.image

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.wellatra.library.groups.common.CommonAppGlobal
import com.wellatra.library.groups.common.CommonTestApp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ImagePickerTest {
    private lateinit var app: Application
    private lateinit var activity: FragmentActivity
    private var picked: File? = null
    private var error: String? = null
    /**
     * One callback shared by all tests. It only stores the outcome, and waitUntil polls those
     * fields.
     */
    private val callback = object : ImagePicker.ImagePickerCallback {
        override fun onError(errMsg: String) { error = errMsg }
        override fun onSuccess(file: File?) { picked = file }
    }

    @Before
    fun setUp() {
        app = CommonTestApp.init()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun albumPickReturnsTheChosenImageToTheCaller() {
        val chosen = image(File(app.filesDir, "chosen.png"), 60)

        ImagePicker().gotoSystemAlbum(activity, null, ImagePicker.ImagePickerConfig(false), callback)
        val album = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, album.action)
        // The album answers with a file Uri; the picker must return the same absolute path.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, Intent().setData(Uri.fromFile(chosen)))

        waitUntil { picked != null }
        assertEquals(chosen.absolutePath, picked!!.absolutePath)
    }

    @Test
    fun cameraShotIsReturnedOnceTheCameraHasWrittenIt() {
        // Reports a camera feature and grants CAMERA so the picker can start the capture intent.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        ImagePicker().takePicture(activity, null, ImagePicker.ImagePickerConfig(false), callback)
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // the camera app writes the shot through the FileProvider Uri it was given
        val shot = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        providedFile(output).writeBytes(shot)
        // The result carries no data intent, so the picker must read the file it named in
        // EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)

        waitUntil { picked != null }
        assertTrue(picked!!.name.startsWith("image_picker_takephoto_"))
        // Byte-for-byte equal, so with this config the shot comes back unchanged.
        assertArrayEquals(shot, picked!!.readBytes())
        assertEquals(null, error)
    }

    @Test
    fun imagesOverTheSizeLimitAreCompressedIntoTheCacheFolder() {
        val big = image(File(app.filesDir, "big.png"), 400)
        val small = image(File(app.filesDir, "small.png"), 10)
        var result: List<String>? = null

        // The limit is one byte over the small file's size, so only big exceeds it.
        ImageProcess().compress(listOf(big.absolutePath, small.absolutePath), small.length() + 1, CommonAppGlobal.CACHE_IMG,
            object : ImageProcess.SimpleImageProcessListener() {
                override fun onCompressResult(imgPathList: List<String>) { result = imgPathList.toList() }
            })

        waitUntil { result != null }
        assertEquals(2, result!!.size)
        // Big comes back as a new file under CACHE_IMG, while small keeps its original path, and
        // the input order is kept.
        assertTrue(result!![0].startsWith(File(CommonAppGlobal.CACHE_IMG).absolutePath))
        assertNotEquals(big.absolutePath, result!![0])
        assertEquals(small.absolutePath, result!![1])
    }

    /** The file behind a Uri of the app's FileProvider (res/xml/image_file_paths.xml). */
    private fun providedFile(uri: Uri): File {
        // Drops the first path segment, the FileProvider root name. A "root" root maps to the
        // filesystem root and any other to external storage.
        val path = uri.pathSegments.drop(1).joinToString("/")
        return if (uri.pathSegments[0] == "root") File("/$path") else File(Environment.getExternalStorageDirectory(), path)
    }

    /**
     * Writes a black square PNG with the given side, creating parent folders first, and returns
     * the same file.
     */
    private fun image(file: File, side: Int): File =
        file.also { it.parentFile!!.mkdirs(); ImageIO.write(BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "png", it) }

    /**
     * Polls done, idling the main looper between 10 ms sleeps, for up to 10 seconds, then fails
     * showing any picker error.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out (error: $error)", done())
    }
}
