package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSONArray
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldLineViewHolder
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.client.BusinessFlowValidatorBo
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.RelationListInfo
import com.wellatra.xcrm.model.client.SelectInfo
import com.wellatra.xcrm.model.product.ProductInfo
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import java.util.HashMap
import java.util.UUID

/**
 * Adapter for the rows of a multiplex field form. Several rows open other pages and write the
 * result back into dataList, then refresh either one item or the whole group.
 */
class MultiplexfieldAdapter : BaseRecyclerViewAdapter() {
    companion object {
        @JvmField
        var SELECT_REQUEST_CODE = 0
    }

    /**
     * Used as the request code for the follow-up, follow-up select and product pages. Each
     * callback checks only this code, not which page returned.
     */
    private val REQUEST_CODE = 10001

    private var id: String? = null
    var dataList: ArrayList<MultiplexfieldInfo> = ArrayList()
        private set
    var multiplexfieldGroupInfos: ArrayList<MultiplexfieldGroupInfo> = ArrayList()
        private set
    private var iClientNetApi: IClientNetApi? = null
    internal var productListInfos: ProductListInfo? = null
    internal var stage: String? = null
    internal var directSelling: Boolean = false
    internal var productEditFlag = false

    /**
     * Must be at least 1 and below dataList.size before handleFollowingSelection will act.
     */
    private var followIndex = 0
    var cacheRelationList: ArrayList<RelationListInfo> = ArrayList()
    private lateinit var webComponent: IWebComponent

    /**
     * For each field named in inheritorApiNameList, show it if the controlling field's current
     * choice lists it, and hide and clear it if not.
     */
    private fun parseInheritorApiName(multiplexfieldInfo: MultiplexfieldInfo, dataList: ArrayList<MultiplexfieldInfo>) {
        dataList.forEach {
            if (multiplexfieldInfo.inheritorApiNameList?.contains(it.apiName) == true) {
                //获取是否需要多一级控制，如果有'控制字段'，那么需要查询它的value来决定subApiName的控制
                val choiceArray = multiplexfieldInfo.inheritorApiNameMap?.get(multiplexfieldInfo.value?.getOrNull(0) ?: "") as JSONArray? ?: JSONArray()

                if (choiceArray.contains(it.apiName)) {
                    //展示隐藏的字段
                    it.display = true
                } else {
                    //非当前选项的subApiName，需要隐藏
                    it.display = false
                    //如果不展示的时候，需要把value/valueStr 置空
                    it.value = arrayListOf()
                    it.valueStr = arrayListOf()
                }
            }
        }
    }

    /**
     * Divides by 1024 with whole-number steps and drops the remainder. For example, 1536 gives
     * "1KB" and 1048576 gives "1MB".
     */
    internal fun formatSize(length: Long): String {
        val ss = arrayOf("B", "KB", "MB", "G", "T")
        var len = length
        var i = 0
        while (len >= 1024) {
            len /= 1024
            i += 1
        }
        return len.toString() + ss[i]
    }

