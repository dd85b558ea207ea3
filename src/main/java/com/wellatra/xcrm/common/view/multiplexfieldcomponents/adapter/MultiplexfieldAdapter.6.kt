package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import com.google.gson.reflect.TypeToken
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.RelationListInfo
import com.wellatra.xcrm.model.client.SynChangeLog
import com.wellatra.xcrm.model.product.ProductListInfo

class MultiplexfieldAdapter : BaseRecyclerViewAdapter() {

    private var multiplexfieldGroupInfos = arrayListOf<MultiplexfieldGroupInfo>()
    private var productListInfos: ProductListInfo? = null
    private var isNeedExpand: Boolean = false
    private var isEdit: Boolean = false
    private var directSelling: Boolean = false
    private var productEditFlag: Boolean = false
    private var synChangeLog: SynChangeLog? = null
    private var stage: String? = null

    //按照modelkey分组
    private var groupKeys = HashMap<String, ArrayList<MultiplexfieldInfo>>()
    private var followTitleIndex: Int = 0

    //关联一些特殊字段使用的集合
    private var cacheRelationList = ArrayList<RelationListInfo>()
    private var dataList = ArrayList<MultiplexfieldInfo>()

    /**
     *
     * 解析数据
     *
     * @param [multiplexfieldGroupInfos]
     */
    fun parseMultiplexfieldGroupInfo(
        multiplexfieldGroupInfos: ArrayList<MultiplexfieldGroupInfo>,
        infos: ProductListInfo?,
        isCount: Boolean,
        directSelling: Boolean,
        productEditFlag: Boolean
    ) {
        this.multiplexfieldGroupInfos = multiplexfieldGroupInfos
        this.productListInfos = infos

        val newDatas = ArrayList<MultiplexfieldInfo>()
        val newKeys = HashMap<String, ArrayList<MultiplexfieldInfo>>()

        //添加SyncView标志点
        synChangeLog?.let {
            newDatas.add(MultiplexfieldInfo(fieldType = 107))
        }

        //添加功能型的数据
        val inheritorAndInQueryCons: ArrayList<Int> = ArrayList()
        this.directSelling = directSelling
        this.productEditFlag = productEditFlag
        // Each group adds at most one header row from the first matching branch, in this order:
        // relation (2), follow-up, existing customer, close button, contact relation, WeChat
        // import, plain title. The source row, the fields and the product rows follow it.
        multiplexfieldGroupInfos.forEachIndexed { indexGroup, it ->
            if (it.fieldType == 2) {
                //如果是关联类型
                newDatas.add(
                    MultiplexfieldInfo(
                        fieldType = 1013,
                        localAlias = it.innerTitle,
                        multiplexfieldGroupIndex = indexGroup,
                        showInnerView = it.editFillFlag,
                        modelValue = it.list,
                        showValues = arrayListOf("1"),//当前版本，都为树形框
                        hits = arrayListOf(it.closeText ?: "")
                    ).apply {
                        selectKeyDisabled = it.selectKeyDisabled
                    })
            } else if (it.onClickAddFollow == 1) {
                //不显示字段，显示填写跟进记录
                var showText = arrayListOf("")
                //动态修改文案
                it.fieldList?.firstOrNull { it.onClickAddFollow == 1 }?.apply {
                    // 10002：跟进记录字段
                    fieldType = 10002
                    // Defaults the state to EMPTY so the button text below falls back to
                    // buttonName.
                    if (followState == null) {
                        followState = MultiplexfieldInfo.FollowState.EMPTY
                    }
                    showText = when (followState) {
                        MultiplexfieldInfo.FollowState.EMPTY -> {
                            arrayListOf(it.buttonName ?: "")
                        }
                        MultiplexfieldInfo.FollowState.WROTE -> {
                            //已经填写了跟进记录
                            arrayListOf(it.buttonName ?: "")
                        }
                        MultiplexfieldInfo.FollowState.RELATED -> {
                            //关联到别的业务，展示返回按钮
                            arrayListOf(it.backButtonName ?: "")
                        }
                        else -> {
                            arrayListOf(it.buttonName ?: "")
                        }
                    }

                }
                // Records the position the 112 follow-up title row is about to take, before it is
                // added.
                followTitleIndex = newDatas.size
                newDatas.add(
                    MultiplexfieldInfo(
                        fieldType = 112, localAlias = it.innerTitle,
                        onClickAddFollow = it.onClickAddFollow,
                        followState = MultiplexfieldInfo.FollowState.EMPTY,
                        hits = showText,
                        multiplexfieldGroupIndex = indexGroup
                    )
                )

            } else if (it.exisCoustomer != null && it.closeButton == null) {

                //已有客户，展示按钮文案
                val showText = arrayListOf<String>()
                it.buttonName?.apply {
                    showText.add(this)
                }
                newDatas.add(
                    MultiplexfieldInfo(
                        fieldType = 102,
                        localAlias = it.innerTitle,
                        hits = showText,
                        multiplexfieldGroupIndex = indexGroup
                    )
                )
            } else if (it.closeButton != null && it.closeButton == 1) {
                var closeButton = arrayListOf<String>()
                if (it.fieldList != null) {
                    //如果是开着的门，那么填充，数据集合
                    val typeToken = object : TypeToken<java.util.ArrayList<MultiplexfieldInfo>>() {}.type
                    // Keeps a copy of the group's fields in exisCoustomer, made by a JSON round
                    // trip, so the fields can still be restored after fieldList is cleared below.
                    it.exisCoustomer =
                        WJSON.parseObject<ArrayList<MultiplexfieldInfo>>(
                            WJSON.toJSONString(
                                it.fieldList
                            ), typeToken
                        )
                    if (it.defaultCloseButton == 0) {
                        //如果是开着的门，需要关闭，一定会把字段变成不能显示。
                        it.fieldList = null
                        it.closeText?.apply {
                            closeButton = arrayListOf(this)
                        }
                    }
                } else {
                    it.closeText?.apply {
                        closeButton = arrayListOf(this)
                    }
                }

                newDatas.add(
                    MultiplexfieldInfo(
                        fieldType = 101,
                        localAlias = it.innerTitle,
                        hits = closeButton,
                        multiplexfieldGroupIndex = indexGroup
                    )
                )
            } else if (it.closeAssoccontactButton != null) {
                if (it.closeAssoccontactButton == 1) {
                    //闭合按钮，因为是盒子闭合按钮
                    newDatas.add(
                        MultiplexfieldInfo(
                            fieldType = 1010, localAlias = "关联联系人",
                            hits = null, multiplexfieldGroupIndex = indexGroup
                        )
                    )
                }
                // The relation fields are cached for every group that has closeAssoccontactButton
                // set, even when no 1010 row is added. cacheRelationList is never cleared here, so
                // each parse appends again.
                cacheRelationList.add(RelationListInfo(indexGroup, it.fieldList))

            } else if (it.isWeChatImport) {
                val closeButton = arrayListOf<String>()
                val params = arrayListOf<String>()

                // 客户与线索阶段暂无单独处理
                when (stage) {
                    "o_customer" -> {
                    }
                    "o_clue" -> {
                    }
                }
                // The fixed label is always the first hint. The source display name, when present,
                // is added after it.
                closeButton.add("关联企微好友")
                it.appWeChatUserInfo?.apply {
                    this.externalContact?.apply {
                        externalUserid?.apply {
                            params.add(this)
                        }
                    }
                    this.externalContact?.apply {
                        appDisplayFromSource?.apply {
                            closeButton.add(this)
                        }
                    }
                }

                newDatas.add(
                    MultiplexfieldInfo(
                        fieldType = 108,
                        localAlias = it.innerTitle,
                        showValues = params,
                        hits = closeButton,
                        multiplexfieldGroupIndex = indexGroup
                    )
                )
            } else if (!it.innerTitle.isNullOrEmpty()) {
                var showText = arrayListOf("")
                newDatas.add(
                    MultiplexfieldInfo(
                        fieldType = 100,
                        localAlias = it.innerTitle,
                        hits = showText,
                        multiplexfieldGroupIndex = indexGroup
                    )
                )
            }
            //添加来源，这是一个扩展位
            it.fromSource?.apply {
                newDatas.add(
                    MultiplexfieldInfo(
                        fieldType = 104,
                        hits = arrayListOf<String>().apply {
                            fromSourceName?.apply { add(this) }
                            objectName?.apply { add(this) }
                        },
                        route = route
                    )
                )
            }
            //添加分组信息
            it.ModelKey?.apply {
                newKeys[this] = java.util.ArrayList()
            }


            //添加字段信息
            it.fieldList?.apply {
                //前插
                var level = 1
                forEachIndexed { itemPosi, itemEntity ->
                    if (itemPosi == 0 && !isEdit()) {
                        newDatas.add(
                            MultiplexfieldInfo(fieldType = 105)
                        )
                    }
                    itemEntity.appGroupApiName = it.apiName
                    itemEntity.modelKey = it.ModelKey
                    itemEntity.isGrounpLastItem = itemPosi == size - 1
                    val tempactive = this[itemPosi].active ?: 0
                    if (tempactive > level) {
                        level = tempactive
                        // Marks the item before a level change as the last of its group, so the
                        // items before the 103 separator close off as their own group. Example:
                        // actives 1,1,2 mark item 1 as a group end and put 105, 103, 105 before
                        // item 2.
                        this[itemPosi - 1].isGrounpLastItem = true

                        if (!isEdit()) {
                            newDatas.add(
                                MultiplexfieldInfo(fieldType = 105)
                            )

                        }

                        newDatas.add(
                            MultiplexfieldInfo(
                                fieldType = 103
                            )
                        )
                        if (!isEdit()) {
                            newDatas.add(
                                MultiplexfieldInfo(fieldType = 105)
                            )
                        }
                    }
                    newDatas.add(itemEntity)
                    //这里处理关联字段
                    if (!itemEntity.inheritorApiNameList.isNullOrEmpty()) {
                        // Stores the row's position in newDatas, not in fieldList, because
                        // parseInheritorApiName runs only after every group is added and reads the
                        // row back by that index.
                        inheritorAndInQueryCons.add(newDatas.size - 1)
                    }
                    (itemEntity.fieldType)?.apply {
                        if (this == 10002) {
                            // Every index recorded here is newDatas.size - 1, which is the item's
                            // final position in the adapter data, because dataList is filled from
                            // newDatas unchanged.
                            setFollowIndex(newDatas.size - 1)
                        }
                    }
                    itemEntity.apiName.apply {
                        when (this) {
                            getS_DISCOUNT() -> {
                                setDiscountIndex(newDatas.size - 1)
                            }
                            getS_ORDER_AMOUNT() -> {
                                setOrderAmountIndex(newDatas.size - 1)
                            }
                            getS_TOTAL_PRODUCTS_AMOUNT() -> {
                                setProductAmountIndex(newDatas.size - 1)
                            }
                            getS_TRANSACTION_AMOUNT() -> {
                                setTransactionAmountIndex(newDatas.size - 1)
                            }
                        }
                    }

                    // Adds a closing 105 after the group's last field. In view mode, a group
                    // without level changes shows as 105, its fields, then 105.
                    if (itemPosi == size - 1 && !isEdit()) {
                        newDatas.add(
                            MultiplexfieldInfo(fieldType = 105)
                        )
                    }
                }
            }
            //最后一行做下标志做处理
            newDatas.apply {
                get(size - 1).apply {
                    // Puts the group's salesStageType on whatever row was added last for this
                    // group, which can be a 105 or 104 marker rather than a field.
                    this.salesStageType = it.salesStageType
                }
            }

            //添加订单商品信息
            if (this.stage == "o_order" && it.apiName == "o_order") {
                infos?.apply {
                    appendProduct(
                        newDatas,
                        this,
                        isCount,
                        directSelling,
                        productEditFlag
                    )
                }
            }
        }

        //如果需要展开，增加一条展开的
        if (isNeedExpand) {
            newDatas.add(MultiplexfieldInfo(fieldType = 106))
        }

        //处理有关联选项的数据
        inheritorAndInQueryCons.forEach {
            // Runs after the whole list is built, so an inheritor row can look up rows from any
            // group, including groups added later.
            parseInheritorApiName(newDatas[it], newDatas)
        }

        //非订单阶段，追加商品信息
        if (this.stage != "o_order" && (infos != null)) {
            appendProduct(
                newDatas,
                infos,
                isCount,
                directSelling,
                productEditFlag
            )
        }

        //填充数据
        groupKeys = newKeys
        dataList.clear()
        dataList.addAll(newDatas)

        L.w("notifyItemChanged")
        // Refreshes the whole list, because row positions can all change between parses.
        notifyDataSetChanged()
    }

}
