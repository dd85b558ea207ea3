/*
 * Scan screen that reuses the capture activity and, on creation, subscribes a ScanResultCallback
 * to scan result events on RxBus.
 */
package com.wellatra.xcrm.modules.scan

import android.os.Bundle

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.qrcodesdk.ScanCaptureActivity
import com.wellatra.library.groups.qrcodesdk.event.ScanCodeResultEvent

class ScanActivity : ScanCaptureActivity() {

    companion object {
        /**
         * Kept in the companion, so it is shared across all instances for the whole process and
         * stops a second callback being registered when the screen is reopened.
         */
        private var isRegister = false
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        registerScanResultListener()
    }

    private fun registerScanResultListener() {
        if (isRegister) {
            return
        }
        isRegister = true
        //注册扫一扫结果事件
        RxBus.registerCommon(ScanCodeResultEvent::class.java, ScanResultCallback())
    }

    override fun getNoPermissionTip(): String {
        return "没有权限访问您的相机，\n请在“设置-应用”中${getString(R.string.app_name)}允许使用"
    }
}
