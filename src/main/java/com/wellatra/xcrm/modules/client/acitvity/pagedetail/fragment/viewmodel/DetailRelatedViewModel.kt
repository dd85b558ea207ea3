/*
 * Declares the ViewModel for the related detail tab, adding nothing to BaseViewModel beyond
 * binding it to DetailRelatedUIModel.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel

import android.app.Application

import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.DetailRelatedUIModel

class DetailRelatedViewModel(application: Application) :
    BaseViewModel<DetailRelatedUIModel>(application)
