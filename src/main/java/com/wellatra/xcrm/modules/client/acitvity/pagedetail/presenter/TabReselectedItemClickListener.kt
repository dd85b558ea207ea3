/*
 * Applies a choice from a tab's popup list. It relabels the tab and marks the chosen child as the
 * group's default. It then refreshes the process list fragment with the chosen item's children and
 * code.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter

import android.widget.TextView

import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.common.view.tab.UITabLayout
import com.wellatra.xcrm.model.client.DetailTabInfo
import com.wellatra.xcrm.model.client.DetailTopInfo

/**
 * 进程Item点击监听
 */
internal class TabReselectedItemClickListener(
    private val presenter: PageDetailPresenter,
    private val tab: UITabLayout.Tab
) : UIOptionListDialog.OnItemClickListener {
    override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
        // When the presenter has no process list fragment, nothing changes, not even the label.
        val processListFragment = presenter.processListFragment ?: return
        val item = menuInfo.target as? DetailTabInfo
        val textView = tab.customView as? TextView
        val group = tab.tag as? DetailTopInfo
        if (item?.code == "0") {  //全部不用拼接 显示与二次弹框是一致的即可
            textView?.text = "${group?.title}  "
        } else {
            textView?.text = "${item?.title}   "
        }
        group?.children?.forEach {
            // Only a child whose code equals the chosen code is set to true. When item is null,
            // children with a null code match.
            it.defaultDisplay = item?.code == it.code
        }
        //底部事件刷新
        presenter.detailBinding.detailPageUitablyout.post {
            processListFragment.getPresenter()?.setDetailTabInfoList(item?.children)
            processListFragment.getPresenter()?.refreshList(item?.code, null)
        }
    }
}
