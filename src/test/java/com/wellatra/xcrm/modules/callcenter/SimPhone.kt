/*
 * Builds the shared set-up for the SIM-call tests on top of AppRun, LocalServer and StartFlow.
 * begin() signs in, grants call permissions, readies one SIM and stubs the call-centre endpoints.
 * end() releases managers, closes the database and restores what begin() changed. dial() and
 * systemCall() drive the dial pad and the system dialer, kept() reads the call-record table, and
 * PhoneCallLog serves the call log. systemCall() stamps offHookAt, which PhoneCallLog reads as the
 * call's start time.
 */
package com.wellatra.xcrm.modules.callcenter

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CallLog
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.widget.GridView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.database.AppDataBase
import com.wellatra.xcrm.common.database.CallRecordEntity
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.CallAbilityInfo
import com.wellatra.xcrm.model.CallDeviceSetInfo
import com.wellatra.xcrm.model.CallProtectCheckInfo
import com.wellatra.xcrm.model.DeviceTypeSortInfo
import com.wellatra.xcrm.model.call.CallCenterConfig
import com.wellatra.xcrm.model.call.DxCheckInfo
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallPhoneConfirmDialogAction
import com.wellatra.xcrm.modules.callcenter.manager.CallRecordCacheManager
import com.wellatra.xcrm.modules.callcenter.manager.CallRecordVoiceCacheManager
import com.wellatra.xcrm.modules.callcenter.manager.DxCardManager
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowTelephonyManager
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.ThreadPoolExecutor
import kotlin.concurrent.thread

/**
 * A signed-in phone with a ready SIM whose call centre lets it call on the SIM (the server's answers
 * for it), and the call typed on its dial pad: the set-up of the SIM-call tests ([begin] in @Before,
 * [end] in @After).
 */
class SimPhone {

    /**
     * Set only in begin(), so it can be read only after begin() has run.
     */
    lateinit var app: Application
    lateinit var phone: ShadowTelephonyManager
    val api = "/zq/crm/api/app/callCenter"
    val number = "13912345678"
    /**
     * DxCardManager's flag as it was before begin() cleared it; end() restores it.
     */
    private var dxBindFlag: Boolean? = null

