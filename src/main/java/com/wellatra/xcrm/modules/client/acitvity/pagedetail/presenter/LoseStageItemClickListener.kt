/*
 * Handles a pick from the lose-reason option list. It stores the chosen key on the stage and on
 * the field, saves that one field through the presenter's view model, and then closes the dialog.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter

import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.SalesStageInfo

internal class LoseStageItemClickListener(
    private val salesStageInfo: SalesStageInfo,
    private val multiplexfieldInfo: MultiplexfieldInfo,
    private val presenter: PageDetailPresenter,
    private val stageInfo: SalesStageInfo,
    private val dialog: UIOptionListDialog
) : UIOptionListDialog.OnItemClickListener {
    override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
        // A null list or a null entry leaves loseValue null, because the key is written to
        // salesStageInfo before any check. The field is still saved in that case, with whatever
        // loseValue it already held.
        salesStageInfo.loseValue = salesStageInfo.loselistStage?.get(pos)?.key
        //设置输赢Id
        if (!salesStageInfo.loseValue.isNullOrEmpty()) {
            multiplexfieldInfo.loseValue = salesStageInfo.loseValue
            // A key such as "12" gives 12, and a non-numeric key gives null.
            multiplexfieldInfo.lostSaleStageId = salesStageInfo.loseValue?.toIntOrNull()
        }
        val infoList = arrayListOf<MultiplexfieldInfo>()
        infoList.add(multiplexfieldInfo)
        presenter.pageDetailViewModel.saveProcessData(
            presenter.id,
            presenter.stage,
            infoList,
            stageInfo.stageProcessId
        )
        dialog.dismiss()
    }
}
