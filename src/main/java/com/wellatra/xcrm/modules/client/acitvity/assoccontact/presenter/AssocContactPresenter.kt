/*
 * Drives an editing screen built from a field list adapter. onCreate sets up the adapter, reads id
 * and stage from the launching intent and asks the view model to load. setPageInfo receives a
 * PageDetailInfo, splits its fields into an editable group and a relation group, and seeds the
 * adapter's cacheRelationList. A right-button click runs saveData, which turns that cache into key
 * and role maps and sends them to the view model with id and stage. refreshPicData adds uploaded
 * picture URLs to a field in place. onCreate must run before the other methods, since it creates
 * the adapter and the view model.
 */
package com.wellatra.xcrm.modules.client.acitvity.assoccontact.presenter

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter.MultiplexfieldAdapter
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.model.client.RelationListInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.viewmodel.AssocContactViewModel
import com.wellatra.xcrm.modules.client.databinding.ActivityLayoutAssocContactBinding

class AssocContactPresenter : BasePresenter<ActivityLayoutAssocContactBinding>(), IAssocContactPresenter {
    lateinit var assocContactViewModel: AssocContactViewModel
    /**
     * Starts as an empty ClientDetailRoutePageInfo and is replaced in onCreate by the intent's
     * route parameters; its id and stage go to the adapter and into the saved request.
     */
    var routerInfo: ClientDetailRoutePageInfo
    private lateinit var adapter: MultiplexfieldAdapter
    init {
        routerInfo = ClientDetailRoutePageInfo()
    }

