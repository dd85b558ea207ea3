/*
 * Contract for an order approval page: setData receives the first Approvals result, setMoreData
 * later loaded results.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter

import com.wellatra.xcrm.model.client.Approvals
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

interface IOrderApprovalPresenterView: IBasePresenterView {
    fun setData(data: Approvals)
    fun setMoreData(data: Approvals)
}
