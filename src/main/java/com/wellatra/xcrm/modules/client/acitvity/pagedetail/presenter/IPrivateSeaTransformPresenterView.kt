/*
 * Declares what a private-sea transform view must accept: the page of fields to show and the
 * nullable business-flow validation result, on top of the base and field view callbacks.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter

import com.wellatra.xcrm.common.view.multiplexfieldcomponents.presenter.IFieldPresenterView
import com.wellatra.xcrm.model.client.BusinessFlowValidatorBo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

interface IPrivateSeaTransformPresenterView : IBasePresenterView, IFieldPresenterView{
    fun setPageInfo(info: MultiplexfieldPageInfo)
    fun setBusinessFlowValidatorResultBoInfo(it: BusinessFlowValidatorBo?)
}
