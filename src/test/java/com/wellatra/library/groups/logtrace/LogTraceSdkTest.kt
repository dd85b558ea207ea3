/*
 * Drives the log SDK end to end under Robolectric. setUp binds the real LogTraceService through
 * the shadow application and points LogTraceSdk at one shared MockWebServer. Each test then sends
 * lines and polls either the Room database or the server's request queue. The lazily started
 * server and the SDK's first configuration outlive every test, so requests left by earlier tests
 * can still be queued; that is why the upload and salvage tests loop past requests that don't
 * match. waitForRecord reads the database on a worker thread with a bounded retry.
 */
package com.wellatra.library.groups.logtrace

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import com.wellatra.library.groups.logtrace.cache.db.LogTraceDatabase
import com.wellatra.library.groups.logtrace.cache.db.LogTraceRecord
import com.wellatra.library.groups.logtrace.network.bean.SalvagedConfig
import com.wellatra.library.groups.logtrace.network.bean.SalvagedInfo
import com.wellatra.library.groups.logtrace.service.LogTraceService
import com.wellatra.media.upload.MCEnvManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile

/**
 * Log lines sent through LogTraceSdk reach LogTraceService's binder, land in the Room database and
 * go to the log server named by the configuration's baseUrl (a MockWebServer here).
 */
@RunWith(RobolectricTestRunner::class)
class LogTraceSdkTest {

    companion object {
        /** LogTraceSdk takes its first configuration for the whole process, so one server serves all tests. */
        val server: MockWebServer by lazy {
            // The dispatcher answers by request path. The two media upload steps get JSON bodies
            // that the salvage test depends on: the save key, the bucket, and the confirmed URL it
            // later asserts. Every other path, including the log upload and the salvage report,
            // gets an errcode 0 body.
            MockWebServer().apply {
                // the log server, and the media service that salvaged files go through
                dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
                    override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                        when (request.path) {
                            "/media/fileupload/preUpload" -> """{"code":0,"data":{"continue":true,
                                "preProcessInfo":{"saveKey":"salvage/databases.zip","mediaType":"FILE"},
                                "cosTempInfo":{"expire":4102444800,"region":"ap-guangzhou","bucket":"logs"}}}"""
                            "/media/fileupload/confirmUpload" -> """{"code":0,"data":{"url":"https://files.local/salvage/databases.zip"}}"""
                            else -> "{\"errcode\":0}"
                        }
                    )
                }
                start()
            }
        }
    }

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // what binding LogTraceService hands back: its onBind
        val binder = Robolectric.setupService(LogTraceService::class.java).onBind(null)
        // Registering the binder for the service's component lets the SDK's bindService connect to
        // this in-process service, because Robolectric does not start services by itself.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LogTraceService::class.java), binder)
        LogTraceSdk.instance.init(
            LogTraceConfiguration.Builder()
                .context(app)
                .appKey("app-key")
                .baseUrl(server.url("/").toString().trimEnd('/'))
                .build()
        )
        // Idling the main looper delivers the service connection and any work init posted, so the
        // SDK is ready before a test sends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun logLine_isWrittenToTheDatabase() {
        LogTraceSdk.instance.send(LogType.CODE, "db-test", "written and read back")

        // Polls for up to about 10 seconds. The logType column is compared with the enum's
        // ordinal, so the record stores the ordinal rather than a name.
        val record = waitForRecord { it.content == "written and read back" }
        assertEquals("db-test", record.tag)
        assertEquals(LogType.CODE.ordinal, record.logType)
    }

    @Test
    fun logLine_isUploadedToTheLogServer() {
        // the service's processor uploads once 5 lines are waiting (until the server's config says otherwise)
        repeat(5) { LogTraceSdk.instance.send(LogType.HTTP, "upload-test", "goes to the server") }

        var request: RecordedRequest? = null
        while (request?.body?.clone()?.readUtf8()?.contains("goes to the server") != true) {
            request = server.takeRequest(10, TimeUnit.SECONDS)
            assertNotNull("no upload reached the log server", request)
        }
        assertEquals("/applog/uploadLog", request!!.path)
        assertTrue(request.body.readUtf8().contains("\"appKey\":\"app-key\""))
        // an answered upload marks the record as done
        waitForRecord { it.content == "goes to the server" && it.status == RECORD_STATUS_DONE }
    }

    @Test
    fun salvagedFolder_isZippedUploadedThroughTheMediaServiceAndReported() {
        LogTraceSdk.instance.send(LogType.CODE, "salvage", "kept in the database")
        // Waiting for the record first makes sure the database file exists on disk before its
        // folder is salvaged and zipped.
        waitForRecord { it.content == "kept in the database" }
        // Pointing the media manager at the same server routes preUpload and confirmUpload to the
        // dispatcher's canned answers.
        MCEnvManager.getInstance().setHost(server.url("/").toString())
        val databases = app.getDatabasePath(LOG_TRACE_DATABASE_NAME).parentFile!!

        // what the log server's salvage config (obtain/applog/check) asks for
        DefaultLogProcessor().onSalvagedConfigChanged(SalvagedConfig(arrayListOf(SalvagedInfo(id = 7, filePath = databases.path))))

        var report: RecordedRequest? = null
        // Takes requests in 50 ms slices, with looper idles in between, for up to 20 seconds.
        // Requests with any other path, such as log uploads, are dropped.
        val deadline = System.currentTimeMillis() + 20_000
        while (report == null && System.currentTimeMillis() < deadline) {
            // the media upload answers on the main thread
            shadowOf(Looper.getMainLooper()).idle()
            report = server.takeRequest(50, TimeUnit.MILLISECONDS)?.takeIf { it.path == "/obtain/applog/uploadLog" }
        }
        assertNotNull("no salvage report reached the log server", report)
        // The report body is JSON with param.items. Its first item must carry the salvage id 7 and
        // exactly the URL that confirmUpload returned.
        val item = JSONObject(report!!.body.readUtf8()).getJSONObject("param").getJSONArray("items").getJSONObject(0)
        assertEquals(7, item.getInt("id"))
        assertEquals("https://files.local/salvage/databases.zip", item.getString("files"))
        // the zip in the COS stand-in holds the database
        val zip = ZipFile(File(app.filesDir, "cos/logs/salvage/databases.zip"))
        // The entry is looked up by the bare database name, so the zip is expected to store the
        // folder's files under their own names.
        assertNotNull(zip.getEntry(LOG_TRACE_DATABASE_NAME))
        zip.close()
    }

    /** Room refuses the main thread, so the database is read on a worker until the record shows. */
    private fun waitForRecord(match: (LogTraceRecord) -> Boolean): LogTraceRecord {
        // Each round reads records with status 0, 1 or 2, at most 100 of them. A fresh
        // single-thread executor is used per call and shut down in finally even when a record is
        // found. 100 rounds with 100 ms sleeps give roughly 10 seconds before the AssertionError.
        val dao = LogTraceDatabase.getInstance().getLogTraceRecordDao()
        val worker = Executors.newSingleThreadExecutor()
        try {
            repeat(100) {
                // get() blocks the test thread until the worker's query returns. firstOrNull then
                // applies the match only to the rows fetched in that round.
                val found = worker.submit(Callable { dao.get(listOf(0, 1, 2), 100).firstOrNull(match) }).get()
                if (found != null) return found
                Thread.sleep(100)
            }
        } finally {
            worker.shutdown()
        }
        throw AssertionError("record not found in the database")
    }
}
