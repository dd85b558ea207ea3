package com.wellatra.xcrm.modules.client.acitvity.assoccontact.presenter

import com.wellatra.xcrm.common.view.multiplexfieldcomponents.presenter.IFieldPresenterView
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

/**
 * 关联联系人组件Presenter接口定义
 */
interface IAssocContactPresenter : IBasePresenterView, IFieldPresenterView {

    /**
     * 设置页面信息
     */
    fun setPageInfo(info: PageDetailInfo)
}
