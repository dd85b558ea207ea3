/*
 * Same shape as the process history contract, but for WeChat process data: full BaseResponse
 * wrappers of WeChatProcessRequestData for the first load and later loads.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.client.WeChatProcessRequestData
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

interface IWeChatProcessListPresenterView: IBasePresenterView {
    fun setPageContentHistoryInfos(pageContentHistoryInfos: BaseResponse<WeChatProcessRequestData>)
    fun setPageContentHistoryMoreInfo(pageContentHistoryInfos: BaseResponse<WeChatProcessRequestData>)
}
