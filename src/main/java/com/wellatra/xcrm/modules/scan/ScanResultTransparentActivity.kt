/*
 * Page for a parsed business scan result. Its annotations name the presenter, UI model and view
 * model that go with it, and the activity itself only supplies the layout. The presenter reads the
 * url extra and hands it to the view model.
 */
package com.wellatra.xcrm.modules.scan

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.scan.presenter.ScanResultTransparentPresenter
import com.wellatra.xcrm.modules.scan.uimodel.ScanResultTransparentUIModel
import com.wellatra.xcrm.modules.scan.viewmodel.ScanResultTransparentViewModel

/**
 * 扫码解析结果页面
 */
@KPresenter(ScanResultTransparentPresenter::class)
@KUiModels(ScanResultTransparentUIModel::class)
@KViewModels(ScanResultTransparentViewModel::class)
class ScanResultTransparentActivity : BaseMvpvmActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_scan_result_transparent
    }
}
