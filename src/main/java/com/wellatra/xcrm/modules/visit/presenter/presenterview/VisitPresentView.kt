/*
 * Declares the callback a visit presenter view gets once a check-in request succeeds.
 */
package com.wellatra.xcrm.modules.visit.presenter.presenterview

import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

interface VisitPresentView : IBasePresenterView {
    fun checkInSuccess()
}
