/*
 * Loads the company labels for the shared selection screen once the screen is created. onCreate
 * shows progress and starts the request. On success, the response list goes to the presenter view,
 * if that view is an ISelectPresenterView. On failure, after the base handling, it builds a
 * numbered list and passes that instead.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel

import android.app.Application
import android.content.Intent

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.common.activity.select.presenter.ISelectPresenterView
import com.wellatra.xcrm.common.activity.select.viewmodel.SelectViewModel
import com.wellatra.xcrm.model.LabelInfo
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class CorpSelectViewModel( application: Application):  SelectViewModel(application) {
    private val iEnterpriseNetApi: EnterpriseNetApi = NetRepositoryAdapter.create(EnterpriseNetApi::class.java, this)

    override fun onCreate(intent: Intent) {
        // Progress is shown here and hidden in onFinish, which runs for both success and failure.
        onShowProgress()
        requestCorpLabels()
    }


    private fun requestCorpLabels(){
        iEnterpriseNetApi.getCorpLabels().subscribe(object: NetworkResponseSubscriber<BaseResponse<List<LabelInfo>>>(){
            override fun onSuccess(t: BaseResponse<List<LabelInfo>>) {
                super.onSuccess(t)
                (presenterView as? ISelectPresenterView)?.setLabelList(t.data)
            }

            override fun onFailure(
                code: String?,
                message: String?,
                t: BaseResponse<List<LabelInfo>>?,
                throwable: Throwable?
            ) {
                super.onFailure(code, message, t, throwable)
                var labelList: ArrayList<LabelInfo> = ArrayList()
                var i = 0
                // The loop runs for i from 0 through 20, so the list holds 21 entries, each with
                // labelValue equal to its index.
                do {
                    LabelInfo().apply {
                        labelName = "大时代--" + i
                        labelValue = i.toLong()
                        labelList.add(this)
                        i++
                    }
                }while (i <= 20)
                (presenterView as? ISelectPresenterView)?.setLabelList(labelList)
            }

            override fun onFinish() {
                super.onFinish()
                onHideProgress()
            }
        })
    }
}
