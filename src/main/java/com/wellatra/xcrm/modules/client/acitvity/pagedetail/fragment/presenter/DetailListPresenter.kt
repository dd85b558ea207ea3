/*
 * Shows a read-only list of grouped multiplex fields for a client detail page and fills it through
 * a view model. onCreate builds the adapter from the fragment arguments, attaches it to the
 * recycler view, and parses the route info from the host activity's intent. refreshList then
 * passes that route's id and stage to the adapter and the view model. setPageMultiplexfieldInfos
 * hands grouped field data to the adapter for parsing. refreshList relies on onCreate having run
 * first.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter.MultiplexfiledDisplayAdapter
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel.DetailListViewModel
import com.wellatra.xcrm.modules.client.databinding.FragmentRecyclerviewBinding

class DetailListPresenter : BasePresenter<FragmentRecyclerviewBinding>(), IDetailListPresenterView {

    private var adapter: MultiplexfiledDisplayAdapter? = null
    private lateinit var viewModel: DetailListViewModel
    /**
     * Route info from the activity intent; it stays null when the context is not an Activity, and
     * refreshList then does nothing.
     */
    private var parseRouteParam: ClientDetailRoutePageInfo? = null
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Both arguments are optional. A missing isCreateUser keeps the adapter's own default,
        // while publicSeaId is assigned even when it is null.
        val isCreateUser = fragment.arguments?.getSerializable("isCreateUser") as? Boolean
        val publicSeaId = fragment.arguments?.getSerializable("publicSeaId") as? String

        val adapter = MultiplexfiledDisplayAdapter(context, owner)
        if (isCreateUser != null) {
            adapter.mIsCreateUser = isCreateUser
        }
        adapter.mPublicSeaId = publicSeaId
        adapter.isDetail = true
        adapter.isEdit = false
        this.adapter = adapter
        databinding.recyclerView.layoutManager = LinearLayoutManager(databinding.recyclerView.context)
        databinding.recyclerView.adapter = adapter
        val viewModel = this.getViewModel(DetailListViewModel::class.java)
        this.adapter?.apply {
            this@DetailListPresenter.adapter = this
        }
        this.viewModel = viewModel
        (context as? Activity)?.apply {
            this@DetailListPresenter.parseRouteParam = RouteParamUtil.parseRouteParam(this.intent, ClientDetailRoutePageInfo::class.java)
            // A parsed route without id or stage cannot be shown
            this@DetailListPresenter.parseRouteParam?.let {
                if (it.id.isNullOrEmpty() || it.stage.isNullOrEmpty()) {
                    this.finish()
                }
            }
        }
    }

    override fun setPageMultiplexfieldInfos(multiplexfieldGroupInfos: ArrayList<MultiplexfieldGroupInfo>) {
        adapter?.apply {
            parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos)
        }
    }

    fun refreshList() {
        // This is checked again here so that no load starts for a route without an id or stage,
        // such as one whose activity was finished in onCreate.
        if (parseRouteParam != null && !parseRouteParam?.id.isNullOrEmpty() && !parseRouteParam?.stage.isNullOrEmpty()) {
            adapter?.apply {
                // The adapter gets the id, the stage and the whole route info before the view
                // model load starts.
                setId(parseRouteParam?.id)
                setStage(parseRouteParam?.stage)
                clientDetailRoutePageInfo = parseRouteParam
            }
            parseRouteParam?.run {
                // Inside run, this is the route info itself, passed along with its own id and
                // stage.
                viewModel.onCreate(id, stage, this)
            }
        }
    }
}
