/*
 * Declares a view model typed to LocationAjustUIModel through BaseViewModel; it adds no members
 * and only hands the Application to the base constructor.
 */
package com.wellatra.xcrm.common.activity.locationajust.viewmodel

import android.app.Application

import com.wellatra.xcrm.common.activity.locationajust.uimodel.LocationAjustUIModel
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel

class LocationAjustViewModel(application: Application) : BaseViewModel<LocationAjustUIModel>(application) {

}
