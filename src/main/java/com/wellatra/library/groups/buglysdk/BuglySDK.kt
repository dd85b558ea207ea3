/*
 * Wraps the Bugly crash reporter as one shared instance. init builds a user strategy and starts
 * crash reporting with it. It then records the device id and model and, when allowed, listens for
 * foreground and background events on the RxBus to call at.a(). Crash handling is forwarded, at
 * crash time, to whichever crashHandleCallback is set then. Each call into the reporter is wrapped
 * so that its failures do not reach the caller.
 */
package com.wellatra.library.groups.buglysdk

import android.webkit.WebView
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.bugly.proguard.at
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatusEvent
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.common.util.L
import io.reactivex.disposables.Disposable

class BuglySDK private constructor() {

	private var userStrategy: CrashReport.UserStrategy? = null

	/**
	 * This is read only inside registerAppStatus, so changing it after init has no effect until
	 * init runs again.
	 */
	var autoStopMonitor: Boolean = true

	interface CrashHandleCallback {
		/**
		 * @param crashType    crash type
		 * @param errorType    error type
		 * @param errorMessage error message
		 * @param errorStack   error stack
		 * @return extra key/value data to attach to the crash report
		 */
		fun onCrashHandleStart(
			crashType: Int,
			errorType: String?,
			errorMessage: String?,
			errorStack: String?
		): Map<String, String>? {
			// Returning null attaches no extra data to the report.
			return null
		}
	}

	/**
	 * Called when a crash is being handled.
	 */
	var crashHandleCallback: CrashHandleCallback? = null

	/**
	 * Kotlin callers also set the two properties in the Java style.
	 */
	@JvmName("crashHandleCallback")
	fun setCrashHandleCallback(callback: CrashHandleCallback?) {
		crashHandleCallback = callback
	}

	/**
	 * JvmName keeps these setters from clashing on the JVM with the setters Kotlin already
	 * generates for the two properties.
	 */
	@JvmName("autoStopMonitor")
	fun setAutoStopMonitor(autoStop: Boolean) {
		autoStopMonitor = autoStop
	}

	private enum class Singleton {
		INSTANCE;

		val sdk: BuglySDK = BuglySDK()
	}

	companion object {

		@JvmStatic
		fun getInstance(): BuglySDK {
			return Singleton.INSTANCE.sdk
		}
	}

	private var appStatusDispose: Disposable? = null

	/**
	 * Any failure stops the remaining steps, so an error in initCrashReport leaves the device data
	 * and the status listener unset; it is printed only in debug builds.
	 */
	fun init(openMonitor: Boolean = false) {
		try {
			val application = ApplicationWrapper.aInstance.application

			// This is stored before anything else because registerAppStatus reads it.
			userStrategy = getUserStrategy(openMonitor)
			CrashReport.initCrashReport(
				application,
				userStrategy
			)
			if (openMonitor) {
				CrashReport.setAllThreadStackEnable(application, true, true)
			}

			CrashReport.setDeviceId(application, DeviceIdUtil.get())
			// A DEVICE of "d" and a MODEL of "M" give "d:M".
			CrashReport.setDeviceModel(application, android.os.Build.DEVICE + ":" + android.os.Build.MODEL)
			putUserData("deviceId", DeviceIdUtil.get())

			registerAppStatus()
		} catch (error: Throwable) {
			if (L.isIsDebug()) {
				error.printStackTrace()
			}
		}
	}

	private fun registerAppStatus() {
		// Dropping any earlier listener first keeps a repeated init from leaving two
		// subscriptions.
		unRegisterAppStatus()
		// The strategy is non-null by this point since init sets it first. With openMonitor true
		// the ANR monitor is enabled, so the listener is registered unless autoStopMonitor is
		// false.
		if (userStrategy?.isEnableANRCrashMonitor == false || !autoStopMonitor) {
			return
		}
		appStatusDispose = RxBus.registerCommon(AppStatusEvent::class.java) { event ->

			try {
				val currAppStatus: AppStatus = event.currAppStatus

				when (currAppStatus) {
					// FOREGROUND calls f and BACKGROUND calls g on at.a(); errors are printed and
					// the listener stays registered.
					AppStatus.FOREGROUND -> at.a().f()
					AppStatus.BACKGROUND -> at.a().g()
				}
			} catch (error: Throwable) {
				error.printStackTrace()
			}
		}

	}

	private fun unRegisterAppStatus() {
		appStatusDispose?.dispose()
		appStatusDispose = null
	}

	/**
	 * Both branches create the strategy and upload only when running in the main process.
	 * openMonitor adds ANR trace and main-stack recording.
	 */
	private fun getUserStrategy(openMonitor: Boolean = false): CrashReport.UserStrategy {
		val application = ApplicationWrapper.aInstance.application
		val userStrategy: CrashReport.UserStrategy?
		if (openMonitor) {
			userStrategy = CrashReport.UserStrategy(application)
			userStrategy.setEnableCatchAnrTrace(true)
			userStrategy.setEnableRecordAnrMainStack(true)
			userStrategy.isEnableANRCrashMonitor = true
			userStrategy.setUploadProcess(AppUtils.isMainInProcess())
		} else {
			userStrategy = CrashReport.UserStrategy(application)
			userStrategy.setUploadProcess(AppUtils.isMainInProcess())


		}
		userStrategy.setCrashHandleCallback(object : CrashReport.CrashHandleCallback() {
			override fun onCrashHandleStart(
					crashType: Int,
					errorType: String?,
					errorMessage: String?,
					errorStack: String?
			): Map<String, String>? {
				// The property is read when the crash happens, not when the strategy is built, so
				// a callback set after init still applies; with none set, null is returned.
				return crashHandleCallback?.onCrashHandleStart(crashType, errorType, errorMessage, errorStack)

			}
		})
		return userStrategy
	}

	fun putUserData(key: String, value: String) {
		try {
			CrashReport.putUserData(ApplicationWrapper.aInstance.application, key, value)
		} catch (error: Throwable) {
			if (L.isIsDebug()) {
				error.printStackTrace()
			}
		}
	}

	/**
	 * Failures while reporting are ignored silently.
	 */
	fun postCatchedException(t: Throwable) {
		try {
			CrashReport.postCatchedException(t)
		} catch (error: Throwable) {

		}
	}

	/**
	 * The parameter takes Any, so non-WebView values are simply ignored.
	 */
	fun setJavascriptMonitor(webView: Any) {
		if (webView is WebView)
			try {
				CrashReport.setJavascriptMonitor(webView, true)
			} catch (error: Throwable) {

			}
	}
}
