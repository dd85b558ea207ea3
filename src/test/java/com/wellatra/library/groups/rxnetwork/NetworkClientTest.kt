package com.wellatra.library.groups.rxnetwork

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.wellatra.library.groups.rxnetwork.common.CommonClient
import com.wellatra.library.groups.rxnetwork.download.DownloadListener
import com.wellatra.library.groups.rxnetwork.exception.RxNetworkSocketTimeoutException
import com.wellatra.library.groups.rxnetwork.interceptor.RequestBodyConverterInterceptor
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.rxnetwork.upload.IUploadListener
import com.wellatra.library.groups.rxnetwork.upload.UploadRequestBody2
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.TestSubscriber
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import okio.GzipSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.RetryCount
import retrofit2.http.ext.UrlPath
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class User {
    var name: String? = null
}

@UrlPath("/zq/org/app")
interface UserApi {

    @POST("/user/get")
    fun getUser(@BodyField("id") id: String, @BodyField("pid") pid: Long? = null): Flowable<BaseResponse<User>>

    @POST("/user/count")
    fun count(): Flowable<BaseResponse<Int>>

    @POST("/user/retry")
    @RetryCount(2)
    fun retried(): Flowable<BaseResponse<Int>>

    @POST("/user/once")
    @RetryCount(0)
    fun once(): Flowable<BaseResponse<Int>>
}

@RunWith(RobolectricTestRunner::class)
class NetworkClientTest {

    private val server = MockWebServer()

    /** Wraps every body like the app's converter interceptor does. */
    private val envelope = RequestBodyConverterInterceptor { _, body -> mapOf("data" to body, "sign" to "s") }

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    private fun client(builder: NetworkClient.Builder.() -> Unit = {}) = NetworkClient.Builder()
        .baseUrl(server.url("/").toString().removeSuffix("/"))
        .requestBodyConverterInterceptor(envelope)
        .apply(builder)
        .build()

