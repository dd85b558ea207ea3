/*
 * Hosts the location-adjust screen, whose layout comes from getLayoutResId. The annotations name
 * the presenter, UI model and view model classes that BaseMvpvmActivity wires to it. Each
 * lifecycle callback first calls super and then forwards the same event to the map view held in
 * the layout binding.
 */
package com.wellatra.xcrm.common.activity.locationajust

import android.os.Bundle
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.activity.locationajust.presenter.LocationTrifleAjustPresenter
import com.wellatra.xcrm.common.activity.locationajust.uimodel.LocationAjustUIModel
import com.wellatra.xcrm.common.activity.locationajust.viewmodel.LocationAjustViewModel
import com.wellatra.xcrm.common.databinding.ActivityLocationAjustBinding
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels

@KPresenter(LocationTrifleAjustPresenter::class)
@KUiModels(LocationAjustUIModel::class)
@KViewModels(LocationAjustViewModel::class)
class LocationTrifleAjustActvity : BaseMvpvmActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_location_ajust
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved bundle goes to the map here so that it can restore whatever state
        // map.onSaveInstanceState wrote into it.
        super.onCreate(savedInstanceState)
        (dataBinding as ActivityLocationAjustBinding).map.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        (dataBinding as ActivityLocationAjustBinding).map.onResume()
    }

    override fun onPause() {
        super.onPause()
        (dataBinding as ActivityLocationAjustBinding).map.onPause()
    }

    /**
     * The same outState is later handed back to map.onCreate when the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (dataBinding as ActivityLocationAjustBinding).map.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        (dataBinding as ActivityLocationAjustBinding).map.onDestroy()
    }

}
