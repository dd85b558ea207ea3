/*
 * Presenter for the verification-code step of login. In onCreate it reads zoneInfo, phone, thirdId
 * and fromType from the launching Activity's intent, passes them to VerificationCodeViewModel and
 * focuses the code field. When the code field reports completion, login is requested with thirdId
 * read again from the intent. A new code can be sent only after the countdown ends, and the send
 * goes through a captcha dialog from IWebComponent. fromType picks the statistics page name.
 */
package com.wellatra.xcrm.modules.login.presenter

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.ZoneInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.login.databinding.ActivityVerificationCodeBinding
import com.wellatra.xcrm.modules.login.viewmodel.VerificationCodeViewModel

class VerificationCodePresenter : BasePresenter<ActivityVerificationCodeBinding>() {
    private lateinit var verificationCodeViewModel: VerificationCodeViewModel

    /**
     * Stays -1 when the extra is absent, because getIntExtra defaults to -1. It becomes null only
     * when the context is not an Activity. A value of 1 selects the bind page name for tap
     * statistics.
     */
    private var fromType: Int? = -1

    private val iWebComponent = DubboAdapter.get(
            IWebComponent::class.java
    )

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        verificationCodeViewModel = getViewModel(VerificationCodeViewModel::class.java)

        val intent = (context as? Activity)?.intent
        // The as? cast gives null when the extra is missing or is not a ZoneInfo.
        val zoneInfo = intent?.getSerializableExtra("zoneInfo") as? ZoneInfo
        val phone = intent?.getStringExtra("phone")
        val thirdId = intent?.getStringExtra("thirdId")
        fromType = intent?.getIntExtra("fromType", -1)
        verificationCodeViewModel.onCreate(zoneInfo, phone, thirdId, fromType)

        // Posted so that focus is requested after the view has been laid out.
        databinding.verifyCodeEditText.post {
            databinding.verifyCodeEditText.requestFocus()
        }
    }

    override fun onResume(lifecycleOwner: LifecycleOwner) {
        super.onResume(lifecycleOwner)

        StatisticsUtil.pv(context, "_login_verificationcode")
    }

    override fun onPause(lifecycleOwner: LifecycleOwner) {
        super.onPause(lifecycleOwner)

        StatisticsUtil.pvOut(context, "_login_verificationcode")
    }

    fun verifyCodeCompleteListener(txt: String) {
        // This is null when the context is not an AppCompatActivity.
        val thirdId = (context as? AppCompatActivity)?.intent?.getStringExtra("thirdId")
        verificationCodeViewModel.requestLogin(thirdId)
    }

    fun sendVeriCodeClick(v: View) {
        // Clicks while the countdown is still running do nothing.
        if (verificationCodeViewModel.isCountDownEnd()) {
            StatisticsUtil.tap(null, if (fromType == 1) "_bind_verificationcode" else "_login_verificationcode", "password_again")
            // The view model's send request is the callback handed to the dialog, so no code is
            // sent directly from this click.
            iWebComponent.showCaptchaDialog(EnvConfig.get().baseUrl + "/zq/org/app/user/sendCheckCode") {
                verificationCodeViewModel.requestSendVeriCode()
            }
        }
    }

}
