/*
 * Looks up a company by the number typed into the UI model and routes the user based on the
 * result. A found company with orgModel 1 gets a message; any other found company opens the
 * apply-join page with the CorpInfo attached. Failure codes listed in ConstantUtil.EpErrorCodes
 * open the empty page instead of the base error handling.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel

import android.app.Application
import android.os.Bundle

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.ConstantUtil
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.enterprise.uimodel.CorpNoJoinUIModel
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class CorpNoJoinViewModel(application: Application) :
    BaseViewModel<CorpNoJoinUIModel>(application) {

    private val enterpriseNetApi: EnterpriseNetApi =
        NetRepositoryAdapter.create(EnterpriseNetApi::class.java, this)

    fun requestJoinCorp() {
        // If there is no UI model, nothing happens; the return inside the inline run exits
        // requestJoinCorp itself.
        getUIModel()?.run {
            if (inputCorpNo.isNullOrBlank()) {
                toast("请输入企业号")
                return
            }

            // The tap is logged with the entered number before the request, so lookups that fail
            // are counted as well.
            StatisticsUtil.tap(null, "_add_qynumber", "enter_qy", Pair("key_word", inputCorpNo))

            onShowProgress()
            // The !! cannot throw here, because the blank check above has already returned for
            // null input.
            enterpriseNetApi.getCorpDetailByNo(inputCorpNo!!)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<CorpInfo>>() {
                    override fun onSuccess(t: BaseResponse<CorpInfo>) {
                        super.onSuccess(t)
                        // A success with null data neither shows a message nor navigates.
                        t.data?.let {
                            // For example, a company whose orgModel is 1 shows only the centered
                            // toast; a value of 0 or 2 opens /enterprise/applyjoin.
                            if (it.orgModel == 1) {
                                ToastUtil.showCenter("无法申请，请联系企业管理员到企微中添加")
                            } else {
                                WRouter.instance.build("/enterprise/applyjoin").withBundle(Bundle().apply {
                                    putSerializable("corpInfo", t.data)
                                }).navigation()
                            }
                        }
                    }

                    override fun onFailure(
                        code: String?,
                        message: String?,
                        t: BaseResponse<CorpInfo>?,
                        throwable: Throwable?
                    ) {
                        // For a listed code, the base onFailure is skipped, so its default error
                        // handling does not run; the empty page gets the code and the number to
                        // show.
                        if (ConstantUtil.EpErrorCodes.contains(code)) {
                            WRouter.instance.build("/enterprise/empty").withBundle(Bundle().apply {
                                putSerializable("errCode", code)
                                putSerializable("corpNo", inputCorpNo)
                            }).navigation()
                        } else {
                            super.onFailure(code, message, t, throwable)
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // Pairs with onShowProgress before the request and runs whether the call
                        // succeeded or failed.
                        onHideProgress()
                    }
                })
        }
    }

}
