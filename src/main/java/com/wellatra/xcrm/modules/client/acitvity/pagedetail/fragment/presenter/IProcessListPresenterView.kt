/*
 * Contract for a process history page. It receives full BaseResponse wrappers of
 * DetailHistoryPageInfo, one method for the first load and one for later loads.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.client.DetailHistoryPageInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

interface IProcessListPresenterView: IBasePresenterView {
    fun setPageContentHistoryInfos(pageContentHistoryInfos: BaseResponse<DetailHistoryPageInfo>)
    fun setPageContentHistoryMoreInfo(pageContentHistoryInfos: BaseResponse<DetailHistoryPageInfo>)
}
