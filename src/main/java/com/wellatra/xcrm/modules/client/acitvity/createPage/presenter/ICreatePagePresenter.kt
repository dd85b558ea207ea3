/*
 * Defines the callbacks that the create-page presenter view exposes: save success, the
 * business-flow validation result, and page info. It combines the base presenter-view contract
 * with the field presenter-view contract.
 */
package com.wellatra.xcrm.modules.client.acitvity.createPage.presenter

import com.wellatra.xcrm.common.view.multiplexfieldcomponents.presenter.IFieldPresenterView
import com.wellatra.xcrm.model.client.BusinessFlowValidatorBo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

/**
 * Implementers must satisfy both inherited interfaces plus these methods. The product list in
 * setPageInfo defaults to null, so callers may omit it.
 */
interface ICreatePagePresenter :IBasePresenterView, IFieldPresenterView {
    //保存成功
    fun onSaveSuc(id:String,stage:String)
    //业务流校验结果
    fun setBusinessFlowValidatorResultBoInfo(info:BusinessFlowValidatorBo?)
    //设置页面信息
    fun setPageInfo(pageInfo: MultiplexfieldPageInfo,productListInfo: ProductListInfo? = null)

}
