/*
 * Backs the plan list screen. onCreate builds the list, wires its click handlers, reads the route
 * parameters and creates the view model in initPage, then subscribes to PlanRefreshEvent so that
 * each event reloads the plans. The id and stage read from the route are reused by every later
 * query, edit and completion. loadPlanList replaces the adapter's data with a new list.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.IRxBusEvent
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.uis.recyclerview.layoutmanager.ExLinearLayoutManager
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.TScrmPlanBo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.PlanListAdapter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.viewmodel.PlanListViewModel
import com.wellatra.xcrm.modules.client.databinding.ActivityPlanListBinding
import io.reactivex.android.schedulers.AndroidSchedulers

class PlanListPresenter : BasePresenter<ActivityPlanListBinding>() {
    /**
     * Set only from route parameters, and only when both id and stage are non-empty. If parsing
     * yields null, both stay null.
     */
    var id: String? = null
    var stage: String? = null
    private lateinit var adapter: PlanListAdapter
    lateinit var planListViewModel: PlanListViewModel
    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        initPage(lifecycleOwner)
        // Registered after initPage, so planListViewModel is already assigned when an event
        // arrives. The subscription is bound to lifecycleOwner, and events are delivered on the
        // main thread.
        RxBus.registerCommonBindLifecycleV2(PlanRefreshEvent::class.java, lifecycleOwner, AndroidSchedulers.mainThread(), object : IRxBusCallback<PlanRefreshEvent> {
            override fun receive(t: PlanRefreshEvent) {
                planListViewModel.queryCustomPlan(id, stage)
            }

        })
    }

    override fun onResume(lifecycleOwner: LifecycleOwner) {
        super.onResume(lifecycleOwner)
    }

    private fun initPage(lifecycleOwner: LifecycleOwner) {
        adapter = PlanListAdapter()
        databinding.planList.apply {
            setAdapter(this@PlanListPresenter.adapter)
            setLayoutManager(ExLinearLayoutManager(this@PlanListPresenter.getContext()))
            // The integer is the clicked position in adapter.dataList. That item is cast to
            // TScrmPlanBo, so PLAN rows must hold that type.
            this@PlanListPresenter.adapter.setOnItemClickByType(PlanListAdapter.PLAN) { view, integer ->
                val dataList = this@PlanListPresenter.adapter.dataList
                (dataList[integer] as TScrmPlanBo).run {
                    // A null or 0 editPlanPermission blocks editing. Any other value, for example
                    // 1, opens the edit dialog route.
                    when (editPlanPermission) {
                        null, 0 ->
                            ToastUtil.showCenter("没有编辑计划的权限!")
                        else ->
                            WRouter.instance.build(RoutePath.withParam("/action/client/createprojectdialog", hashMapOf<String, Any?>().apply {
                                put("planId", this@run.id)
                                put("id", this@PlanListPresenter.id)
                                put("stage", this@PlanListPresenter.stage)
                            })).withAddExtData("fromPage", "/client/planlist")
                                    .withAddExtData("uiEventLiveData", planListViewModel.uiEventLiveData)
                                    .withAddExtData("callback", {
                                        // Passed to the dialog so the list is re-queried once the
                                        // dialog calls back.
                                        planListViewModel.queryCustomPlan(this@PlanListPresenter.id, this@PlanListPresenter.stage)
                                    }).navigation()
                    }
                }
            }
            // Fires only for clicks on the date button inside a PLAN row, not for clicks on the
            // whole row.
            this@PlanListPresenter.adapter.setOnItemClickById(PlanListAdapter.PLAN, R.id.customPlanDateButton) { view, integer ->
                val dataList = this@PlanListPresenter.adapter.dataList
                (dataList[integer] as TScrmPlanBo).run dataList@{
                    // Inside run, the bare id is the plan item's id, because the TScrmPlanBo
                    // receiver shadows the presenter's id. The presenter's id and stage are passed
                    // explicitly after it.
                    planListViewModel.completePlan(id, this@PlanListPresenter.id, this@PlanListPresenter.stage)
                }
            }

        }
        (getContext() as? Activity)?.run activity@{
            // Assigned before route parsing, because planListViewModel.onCreate below needs it.
            planListViewModel = getViewModel(PlanListViewModel::class.java)
            this@PlanListPresenter.apply {
                RouteParamUtil.parseRouteParam(intent, ClientDetailRoutePageInfo::class.java)?.run {
                    // Both values must be present, otherwise the screen closes at once without
                    // starting the view model.
                    if (!this.id.isNullOrEmpty() && !this.stage.isNullOrEmpty()) {
                        this@PlanListPresenter.id = this.id
                        this@PlanListPresenter.stage = this.stage
                        planListViewModel.onCreate(this)
                    } else {
                        this@activity.finish()
                    }
                }
                // Closing goes through the view model's UI event live data rather than finishing
                // the Activity here.
                databinding.close.setOnClickListener {
                    planListViewModel.uiEventLiveData.value = ActivityEvent.event(6)
                }
            }
        }
    }

    fun loadPlanList(plans: List<TScrmPlanBo>) {
        // Replaces the whole list and redraws every row, with no item-level diffing.
        adapter.dataList = plans
        adapter.notifyDataSetChanged()
    }

    /**
     * Carries no data. Receiving it is the only signal to re-query.
     */
    class PlanRefreshEvent : IRxBusEvent
}
