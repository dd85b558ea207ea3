/*
 * Drives the group-choosing screen. On creation it reads ids and stage from the launching intent,
 * builds the list adapter, then asks the view model to load groups. The view model calls back
 * through refreshGroupInfo, which fills the adapter or shows the empty page. confirmClick sends
 * the chosen group, with the stored ids and stage, to the view model for a batch update.
 */
package com.wellatra.xcrm.modules.client.acitvity.clientgroup.presenter

import android.app.Activity
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager

import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.model.ClientGroupInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.acitvity.clientgroup.adapter.ClientGroupAdapter
import com.wellatra.xcrm.modules.client.acitvity.clientgroup.enity.ClientGroupPageInfo
import com.wellatra.xcrm.modules.client.acitvity.clientgroup.viewmodel.ClientGroupViewModel
import com.wellatra.xcrm.modules.client.databinding.ActivityClientGroupChooseBinding

class ClientGroupPresenter : BasePresenter<ActivityClientGroupChooseBinding>(), ClientGroupPresenterView {

    private lateinit var groupAdapter: ClientGroupAdapter
    private var ids: MutableList<String>? = null
    private var stage: String? = null

    /**
     * The cast is nullable and every use is a safe call, so with no view model both loading and
     * saving are skipped.
     */
    private val clientGroupViewModel: ClientGroupViewModel? by lazy { getViewModel(ClientGroupViewModel::class.java) as ClientGroupViewModel? }

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        setPresenterView(this)
        // Data and view must be set up before the request, because its callback writes into the
        // lateinit groupAdapter.
        initData()
        initView()
        clientGroupViewModel?.clientGroupList()
    }

    private fun initData() {
        (context as Activity?)?.intent?.let {
            // If parsing yields null, ids and stage stay null and are later passed as null to
            // batchSetGroup.
            RouteParamUtil.parseRouteParam(it, ClientGroupPageInfo::class.java)?.run {
                this@ClientGroupPresenter.ids = this.ids
                this@ClientGroupPresenter.stage = this.stage
            }
        }
    }

    private fun initView() {
        groupAdapter = ClientGroupAdapter()
        databinding.groupRecyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            // Pulling is turned off; the list is loaded only once, from onCreate.
            enableHeaderRefresh(false)
            enableFooterRefresh(false)
            adapter = groupAdapter
        }
    }

    fun confirmClick(view: View) {
        val selectedGroup = groupAdapter.getSelectedGroup()
        // With nothing selected only a toast appears and no request is made.
        if (null == selectedGroup) {
            ToastUtil.showCenter("未选择分组")
        } else {
            clientGroupViewModel?.batchSetGroup(ids, selectedGroup.groupId, stage)
        }
    }

    override fun refreshGroupInfo(groupInfo: ClientGroupInfo?) {
        // A null groupInfo or an empty list shows the empty page; otherwise the adapter's contents
        // are replaced entirely and fully redrawn.
        if (groupInfo?.customerGroupList.isNullOrEmpty().not()) {
            groupInfo?.customerGroupList?.run {
                groupAdapter.dataList.clear()
                groupAdapter.dataList.addAll(this)
                groupAdapter.notifyDataSetChanged()
            }
        } else {
            clientGroupViewModel?.showPageEmptyView()
        }
    }
}
