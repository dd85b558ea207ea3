/*
 * Routes permission work through a fragment so that system permission dialogs and settings screens
 * report back through the fragment's result callbacks. Each IPermissionActions method stores its
 * listener in a field, then starts either a runtime request or a settings activity under one of
 * three request codes. onRequestPermissionsResult and onActivityResult match that code and call
 * the stored listener. Each flow has a single listener slot, so a second request of the same kind
 * made before the first returns replaces the earlier listener. onDestroy drops every listener and
 * the pending special permission.
 */
package com.wellatra.library.groups.permission2.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.permission2.ICheckRequestSpecialPermissionsListener
import com.wellatra.library.groups.permission2.IPermissionActions
import com.wellatra.library.groups.permission2.ISystemAppDetailListener
import com.wellatra.library.groups.permission2.SpecialChecker
import com.wellatra.library.groups.permission2.SpecialPermission

internal class PermissionSupportFragment : Fragment(), IPermissionActions {
    private var checkPermissionsListener: ICheckRequestPermissionsListener? = null
    private var checkSpecialPermissionsListener: ICheckRequestSpecialPermissionsListener? = null
    /**
     * Set when a special-permission screen is opened and cleared once its result is handled, so a
     * 778 result with nothing pending is ignored.
     */
    private var specialPermission: SpecialPermission? = null
    private var systemAppDetailListener: ISystemAppDetailListener? = null
    /**
     * Taken when the runtime request is issued and compared against the result time to choose
     * between the rationale and denied callbacks.
     */
    private var requestPermissionsStartTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so the stored listeners and any
        // pending request outlive an activity recreation while a dialog or settings screen is
        // open.
        this.retainInstance = true
    }

    override fun onDestroy() {
        super.onDestroy()
        systemAppDetailListener = null
        checkPermissionsListener = null
        checkSpecialPermissionsListener = null
        specialPermission = null
    }

    override fun requestSpecialPermission(
        specialPermission: SpecialPermission,
        checkSpecialPermissionsListener: ICheckRequestSpecialPermissionsListener?
    ) {
        this.specialPermission = specialPermission
        this.checkSpecialPermissionsListener = checkSpecialPermissionsListener
        // NOTIFICATION and any unlisted value both fall back to the app's manage screen.
        var intent: Intent? = null
        when (specialPermission) {
            SpecialPermission.MANAGE_APP_ALL_FILES -> {
                intent = APermission.instance.getManageAppAllFilesIntent()
            }
            SpecialPermission.ANDROID_DATA -> {
                intent = APermission.instance.getAndroidDataPermissionIntent()
            }
            SpecialPermission.SYSTEM_ALERT -> {
                intent = APermission.instance.getDrawOverPermissionIntent()
            }
            SpecialPermission.UNKNOWN_APP_SOURCES -> {
                intent = APermission.instance.getInstallPermissionIntent()
            }
            SpecialPermission.NOTIFICATION -> {
                intent = APermission.instance.getAppManageIntent()
            }
            else -> {
                intent = APermission.instance.getAppManageIntent()
            }
        }
        // A null intent ends the request quietly: the listener stays stored but neither callback
        // fires.
        if (intent == null) {
            return
        }
        try {
            // Android delivers the result of an activity started with FLAG_ACTIVITY_NEW_TASK as
            // cancelled straight away, so the flag is dropped to wait for the real return from the
            // settings screen.
            intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityForResult(intent, REQUEST_CODE_SPECIAL_PERMISSION)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // SpecialChecker decides from the returned data whether the permission is now held;
        // resultCode is not consulted.
        if (requestCode == REQUEST_CODE_SPECIAL_PERMISSION) {
            if (specialPermission != null) {
                val isHas: Boolean =
                    SpecialChecker(specialPermission!!).check(data)
                if (isHas) {
                    if (checkSpecialPermissionsListener != null) {
                        checkSpecialPermissionsListener!!.onPermissionGranted(specialPermission!!)
                    }
                } else {
                    if (checkSpecialPermissionsListener != null) {
                        checkSpecialPermissionsListener!!.onPermissionDenied(specialPermission!!)
                    }
                }
                // Only the pending permission is cleared; the listener stays set until the next
                // request or onDestroy.
                specialPermission = null
            }
        }
        // The app-detail and draw-over screens share this code and this listener slot, so back()
        // runs on return from either, whatever the result.
        if (requestCode == REQUEST_CODE_APP_DETAIL_PERMISSION) {
            if (systemAppDetailListener != null) {
                systemAppDetailListener!!.back()
            }
        }
    }

    override fun goToAppDetail(systemAppDetailListener: ISystemAppDetailListener?) {
        try {
            this.systemAppDetailListener = systemAppDetailListener
            val intent: Intent = APermission.instance.getAppManageIntent()
            intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityForResult(intent, REQUEST_CODE_APP_DETAIL_PERMISSION)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Ends in ISystemAppDetailListener.back() on return, with no grant check.
     */
    override fun goToDrawOverPermission(systemAppDetailListener: ISystemAppDetailListener?) {
        try {
            this.systemAppDetailListener = systemAppDetailListener
            val intent: Intent = APermission.instance.getDrawOverPermissionIntent()
            intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityForResult(intent, REQUEST_CODE_APP_DETAIL_PERMISSION)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun requestPermissions(
        permissions: Array<String>, checkPermissionsListener: ICheckRequestPermissionsListener?
    ) {
        this.checkPermissionsListener = checkPermissionsListener
        requestPermissions(permissions, REQUEST_CODE_PERMISSION)
        // The timestamp is taken right after the request is issued, and the result handler
        // measures elapsed time from it.
        requestPermissionsStartTime = System.currentTimeMillis()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // verifyPermissions settles the all-granted case; each entry is inspected only when it
            // fails.
            val isGranted: Boolean = APermission.instance.verifyPermissions(grantResults)
            if (isGranted) {
                if (checkPermissionsListener != null) {
                    checkPermissionsListener!!.onPermissionGranted(permissions)
                }
            } else {
                val deniedPermissions: MutableList<String> = ArrayList()
                val shouldShowPermissions: MutableList<String> = ArrayList()
                // Walks permissions by index and reads the grantResults entry at the same index.
                // Example: [A, B] with [GRANTED, DENIED] and no rationale for B puts B in both
                // lists; if B had a rationale, it would go in deniedPermissions only.
                var i = 0
                val length: Int = permissions.size
                while (i < length) {
                    val grantResult = grantResults[i]
                    val key = permissions[i]
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(key)
                        // For a denied permission this returns false when the system won't show a
                        // rationale, which includes the "don't ask again" state.
                        if (!shouldShowRequestPermissionRationale(key)) {
                            shouldShowPermissions.add(key)
                        }
                    }
                    i++
                }
                // 结果在请求后300ms内返回且有不再提示的权限时，回调onPermissionShouldRationale
                if (!shouldShowPermissions.isEmpty() && System.currentTimeMillis() - requestPermissionsStartTime < 300) {
                    if (checkPermissionsListener != null) {
                        checkPermissionsListener!!.onPermissionShouldRationale(shouldShowPermissions.toTypedArray<String>())
                    }
                } else {
                    if (checkPermissionsListener != null) {
                        checkPermissionsListener!!.onPermissionDenied(deniedPermissions.toTypedArray<String>())
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These codes tell apart runtime requests (777), special-permission screens (778) and
         * app-detail or draw-over screens (779) in the shared result callbacks.
         */
        val REQUEST_CODE_PERMISSION = 777
        val REQUEST_CODE_SPECIAL_PERMISSION = 778
        val REQUEST_CODE_APP_DETAIL_PERMISSION = 779
    }

    /**
     * These lifecycle overrides call super and then forward the event to the Sensors Analytics
     * autotrack helper.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
