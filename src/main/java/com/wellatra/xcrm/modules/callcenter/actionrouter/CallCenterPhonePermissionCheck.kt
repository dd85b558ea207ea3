/*
 * Runs the system permission check for the record-audio scene with the success and failure
 * callbacks held in the two refs.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import kotlin.jvm.internal.Ref

internal class CallCenterPhonePermissionCheck(
    private val successCallBack: Ref.ObjectRef<() -> Unit>,
    private val failCallBack: Ref.ObjectRef<() -> Unit>
) : () -> Unit {
    override fun invoke() {
        // The refs are read when invoke runs, so a callback assigned to them afterwards is not
        // used by this check.
        SystemPermission.instance.check(
            PermissionConfig.SCENE_FOLLOW_RECORD_AUDIO,
            successCallBack.element,
            failCallBack.element
        )
    }
}
