/*
 * Runs the hotfix flow against a MockWebServer. Creating TinkerService fetches the patch list,
 * downloads the zip and checks its signature, and the test follows progress through messages from
 * logListener. A second test feeds Tinker PatchResults to CustomTinkerResultService and checks
 * what PatchCache holds once the main looper runs. logs is a copy-on-write list so it can be read
 * while messages are still being added.
 */
package com.wellatra.library.groups.hotfixsdk

import android.os.Looper
import android.util.Base64
import com.tencent.tinker.lib.service.PatchResult
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.hotfixsdk.service.TinkerService
import com.wellatra.library.groups.hotfixsdk.tinker.service.CustomTinkerResultService
import com.wellatra.library.groups.hotfixsdk.utils.PatchCache
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HotfixSDKTest {

    private val server = MockWebServer()
    private val logs = CopyOnWriteArrayList<String>()

    @After
    fun tearDown() {
        server.shutdown()
        HotfixSDK.instance.logListener = null
    }

    /**
     * Alternates idling the main looper with 20 ms sleeps so background work can finish, for at
     * most 10 seconds, then fails showing the collected logs.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("logs: $logs", done())
    }

    @Test
    fun downloadedPatchWithBadSignatureIsNotUnzippedNorLoaded() {
        val app = CommonTestApp.init()
        server.start()
        HotfixSDK.instance.baseUrl = "http://${server.hostName}:${server.port}"
        HotfixSDK.instance.logListener = { _, msg -> logs += msg }
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("patch.apk")); it.write(ByteArray(100) { 7 }) }
        }.toByteArray()
        // Sixty-four bytes of 1s, Base64-encoded, which do not sign the zip, so verification must
        // not pass.
        val badSign = Base64.encodeToString(ByteArray(64) { 1 }, Base64.NO_WRAP)
        // Order matters: the first enqueued body answers the patch-list request and the second the
        // zip download, matching the two takeRequest calls below.
        server.enqueue(MockResponse().setBody("""{"errcode":0,"data":{"files":[{"appVersion":"${AppUtils.getVersionName()}",
            "version":"7","fileUrl":"${server.url("/patch/7.zip")}","sign":"$badSign"}]}}"""))
        server.enqueue(MockResponse().setBody(Buffer().write(zip)))

        Robolectric.buildService(TinkerService::class.java).create()

        // Waits only until some signature-check line is logged, whatever its result.
        idleUntil { logs.any { it.startsWith("签名验证") } }
        assertEquals("/channelPackage/appPackage?channelId=104", server.takeRequest().path)
        assertEquals("/patch/7.zip", server.takeRequest().path)
        val dir = app.getExternalFilesDir("patch")!!
        // The downloaded zip is kept under its version-based name, but no apk is unpacked from it
        // and no patch load is logged.
        assertTrue(File(dir, "android_patch_7.zip").exists())
        assertFalse(logs.toString(), logs.contains("签名验证结果：true"))
        assertFalse(File(dir, "android_patch_7.apk").exists())
        assertTrue(logs.none { it.startsWith("加载新补丁") })
    }

    @Test
    fun patchResultIsRecordedForTheNextCheck() {
        CommonTestApp.init()
        PatchCache.clear()
        val service = Robolectric.buildService(CustomTinkerResultService::class.java).create().get()

        service.onPatchResult(PatchResult().apply {
            isSuccess = true
            rawPatchFilePath = "/data/patch/android_patch_8.apk"
            patchVersion = "0123456789abcdef"
        })
        service.onPatchResult(PatchResult().apply {
            isSuccess = false
            rawPatchFilePath = "/data/patch/android_patch_9.apk"
            patchVersion = "fedcba9876543210"
        })
        // Nothing is recorded until the looper runs, so the result service hands the write to the
        // main thread.
        assertNull(PatchCache.getPatchInfo())
        shadowOf(Looper.getMainLooper()).idle()

        val installed = PatchCache.getPatchInfo()!!
        assertEquals("android_patch_8", installed.patchName)
        assertEquals("8", installed.patchVersion)
        // tinkerPatchVersion is "patch-" plus the first eight characters of Tinker's patchVersion,
        // and patchVersion is the number after the last underscore of the file name.
        assertEquals("patch-01234567", installed.tinkerPatchVersion)
        assertEquals(AppUtils.getVersionName(), installed.appVersion)
        // Failed version 9 counts as an error; installed version 8 does not.
        assertTrue(PatchCache.checkPatchInfoError("9"))
        assertFalse(PatchCache.checkPatchInfoError("8"))
    }
}
