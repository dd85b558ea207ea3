/*
 * Shows TScrmPlanBo plan items through data binding. The delegate claims every position and
 * inflates client_plan_list_item. It binds each item by setting the plan as vm and a State wrapper
 * as state on the generated binding. State exposes a color string chosen from the plan's
 * planStatus.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.xcrm.common.adapter.base.DataBindingDelegate
import com.wellatra.xcrm.common.adapter.base.DataBindingViewHolder
import com.wellatra.xcrm.model.client.TScrmPlanBo
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.databinding.ClientPlanListItemBinding

class PlanListDelegate(inflater: LayoutInflater) : DataBindingDelegate<List<TScrmPlanBo>>(inflater) {
    /**
     * Returns true for any list and position, so this delegate handles every item it is asked
     * about.
     */
    override fun isForViewType(items: List<TScrmPlanBo>, position: Int): Boolean {
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // binding() must run first, because the next line reads dataBinding and casts it to the
        // binding class generated for this layout.
        binding(R.layout.client_plan_list_item, parent)
        return PlanListViewHolder(dataBinding as ClientPlanListItemBinding)
    }

    override fun onBindViewHolder(items: List<TScrmPlanBo>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The base bind runs before the plan-specific bind.
        super.onBindViewHolder(items, position, holder, payloads)
        // Holders of any other class are left untouched beyond the base bind.
        if (holder is PlanListViewHolder) {
            holder.bind(items[position])
        }
    }


    /**
     * 状态对象
     */
    class State(val planInfo: TScrmPlanBo, val context: Context) {
        /**
         * A planStatus of "1" gives #F94E2B. "0" and any other value give #FA9D04.
         */
        fun dataInfoColor(): String {
            return when (planInfo.planStatus) {
                "0" -> {
                    "#FA9D04"
                }
                "1" -> {
                    "#F94E2B"
                }
                else -> "#FA9D04"
            }
        }
    }

    class PlanListViewHolder(itemBinding: ClientPlanListItemBinding) : DataBindingViewHolder<ClientPlanListItemBinding>(itemBinding) {

        fun bind(planInfo: TScrmPlanBo) {
            itemBinding.vm = planInfo
            val context = itemBinding.root.context
            // A new State is built on every bind, wrapping the same plan and the row's context.
            itemBinding.state = State(planInfo, context)
        }
    }

}