    /** Results come on the main looper: run it until the subscriber has an outcome. */
    private fun <T> TestSubscriber<T>.awaitOnMain(): TestSubscriber<T> {
        val end = System.currentTimeMillis() + 10_000
        while (valueCount() == 0 && errorCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return this
    }

    @Test
    fun bodyFieldsGoAsOneJsonBodyUnderUrlPathAndTheResponseIsParsed() {
        server.enqueue(MockResponse().setBody("""{"errcode":0,"data":{"name":"Ann"}}"""))

        val ts = client().create(UserApi::class.java).getUser("7", 3).test().awaitOnMain()

        val sent = server.takeRequest()
        assertEquals("/zq/org/app/user/get", sent.path)
        assertEquals("""{"data":{"id":"7","pid":3},"sign":"s"}""", sent.body.readUtf8())
        val response = ts.values().single()
        assertEquals("Ann", response.data!!.name)
        assertEquals(sent.requestUrl, response.request!!.url)
    }

    @Test
    fun forceBodyRunsTheConverterForAPostWithoutBody() {
        server.enqueue(MockResponse().setBody("""{"errcode":0,"data":4}"""))
        server.enqueue(MockResponse().setBody("""{"errcode":0,"data":4}"""))

        client().create(UserApi::class.java).count().test().awaitOnMain().assertValueCount(1)
        client { forceBody() }.create(UserApi::class.java).count().test().awaitOnMain().assertValueCount(1)

        assertEquals(0L, server.takeRequest().bodySize)
        assertEquals("""{"sign":"s"}""", server.takeRequest().body.readUtf8())
    }

    @Test
    fun retryCountOfTheMethodOverridesTheClientRetryNum() {
        repeat(2) { server.enqueue(MockResponse().setResponseCode(500)) }
        server.enqueue(MockResponse().setBody("""{"errcode":0,"data":1}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        val api = client { retryNum(5) }.create(UserApi::class.java)

        assertEquals(1, api.retried().test().awaitOnMain().values().single().data)
        assertEquals(3, server.requestCount)

        val failed = api.once().test().awaitOnMain()
        assertTrue(failed.errors().single() is HttpException)
        assertEquals(4, server.requestCount)
    }

    @Test
    fun aTimeoutReachesTheSubscriberWithTheRequest() {
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))

        val ts = client { readTimeout(300) }.create(UserApi::class.java).once().test().awaitOnMain()

        val error = ts.errors().single() as RxNetworkSocketTimeoutException
        assertEquals(server.url("/zq/org/app/user/once"), error.request!!.url)
    }

    @Test
    fun destroyingTheLifecycleOwnerDisposesTheRequest() {
        server.enqueue(MockResponse().setBody("""{"errcode":0,"data":1}""").setBodyDelay(1, TimeUnit.SECONDS))
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle(): Lifecycle = registry
        }

        val ts = client().create(UserApi::class.java, owner).count().test()
        owner.registry.currentState = Lifecycle.State.DESTROYED

        assertTrue(ts.isCancelled)
    }

    @Test
    fun gzipSendsTheBodyCompressed() {
        server.enqueue(MockResponse().setBody("""{"errcode":0,"data":4}"""))

        client { gzip(true); forceBody() }.create(UserApi::class.java).count().test().awaitOnMain().assertValueCount(1)

        val sent = server.takeRequest()
        assertEquals("gzip", sent.getHeader("Content-Encoding"))
        assertEquals("""{"sign":"s"}""", Buffer().apply { writeAll(GzipSource(sent.body)) }.readUtf8())
    }

    @Test
    fun syncResultKeepsAnHttpErrorAsResponse() {
        server.enqueue(MockResponse().setResponseCode(404).setBody("missing"))

        // no looper runs here: the result must come on this thread
        val result = CommonClient(client(), null).postStringNoRetrySync("/a", HashMap(), "x")
            .timeout(5, TimeUnit.SECONDS).blockingFirst()

        assertEquals(404, result.response().code())
        assertEquals("missing", result.response().errorBody()!!.string())
        assertEquals("/a", result.request!!.url.encodedPath)
    }

    @Test
    fun downloadReportsProgressAndWritesTheFile() {
        val content = ByteArray(64 * 1024) { it.toByte() }
        server.enqueue(MockResponse().setBody(Buffer().write(content)))
        val dir = Files.createTempDirectory("download").toFile()
        val progress = CopyOnWriteArrayList<Float>()
        val outcome = AtomicReference<Any>()
        val listener = object : DownloadListener {
            override fun onCancelDownload() {}
            override fun onStartDownload() {}
            override fun onProgress(p: Float, total: Long) { progress.add(p) }
            override fun onError(throwable: Throwable) = outcome.set(throwable)
            override fun onEndDownload(f: File) = outcome.set(f)
        }

        CommonClient(client(), null).download("/app.apk", dir.path, "app.apk", listener, Schedulers.trampoline())
        val end = System.currentTimeMillis() + 10_000
        while (outcome.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals("/app.apk", server.takeRequest().path)
        assertTrue(content.contentEquals((outcome.get() as File).readBytes()))
        assertEquals(1f, progress.last())
        assertTrue(progress.size > 1)
    }

    @Test
    fun aCancelledDownloadGivesItsConnectionBack() {
        server.enqueue(MockResponse().setBody(Buffer().write(ByteArray(64 * 1024))))
        val dir = Files.createTempDirectory("download").toFile()
        val outcome = AtomicReference<String>()
        val listener = object : DownloadListener {
            override fun onCancelDownload() = outcome.set("cancelled")
            override fun onStartDownload() {}
            override fun onProgress(p: Float, total: Long) {}
            override fun onError(throwable: Throwable) = outcome.set("error")
            override fun onEndDownload(f: File) = outcome.set("done")
        }
        val network = client()

        CommonClient(network, null).download("/app.apk", dir.path, "app.apk", listener, Schedulers.trampoline()).dispose()
        val end = System.currentTimeMillis() + 10_000
        while (outcome.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals("cancelled", outcome.get())
        val pool = network.okHttpClient.connectionPool
        assertEquals(pool.connectionCount(), pool.idleConnectionCount())
    }

    @Test
    fun anUploadBodyWrittenASecondTimeGoesWholeIntoTheNewSink() {
        val progress = CopyOnWriteArrayList<Float>()
        val body = UploadRequestBody2("a file".toRequestBody(), Schedulers.trampoline(), object : IUploadListener {
            override fun onProgress(p: Float, total: Long) { progress.add(p) }
        })
        body.writeTo(Buffer())
        val second = Buffer()
        body.writeTo(second)

        assertEquals("a file", second.readUtf8())
        assertEquals(1f, progress.last())
    }
}
