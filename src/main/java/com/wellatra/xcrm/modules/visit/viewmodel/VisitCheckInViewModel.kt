/*
 * Sends a visit check-in request through VisitNetApi and reports success back to the screen.
 * checkIn shows progress, subscribes to the request, calls checkInSuccess on the attached
 * VisitPresentView on success, and hides progress in onFinish.
 */
package com.wellatra.xcrm.modules.visit.viewmodel

import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.visit.presenter.presenterview.VisitPresentView
import com.wellatra.xcrm.modules.visit.uimodel.VisitCheckInUIModel
import com.wellatra.xcrm.request.modules.visit.VisitNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class VisitCheckInViewModel(application: Application) : BaseViewModel<VisitCheckInUIModel>(application) {

    private lateinit var visitNetApi: VisitNetApi

    /**
     * The API is built with this view model as the second argument, before any checkIn call can
     * use it.
     */
    init {
        visitNetApi = NetRepositoryAdapter.create(VisitNetApi::class.java, this)
    }

    /**
     * Every argument is nullable and goes to the API unchanged; stage defaults to null when the
     * caller leaves it out.
     */
    fun checkIn(businessId: String?, checkInAddress: String?, latitude: Double?, longitude: Double?, stage: String? = null) {
        onShowProgress()
        visitNetApi.checkIn(
            businessId,
            checkInAddress,
            latitude,
            longitude,
            stage
        ).subscribe(object :NetworkResponseSubscriber<BaseResponse<Any>>(){
            // The presenter view is cast to a nullable VisitPresentView, so with no view attached
            // the success callback is skipped.
            override fun onSuccess(t: BaseResponse<Any>) {
                super.onSuccess(t)
                (presenterView as VisitPresentView?)?.checkInSuccess()
            }
            // Closes the progress opened at the start of checkIn.
            override fun onFinish() {
                super.onFinish()
                onHideProgress()
            }
        })
    }
}
