/*
 * Callbacks that HomeViewModel invokes on its presenter view with home data and the hot category
 * list; either argument may arrive as null.
 */
package com.wellatra.xcrm.modules.home.presenter

import com.wellatra.xcrm.model.HomeInfo
import com.wellatra.xcrm.model.HotCategory
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

interface IHomePresenterView : IBasePresenterView {

    fun setHomeInfo(homeInfo: HomeInfo?)

    fun setHotCategory(list: List<HotCategory>?)

    fun switchNewsCloseGuide(showHomeNewsCloseGuide: Boolean = true)
}
