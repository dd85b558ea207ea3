/*
 * Full-screen camera scanner. onCreate shows the barcode view and asks for the camera permission.
 * Only a grant starts decoding; a denial or a rationale case shows the tip and closes the page.
 * The scanning flag gates the camera in onResume and onPause, so the camera is never opened before
 * the grant.
 */
package com.wellatra.library.groups.qrcodesdk

import android.Manifest
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.qrcodesdk.event.ScanCodeResultEvent

/**
 * des: 扫一扫
 *  相机取景识别二维码（zxing），识别到的第一个结果以 [ScanCodeResultEvent] 发到 RxBus 后关闭页面；
 *  没有相机权限时提示 [getNoPermissionTip] 并关闭页面。
 */
open class ScanCaptureActivity : AppCompatActivity() {

    private lateinit var barcodeView: DecoratedBarcodeView
    /**
     * False until startScan; while false, onResume and onPause leave the camera alone.
     */
    private var scanning = false

    /**
     * The event is posted before finish(), so subscribers get the text even though the page
     * closes.
     */
    internal val barcodeCallback = BarcodeCallback { result ->
        RxBus.getInstance().post(ScanCodeResultEvent(result.text))
        finish()
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        barcodeView = DecoratedBarcodeView(this)
        setContentView(barcodeView)
        // The result may come while the page is resumed or not, and startScan handles both.
        APermission.getInstance().checkAndRequestPermissions(arrayOf(Manifest.permission.CAMERA), object : ICheckRequestPermissionsListener {
            override fun onPermissionGranted(permissions: Array<String>) {
                startScan()
            }

            override fun onPermissionDenied(refusedPermissions: Array<String>) {
                onNoPermission()
            }

            // A rationale case counts as a refusal: nothing is explained and the page closes.
            override fun onPermissionShouldRationale(permissions: Array<String>) {
                onNoPermission()
            }
        })
    }

    private fun startScan() {
        scanning = true
        // decodeSingle only registers the callback; the camera itself starts with resume().
        barcodeView.decodeSingle(barcodeCallback)
        // 已在前台时立即开相机，否则等 onResume
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) barcodeView.resume()
    }

    private fun onNoPermission() {
        Toast.makeText(this, getNoPermissionTip(), Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onResume() {
        super.onResume()
        if (scanning) barcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera while in the background; onResume reopens it.
        if (scanning) barcodeView.pause()
    }

    /**
     * 没有相机权限时的提示
     */
    open fun getNoPermissionTip(): String = "没有权限访问您的相机"
}
