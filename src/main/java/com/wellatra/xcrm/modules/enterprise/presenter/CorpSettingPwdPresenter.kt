/*
 * Handles the corp password-setting screen. onCreate reads isFromLogin from the intent and passes
 * it to CorpSettingPwdViewModel. Each of the two show/hide buttons forwards to its own view-model
 * toggle. OK collects the corp name and region codes from the intent and asks the view model to
 * create the corp.
 */
package com.wellatra.xcrm.modules.enterprise.presenter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityCorpSettingPwdBinding
import com.wellatra.xcrm.modules.enterprise.viewmodel.CorpSettingPwdViewModel

/**
 * 企业设置密码Presenter
 */
class CorpSettingPwdPresenter : BasePresenter<ActivityCorpSettingPwdBinding>() {

    private lateinit var corpSettingPwdViewModel: CorpSettingPwdViewModel
    private var isFromLogin = false

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        val intent = (context as? AppCompatActivity)?.intent
        // Defaults to false when the extra is absent or the context is not an AppCompatActivity.
        isFromLogin = intent?.getBooleanExtra("isFromLogin", false) ?: false

        corpSettingPwdViewModel = getViewModel(CorpSettingPwdViewModel::class.java)
        corpSettingPwdViewModel.onCreate(isFromLogin)
    }

    /**
     * 显示隐藏密码
     */
    fun showOrHiddenPwd1Click(view: View) {
        corpSettingPwdViewModel.showOrHiddenPwd1()
    }

    fun showOrHiddenPwd2Click(view: View) {
        corpSettingPwdViewModel.showOrHiddenPwd2()
    }

    fun okClick(view: View) {
        // The intent is read on every tap rather than cached. Any missing extra reaches
        // requestCreateCorp as null.
        val intent = (context as? AppCompatActivity)?.intent
        val corpName = intent?.getStringExtra("corpName")
        val provinceCode = intent?.getStringExtra("provinceCode")
        val cityCode = intent?.getStringExtra("cityCode")
        val areaCode = intent?.getStringExtra("areaCode")
        corpSettingPwdViewModel.requestCreateCorp(corpName, provinceCode, cityCode, areaCode)
    }
}
