/*
 * On creation, reads the url extra from the hosting activity's intent and passes it to the view
 * model for business scan parsing.
 */
package com.wellatra.xcrm.modules.scan.presenter

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.scan.databinding.ActivityScanResultTransparentBinding
import com.wellatra.xcrm.modules.scan.viewmodel.ScanResultTransparentViewModel

class ScanResultTransparentPresenter: BasePresenter<ActivityScanResultTransparentBinding>() {

    private lateinit var scanResultTransparentViewModel: ScanResultTransparentViewModel

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        // The as? cast yields null when context is not an AppCompatActivity, and a missing extra
        // also gives null, which dealScanResult still receives.
        val url = (context as? AppCompatActivity)?.intent?.getStringExtra("url")
        //业务扫描结果解析
        scanResultTransparentViewModel = getViewModel(ScanResultTransparentViewModel::class.java)
        scanResultTransparentViewModel.dealScanResult(url)
    }
}
