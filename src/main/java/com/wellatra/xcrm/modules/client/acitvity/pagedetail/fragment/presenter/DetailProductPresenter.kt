/*
 * Shows a paged product list on a detail page and loads it through a view model chosen by the
 * page's stage. onCreate reads the route info and the fragment arguments id, stage, fromPage and
 * isForbidenTopRefresh. Each onResume rebuilds the recycler view and adapter and loads page one
 * again. Pull-to-refresh reloads page one and load-more asks for the next page, with 20 items per
 * page. loadData, moreData and enableLoadMore apply results using the adapter and header views
 * made in initRecyclerView, so they must not run before the first onResume.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.uis.recyclerview.layoutmanager.ExLinearLayoutManager
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.product.ProductV2ListInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.adapter.DetailProductAdapter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel.DetailProductViewModel
import com.wellatra.xcrm.modules.client.databinding.FragmentDetailProductListBinding

class DetailProductPresenter : BasePresenter<FragmentDetailProductListBinding>() {

    // 上一页页码
    private var lastPageNum = 1

    private lateinit var adapter: DetailProductAdapter
    private lateinit var detailProductView: DetailProductViewModel

    /**
     * When true, initRecyclerView turns off pull-to-refresh at the top of the list.
     */
    private var isForbidenTopRefresh = false

    private var id: String? = null
    private var stage: String? = null
    private var fromPage: String? = null

    private lateinit var emptyView: LinearLayout
    private lateinit var headerView: LinearLayout
    private var parseRouteParam: ClientDetailRoutePageInfo? = null
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        (context as? Activity)?.apply {
            parseRouteParam = RouteParamUtil.parseRouteParam(this.intent, ClientDetailRoutePageInfo::class.java)
        }
        detailProductView = getViewModel(DetailProductViewModel::class.java)
        // This is called before the arguments are read, with route info that is null when the
        // context is not an Activity.
        detailProductView.onCreate(parseRouteParam)
        fragment.arguments?.let {
            id = it.getString("id")
            stage = it.getString("stage")
            fromPage = it.getString("fromPage")
            isForbidenTopRefresh = it.getBoolean("isForbidenTopRefresh", false)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        initRecyclerView()
        // Resets paging so that a later load-more asks for page 2 again.
        lastPageNum = 1
        refresh()
    }

    private fun refresh() {
        // The stage picks the source: o_order loads from the order path, and o_niche and
        // o_customer load from the client path. A null or any other stage loads nothing. It always
        // asks for the first page of 20.
        stage?.apply {
            when(this) {
                "o_niche" -> {
                    detailProductView.loadFromClient(id, stage, 1, 20)
                }
                "o_order" -> {
                    detailProductView.loadFromOrder(id, stage, 1, 20)
                }
                "o_customer" -> {
                    detailProductView.loadFromClient(id, stage, 1, 20)
                }
            }
        }
    }

    private fun initRecyclerView() {
        databinding.productList.apply {
            layoutManager = ExLinearLayoutManager(this@DetailProductPresenter.context)
            // A new adapter replaces the old one on every resume, so rows shown before are dropped
            // until the reload returns.
            this@DetailProductPresenter.adapter = DetailProductAdapter()
            enableHeaderRefresh(isForbidenTopRefresh != true)
            enableFooterRefresh(true)
            setHeaderView(iniHeaderView())
            this.adapter = this@DetailProductPresenter.adapter
            setOnRefreshListener(object : IOnRefreshListener {
                override fun onRefresh() {
                    lastPageNum = 1
                    stage?.apply {
                        when(this) {
                            "o_niche" -> {
                                detailProductView.loadFromClient(this@DetailProductPresenter.id, stage, 1, 20)
                            }
                            "o_order" -> {
                                detailProductView.loadFromOrder(this@DetailProductPresenter.id, stage, 1, 20)
                            }
                            "o_customer" -> {
                                detailProductView.loadFromClient(this@DetailProductPresenter.id, stage, 1, 20)
                            }
                        }
                    }
                    // Load-more is turned back on after a pull refresh, because
                    // enableLoadMore(false) may have turned it off.
                    enableLoadMore(true)
                }

                override fun onLoadMore() {
                    // The page number rises before the request. After page 1 the first load-more
                    // asks for page 2, the next for page 3, and so on.
                    ++lastPageNum
                    stage?.run {
                        when(this) {
                            "o_niche" -> {
                                detailProductView.moreFromClient(this@DetailProductPresenter.id, stage, lastPageNum, 20)
                            }
                            "o_order" -> {
                                detailProductView.moreFromOrder(this@DetailProductPresenter.id, stage, lastPageNum, 20)
                            }
                            "o_customer" -> {
                                detailProductView.moreFromClient(this@DetailProductPresenter.id, stage, lastPageNum, 20)
                            }
                        }
                    }
                }

            })
        }
    }

    private fun iniHeaderView() : View {
        // The header is inflated with the list as parent but not attached, so its layout params
        // come from the list while setHeaderView adds it.
        headerView = LayoutInflater.from(context).inflate(R.layout.fragment_client_list_header, databinding.productList, false) as LinearLayout
        emptyView = headerView.findViewById(R.id.emptyView) as LinearLayout
        // Only when fromPage is "/client/deatil", matched ignoring case, does the list turn white
        // and the empty view get a centered 130dp icon placed 35dp below the top. Other pages keep
        // the layout's defaults.
        if(!TextUtils.isEmpty(fromPage) && fromPage.equals("/client/deatil", true)) {
            //客户详情
            databinding.productList.setBackgroundColor(context.resources.getColor(R.color.white))
            val emptyIcon = headerView.findViewById(R.id.emptyIcon) as ImageView
            val emptyText = headerView.findViewById(R.id.emptyText) as TextView

            emptyView.gravity = Gravity.CENTER_HORIZONTAL
            emptyView.setPadding(0 , DensityUtil.dp2px(35f), 0, 0)
            emptyIcon.layoutParams = LinearLayout.LayoutParams(DensityUtil.dp2px(130f), DensityUtil.dp2px(130f))
            emptyIcon.setImageDrawable(context.resources.getDrawable(R.drawable.ic_bg_empty_view))
            emptyText.setText("暂无相关数据")
        }
        return headerView
    }

    private fun showEmpty() {
        emptyView.visibility = VISIBLE
        val p = headerView.layoutParams
        // The header is stretched to the list's current height so that the empty view fills the
        // visible list area.
        p.height = databinding.productList.height
    }

    private fun hiddenEmpty() {
        emptyView.visibility = GONE
        val p = headerView.layoutParams
        // A height of 0 collapses the header so it takes no room above the rows.
        p.height = 0
    }

    fun loadData(data: ProductV2ListInfo?) {
        // An empty first page shows the empty view and clears the rows set earlier in the
        // adapter.
        if (data == null || data.list.isNullOrEmpty()) {
            adapter.dataList.clear()
            adapter.notifyDataSetChanged()
            showEmpty()
        } else {
            hiddenEmpty()
            // The list was checked as non-empty above, so the elvis return is not reached here.
            adapter.dataList = data.list ?: return
            adapter.notifyDataSetChanged()
        }
    }

    fun moreData(data: ProductV2ListInfo?) {
        // The load-more indicator is stopped first, so it ends even when data or its list is null.
        // Otherwise the new rows are appended after the ones already shown.
        databinding.productList.onLoadMoreComplete()
        data?.list?.apply {
            adapter.dataList.addAll(this)
            adapter.notifyDataSetChanged()
        }
    }

    fun enableLoadMore(enable: Boolean?) {
        // A null argument counts as false and turns load-more off.
        if (enable == true) {
            databinding.productList.enableFooterRefresh(true)
        } else {
            databinding.productList.enableFooterRefresh(false)
        }
    }

}
