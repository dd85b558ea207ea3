/*
 * Collects and checks the password for a company being created, then submits the creation request.
 * onCreate stores whether the flow started at login; that flag is passed on to the success screen.
 * The two toggle methods flip password visibility in the UI model. requestCreateCorp checks its
 * inputs in order and stops at the first failure with a toast. After a successful call it opens
 * /enterprise/createsuccess with the new ids.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel

import android.app.Application
import android.os.Bundle

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.enterprise.uimodel.CorpSettingPwdUIModel
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class CorpSettingPwdViewModel(application: Application) : BaseViewModel<CorpSettingPwdUIModel>(application) {

    private val enterpriseNetApi: EnterpriseNetApi =
        NetRepositoryAdapter.create(EnterpriseNetApi::class.java, this)

    private var isFromLogin = false

    /**
     * Call this before requestCreateCorp, or the success screen will receive false.
     */
    fun onCreate(isFromLogin: Boolean) {
        this.isFromLogin = isFromLogin
    }

    fun showOrHiddenPwd1() {
        uiModel.isShowPwd1 = !uiModel.isShowPwd1
        uiModel.notifyChange()
    }

    fun showOrHiddenPwd2() {
        uiModel.isShowPwd2 = !uiModel.isShowPwd2
        uiModel.notifyChange()
    }

    fun requestCreateCorp(
        corpName: String?,
        provinceCode: String?,
        cityCode: String?,
        areaCode: String?
    ) {
        // Company fields from the earlier page are checked first, so missing details are reported
        // before any password message.
        if (corpName.isNullOrEmpty() || provinceCode.isNullOrEmpty() || cityCode.isNullOrEmpty() || areaCode.isNullOrEmpty()) {
            toast("请返回上一页填写完整信息")
            return
        }
        if (uiModel.pwd1.isNullOrEmpty()) {
            toast("请填写密码")
            return
        }
        if (uiModel.pwd2.isNullOrEmpty()) {
            toast("请再次填写密码")
            return
        }
        // Compared only after both passwords are known to be non-empty.
        if (uiModel.pwd1 != uiModel.pwd2) {
            toast("两次密码输入不一致")
            return
        }
        // The lookaheads reject input that is all digits or all letters, and the class allows 8 to
        // 16 letters or digits: "abc12345" passes, while "12345678" and "abc1234" fail. pwd1 is
        // non-null at this point, so the comparison with false really tests the match.
        if (uiModel.pwd1
                ?.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}\$".toRegex()) == false
        ) {
            toast("密码需8-16位，必须包含数字和字母")
            return
        }
        onShowProgress()
        enterpriseNetApi.createCorp(
            provinceCode,
            cityCode,
            areaCode,
            corpName,
            password = uiModel.pwd1
        ).subscribe(object : NetworkResponseSubscriber<BaseResponse<CorpInfo>>() {
            override fun onSuccess(t: BaseResponse<CorpInfo>) {
                super.onSuccess(t)
                WRouter.instance.build("/enterprise/createsuccess")
                    .withBundle(Bundle().apply {
                        // An id missing from the response is left out of the bundle rather than
                        // stored as a default.
                        t.data?.pid?.let {
                            putLong("pid", it)
                        }
                        t.data?.userWid?.let {
                            putLong("userWid", it)
                        }
                        // Passes on the flag from onCreate so the success screen knows whether the
                        // flow began at login.
                        putBoolean("isFromLogin", isFromLogin)
                    })
                    .navigation()
            }

            override fun onFinish() {
                super.onFinish()
                // Paired with onShowProgress before the request and runs for both success and
                // failure.
                onHideProgress()
            }
        })
    }

}
