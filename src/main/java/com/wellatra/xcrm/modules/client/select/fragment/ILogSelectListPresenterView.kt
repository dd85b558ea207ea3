/*
 * Declares the callback through which the view model hands a loaded response of history entries to
 * the presenter for display.
 */
package com.wellatra.xcrm.modules.client.select.fragment

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

interface ILogSelectListPresenterView : IBasePresenterView {


    /**
     *  设置页面列表数据
     */
    fun setPageContentHistoryInfos(pageContentHistoryInfos: BaseResponse<ArrayList<DetailHistoryInfo>>)

}
