package com.belvavio.apps.manager

import android.os.Looper
import com.belvavio.apps.BelvavioTestApp
import com.belvavio.apps.api.ApiError
import com.belvavio.apps.api.ApiInterface
import com.belvavio.apps.api.ApiUtil
import com.belvavio.apps.config.IPConfig
import com.belvavio.apps.data.http.response.BaseEntity
import com.belvavio.apps.data.http.response.BaseObserver
import com.belvavio.apps.db.table.MultiNumber
import com.belvavio.apps.entity.ApiException
import com.belvavio.apps.entity.CallInfo
import com.belvavio.apps.entity.CallRecord
import com.belvavio.apps.entity.analysis.DialLimitConfig
import com.belvavio.apps.utils.ConvertUtils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YHApiUtilTest {
    private val server = MockWebServer()
    private val results = mutableListOf<String>()

    private val callBack = object : ApiInterface.CallBack {
        override fun onSuccess(callInfo: CallInfo) { results += "ok ${callInfo.phoneNum} sim${callInfo.simIndex}" }
        override fun onError(callInfo: CallInfo, code: Int, msg: String?) { results += "error $code" }
    }

    @Before
    fun setUp() {
        server.start()
        BelvavioTestApp.init()
        IPConfig.enterpriseServerUrl = server.url("/").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun waitOnMain(count: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (results.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun login(reply: String = """{"success":true,"code":0,"data":{}}""") {
        server.enqueue(MockResponse().setBody(reply))
        ApiUtil.getInstance().login("a1", "t1", 0, object : BaseObserver<DialLimitConfig?>() {
            override fun onHandleSuccess(value: BaseEntity<DialLimitConfig?>) { results += "login" }
            override fun onHandleError(code: Int, message: String) { results += "login error $code" }
        })
        waitOnMain(1)
    }

    @Test
    fun loginSendsTheSignedAccountAndACloudCallReturnsTheServersNumber() {
        login()
        val sent = server.takeRequest()
        val body = sent.body.readUtf8()
        assertEquals(listOf("login"), results)
        assertEquals("/dial/limitConfig", sent.requestUrl!!.encodedPath)
        assertTrue(body, body.contains("\"userId\":\"a1\"") && body.contains("\"token\":\"t1\""))
        assertEquals(ConvertUtils.encodeMd5(body).substring(1, 9), sent.requestUrl!!.queryParameter("url"))

        server.enqueue(MockResponse().setBody("""{"success":true,"code":0,"data":"17000000001"}"""))
        server.enqueue(MockResponse().setBody("""{"success":false,"code":1019,"msg":"busy"}"""))
        YHApiUtil.getInstance().callPhone("", "13800000000", "", 1, 0, "call-1", "", callBack)
        waitOnMain(2)
        YHApiUtil.getInstance().callPhone("", "13800000000", "", 1, 0, "call-2", "", callBack)
        waitOnMain(3)
        YHApiUtil.getInstance().callPhone("", "", "", 1, 0, "call-3", "", callBack)

        assertTrue(server.takeRequest().body.readUtf8().contains("\"xiaokeCallId\":\"call-1\""))
        assertEquals(listOf("login", "ok 17000000001 sim0", "error 1019", "error ${ApiError.CallError.CALL_ERROR_NUMBER_EMPTY}"), results)
    }

    @Test
    fun insertedAndUpdatedCallRecordsGoToTheServerInTheBody() {
        val calls = listOf(CallRecord().apply { callId = "c1" }, CallRecord().apply { callId = "c2" })
        val source = ApiUtil.httpDataSource()
        for ((path, send) in listOf("/calendar/insert" to source::insertCalendar, "/calendar/update" to source::updateCalendar)) {
            server.enqueue(MockResponse().setBody("""{"success":true,"code":0,"data":{}}"""))
            send(calls).blockingFirst()
            val sent = server.takeRequest()
            val body = sent.body.readUtf8()
            assertEquals(path, sent.requestUrl!!.encodedPath)
            assertTrue(body, body.contains("\"callId\":\"c1\"") && body.contains("\"callId\":\"c2\""))
        }
    }

    @Test
    fun aRefusedLoginIsReportedEvenWithoutAMessage() {
        login("""{"success":false,"code":1012}""")
        assertEquals(listOf("login error 1012"), results)
    }

    @Test
    fun workNumbersAreCheckedWhenSetAndTakenInTurnWithinTheHalfHourLimit() {
        login()
        val codes = mutableListOf<Int>()
        val listener = object : ApiInterface.OnSetListener {
            override fun onResume(apiException: ApiException) { codes += apiException.code }
        }
        val config = MultiNumber().apply { mode = 1; halfHour = 1; limitDay = 5; deputy1_1 = "8001"; deputy1_3 = "8003" }
        YHApiUtil.getInstance().setMultiNumberConfig(config, listener)
        config.deputy1_2 = "8001"
        YHApiUtil.getInstance().setMultiNumberConfig(config, listener)
        config.deputy1_2 = "8002"
        YHApiUtil.getInstance().setMultiNumberConfig(config, listener)
        assertEquals(listOf(ApiError.SetError.SET_ERROR_DEPUTY_ORDER, ApiError.SetError.SET_ERROR_DEPUTY_IDENTICAL, 0), codes)
        assertEquals("8002", YHApiUtil.getInstance().multiNumberConfig.deputy1_2)

        results.clear()
        repeat(4) { YHApiUtil.getInstance().callMultiNumber("13900000000", callBack) }
        assertEquals(
            listOf("ok 8001 sim0", "ok 8002 sim0", "ok 8003 sim0", "error ${ApiError.CallError.CALL_ERROR_MULTI_NUMBER_30_LIMIT}"),
            results
        )
        val size = YHApiUtil.getInstance().getMultiNumberCallSize()
        assertEquals(3, size.size1)
        assertEquals(1, size.size1_2)
        assertEquals(null, size.deputy1)
    }
}
