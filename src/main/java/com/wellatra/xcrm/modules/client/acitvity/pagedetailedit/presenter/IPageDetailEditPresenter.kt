/*
 * Declares the calls through which the detail-edit screen receives loaded data. It extends the
 * base and field-component presenter views, so one implementer handles all three sets of calls.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.presenter

import com.wellatra.xcrm.common.view.multiplexfieldcomponents.presenter.IFieldPresenterView
import com.wellatra.xcrm.model.client.BusinessFlowValidatorBo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

/**
 * Both productListInfo and the validator result are nullable, so implementers must handle them
 * being absent.
 */
interface IPageDetailEditPresenter : IBasePresenterView, IFieldPresenterView {
    /**
     * 设置详情数据
     */
    fun setDetailEditInfo(
        infos: MultiplexfieldPageInfo,
        productListInfo: ProductListInfo?
    )

    /**
     * 设置业务流程校验结果
     */
    fun setBusinessFlowValidatorResultBoInfo(it: BusinessFlowValidatorBo?)
}
