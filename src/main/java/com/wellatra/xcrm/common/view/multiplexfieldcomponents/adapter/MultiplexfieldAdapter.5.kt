package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.databinding.AdapterItemFileSelectBinding
import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.common.view.base.viewholder.BaseBlockRecyclerViewHolder
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.ExpandAndCollapseCustomViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldAddViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldAddressViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldAnnexSelectViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldFindCustomViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldLineViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldPicSelectViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldProductAddViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldProductItemViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldProductTitleViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldSearchViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldSelectViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldTextAreaViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldTitleViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.SynchronizeCustomViewHolder
import com.wellatra.xcrm.model.ClientListItemTextInfo
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.RelationInfo
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class MultiplexfieldAdapter : BaseRecyclerViewAdapter() {
    /**
     * context must be set before onCreateViewHolder runs, since every branch inflates with it.
     */
    private lateinit var context: Context
    /**
     * Read by getItemCount and getItemViewType; accessing it before it is assigned throws.
     */
    private lateinit var dataList: java.util.ArrayList<MultiplexfieldInfo>
    lateinit var multiplexfieldGroupInfos: java.util.ArrayList<MultiplexfieldGroupInfo>
        private set
    private var id: String? = null
    internal var stage: String? = null

    //取关联对象中与字段对应的值,没有时取阶段信息
    private fun parserelationInfo(dataItem: MultiplexfieldInfo, relationInfo: RelationInfo?): ArrayList<String> {
        val list = ArrayList<String>()
        relationInfo?.let { relation ->
            val items = relation.list
            // Every list entry whose apiName matches adds its value, so duplicate matches yield
            // duplicate strings; entries with a null value are skipped.
            if (items != null && items.size > 0) {
                items.forEach { info: ClientListItemTextInfo ->
                    if (dataItem.associationApiName == info.apiName) {
                        info.value?.let { list.add(it) }
                    }
                }
            }
            // Stage values are appended after the matched list values; the key equal to
            // associationApiName is tried first, and "name" is used only when that key is absent
            // or its value is null.
            relation.stageInfo?.let { stageInfo ->
                dataItem.associationApiName?.let { stageInfo[it] }?.let { list.add(it.toString()) }
                    ?: stageInfo["name"]?.let { list.add(it.toString()) }
            }
        }
        // Returns an empty list when relationInfo is null or nothing matches.
        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Several group-level types share the plain title layout and holder.
            1010, 100, 101, 102, 108, 112 -> {
                //普通标题
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_multiplexfield_title, parent, false)
                MultiplexfieldTitleViewHolder(view, context)
            }

            // All simple field types share one line layout; the holder receives viewType to tell
            // them apart and the current stage at creation.
            200, 1, 2, 3, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 19, 10002 -> {
                //普通item
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_pagedatail, parent, false)
                MultiplexfieldLineViewHolder(view, context, viewType).also {
                    it.setPageStage(stage)
                }
            }

            1013 -> {
                //标题下带选项
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_multiplexfield_title_select, parent, false)
                MultiplexfieldSelectViewHolder(view, context)
            }

            18 -> {          //搜索
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_sreach_item, parent, false)
                // The search holder gets id and stage only when it is created, so later changes to
                // either do not reach holders that already exist.
                MultiplexfieldSearchViewHolder(view, context, true).also {
                    it.setId(id)
                    it.setStage(stage)
                }
            }

            4 ->          //文本域
            {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_area_item, parent, false)
                MultiplexfieldTextAreaViewHolder(view, context)
            }

            11 ->          //图片
            {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_pic_select, parent, false)
                MultiplexfieldPicSelectViewHolder(view, context)
            }

            20 -> {          //附件
                val adapterPicSelectBinding = AdapterItemFileSelectBinding.inflate(LayoutInflater.from(context), parent, false)
                MultiplexfieldAnnexSelectViewHolder(adapterPicSelectBinding, context)
            }
            16 ->          //地址
            {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_address_select, parent, false)
                MultiplexfieldAddressViewHolder(view, context)
            }

            109 ->      //产品标题
            {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_multiplexfield_product_title, parent, false)
                MultiplexfieldProductTitleViewHolder(view, context)
            }

            10001 ->      //新增产品
            {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_multiplexfield_product_add, parent, false)
                MultiplexfieldProductAddViewHolder(view, context)
            }

            10000 ->      //产品item
            {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_multiplexfield_product_item, parent, false)
                MultiplexfieldProductItemViewHolder(view, context)
            }
            // Uses the same layout as the plain title but a holder that adds an add button.
            9999 ->                          //新增按钮 带标题
            {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_multiplexfield_title, parent, false)
                MultiplexfieldAddViewHolder(view, context)
            }
            104 ->
            {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_process_tips_item, parent, false)
                MultiplexfieldFindCustomViewHolder(view, context)
            }
            // Both types use the block layout; 105 uses the same holder class with a different
            // layout.
            103, 110 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_multiplexfield_block, parent, false)
                BaseBlockRecyclerViewHolder(view, context)
            }
            106, 111 ->{
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_custom_expand_and_collapse, parent, false)
                ExpandAndCollapseCustomViewHolder(view, context)
            }
            107 ->{
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_custom_synchronize, parent, false)
                SynchronizeCustomViewHolder(view, context)
            }
            105 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_custom_block, parent, false)
                BaseBlockRecyclerViewHolder(view, context)
            }

            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_empty, parent, false)
                BaseRecyclerViewHolder(view, context)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Positions outside 0 until itemCount map to type 0, which falls through to the empty
        // layout in onCreateViewHolder.
        return if (position >= 0 && position < itemCount) {
            var fieldType = 0
            val multiplexfieldInfo = dataList[position]
            //填写或转换的类型
            if (multiplexfieldInfo.refFieldType ?: 0 > 0) {
                if (multiplexfieldInfo.originalFieldType == null) {
                    multiplexfieldInfo.originalFieldType = multiplexfieldInfo.fieldType
                }
                multiplexfieldInfo.fieldType = multiplexfieldInfo.refFieldType ?: 0
                fieldType = multiplexfieldInfo.refFieldType ?: 0
            } else {
                fieldType = multiplexfieldInfo.fieldType ?: 0
            }
            // A text field (type 1) that carries a businessValidationBo is rendered with the
            // search holder (view type 18) instead of a plain line.
            if(fieldType == 1){
               var validata =multiplexfieldInfo.businessValidationBo
                if(validata != null){
                    fieldType = 18
                }
            }
            fieldType
        } else {
            0
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    private var iClientNetApi: IClientNetApi? = null

    fun requestRelationConstactsTab(contactId: String) {
        // Does nothing when iClientNetApi is null, since the safe calls skip both the request and
        // the subscription.
        iClientNetApi?.relationContactsTab(contactId, stage)
            ?.subscribe(object : NetworkResponseSubscriber<BaseResponse<MultiplexfieldGroupInfo>>() {
                override fun onSuccess(t: BaseResponse<MultiplexfieldGroupInfo>) {
                    super.onSuccess(t)
                    if (null != t.data) {
                        t.data.let {
                            if (!it?.fieldList.isNullOrEmpty()) {
                                //联系人关系 字段类型为14的字段 添加id
                                it?.fieldList?.forEach {
                                    // Only type 14 fields with goContact == 1 get the requested
                                    // contactId as nicheId, so they can link back to that contact.
                                    if (it.fieldType == 14 && it.goContact == 1) {
                                        it.nicheId = contactId
                                    }
                                }
                            }

                        }
                        //添加 联系人关系中常用联系人
                        var relationIndex = -1
                        // The index of the last group with apiName "o_contacts" is kept; indexOf
                        // returns the first equal element, so with equal duplicates the two can
                        // differ.
                        multiplexfieldGroupInfos.forEach {
                            if (it.apiName == "o_contacts") {
                                relationIndex = multiplexfieldGroupInfos.indexOf(it)
                            }
                        }
                        // An existing contacts group is replaced when the response says display,
                        // otherwise removed; a missing group is only appended when display is
                        // true, so a hidden group is never added.
                        if (relationIndex >= 0) {
                            if(t.data.display){
                                multiplexfieldGroupInfos[relationIndex] = t.data
                            }else{
                                multiplexfieldGroupInfos.removeAt(relationIndex)
                            }
                        } else {
                            if(t.data.display){
                                multiplexfieldGroupInfos.add(t.data)
                            }
                        }
                        // The whole list is rebuilt from the updated groups, keeping the current
                        // product list, directSelling and productEditFlag.
                        parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos, productListInfos, true, directSelling,productEditFlag)
                    }
                }

                override fun onFailure(code: String, message: String, t: BaseResponse<MultiplexfieldGroupInfo>, throwable: Throwable) {
                    super.onFailure(code, message, t, throwable)
                }
            }

            )
    }

    private var indexOf = 0

    var productAmountIndex: Int = 0
    var transactionAmountIndex: Int = 0
    var discountIndex: Int = 0
    var orderAmountIndex: Int = 0
    var productTitleIndex: Int = 0
    var productAddIndex: Int = 0
    var followTitleIndex:Int = 0
    var followIndex:Int = 0

    /**
     * Shorthand that drops the product list (passes null) and always rebuilds with the true flag.
     */
    fun parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos: java.util.ArrayList<MultiplexfieldGroupInfo>) {
        parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos, null,true, directSelling,productEditFlag)
    }

    internal var productListInfos: ProductListInfo? = null
    internal var directSelling: Boolean = false
    internal var productEditFlag = false
}
