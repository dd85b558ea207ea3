/*
 * Contract for a detail list page, letting its presenter pass the grouped multiplexfield
 * information to display.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter

import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

interface IDetailListPresenterView: IBasePresenterView {
    fun setPageMultiplexfieldInfos(multiplexfieldGroupInfo: java.util.ArrayList<MultiplexfieldGroupInfo>)
}
