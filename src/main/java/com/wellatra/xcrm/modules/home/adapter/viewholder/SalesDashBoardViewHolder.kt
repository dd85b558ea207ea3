/*
 * Fills the sales target dashboard row from a CompletionTarget: a circular progress, formatted
 * target and completion totals, and an empty-state flag. Tapping the row records a statistics tap
 * and then either routes to the target's route or shows a toast when no route exists.
 */
package com.wellatra.xcrm.modules.home.adapter.viewholder

import android.text.TextUtils
import android.view.View

import androidx.databinding.ViewDataBinding

import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.NumberUtil
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.model.CompletionTarget
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefDashBoardBinding

class SalesDashBoardViewHolder(itemView: View) : BaseDataBindingViewHolder<ViewDataBinding>(itemView) {

    fun setData(completionTarget: CompletionTarget, position: Int) {
        var adapterHomeItemSalesBinding =
            dataBinding as AdapterItemSalesBriefDashBoardBinding

        // A null rate shows as 0, and rates above 1 are capped, so 1.35 draws a full circle while
        // the text still shows totalCompletionRate as given.
        var progressValue = completionTarget.totalCompletionRateValue ?: 0f
        progressValue = if (progressValue > 1) 1f else progressValue
        adapterHomeItemSalesBinding.circularProgressView.progress = progressValue
        adapterHomeItemSalesBinding.circularProgressView.progressTxt = completionTarget.totalCompletionRate
        adapterHomeItemSalesBinding.targetTxt =
            NumberUtil.format(completionTarget.totalTargetValue, true)
        adapterHomeItemSalesBinding.completeTxt =
            NumberUtil.format(completionTarget.totalCompletionValue, true)

        // Elvis binds tighter than ==, so this reads as (hasTarget ?: false) == false, and both
        // null and false show the empty state.
        adapterHomeItemSalesBinding.showEmpty = completionTarget.hasTarget ?:false == false

        adapterHomeItemSalesBinding.root.setOnClickListener {
            StatisticsUtil.tap(null, "_tab_home_index", "sale_aim")
            // An empty route stops here after the toast, so navigation only runs when a route is
            // present.
            if (TextUtils.isEmpty(completionTarget.route)) {
                ToastUtil.showCenter("没有查看目标的权限")
                return@setOnClickListener
            }
            WRouter.instance.build(completionTarget.route).navigation()
        }
        // Applies the variables above immediately instead of on the next frame, so the recycled
        // row shows the new values before it is drawn.
        adapterHomeItemSalesBinding.executePendingBindings()

    }

}