    /** The phone's call log: the last outgoing call, [CALL_SECONDS] long, from when it went off the hook (or now). */
    class PhoneCallLog : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query, whatever its URI, projection or selection, gets the same single outgoing
         * row.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE)).apply {
                // The number matches the class's number; the date is offHookAt, or the query time
                // if no call has gone off hook since begin().
                addRow(arrayOf<Any>("13912345678", offHookAt.takeIf { it > 0 } ?: System.currentTimeMillis(), CALL_SECONDS, CallLog.Calls.OUTGOING_TYPE))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    fun begin(): Application {
        app = AppRun.begin()
        // Cleared so a previous test's off-hook time cannot date this test's log row.
        offHookAt = 0
        AppRun.signIn()
        CallPhoneConfirmDialogAction.lastTime = 0
        // the app's database is opened once a process: this test's, as in a new process
        ReflectionHelpers.setStaticField(AppDataBase::class.java, "instance", null)
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowEnvironment.addExternalDir("sdcard")
        phone = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        // A ready SIM and one active subscription in slot 0 let the phone place calls on its SIM.
        phone.setSimState(TelephonyManager.SIM_STATE_READY)
        shadowOf(app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setIccId("89860012345678901234").setCarrierName("中国移动").buildSubscriptionInfo())
        // the company's telesales-card switch is read once a process: read again, as in a new process
        dxBindFlag = DxCardManager.dxBindFlag
        DxCardManager.dxBindFlag = null
        // the server knows this SIM's own number
        LocalServer.serve("$api/autoIdentifyDxCard") { DxCheckInfo(0, checkResult = true, callerNumber = "13700000009") }
        // A single default device of type 1; a test may serve another list over it.
        LocalServer.serve("$api/getCallDeviceSetInfoTile") { CallDeviceSetInfo(listOf(DeviceTypeSortInfo(id = "1", name = "本机", default = true, deviceType = 1))) }
        LocalServer.serve("$api/verifyIsNeedCaller") { CallCenterConfig(checkResult = false) }
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true, needCreateCallInfoFlag = true) }
        LocalServer.serve("$api/callProtectNumberCheck") { CallProtectCheckInfo(callOutFlag = true) }
        return app
    }

    fun end() {
        // Phone-state listening and the cache manager stop before the database closes, and
        // AppRun.end runs last.
        PhoneStateManager.getInstance().release()
        CallRecordCacheManager.instance.stop()
        DxCardManager.dxBindFlag = dxBindFlag
        closeDatabase()
        AppRun.end()
    }

    /** The calls kept on the phone (read off the main thread, as the app reads them). */
    fun kept(): List<CallRecordEntity> {
        var kept = emptyList<CallRecordEntity>()
        // join() waits for the read and makes its result visible to this thread.
        thread { kept = AppDataBase.getInstance().callRecordDao().getAll() }.join()
        return kept
    }

    /** The number typed on the dial pad and its call key tapped. */
    fun dial() {
        WRouter.instance.build("/callcenter/calldial").navigation()
        val pad = StartFlow.open(StartFlow.waitFor("the dial pad") { shadowOf(app).nextStartedActivity })
        val grid = pad.findViewById<GridView>(R.id.gridView)
        // Waits for the adapter; then digits 1 to 9 tap positions 0 to 8, 0 taps position 10, and
        // position 13 is tapped last as the call key, so 139 taps 0, 2 and 8.
        StartFlow.waitFor("the keys") { grid.adapter }
        (number.map { if (it == '0') 10 else it - '1' } + 13).forEach { grid.performItemClick(grid.getChildAt(it), it, it.toLong()) }
    }

    /** The system's next call intent (going on past the no-recordings-folder question), the call then taken off the hook. */
    fun systemCall(): Intent {
        // Each poll clicks the matching button of any showing dialog, then drains started
        // activities and yields the first ACTION_CALL, dropping the others; a null result keeps
        // the wait going.
        val call = StartFlow.waitFor("the system call") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
                StartFlow.textViews(dialog.window!!.decorView).firstOrNull { it.text.toString() == "继续" }?.performClick()
            }
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CALL }
        }
        // Stamped before the state goes off hook, so the call-log row dates from this moment.
        offHookAt = System.currentTimeMillis()
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        return call
    }

    fun callOnTheSim(): Intent {
        dial()
        return systemCall()
    }

    companion object {
        /**
         * The log's duration in seconds, which the sent records must carry.
         */
        const val CALL_SECONDS = 42L

        /**
         * The app's database closed once the recordings' cache has written what it was handed (closing it while
         * the cache's thread opens it deadlocks), and let go, so the next test opens its own.
         */
        fun closeDatabase() {
            // Reads the private executor by reflection and waits until it has no running or queued
            // task.
            val cacheWrites = ReflectionHelpers.getField<ThreadPoolExecutor>(CallRecordVoiceCacheManager.getInstance(), "mExecutorDB")
            StartFlow.waitFor("the recordings' cache written") { cacheWrites.takeIf { it.activeCount == 0 && it.queue.isEmpty() } }
            ReflectionHelpers.getStaticField<AppDataBase?>(AppDataBase::class.java, "instance")?.close()
            // Nulled after closing, so getInstance in the next test opens a new database.
            ReflectionHelpers.setStaticField(AppDataBase::class.java, "instance", null)
        }

        /**
         * Written by systemCall and begin on the test thread and read in PhoneCallLog.query, which
         * may run on another thread; volatile makes the latest write visible there.
         */
        @Volatile
        private var offHookAt = 0L
    }
}
