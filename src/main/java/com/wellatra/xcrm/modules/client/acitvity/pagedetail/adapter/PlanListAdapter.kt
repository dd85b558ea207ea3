/*
 * Delegation adapter for TScrmPlanBo items that registers one PlanListDelegate, built with the
 * base class's inflater, under the view-type key PLAN (0).
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter

import com.wellatra.xcrm.common.adapter.base.DelegationAdapter
import com.wellatra.xcrm.model.client.TScrmPlanBo
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.delegate.PlanListDelegate

class PlanListAdapter : DelegationAdapter<TScrmPlanBo>() {

    companion object {
        val PLAN: Int = 0
    }

    init {
        delegatesManager.addDelegate(PLAN, PlanListDelegate(inflater))
    }
}
