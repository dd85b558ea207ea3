/*
 * Takes a scanned URL, reads its query parameters and looks up an enterprise by the corpNo
 * parameter through EnterpriseNetApi. A null or empty URL, an empty parameter map or a missing or
 * empty corpNo ends in finishNoAnim, and no request is sent. On success the enterprise info is
 * routed to /enterprise/applyjoin, along with the optional numeric inviteUserWid, unless orgModel
 * is 1. Failure codes listed in ConstantUtil.EpErrorCodes route to /enterprise/empty, and other
 * failures go to the subscriber's default handling. Progress is shown before the request, and
 * onFinish hides it and calls finishNoAnim.
 */
package com.wellatra.xcrm.modules.scan.viewmodel

import android.app.Application
import android.os.Bundle
import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.ConstantUtil
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.modules.scan.uimodel.ScanResultTransparentUIModel
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * 扫码结果处理
 */
class ScanResultTransparentViewModel(application: Application) :
    BaseViewModel<ScanResultTransparentUIModel>(application) {

    /**
     * Built once per view model by NetRepositoryAdapter, with this view model passed in alongside
     * the API interface.
     */
    private val enterpriseNetApi: EnterpriseNetApi =
        NetRepositoryAdapter.create(EnterpriseNetApi::class.java, this)

    /**
     * Entry point for a scan result; each early return skips the network call entirely.
     */
    fun dealScanResult(url: String?) {

        if (url.isNullOrEmpty()) {
            finishNoAnim()
            return
        }

        val urlParam = UriUtil.getUrlParam(url, true)
        if (urlParam.isEmpty()) {
            finishNoAnim()
            return
        }

        // An empty corpNo is rejected like an absent one below, so "?corpNo=&inviteUserWid=5" ends
        // without a request, while "?corpNo=A1&inviteUserWid=12x" requests A1 with a null inviter.
        val corpNo = urlParam["corpNo"]
            // A non-numeric value is treated as no inviter; an absent parameter stays null.
            val inviteUserWid = urlParam["inviteUserWid"]?.let { inviteUserWid -> inviteUserWid.toLongOrNull() }

        if (corpNo.isNullOrEmpty()) {
            finishNoAnim()
            return
        }

        requestCorpDetail(corpNo, inviteUserWid)

    }

    /**
     * inviteUserWid is captured by the subscriber below, so it reaches the applyjoin bundle only
     * after the lookup succeeds.
     */
    private fun requestCorpDetail(corpNo: String, inviteUserWid: Long?) {

        onShowProgress()
        enterpriseNetApi.getCorpDetailByNo(corpNo)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<CorpInfo>>() {

                override fun onSuccess(t: BaseResponse<CorpInfo>) {
                    super.onSuccess(t)
                    // When the response carries no data, nothing is routed.
                    t.data?.let {
                        if (it.orgModel == 1) {
                            ToastUtil.showCenter("无法申请，请联系企业管理员到企微中添加")
                            // Because let is inline, this return leaves onSuccess itself, so the
                            // applyjoin navigation below is skipped when orgModel is 1.
                            return
                        }

                        WRouter.getInstance().build("/enterprise/applyjoin")
                            .withBundle(Bundle().apply {
                                putSerializable("corpInfo", t.data)
                                // The key is only written when an inviter id was parsed, so the
                                // receiving page can tell it is absent instead of reading a
                                // default.
                                if (inviteUserWid != null) {
                                    putLong("inviteUserWid", inviteUserWid)
                                }

                            }).navigation()

                    }
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<CorpInfo>?,
                    throwable: Throwable?
                ) {
                    // Listed enterprise error codes open the empty page, which gets both the error
                    // code and the scanned corpNo; the default failure handling is not called for
                    // them.
                    if (ConstantUtil.EpErrorCodes.contains(code)) {
                        WRouter.getInstance().build("/enterprise/empty")
                            .withBundle(Bundle().apply {
                                putSerializable("errCode", code)
                                putSerializable("corpNo", corpNo)
                            }).navigation()
                    } else {
                        // Any other code, including a null one unless the list contains it, gets
                        // the base subscriber's failure handling.
                        super.onFailure(code, message, t, throwable)
                    }
                }

                // Hides the progress shown in requestCorpDetail and then calls finishNoAnim.
                override fun onFinish() {
                    super.onFinish()

                    onHideProgress()
                    finishNoAnim()
                }

            })
    }

}
