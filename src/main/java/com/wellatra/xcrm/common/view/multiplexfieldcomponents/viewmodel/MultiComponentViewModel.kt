/*
 * Runs the enterprise-WeChat duplicate check for a single id and flattens the grouped response
 * into one tagged list for a BusinessCustomerReflectListener. The grouping matches
 * getBusinessCustomerReflect, but this version never calls the listener's onFailure.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewmodel

import android.app.Application
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.BusinessCustomerReflectListener
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.uimodel.FieldComponentUIModel
import com.wellatra.xcrm.model.client.MultiplexGroupValidateInfo
import com.wellatra.xcrm.model.client.MultiplexValidateInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class MultiComponentViewModel(application: Application) : BaseViewModel<FieldComponentUIModel>(application){

    private lateinit var clientNetApi: IClientNetApi

    init {
        // Set in init so the lateinit field is ready before requestEnterpriseWechatReflect runs.
        clientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
    }

    /**
     * 获取企微查重成果
     * 客户查重
     * id为空时不请求
     */
    fun requestEnterpriseWechatReflect(
        id: String?,
        stage: String?,
        businessCustomerReflectListener: BusinessCustomerReflectListener
    ) {
        // A null or empty id returns without any request or listener call.
        if (id.isNullOrEmpty()) return
        clientNetApi.enterpriseWechatReflect(id, stage)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<List<MultiplexGroupValidateInfo>>>() {

                override fun onSuccess(response: BaseResponse<List<MultiplexGroupValidateInfo>>) {
                    super.onSuccess(response)
                    // With null data, onResult is skipped and the listener is not called at all.
                    response.data?.let { groupList ->
                        val itemList: MutableList<MultiplexValidateInfo> = mutableListOf()
                        var currentNodeDpid: String? = null
                        groupList.forEach { group ->
                            if (group.groupCode == "o_customer") {
                                // The last o_customer group's DPID wins; it stays null when no
                                // group has that code.
                                currentNodeDpid = group.DPID
                            }
                            // Items keep group order, then item order, and each one is tagged with
                            // its group's code before it is appended.
                            group.list?.forEach {
                                it.appGroupApiName = group.groupCode
                                itemList.add(it)
                            }
                        }
                        businessCustomerReflectListener.onResult(itemList, currentNodeDpid)
                    }
                }

                override fun onFailure(
                    errCode: String?,
                    errMsg: String?,
                    response: BaseResponse<List<MultiplexGroupValidateInfo>>?,
                    t: Throwable?
                ) {
                    // Only the base handling runs here; the listener is never told about the
                    // failure, so a caller waiting on onResult gets no call.
                    super.onFailure(errCode, errMsg, response, t)
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
    }
}
