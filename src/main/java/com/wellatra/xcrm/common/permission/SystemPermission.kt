/*
 * Runs a permission check for a named scene from one shared instance: the scene's permission key
 * picks runtime permissions and special permissions from static maps. Runtime permissions are
 * checked first, and special ones only after they pass. Missing permissions are explained in a
 * dialog that cannot be cancelled, with text built from per-permission tips. Confirming either
 * requests runtime permissions, subject to a per-scene cooldown stored in preferences, or walks
 * the special permissions one at a time. Each path ends by calling the caller's success or fail
 * lambda, or calls neither if no activity is in front.
 */
package com.wellatra.xcrm.common.permission

import android.Manifest
import android.view.View
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestSpecialPermissionsListener
import com.wellatra.library.groups.permission2.SpecialPermission
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.common.permission.enity.PermissionScene
import com.wellatra.xcrm.common.permission.enity.PermissionTip
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.main.IMainApi

/**
 * @Description
 * 目前权限管理统一收敛到设置应用
 *
 **/
class SystemPermission private constructor() {
    // -------------权限检测开始-------------
    fun check(sceneConfig: PermissionScene, successCallback: (() -> Unit)? = null, failCallback: (() -> Unit)? = null) {
        // This is deferred so the special check runs either at once or, after runtime permissions
        // are granted, as the success callback of the dialog flow.
        val doSpecialPermissionCheckFunction = {
            checkSpecialPermission(sceneConfig, successCallback, failCallback)
        }
        val unCheckPermission = checkPermission(getPermissions(sceneConfig.permission))
        // Null or empty means every runtime permission for the scene is already granted, and this
        // includes scenes that have no runtime permissions mapped.
        if (unCheckPermission.isNullOrEmpty()) {
            doSpecialPermissionCheckFunction()
        } else {
            // Only the runtime list is passed, so the dialog's confirm button takes the request
            // path rather than the special-permission path.
            showTipDialog(
                unCheckPermission = unCheckPermission,
                unCheckSpecialPermission = null,
                sceneConfig,
                successCallback = doSpecialPermissionCheckFunction,
                failCallback
            )
        }
    }

    /**
     * @param sceneConfig 当前检测的场景权限配置信息
     * @param successCallback 权限检测通过回调，如果没有其他操作建议不穿，允许在dialog上面callback设置
     * @param failCallback 权限检测不通过回调，如果没有其他操作建议不穿，允许在dialog上面callback设置
     */
    private fun checkSpecialPermission(sceneConfig: PermissionScene, successCallback: (() -> Unit)? = null, failCallback: (() -> Unit)? = null) {
        val specialPermissions = getSpecialPermissions(sceneConfig.permission)
        // Scenes without a special-permission entry succeed here directly.
        if (specialPermissions.isEmpty()) {
            successCallback?.invoke()
            return
        }
        val hasSelfSpecialPermissionsV2 = APermission.getInstance().hasSelfSpecialPermissionsV2(*specialPermissions)
        // The library result is treated as the list of special permissions still missing; null or
        // empty means all are held.
        if (hasSelfSpecialPermissionsV2.isNullOrEmpty()) {
            successCallback?.invoke()
        } else {
            showTipDialog(
                unCheckPermission = null,
                unCheckSpecialPermission = hasSelfSpecialPermissionsV2,
                sceneConfig,
                successCallback,
                failCallback
            )
        }
    }

    /**
     *
     * @param unCheckPermission 未激活的权限
     * @param successCallback 权限检测通过回调，如果没有其他操作建议不穿，允许在dialog上面callback设置
     * @param failCallback 权限检测不通过回调，如果没有其他操作可以回调，如果没有其他操作建议不穿，允许在dialog上面callback设置
     * 检测目标权限
     * 如果权限未开通，前往设置页面开通权限
     */
    private fun doCheckSpecialPermission(unCheckPermission: List<SpecialPermission>?, successCallback: (() -> Unit)? = null, failCallback: (() -> Unit)? = null) {
        // It is reached from the dialog with the special list; an empty list still reports
        // success.
        if (unCheckPermission.isNullOrEmpty()) {
            successCallback?.invoke()
            return
        }
        recursionCheckSpecialPermission(unCheckPermission, failCallback, successCallback, 0)
    }

