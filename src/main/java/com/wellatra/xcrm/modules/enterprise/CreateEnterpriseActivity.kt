/*
 * Enterprise-creation screen on BaseMvpvmActivity. Besides its layout, it checks how it was opened
 * whenever its window gains focus. If the check matches, it sends a remote error log containing
 * the launch intent.
 */
package com.wellatra.xcrm.modules.enterprise

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter
import com.wellatra.xcrm.modules.enterprise.uimodel.CreateEnterpriseUIModel
import com.wellatra.xcrm.modules.enterprise.viewmodel.CreateEnterpriseViewModel

@KPresenter(CreateEnterprisePresenter::class)
@KUiModels(CreateEnterpriseUIModel::class)
@KViewModels(CreateEnterpriseViewModel::class)
class CreateEnterpriseActivity : BaseMvpvmActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_create_enterprise
    }

    /**
     * This runs on every focus gain, so one launch can send the report several times.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // A null isFromLogin, or a presenter of another type, fails the == false test, so
            // nothing is logged. isFromLogin false with an active count of 1 sends the report.
            try {
                // Report the launch intent when not opened from login and this is the only active activity
                if ((this.presenter as? CreateEnterprisePresenter)?.isFromLogin == false &&
                        ApplicationWrapper.AInstance.commonActivityLifecycle.mActiveActivityCount <= 1
                ) {
                    RemoteLogWrapper.logE("创建企业传值异常上报", intent.toString())
                }
            } catch (e: Throwable) {
                // Any Throwable raised by the check is logged by its message instead of escaping
                // focus handling.
                RemoteLogWrapper.logE("创建企业传值异常捕获", e.message)
            }
        }
    }

}