    override fun onCreate(lifecycleOwner: LifecycleOwner?) {
        super.onCreate(lifecycleOwner)
        // 初始化分组
        adapter = MultiplexfieldAdapter(context, lifecycleOwner)
        adapter.isNeedExpand = false
        databinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            this@AssocContactPresenter.adapter.isEdit(true)
            this@AssocContactPresenter.adapter.fromPage = "/client/private/assocContact"
            adapter = this@AssocContactPresenter.adapter
        }
        assocContactViewModel = getViewModel(AssocContactViewModel::class.java) as AssocContactViewModel
        // Route parameters are read only when the context is an Activity; otherwise routerInfo
        // stays empty and nothing is loaded.
        val host = context as? Activity
        host?.let {
            routerInfo = RouteParamUtil.parseRouteParam(host.intent, ClientDetailRoutePageInfo::class.java) ?: ClientDetailRoutePageInfo()
            // The view model load runs only when both stage and id are non-empty.
            if (routerInfo.stage.isNullOrEmpty().not() && routerInfo.id.isNullOrEmpty().not()) {
                assocContactViewModel.onCreate(routerInfo.id, routerInfo.stage)
            }
        }
        // 初始化分组
        databinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            this@AssocContactPresenter.adapter.isEdit(true)
            // setId and setStage come after the route parse so they get its id and stage; the
            // fromPage and layout manager set in this block replace those set in the first block.
            this@AssocContactPresenter.adapter.setId(routerInfo.id)
            this@AssocContactPresenter.adapter.setStage(routerInfo.stage)
            this@AssocContactPresenter.adapter.fromPage = "/client/private/create"
            adapter = this@AssocContactPresenter.adapter
        }
    }

     override fun rightClick(view: View?) {
        super.rightClick(view)
        saveData()
    }

    override fun setPageInfo(info: PageDetailInfo) {
        assocContactViewModel.initView(info.title)
        val result: ArrayList<MultiplexfieldGroupInfo> = ArrayList()
        val multiplexfieldGroupInfo = MultiplexfieldGroupInfo()
        multiplexfieldGroupInfo.closeAssoccontactButton = 0
        val resultList: ArrayList<MultiplexfieldInfo> = ArrayList()
        // Every element except the last goes into the first, editable group. A null or empty
        // list leaves this group empty; with
        // one element this group is empty.
        info.list.orEmpty().dropLast(1).forEach {
            resultList.add(it)
        }
        multiplexfieldGroupInfo.fieldList = resultList
        result.add(multiplexfieldGroupInfo)
        val multiplexfieldGroupInfo2 = MultiplexfieldGroupInfo()
        multiplexfieldGroupInfo2.ModelKey = "relationList"
        // Each element with fieldType 9999 gets, as addInfo, the elements before it rebuilt
        // through a JSON round-trip, and becomes the only field of the relation group; with
        // several such elements the last one wins. Example: [A, B, C(9999)] gives group one [A,
        // B], C.addInfo built from [A, B], and group two [C].
        if(info.list!=null && info.list!!.isNotEmpty()) {
            for (i in 0 until info.list!!.size) {
                if (info.list!![i].fieldType != null && 9999 == info.list!![i].fieldType) {
                    info.list!![i].addInfo =
                        JSON.parseArray(
                            JSON.toJSON(info.list!!.subList(0, i)).toString(),
                            MultiplexfieldInfo::class.java
                        )
                    val resultList2: ArrayList<MultiplexfieldInfo> = ArrayList()
                    resultList2.add(info.list!![i])
                    multiplexfieldGroupInfo2.fieldList = resultList2
                }
            }
        }
        result.add(multiplexfieldGroupInfo2)
        // With a null list the adapter is not touched; otherwise the cache is reset to a single
        // entry, id 0, holding the first group's field list.
        if (info.list != null) {
            adapter.parseMultiplexfieldGroupInfo(result)
            adapter.cacheRelationList.clear()
            adapter.cacheRelationList.add(RelationListInfo(0,result[0].fieldList as MutableList<MultiplexfieldInfo>))
        }
    }


    private fun saveData() {
        val res =  adapter.formartCommitMultiflexInfos()
        // A null or empty result stops the save and scrolls to adapter.indexOf instead.
        if (res.isNullOrEmpty()) {
            databinding.recyclerView.scrollToPosition(adapter.indexOf)
            return
        }
        val param = WJSONObject()
        param["id"] = routerInfo.id
        param["stage"] = routerInfo.stage
        // Each cached entry's fields are walked in order: every value of a fieldType 14 field
        // becomes a map with key, and a fieldType 2 field then sets role to its first value on
        // every map gathered so far for that entry. Example: [14 with [k1, k2], 2 with [r]] yields
        // [{key=k1, role=r}, {key=k2, role=r}]; flatMap joins the lists of all entries.
        param["relationList"]= adapter.cacheRelationList.flatMap { obj :  RelationListInfo ->
            val keyAndRoleList: MutableList<MutableMap<String, String?>> = mutableListOf()
            obj.multiplexfieldInfos?.forEach { item: MultiplexfieldInfo ->
                if (item.fieldType != null && 14 == item.fieldType) {
                    item.value?.forEach {
                        keyAndRoleList.add(HashMap<String, String?>().apply { put("key", it) })
                    }
                }
                if (item.fieldType != null && 2 == item.fieldType) {
                    keyAndRoleList.forEach {
                        it["role"] = item.value?.get(0)
                    }
                }
            }
            keyAndRoleList
        }
        assocContactViewModel.saveDate(param)
    }


    override fun refreshPicData(position: Int, url: String?, filePath: String?) {
        // With a null url no field changes, but the list is still redrawn.
        if (url != null) {
            // A field with no value gets new lists: value holds the url and valueStr holds
            // filePath, falling back to the url. Otherwise the url is appended to both existing
            // lists.
            if ((adapter.dataList[position] as MultiplexfieldInfo).value == null) {
                val valueList: ArrayList<String> = ArrayList()
                valueList.add(url)
                (adapter.dataList[position] as MultiplexfieldInfo).value = valueList
                val valueStrList: ArrayList<String> = ArrayList()
                valueStrList.add(filePath ?: url)
                (adapter.dataList[position] as MultiplexfieldInfo).valueStr = valueStrList
            } else {
                (adapter.dataList[position] as MultiplexfieldInfo).value?.add(url)
                (adapter.dataList[position] as MultiplexfieldInfo).valueStr?.add(url)
            }
        }
        // Redraws every row, not only the one at position.
        adapter.notifyDataSetChanged()
    }
}
