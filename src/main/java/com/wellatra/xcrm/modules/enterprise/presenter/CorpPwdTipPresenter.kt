/*
 * Shows the corp password tip. A tap opens the password-setting route and forwards the current
 * activity's intent extras unchanged.
 */
package com.wellatra.xcrm.modules.enterprise.presenter

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityCorpPwdTipBinding

/**
 * 企业密码提示Presenter
 */
class CorpPwdTipPresenter : BasePresenter<ActivityCorpPwdTipBinding>() {

    fun goSettingPwdClick(view: View) {
        WRouter.getInstance().build("/enterprise/corpsettingpwd")
            .withBundle((context as? AppCompatActivity)?.intent?.extras ?: Bundle()).navigation()
    }
}
