/*
 * Calls the device actions directly through WebPage and checks the phone through Robolectric
 * shadows of the system services, with no web view involved. WebPage is read for the answers, the
 * scripts run into the page, the page size and the released state. setUp sets the RxJava io and
 * Android main schedulers to trampoline, so async work in the actions runs on the calling thread
 * and answers are there as soon as call returns. tearDown resets both plugins so that no other
 * test inherits them.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Vibrator
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.webviewsdk.entity.ScanFileInfo
import com.wellatra.library.groups.wjson.WJSON
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSensor
import java.io.File
import java.util.Calendar

/** `native-*` actions that read or drive the phone, called as the page calls them. */
@RunWith(RobolectricTestRunner::class)
class DeviceActionsTest {
    /**
     * JUnit builds a new test instance for each test, so every test starts with an empty WebPage.
     */
    private val page = WebPage()
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = CommonTestApp.init()
        // Trampoline runs work on the calling thread, so assertions can follow call without
        // waiting.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun pasteboardCopiesAndReadsBack() {
        // Action 1 writes value to the clipboard, and action 2 below reads it back.
        page.call(PasteBoardAction(), """{"action":"1","value":"order 42"}""")
        assertEquals("order 42", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        page.call(PasteBoardAction(), """{"action":"2"}""")

        // Destructuring relies on answers being kept in call order: the copy first, then the read.
        val (copied, read) = page.answers
        assertEquals(0, copied.code)
        assertEquals("复制成功", copied.message)
        // the answer goes to the callback and key the page sent
        assertEquals("onNative", copied.request!!.jsCallBack)
        assertEquals("k0", copied.request.key)
        assertEquals(mapOf("value" to "order 42"), read.data)
    }

    @Test
    fun networkStateIsReported() {
        // The permission is granted so that the connectivity state can be read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        // A connected Wi-Fi network is set as the active network, and it is reported as
        // networkType wifi.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
        page.call(CheckNetWorkStateAction(), null)
        assertEquals(mapOf("networkType" to "wifi"), page.answers.single().data)
    }

    @Test
    fun vibrateRunsTheVibratorBriefly() {
        page.call(VibratorAction(), null)
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        assertTrue(vibrator.isVibrating)
        // The action runs one 14 ms vibration.
        assertEquals(14L, vibrator.milliseconds)
    }

    @Test
    fun currentVolumeIsReported() {
        // The music stream is set to 6, and that stream's level is what the action reports.
        app.getSystemService(AudioManager::class.java).setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0)
        page.call(CurrentVolumeAction(), null)
        assertEquals(mapOf("volume" to 6), page.answers.single().data)
    }

    @Test
    fun keyboardIsShownOnTheTopScreen() {
        // A focused EditText in a resumed activity is needed before the soft keyboard can show.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity)
        activity.setContentView(field)
        field.requestFocus()
        page.call(KeyboardAction(), null)
        assertTrue(shadowOf(app.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
    }

    @Test
    fun setSizeRoundsUpAndResizesThePage() {
        // The width 320.4 is rounded up to 321, and 180 stays 180.
        page.call(SetSizeAction(), """{"width":320.4,"height":180}""")
        assertEquals(321 to 180, page.size)
        assertEquals("设置成功", page.answers.single().message)
    }

    @Test
    fun gravityEventsReachThePageUntilItIsReleased() {
        val sensors = app.getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        // Action 1 registers the listener. duration 0 sets the minimum gap between forwarded
        // events.
        page.call(GravitySensorAction(), """{"action":"1","duration":0}""")
        val event = SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(1f, 2f, 9.5f)).build()

        shadowOf(sensors).sendSensorEventToListeners(event)
        // Each forwarded event becomes one script: method name, JSON payload and the object it is
        // called on.
        val (method, json, jsObject) = page.scripts.single()
        assertEquals("gravitySensorEvent", method)
        assertEquals("window.mapi", jsObject)
        // z is the third sensor value, 9.5.
        assertEquals(9.5, WJSON.parseWJSONObject(json)!!.getDouble("z"), 0.0)

        // a released page gets no more events and the listener is dropped
        page.released = true
        Thread.sleep(5) // events closer than `duration` ms (here 0) to the last one are dropped
        shadowOf(sensors).sendSensorEventToListeners(event)
        shadowOf(sensors).sendSensorEventToListeners(event)
        // Still one script, because neither event sent after release reached the page.
        assertEquals(1, page.scripts.size)
        assertTrue(shadowOf(sensors).listeners.isEmpty())
    }

    @Test
    fun datePickedOnTheWheelIsAnswered() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The activity is passed in so that the date wheel dialog has a window to show in.
        page.call(DateAction(), """{"dateType":"date"}""", activity)
        val dialog = ShadowDialog.getLatestDialog()
        // Pressing OK without moving the wheel accepts today's date, the default.
        dialog.findViewById<View>(com.wellatra.library.groups.uis.R.id.okBtn).performClick()

        val today = Calendar.getInstance()
        val picked = page.answers.single().data as Map<*, *>
        assertEquals(today.get(Calendar.YEAR).toString(), picked["year"])
        // The month is 1-based and zero-padded, so March gives 03.
        assertEquals("%02d".format(today.get(Calendar.MONTH) + 1), picked["month"])
        assertEquals("%02d".format(today.get(Calendar.DAY_OF_MONTH)), picked["day"])
        assertFalse(dialog.isShowing)
    }

    @Test
    fun storageDirIsListedOneLevelDeepWithoutHiddenEntries() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The dirPath /Docs is resolved under FileUtil.SDCARD.
        val dir = File(FileUtil.SDCARD, "Docs")
        // Three directories, one of them hidden, plus one file, so Docs has four entries.
        listOf("b-notes", "A-photos", ".cache").forEach { File(dir, it).mkdirs() }
        File(dir, "list.txt").writeText("x")

        page.call(ScanSystemStorageDirAction(), """{"dirPath":"/Docs"}""")
        val info = page.answers.single().data as ScanFileInfo
        assertEquals("/Docs", info.path)
        // childCount counts all four entries, the hidden directory and the file included, while
        // childDirCount counts only the two visible directories.
        assertEquals(4, info.childCount)
        assertEquals(2, info.childDirCount)
        // directories only by default, hidden ones left out, names in case-insensitive order
        assertEquals(listOf("A-photos", "b-notes"), info.childrenList.map { it.name })
    }

    @Test
    fun storageDirOutsideStorageIsNotListed() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The path climbs out of storage with .., so the action gives no answer at all.
        page.call(ScanSystemStorageDirAction(), """{"dirPath":"/../../data"}""")
        assertTrue(page.answers.isEmpty())
    }
}
