/*
 * Hosts the visit check-in screen, whose layout holds a map view, and passes each lifecycle
 * callback to that map view after the base class has handled it.
 */
package com.wellatra.xcrm.modules.visit

import android.os.Bundle
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.visit.databinding.ActivityVisitCheckinBinding
import com.wellatra.xcrm.modules.visit.presenter.VisitCheckInPresenter
import com.wellatra.xcrm.modules.visit.uimodel.VisitCheckInUIModel
import com.wellatra.xcrm.modules.visit.viewmodel.VisitCheckInViewModel

@KPresenter(VisitCheckInPresenter::class)
@KUiModels(VisitCheckInUIModel::class)
@KViewModels(VisitCheckInViewModel::class)
class VisitCheckInActivity : BaseMvpvmActivity() {

    /**
     * The layout's binding must be ActivityVisitCheckinBinding, because every callback below casts
     * dataBinding to it and would throw ClassCastException otherwise.
     */
    override fun getLayoutResId() = R.layout.activity_visit_checkin

    /**
     * The same savedInstanceState that onSaveInstanceState filled lets the map view restore its
     * state here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (dataBinding as ActivityVisitCheckinBinding).mapView.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        (dataBinding as ActivityVisitCheckinBinding).mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        (dataBinding as ActivityVisitCheckinBinding).mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (dataBinding as ActivityVisitCheckinBinding).mapView.onSaveInstanceState(outState)
    }

    /**
     * The map view is destroyed last, after the base class's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        (dataBinding as ActivityVisitCheckinBinding).mapView.onDestroy()
    }

}
