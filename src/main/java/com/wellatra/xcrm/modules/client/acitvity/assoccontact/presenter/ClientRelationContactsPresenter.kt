/*
 * Drives a screen for picking related contacts from a paged list. onCreate sets up the recycler
 * view, reads route parameters from the hosting Activity's intent and asks the view model for the
 * first page. Each footer load-more then advances pageNum and requests the next page, and loadMore
 * merges each response into the adapter. Selection changes, the right-hand button and okClick all
 * read adapter.selectedList, and the right button's label doubles as the select-all state. okClick
 * returns the chosen ids and names to the calling screen.
 */
package com.wellatra.xcrm.modules.client.acitvity.assoccontact.presenter

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.model.ClientContactInfo
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.PageConstantInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.adapter.RelationContactsAdapter
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.viewmodel.ClientRelationContactsViewModel
import com.wellatra.xcrm.modules.client.databinding.ActivityLayoutRelationContactsBinding

/**
 * 相关联系人选择
 */
class ClientRelationContactsPresenter : BasePresenter<ActivityLayoutRelationContactsBinding>() {
    /**
     * rightClick compares the view model's right text with this value to decide whether to select
     * or deselect, so the label is also the toggle's state.
     */
    private val RIGHT_TXT_SELCT_ALL: String = "全选"
    private val RIGHT_TXT_SELCT_NOT_ALL: String = "全不选"

    //viewModel
    internal val clientRelationContactsViewModel: ClientRelationContactsViewModel by lazy {
        getViewModel(
            ClientRelationContactsViewModel::class.java
        )
    }

    //适配器
    internal val adapter: RelationContactsAdapter by lazy {
        RelationContactsAdapter(context).apply {
            onSelectChangeListener = object : RelationContactsAdapter.OnSelectChangeListener {
                override fun onSelectChange() {
                    val size = adapter.selectedList.size
                    // Only loaded rows count. With 10 of 10 loaded rows selected, the label
                    // becomes deselect-all; with 9 of 10 it shows select-all.
                    if (size == adapter.itemCount) {
                        //修改全选按钮文案
                        changeSelectAllTxt(false)
                    } else {
                        //修改全选按钮文案
                        changeSelectAllTxt(true)
                    }

                    //更改标题
                    clientRelationContactsViewModel.changeTipTxt(size)
                }
            }
        }
    }

    //路由参数
    var routerInfo = ClientDetailRoutePageInfo()

    //页码
    private var pageNum = 1

    //页大小
    private val pageSize = 10


    override fun onCreate(owner: LifecycleOwner?) {
        super.onCreate(owner)
        //切换全选文案
        changeSelectAllTxt(true)

        //初始化列表
        with(databinding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            enableFooterRefresh(true)
            setAdapter(this@ClientRelationContactsPresenter.adapter)
            setOnRefreshListener(object : IOnRefreshListener {
                override fun onRefresh() {
                }

                override fun onLoadMore() {
                    // pageNum is advanced before the request, so it already holds the fetched
                    // page's number when loadMore handles the response.
                    pageNum += 1
                    clientRelationContactsViewModel.loadMore(
                        routerInfo.id,
                        routerInfo.stage,
                        routerInfo.excludeIds,
                        pageNum,
                        pageSize
                    )
                }
            })
        }

        //获取参数
        val context = context
        // Parameters are read only from an Activity context. Otherwise routerInfo keeps its
        // defaults and no first page is requested.
        if (context is Activity) {
            //路由参数
            routerInfo =
                RouteParamUtil.parseRouteParam(
                    context.intent,
                    ClientDetailRoutePageInfo::class.java
                ) ?: ClientDetailRoutePageInfo()

            // If stage or id is missing, nothing is requested and the list stays empty.
            if (routerInfo.stage.isNullOrEmpty() || routerInfo.id.isNullOrEmpty()) return

            //初始化
            clientRelationContactsViewModel.onCreate(
                routerInfo.id,
                routerInfo.stage,
                routerInfo.excludeIds,
                pageNum,
                pageSize
            )
        }

    }

    /**
     * 加载更多
     */
    fun loadMore(response: BaseResponse<PageConstantInfo>) {
        // On page 1 the tip text is refreshed from the current selection and old rows are dropped.
        // Later pages only append.
        if (pageNum == 1)
            clientRelationContactsViewModel.changeTipTxt(adapter.selectedList.size)
        //清空集合
        if (pageNum == 1) adapter.dataList.clear()

        val list = response.data.list
        if (!list.isNullOrEmpty())
            adapter.dataList.addAll(list)

        // A missing totalCount counts as 0, which ends paging. For example, 20 rows loaded against
        // a totalCount of 25 keeps the footer active, while 25 of 25 stops it.
        if (adapter.itemCount >= response.data.totalCount ?: 0)
            databinding.recyclerView.onLoadNoMoreComplete()
        else
            databinding.recyclerView.onLoadMoreComplete()

        adapter.notifyDataSetChanged()
    }

    /**
     * 切换全选文案
     */
    internal fun changeSelectAllTxt(isSelectAll: Boolean) {
        when (isSelectAll) {
            true -> {
                clientRelationContactsViewModel.changeRightTxt(RIGHT_TXT_SELCT_ALL)
            }
            else -> {
                clientRelationContactsViewModel.changeRightTxt(RIGHT_TXT_SELCT_NOT_ALL)
            }
        }
    }

    /**
     * 全选
     */
    override fun rightClick(v: View?) {
        super.rightClick(v)
        // When the label reads select-all, everything is selected and the label flips. Otherwise
        // the select-all label is restored and doSelectReverse is called.
        if (clientRelationContactsViewModel.getUIModel().rightTxt == RIGHT_TXT_SELCT_ALL) {
            changeSelectAllTxt(false)
            adapter.doSelectAll()
        } else {
            changeSelectAllTxt(true)
            adapter.doSelectReverse()
        }
    }

    /**
     * 完成 提交数据
     */
    fun okClick(view: View) {
        // With no selection, a toast is shown and the screen stays open.
        if (adapter.selectedList.isEmpty()) {
            ToastUtil.showCenter("请选择")
            return
        }

        // Each selected contact becomes a map with "id" and "name" keys. The !! requires every
        // selected contact to carry a non-null id.
        val list = ArrayList<HashMap<String, String>>().apply {
            adapter.selectedList.forEach {
                val map = HashMap<String, String>().apply {
                    put("id", it.id!!)
                    put("name", getContactName(it))
                }
                add(map)
            }
        }

        // The cast requires the presenter's context to be an AppCompatActivity. The list travels
        // under the "result" extra with RESULT_OK.
        val activity: AppCompatActivity = context as AppCompatActivity
        val intent = Intent()
        intent.putExtra("result", list)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    /**
     * 获取联系人姓名
     */
    private fun getContactName(clientContactInfo: ClientContactInfo): String {
        // The name comes from the first field whose apiName is "s_contact_name" and whose content
        // is non-null. Its value is returned, or "" when that value is null; "" is also returned
        // when no such field exists or dataList is null.
        clientContactInfo.dataList?.forEach {
            if (it.content != null && it.apiName == "s_contact_name") {
                return it.value ?: ""
            }
        }
        return ""
    }
}