    /**
     * Requests the special permissions strictly one after another: each grant starts the next
     * index, the grant at the last index calls success, and the first denial calls fail and stops.
     * For a list of two, a grant at index 0 recurses to index 1, and the grant there calls
     * success. The caller must pass a non-empty list and start at 0.
     */
    private fun recursionCheckSpecialPermission(
        unCheckPermission: List<SpecialPermission>,
        failCallback: (() -> Unit)?,
        successCallback: (() -> Unit)?,
        index: Int
    ) {
        val specialPermission = unCheckPermission[index]
        APermission.getInstance().checkAndRequestSpecialPermission(
            specialPermission,
            object : ICheckRequestSpecialPermissionsListener {
                override fun onPermissionDenied(specialPermission: SpecialPermission) {
                    // The listener interface's default handlers run before the callbacks.
                    super.onPermissionDenied(specialPermission)
                    failCallback?.invoke()
                }

                override fun onPermissionGranted(specialPermission: SpecialPermission) {
                    super.onPermissionGranted(specialPermission)
                    if (index == unCheckPermission.size - 1) {
                        successCallback?.invoke()
                        return
                    } else {
                        recursionCheckSpecialPermission(unCheckPermission, failCallback, successCallback, index + 1)
                    }
                }
            })
    }

    /**
     * @param unCheckPermission 未激活的权限
     * 展示跳转设置提示弹窗
     * 用户点击确定后跳转设置页面
     *
     */
    private fun showTipDialog(unCheckPermission: List<String>?, unCheckSpecialPermission: List<SpecialPermission>?, sceneConfig: PermissionScene, successCallback: (() -> Unit)?, failCallback: (() -> Unit)?) {
        // With no activity in front, the method returns without showing anything, so neither
        // callback runs.
        val topActivity = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity ?: return
        val mUIAlertDialog = UIAlertDialog(topActivity)
        mUIAlertDialog.title("温馨提示")
        mUIAlertDialog.message(getRealTip(unCheckPermission, unCheckSpecialPermission, sceneConfig))
        //left
        val leftButton = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()

        // Both buttons take the dialog from the clicked view's tag in order to dismiss it.
        leftButton.setTxt("取消").setTxtColor("#4F7AFD").setOnClick { view: View ->
            val dialog = view.tag as UIAlertDialog
            dialog.dismiss()
            failCallback?.invoke()  // 直接进入失败回调，不在弹出授权弹窗
        }
        //right
        val rightButton = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
        rightButton.setTxt("去设置")
            .setOnClick { view: View ->
                val dialogView = view.tag as UIAlertDialog
                dialogView.dismiss()
                // A non-empty runtime list means this dialog came from check, so confirming
                // requests runtime permissions; otherwise it came from checkSpecialPermission and
                // walks the special list.
                if (!unCheckPermission.isNullOrEmpty()) {
                    checkAuthInterval(sceneConfig, successCallback, failCallback)
                } else {
                    doCheckSpecialPermission(unCheckSpecialPermission, successCallback, failCallback)
                }

            }
        mUIAlertDialog.leftButton(leftButton)
        mUIAlertDialog.rightButton(rightButton)
        // Back presses and outside touches are disabled, so the flow only goes on through one of
        // the two buttons.
        mUIAlertDialog.setCancelable(false)
        mUIAlertDialog.setCanceledOnTouchOutside(false)
        mUIAlertDialog.show()
    }

    /**
     * Fills the scene tip's {desc} and {name} placeholders with the quoted tip texts of the
     * missing permissions, separated by 、, and skips texts already present. Example:
     * WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE share the desc 存储, so realDesc becomes
     * “存储”、 only once, and cutting the trailing separator gives “存储”.
     */
    private fun getRealTip(unCheckPermission: List<String>?, unCheckSpecialPermission: List<SpecialPermission>?, sceneConfig: PermissionScene): String {
        var realDesc = ""
        var realName = ""
        var tip = sceneConfig.tip
        unCheckPermission?.forEach {
            // Permissions that have no tip entry add nothing to the text.
            val mPermissionTip = permissionTipMap[it]
            if (mPermissionTip != null) {
                if (!realDesc.contains(mPermissionTip.desc)) {
                    realDesc += "“${mPermissionTip.desc}”、"
                }
                if (!realName.contains(mPermissionTip.name)) {
                    realName += "“${mPermissionTip.name}”、"
                }
            }
        }
        unCheckSpecialPermission?.forEach {
            val mPermissionTip = specialPermissionTipMap[it]
            if (mPermissionTip != null) {
                if (!realDesc.contains(mPermissionTip.desc)) {
                    realDesc += "“${mPermissionTip.desc}”、"
                }
                if (!realName.contains(mPermissionTip.name)) {
                    realName += "“${mPermissionTip.name}”、"
                }
            }
        }
        if (tip.contains("{desc}")) {
            // Drops the final 、 separator that the loops append.
            tip = tip.replace("{desc}", realDesc.substring(0, realDesc.length - 1))
        }
        if (tip.contains("{name}")) {
            tip = tip.replace("{name}", realName.substring(0, realName.length - 1))
        }

        return tip
    }

