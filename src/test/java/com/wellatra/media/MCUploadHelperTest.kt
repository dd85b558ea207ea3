/*
 * Uploads a small file through MCUploadHelper against a MockWebServer that serves the media
 * service's two endpoints. preUpload answers with a save key and temporary COS credentials for
 * bucket crm-media, and the helper writes the file under that key. confirmUpload records the body
 * it receives and answers with a URL built from the key. The test then polls the main looper until
 * the callback fires, and checks the stored file, the returned URL and the confirm body.
 */
package com.wellatra.media

import android.app.Application
import android.os.Looper
import com.wellatra.media.resp.FileInfoResp
import com.wellatra.media.upload.MCCallback
import com.wellatra.media.upload.MCEnvManager
import com.wellatra.media.upload.MCFileType
import com.wellatra.media.upload.MCUploadHelper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A file uploaded through MCUploadHelper: the media service (a MockWebServer at MCEnvManager's
 * host) hands out a COS key, the file lands in the COS stand-in's folder under that key, and the
 * confirmed file comes back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class MCUploadHelperTest {

    private val server = MockWebServer()
    /**
     * The dispatcher runs on the server's threads while the test reads on its own, hence a
     * thread-safe list.
     */
    private val confirmBodies = CopyOnWriteArrayList<JSONObject>()
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        server.dispatcher = object : Dispatcher() {
            // Any path other than the two endpoints gets a 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/media/fileupload/preUpload" -> MockResponse().setBody(
                    """{"code":0,"data":{"continue":true,"compensate":false,
                    "preProcessInfo":{"saveKey":"crm/2024/notes.txt","mediaType":"FILE"},
                    "cosTempInfo":{"secretId":"sid","secretKey":"skey","sessionToken":"tok","expire":4102444800,
                    "region":"ap-guangzhou","bucket":"crm-media"}}}"""
                )
                "/media/fileupload/confirmUpload" -> {
                    val body = JSONObject(request.body.readUtf8())
                    confirmBodies.add(body)
                    // The URL echoes the key the helper sent back, so a key lost between the two
                    // calls would show in resp.url.
                    val key = body.getJSONObject("preProcessInfo").getString("saveKey")
                    MockResponse().setBody(
                        """{"code":0,"data":{"url":"https://files.local/$key","name":"notes.txt","fileMd5":"${body.getString("fileMd5")}"}}"""
                    )
                }
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // The confirm body must carry the access key given here.
        MCManager.getInstance().init(app, "access-key")
        // Points the helper's media requests at the mock server, after start so that the URL has
        // the bound port.
        MCEnvManager.getInstance().setHost(server.url("/").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun uploadFile_landsInCosUnderTheGivenKeyAndIsConfirmed() {
        val source = File(app.cacheDir, "notes.txt").apply { writeText("call notes") }
        // Holds a FileInfoResp on success, or "errCode message" on failure.
        val results = CopyOnWriteArrayList<Any>()

        MCUploadHelper.uploadFile(MCFileType.COMMON, source.path, object : MCCallback {
            override fun onSuccess(resp: FileInfoResp) {
                results.add(resp)
            }

            override fun onFail(errCode: String?, message: String?) {
                results.add("$errCode $message")
            }

            override fun onProgress(total: Long, received: Long, percent: Int) {}
        })
        // results come back on the main thread
        val deadline = System.currentTimeMillis() + 10_000
        // Idles the main looper so that results posted to it are delivered, and gives up after ten
        // seconds.
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The stored path is filesDir/cos/<bucket>/<saveKey>, which here is
        // cos/crm-media/crm/2024/notes.txt.
        val stored = File(app.filesDir, "cos/crm-media/crm/2024/notes.txt")
        assertEquals("call notes", stored.readText())
        // single() fails on no result or on two; a failure's text would make the cast fail.
        val resp = results.single() as FileInfoResp
        assertEquals("https://files.local/crm/2024/notes.txt", resp.url)
        val confirm = confirmBodies.single()
        assertEquals("access-key", confirm.getString("accessKey"))
        assertEquals("FILE", confirm.getString("requireType"))
        // "call notes" is ten characters long, so fileSize must be 10.
        assertEquals(source.length(), confirm.getLong("fileSize"))
        // The MD5 must be 32 lowercase hex digits.
        assertTrue(confirm.getString("fileMd5").matches(Regex("[0-9a-f]{32}")))
    }
}
