/*
 * Applies a choice from the track tab's popup list by swapping the content area between two cached
 * fragments. Code "0" shows the dynamic list and feeds it the chosen item's children. Any other
 * code shows the follow-up fragment, whose arguments come from the group's children. Each fragment
 * is created once and kept on the presenter, and its refresh is posted to the tab layout so it
 * runs after the replace event is issued.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter

import android.os.Bundle
import android.widget.TextView

import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.common.view.tab.UITabLayout
import com.wellatra.xcrm.model.client.DetailTabInfo
import com.wellatra.xcrm.model.client.DetailTopInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.TrackListFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.TracksFragment

internal class TabReselectedTrackItemClickListener(
    private val tab: UITabLayout.Tab,
    private val presenter: PageDetailPresenter,
) : UIOptionListDialog.OnItemClickListener {

    override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
        val item = menuInfo.target as? DetailTabInfo
        val textView = tab.customView as? TextView
        textView?.text = "${item?.title}   "
        val isCode0 = item?.code == "0"
        //底部事件刷新
        val bundle = Bundle()
        val group = tab.tag as? DetailTopInfo
        // Every child with a non-blank externalId overwrites the same key, so the last one wins. A
        // child with code "1" supplies the identity fields, using -1 or an empty string when a
        // value is null.
        group?.children?.forEach {
            it.defaultDisplay = item?.code == it.code
            if (!it.externalId.isNullOrBlank()) {
                bundle.putString("externalId", it.externalId)
            }
            if (it.code == "1") {
                bundle.putString(
                    "unionId",
                    it.unionId
                )
                bundle.putString("customerName", it.customerName)
                bundle.putLong("userWid", it.userWid ?: -1L)
                bundle.putInt("source", it.source ?: -1)
                bundle.putString("customerUUID", it.customerUUID ?: "")
            }
        }
        if (isCode0) {   //动态列表
            var trackListFragment = presenter.trackListFragment
            // The fragment is created only once, and later picks reuse the one stored on the
            // presenter.
            if (null == trackListFragment) {
                trackListFragment = TrackListFragment()
                presenter.trackListFragment = trackListFragment
            }
            // If uiEventLiveData is null, no replace event is sent, but the posted refresh below
            // still runs.
            presenter.pageDetailViewModel.uiEventLiveData?.value =
                ActivityEvent.obtainReplaceFragmentEvent(R.id.fl_container, trackListFragment)
            val finalFragment = trackListFragment
            presenter.detailBinding.detailPageUitablyout.post {
                finalFragment.getPresenter()?.setDetailTabInfoList(item?.children)
                finalFragment.getPresenter()?.refreshList()
            }
        } else {    //跟进
            var tracksFragment = presenter.tracksFragment
            if (null == tracksFragment) {
                tracksFragment = TracksFragment()
                // Arguments are set only when the fragment is first created, so the bundle built
                // on later picks is not used.
                tracksFragment.arguments = bundle
                presenter.tracksFragment = tracksFragment
            }
            presenter.pageDetailViewModel.uiEventLiveData?.value =
                ActivityEvent.obtainReplaceFragmentEvent(R.id.fl_container, tracksFragment)
            val finalFragment = tracksFragment
            presenter.detailBinding.detailPageUitablyout.post {
                finalFragment.getPresenter()?.refreshList()
            }
        }
    }
}