    /**
     * @param sceneConfig
     * 检测是否满足申请权限条件
     * 距上次申请超出authInterval：更新时间戳并申请权限
     * 在authInterval内：不更新时间戳，跳转设置开通权限
     */
    private fun checkAuthInterval(sceneConfig: PermissionScene, successCallback: (() -> Unit)?, failCallback: (() -> Unit)?) {
        // Like the dialog, this returns with no callback when no activity is in front.
        val topActivity = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity ?: return

        // Timestamps are in milliseconds and keyed by the scene name; 0 means no request has been
        // made yet.
        var stamp = sp.getLong(sceneConfig.scene, 0)

        // On a first request the stamp equals the current time, so the difference is normally 0,
        // which falls outside 1..authInterval and goes to the request branch.
        if (stamp == 0L) stamp = System.currentTimeMillis()
        val currentStamp = System.currentTimeMillis()
        val differ = currentStamp - stamp
        // Example: with authInterval 60000 and a stamp 30000 ms old, the difference of 30000 is in
        // range, so the app detail settings open and failure is reported without a system prompt.
        if (differ in 1..authInterval) {
            APermission.getInstance().goToAppDetail()
            failCallback?.invoke()
        } else {
            // The stamp is refreshed only when a request is made, so the cooldown counts from the
            // last request.
            sp.store(sceneConfig.scene, System.currentTimeMillis())
            requestPermission(getPermissions(sceneConfig.permission), successCallback, failCallback)
        }
    }
    // -------------权限检测结束-------------


    /**
     * 用于存储上次权限请求时间戳
     */
    private val sp: BaseSP by lazy { SpProvider() }


    /**
     * Read once from the main API on first use and kept for the life of the instance.
     */
    private val authInterval: Long by lazy { mainImpl.getPermissionAuthInterval() }

    // -------------权限申请开始-------------

    /**
     * 返回尚未授予的权限
     */
    private fun checkPermission(permissions: Array<String>): List<String> {
        // An empty array skips the library call and means nothing is missing.
        if (permissions.isEmpty()) return emptyList()
        return APermission.getInstance().hasSelfPermissionsV2(*permissions)
    }

    private fun requestPermission(permissions: Array<String>, successCallback: (() -> Unit)?, failCallback: (() -> Unit)?) {
        // Checks all permissions again first, so a set that is already granted calls success
        // without a request.
        if (APermission.getInstance().hasSelfPermissions(*permissions)) {
            successCallback?.invoke()
        } else {
            // The listener maps grant, rationale and denial onto the two lambdas.
            APermission.getInstance().checkAndRequestPermissions(permissions, RequestPermissionListener(failCallback, successCallback))
        }
    }
    // -------------权限申请结束-------------



    // 第三方dubbo实现
    private lateinit var mainImpl: IMainApi

    /**
     * Unknown keys and empty entries both give an empty array, which the callers treat as nothing
     * to check.
     */
    private fun getPermissions(key: String): Array<String> {
        if (permissionMap.containsKey(key)) {
            val ss = permissionMap[key]
            if (!ss.isNullOrEmpty()) {
                return ss
            }
        }
        return emptyArray()
    }

    private fun getSpecialPermissions(key: String): Array<SpecialPermission> {
        if (specialPermissionMap.containsKey(key)) {
            val ss = specialPermissionMap[key]
            if (!ss.isNullOrEmpty()) {
                return ss
            }
        }
        return emptyArray()
    }


