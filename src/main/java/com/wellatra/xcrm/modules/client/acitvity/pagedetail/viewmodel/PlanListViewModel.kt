/*
 * Loads a client's unfinished plans and lets one be marked done, passing each result to the
 * PlanListPresenter view. onCreate starts the first queryCustomPlan using the route info's id and
 * stage. completePlan sends the plan id to batchUpdateCustomPlan and, on success, calls
 * queryCustomPlan again with the same id and stage, so the list is rebuilt from the server rather
 * than edited locally. Each request shows progress first; the query hides it in onFinish, while
 * completion hides it itself only on failure.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.viewmodel

import android.app.Application
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.PlanStatusInfoResponse
import com.wellatra.xcrm.model.client.TScrmPlanBo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PlanListPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PlanListUIModel
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class PlanListViewModel(application: Application) : BaseViewModel<PlanListUIModel>(application) {

    private lateinit var iClientNetApi: IClientNetApi

    init {
        // The API proxy is created in init, with this view model passed to the adapter, so it is
        // ready before onCreate or any request method runs.
        iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
    }


    fun onCreate(clientDetailRoutePageInfo: ClientDetailRoutePageInfo) {

        queryCustomPlan(clientDetailRoutePageInfo.id, clientDetailRoutePageInfo.stage)
    }

    /**
     *  获取未完成的计划
     */
    fun queryCustomPlan(id: String?, stage: String?) {
        onShowProgress()
        getUIModel() ?: return
        iClientNetApi.planUndoList(id, stage).subscribe(object : NetworkResponseSubscriber<BaseResponse<List<TScrmPlanBo>>>() {
            override fun onSuccess(t: BaseResponse<List<TScrmPlanBo>>) {
                super.onSuccess(t)
                // Null and empty data both reach the presenter as a new empty list, so the view
                // always gets a non-null list; data [A, B] is passed through unchanged.
                if (t.data.isNullOrEmpty()) {
                    getPresenterView<PlanListPresenter>()?.loadPlanList(arrayListOf())
                } else {
                    getPresenterView<PlanListPresenter>()?.loadPlanList(t.data ?: arrayListOf())
                }
            }

            // A failed load also passes an empty list, so plans shown earlier are cleared rather
            // than kept.
            override fun onFailure(code: String?, message: String?, t: BaseResponse<List<TScrmPlanBo>>?, throwable: Throwable?) {
                super.onFailure(code, message, t, throwable)
                getPresenterView<PlanListPresenter>()?.loadPlanList(arrayListOf())
            }

            override fun onFinish() {
                super.onFinish()
                onHideProgress()
            }
        })

    }


    /**
     *   标记计划已完成
     *
     *   @Param planId 计划id
     */
    fun completePlan(planId: Int?, id: String?, stage: String?) {
        onShowProgress()
        getUIModel() ?: return

        // A null planId leaves this list empty, and the update call is still made with no ids.
        val completePlanIds = ArrayList<Int>()
        planId?.run {
            completePlanIds.add(planId)
        }

        // On failure the progress is hidden; after success the undone list is reloaded and other client
        // lists are told to refresh for the same stage.
        iClientNetApi.batchUpdateCustomPlan(completePlanIds).subscribe(object : NetworkResponseSubscriber<BaseResponse<PlanStatusInfoResponse>>() {
            override fun onSuccess(t: BaseResponse<PlanStatusInfoResponse>) {
                super.onSuccess(t)
                ToastUtil.showCenter("计划已完成")
                // The reload shows progress again and hides it in its own onFinish, which ends the
                // indicator on the success path.
                queryCustomPlan(id, stage)
                RxBus.getInstance().post(RefreshClientListEvent(stage))
            }

            override fun onFailure(code: String?, message: String?, t: BaseResponse<PlanStatusInfoResponse>?, throwable: Throwable?) {
                super.onFailure(code, message, t, throwable)
                onHideProgress()
            }
        })

    }

}