    private fun jumpToCreateFollow(multiplexfieldInfo: MultiplexfieldInfo, index: Int) {
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["stage"] = stage
        map["sense"] = "clue2Customer"
        var dataKey: String? = null
        // EMPTY opens a blank follow-up form. WROTE hands the draft stored in value[0] to the web
        // page under a fresh key. RELATED goes to the select page instead.
        when (multiplexfieldInfo.followState) {
            MultiplexfieldInfo.FollowState.EMPTY -> {
                dataKey = UUID.randomUUID().toString()
                map["dataKey"] = dataKey
            }
            MultiplexfieldInfo.FollowState.WROTE -> {
                dataKey = UUID.randomUUID().toString()
                map["dataKey"] = dataKey
                if (!multiplexfieldInfo.value.isNullOrEmpty()) {
                    multiplexfieldInfo.value?.get(0)?.let { webDataStr ->
                        val webCreateData: WJSONObject = WJSON.parseWJSONObject(webDataStr)
                        webComponent.putWebData(dataKey, webCreateData)
                    }
                }
            }
            MultiplexfieldInfo.FollowState.RELATED -> {
                jumpToFollowingSelect(multiplexfieldInfo)
                // Returns here so the create page is not also opened.
                return
            }
            else -> {
                //异常
            }
        }
        WRouter.getInstance()
            .build(RoutePath.withParam("/h5/client/follow-create", map))
            .withRequestCode(REQUEST_CODE)
            .withActivityEventListener(object : IActivityEventListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (requestCode != REQUEST_CODE) return
                    val key = data?.getStringExtra("webData")
                    // The row is looked up again by index when the result arrives, so it must
                    // still be at that position.
                    val multiplexInfo = dataList[index]
                    // A blank key leaves the row unchanged.
                    if (key.isNullOrBlank()) {
                        //网页过来返回的key为null
                        return
                    }
                    multiplexInfo.followState = MultiplexfieldInfo.FollowState.WROTE
                    multiplexInfo.enable = true
                    // Makes sure slot 0 exists before it is overwritten with the returned key.
                    if (multiplexInfo.value.isNullOrEmpty()) {
                        multiplexInfo.value =
                            arrayListOf<String>().apply { add("") }
                    }
                    multiplexInfo.value?.set(0, key)
                    this@MultiplexfieldAdapter.notifyItemChanged(index)
                }
            })
            .navigation()
    }

    /**
     * An EMPTY or WROTE row opens the select page. A RELATED row is unlinked and the whole group
     * is parsed again.
     */
    private fun handleFollowingSelection(groupItem: MultiplexfieldInfo) {
        if (followIndex < 1 || dataList.size <= followIndex) {
            return
        }
        val dataItem = dataList[followIndex]
        when (dataItem.followState) {
            MultiplexfieldInfo.FollowState.EMPTY,
            MultiplexfieldInfo.FollowState.WROTE -> {
                //回写或编辑跟进记录
                jumpToFollowingSelect(dataItem)
            }
            MultiplexfieldInfo.FollowState.RELATED -> {
                //已经编辑跟进记录
                //关联跟进记录
                dataItem.followState = MultiplexfieldInfo.FollowState.EMPTY
                // Drops the linked record id so that value no longer refers to it.
                dataItem.value = arrayListOf()
                //刷新业务流程
                parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos, productListInfos, true, directSelling, productEditFlag)
            }
            null -> {}
        }
    }

    private fun jumpToFollowingSelect(multiplexfieldInfo: MultiplexfieldInfo) {
        // The current record id, if any, is passed as logId so the select page can show it.
        val logId = if (multiplexfieldInfo.value.isNullOrEmpty()) null else multiplexfieldInfo.value?.get(0)
        val routePath = "/client/following/select".addRouteParam("id", id).addRouteParam("stage", stage).addRouteParam("logId", logId)
        WRouter.getInstance()
            .build(routePath)
            .withRequestCode(REQUEST_CODE)
            .withActivityEventListener(object : IActivityEventListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (requestCode != REQUEST_CODE) {
                        return
                    }
                    // If no record is returned, the row keeps its old state.
                    val recordId = data?.getStringExtra("data") ?: return
                    multiplexfieldInfo.followState = MultiplexfieldInfo.FollowState.RELATED
                    // Replaces any earlier draft or link with exactly this record id.
                    multiplexfieldInfo.value = arrayListOf(recordId)
                    multiplexfieldInfo.enable = true
                    // The group is parsed again, not just one item refreshed, because linking a
                    // record can change other rows.
                    parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos, productListInfos, true, directSelling, productEditFlag)
                }
            })
            .navigation()
    }

    private fun jumpToProductSelect() {
        val dataKey = UUID.randomUUID().toString()
        // The current products are handed to the web page under a random key, and only that key
        // goes into the route. An empty list is sent when there are none.
        webComponent.putWebData(dataKey, productListInfos?.list ?: arrayListOf<ProductInfo>())
        WRouter.getInstance()
            .build(
                "/h5/client-product/choose".addRouteParam("dataKey", dataKey)
                    .addRouteParam(
                        "scene",
                        when (stage) {
                            "o_niche", "o_customer" -> "2"
                            else -> "1"
                        }
                    )
                    .addRouteParam("id", id)
                    .addRouteParam("stage", stage)
                    .addRouteParam("directSelling", directSelling)
                    .addRouteParam("productEditFlag", productEditFlag)
            )
            .withRequestCode(REQUEST_CODE)
            .withActivityEventListener(object : IActivityEventListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    // 619 is the result code the product page returns with its selection
                    if (resultCode == 619 && requestCode == REQUEST_CODE && data != null) {
                        val productInfos = WJSON.parseObject(data.getStringExtra("webData"), object : WTypeReference<ArrayList<ProductInfo>>() {})
                        // The returned list replaces the product list, and the group is parsed
                        // again with it.
                        parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos, ProductListInfo().apply { list = productInfos }, true, directSelling, productEditFlag)
                    }
                }
            })
            .navigation()
    }

    private fun jumpToProduct() {
        val dataKey = UUID.randomUUID().toString()
        // Same hand-off as jumpToProductSelect, but it opens the manager page.
        webComponent.putWebData(dataKey, productListInfos?.list ?: arrayListOf<ProductInfo>())
        WRouter.getInstance()
            .build(
                "/h5/client-product/manager".addRouteParam("dataKey", dataKey)
                    .addRouteParam(
                        "scene",
                        when (stage) {
                            "o_niche", "o_customer" -> "2"
                            else -> "1"
                        }
                    )
                    .addRouteParam("id", id)
                    .addRouteParam("stage", stage)
                    .addRouteParam("directSelling", directSelling)
                    .addRouteParam("productEditFlag", productEditFlag)
            )
            .withRequestCode(REQUEST_CODE)
            .withActivityEventListener(object : IActivityEventListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    // 619 is the result code the product page returns with its selection
                    if (resultCode == 619 && requestCode == REQUEST_CODE && data != null) {
                        val productInfos = WJSON.parseObject(data.getStringExtra("webData"), object : WTypeReference<ArrayList<ProductInfo>>() {})
                        parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos, ProductListInfo().apply { list = productInfos }, true, directSelling, productEditFlag)
                    }
                }
            })
            .navigation()
    }

    private fun validateDPID(dpid: String?, index: Int) {
        // An empty or null dpid is not sent for validation.
        if (dpid.isNullOrEmpty()) return
        iClientNetApi
            ?.validateDPID(id, dpid)
            ?.subscribe(object : NetworkResponseSubscriber<BaseResponse<BusinessFlowValidatorBo>>() {
                override fun onSuccess(response: BaseResponse<BusinessFlowValidatorBo>) {
                    super.onSuccess(response)
                    response.data?.let {
                        // The row is looked up by index when the response arrives.
                        val field = dataList[index]
                        // An empty message from the server means the value is valid. Any message
                        // marks the row invalid and is shown as the validation text.
                        if (it.message.isNullOrEmpty()) {
                            field.validator = true
                            field.validateTxt = ""
                        } else {
                            field.validator = false
                            field.validateTxt = it.message ?: ""
                        }
                    }
                    // The row is refreshed even when the response has no data.
                    notifyItemChanged(index)
                }

                override fun onFailure(code: String?, message: String?, t: BaseResponse<BusinessFlowValidatorBo>?, throwable: Throwable?) {
                    super.onFailure(code, message, t, throwable)
                }
            })
    }

    /**
     * Finds rows whose subApiName is this field's apiName. A filled drop-down among them is reset
     * through the transparent select page.
     */
    private fun checkDataApiName(multiplexfieldInfo: MultiplexfieldInfo?, multiplexfieldLineViewHolder: MultiplexfieldLineViewHolder?) {
        multiplexfieldInfo ?: return
        dataList.forEach {
            if (multiplexfieldInfo.apiName == it.subApiName) {
                // fieldType 2 is a drop-down list field
                if (it.fieldType == 2 && !it.value.isNullOrEmpty()) {
                    //复位下拉选项
                    WRouter.getInstance()
                        .build("/common/selectlisttransparent")
                        .withBundle(Bundle().apply {
                            putSerializable("multiplexfieldInfo", it)
                        })
                        .withTransition(0, 0)
                        .withRequestCode(SELECT_REQUEST_CODE)
                        .withActivityEventListener(object : IActivityEventListener {
                            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                if (requestCode != SELECT_REQUEST_CODE) return
                                // Refreshes everything, because a reset can cascade to other rows.
                                notifyDataSetChanged()
                            }
                        })
                        .navigation()
                } else {
                    // This returns from checkDataApiName itself, not just this loop step. The
                    // first matching row that is not a filled drop-down ends the scan.
                    return
                }
            }
        }
    }

    /**
     * Gives the drop-down named subApiName, in the same associationStage, its new options and
     * clears its value. It then applies the option marked default and repeats down the subApiName
     * chain.
     */
    private fun recursiveDataSubApiName(subApiName: String?, subSelectList: ArrayList<SelectInfo>?, associationStage: String?) {
        subApiName ?: return
        dataList.forEach {
            // Only drop-downs (fieldType 2) in the same associationStage are affected, so a field
            // name shared across stages is left alone.
            if (it.fieldType == 2 && subApiName == it.apiName && associationStage == it.associationStage) {
                it.apply {
                    list = subSelectList
                    value = null
                    valueStr = null
                }
                // default is compared as the string "true". If no option matches, the value stays
                // cleared.
                it.list?.find { selectInfo -> selectInfo.default == "true" }?.apply defaultItem@{
                    if (this.id != null) {
                        it.value = arrayListOf<String>().apply {
                            add(this@defaultItem.id.toString())
                        }
                    }
                    if (this.name != null) {
                        it.valueStr = arrayListOf<String>().apply {
                            add(this@defaultItem.name.toString())
                        }
                    }
                }
                // Children get a null list, so every field further down the chain is emptied until
                // it is loaded again.
                recursiveDataSubApiName(it.subApiName, null, it.associationStage)
            }
        }
    }

}