    companion object {

        /**
         * Both accessors return the one instance held by the Singleton enum.
         */
        @JvmStatic
        fun getInstance(): SystemPermission = Singleton.INSTANCE.systemPermission

        /** Kotlin callers also write SystemPermission.instance */
        val instance: SystemPermission
            @JvmName("instance") get() = getInstance()

        /**
         * Keyed by the scene's permission string, like permissionMap; only the two PC call-out
         * keys have special permissions.
         */
        private val specialPermissionMap = mutableMapOf<String, Array<SpecialPermission>>()

        init {
            specialPermissionMap["PERMISSION_PC_CALL_OUT"] = arrayOf(
                SpecialPermission.MANAGE_APP_ALL_FILES
            )
            specialPermissionMap["PERMISSION_PC_CALL_OUT_ANDROID11"] = arrayOf(
                SpecialPermission.MANAGE_APP_ALL_FILES,
                SpecialPermission.ANDROID_DATA
            )
        }

        private val specialPermissionTipMap = mutableMapOf<SpecialPermission, PermissionTip>()

        init {
            specialPermissionTipMap[SpecialPermission.MANAGE_APP_ALL_FILES] = PermissionTip("管理所有文件", "所有文件")
            specialPermissionTipMap[SpecialPermission.ANDROID_DATA] = PermissionTip("使用/Android/data目录", "/Android/data目录")
        }

        /**
         * Maps each scene permission key to the runtime permissions it needs; a key may appear
         * both here and in specialPermissionMap, as PERMISSION_PC_CALL_OUT does.
         */
        private val permissionMap = mutableMapOf<String, Array<String>>()

        init {
            permissionMap["PERMISSION_SYSTEM_CALL_OUT"] = arrayOf(
                Manifest.permission.CALL_PHONE
            )
            permissionMap["PERMISSION_PC_CALL_OUT"] = arrayOf(
                Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE,
            )
            permissionMap["PERMISSION_READ_CONTACTS"] = arrayOf(
                Manifest.permission.READ_CONTACTS
            )
            permissionMap["PERMISSION_LOCATION"] = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
            permissionMap["PERMISSION_PHONE"] = arrayOf(
                Manifest.permission.CALL_PHONE
            )
            permissionMap["PERMISSION_CAMERA"] = arrayOf(
                Manifest.permission.CAMERA
            )
            permissionMap["PERMISSION_PHOTO"] = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            permissionMap["PERMISSION_RECORD_AUDIO"] = arrayOf(
                Manifest.permission.RECORD_AUDIO
            )
        }

        /**
         * Several permissions share texts, such as the two storage permissions and the two
         * location permissions, and getRealTip merges these into one entry.
         */
        private val permissionTipMap = mutableMapOf<String, PermissionTip>()

        init {
            permissionTipMap[Manifest.permission.READ_CALL_LOG] = PermissionTip("通话记录", "通话记录")
            permissionTipMap[Manifest.permission.READ_CONTACTS] = PermissionTip("通讯录", "通讯录")
            permissionTipMap[Manifest.permission.CALL_PHONE] = PermissionTip("电话", "电话")
            permissionTipMap[Manifest.permission.CAMERA] = PermissionTip("相机", "相机")
            permissionTipMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] = PermissionTip("存储", "照片、媒体内容和文件")
            permissionTipMap[Manifest.permission.READ_EXTERNAL_STORAGE] = PermissionTip("存储", "照片、媒体内容和文件")
            permissionTipMap[Manifest.permission.ACCESS_COARSE_LOCATION] = PermissionTip("位置", "位置")
            permissionTipMap[Manifest.permission.ACCESS_FINE_LOCATION] = PermissionTip("位置", "位置")
            permissionTipMap[Manifest.permission.RECORD_AUDIO] = PermissionTip("录音", "录音")
            permissionTipMap[Manifest.permission.READ_PHONE_STATE] = PermissionTip("通话状态", "通话状态")
        }
    }

    /**
     * Runs once when the Singleton enum builds the instance; authInterval depends on mainImpl
     * being set here.
     */
    init {
        mainImpl = DubboAdapter.get(IMainApi::class.java)
    }

    private enum class Singleton {
        INSTANCE;

        /**
         * Created when the enum class is initialised, which happens on the first getInstance call.
         */
        val systemPermission: SystemPermission = SystemPermission()
    }
}
