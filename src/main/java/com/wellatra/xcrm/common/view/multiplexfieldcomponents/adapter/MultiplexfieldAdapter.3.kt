package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import android.os.Handler
import android.text.Editable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.TypeReference
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.common.view.base.viewholder.BaseBlockRecyclerViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.IOnPicListener
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.MultiplexfieldComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.multiplexfieldCheckoutManage.MultiplexfieldCheckoutManage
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
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewmodel.FieldComponentViewModel
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.client.CompanyBusinessCheckInfoVo
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldRule
import com.wellatra.xcrm.model.client.RelationInfo
import com.wellatra.xcrm.model.client.SynChangeLog
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.request.modules.client.ClientTradeNetApi
import java.util.UUID

class MultiplexfieldAdapter : BaseRecyclerViewAdapter() {
    private var productListInfos: ProductListInfo? = null
    private var stage: String? = null
    private var synChangeLog: SynChangeLog? = null
    private var directSelling = false //选品源自指派的，需要选品
    private var productEditFlag = false
    private var id: String? = null
    var isDetail = false
        private set
    var isProductComplete = false
    private var objectId: String? = null
    var dataList = ArrayList<MultiplexfieldInfo>()
        private set
    val handle = Handler()
    var multiplexfieldGroupInfos = ArrayList<MultiplexfieldGroupInfo>()
        private set
    private var isEdit = false
    var isCompleteType = false
    private var isShowExpand = false
    private lateinit var iLoginInfo: ILoginInfo
    private lateinit var clientTradeNetApi: ClientTradeNetApi
    private lateinit var webComponent: IWebComponent

    companion object

    interface SubApiNameWatcher : CustomerWatcher {
        var subApiName: String?
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Edit state is read once here so every branch binds with the same value.
        val canEdit = isEdit
        val itemViewType = getItemViewType(i)
        when (itemViewType) {
            2, 3, 14, 10002 -> {
                val lineViewHolder = holder as MultiplexfieldLineViewHolder
                with(lineViewHolder) {
                    setFromPage(fromPage)
                    setIsCanEdit(canEdit)
                    setFromDetail(isDetail)
                    setMultiplexfieldInfo(dataList[i], dataList)
                    setPageId(id)
                    setObjectId(objectId)
                    setOnSelectResultListener(object : MultiplexfieldComponent.IOnSelectListener {
                        override fun onSelectResult(multiplexfieldInfo: MultiplexfieldInfo, relationInfo: RelationInfo?) {
                            // flag is 0 when the newly chosen relation id equals the first stored
                            // value and 1 otherwise; with a null relation or id it stays 0, so
                            // dependent fields are only cleared on a real change.
                            var flag = 0
                            if (multiplexfieldInfo.fieldType == 2) {
                                recursiveDataSubApiName(multiplexfieldInfo.subApiName, multiplexfieldInfo.subSelectList
                                        , multiplexfieldInfo.associationStage)
                                parseInheritorApiName(multiplexfieldInfo, dataList)
                                notifyDataSetChanged()
                            } else if (multiplexfieldInfo.fieldType == 14) {
                                val id = relationInfo?.id

                                //判断关联字段的值是否与本次选中的值一致
                                if (relationInfo != null && id != null) {
                                    // An empty value counts as a change, so the first pick of a
                                    // relation also clears its dependent fields.
                                    flag = if (multiplexfieldInfo.value.isNullOrEmpty()) {
                                        1
                                    } else {
                                        if (multiplexfieldInfo.value?.get(0) == id) {
                                            0
                                        } else {
                                            1
                                        }
                                    }
                                    val stringList = ArrayList<String>()
                                    stringList.add(id)
                                    // The field then holds exactly one id, the one just chosen,
                                    // replacing any earlier list.
                                    multiplexfieldInfo.value = stringList
                                }
                                if (relationInfo != null) {
                                    if (relationInfo.lostSaleStageId != null) {
                                        multiplexfieldInfo.lostSaleStageId = relationInfo.lostSaleStageId!!
                                    }
                                }
                                multiplexfieldInfo.valueStr = parserelationInfo(multiplexfieldInfo, relationInfo)
                                //如果当前页面是客户私海的新建
                                if (fromPage == "/client/private/create" && stage == "o_niche") {
                                    requestRelationConstactsTab(relationInfo?.id)
                                }
                                // Every field in the list is visited once: fields of type 15 in
                                // the same associationStage copy the chosen id, children of this
                                // field are set to editDisplay 0, and, on the customer return
                                // money page, the performance owner takes over the relation's
                                // s_owner value.
                                for (groupInfo in dataList) {
                                    if (multiplexfieldInfo.associationStage == groupInfo.associationStage) {
                                        if (groupInfo.fieldType != null) {
                                            if (groupInfo.fieldType!!.toInt() == 15) {
                                                //同阶段的其他 当前模板= 字段，当前选中值不是空的，赋值给当前同阶段模板=字段
                                                val copyValueList = ArrayList<String>()
                                                if (relationInfo != null && relationInfo.id != null) {
                                                    copyValueList.add(relationInfo.id!!)
                                                }
                                                // With a null relation or id the copied list is
                                                // empty, which clears the type 15 field.
                                                groupInfo.value = copyValueList
                                                groupInfo.valueStr = parserelationInfo(groupInfo, relationInfo)
                                            }
                                        }
                                    }
                                    if (groupInfo.parentApiName == multiplexfieldInfo.apiName) {
                                        groupInfo.editDisplay = 0
                                        // Children keep their values when the same relation was
                                        // picked again, and are emptied only when the choice
                                        // changed.
                                        if (flag != 0) {
                                            groupInfo.value = ArrayList()
                                            groupInfo.valueStr = ArrayList()
                                        }
                                    }
                                    if (objectId == "o_customer" && stage == "o_ret_money") {
                                        // Only on an actual change is the performance owner
                                        // overwritten, so a value the user set stays when the same
                                        // relation is chosen again.
                                        if (flag != 0 && groupInfo.apiName == "s_performance_owner" && relationInfo != null) {
                                            relationInfo.list?.forEach { relationItemChild ->
                                                if (relationItemChild.apiName == "s_owner") {
                                                    val tempValueList = ArrayList<String>()
                                                    relationItemChild.value?.let {
                                                        tempValueList.add(it)
                                                    }
                                                    groupInfo.value = tempValueList
                                                    val tempValueStrList = ArrayList<String>()
                                                    relationItemChild.valueStr?.let {
                                                        tempValueStrList.add(it)
                                                    }
                                                    groupInfo.valueStr = tempValueStrList
                                                }
                                            }
                                        }
                                    }
                                }
                                // On the customer return money page the shown text of this field
                                // becomes the relation's s_order_code text; if that entry has no
                                // text the shown list is empty.
                                if (objectId == "o_customer" && stage == "o_ret_money" && flag != 0 && relationInfo != null) {
                                    relationInfo.list?.forEach {
                                        if (it.apiName == "s_order_code") {
                                            val orderCodeList = ArrayList<String>()
                                            if (it.valueStr != null) {
                                                orderCodeList.add(it.valueStr!!)
                                            }
                                            multiplexfieldInfo.valueStr = orderCodeList
                                        }
                                    }
                                }
                                notifyDataSetChanged()
                            }
                            //获取需要校验的值
                            val backCheckValue = if (multiplexfieldInfo.value.isNullOrEmpty()) {
                                ""
                            } else {
                                multiplexfieldInfo.value!![0]
                            }

                            MultiplexfieldCheckoutManage.instance.postCheckout(backCheckValue)
                        }

                        override fun onSelectClick(multiplexfieldInfo: MultiplexfieldInfo) {

                            when {
                                multiplexfieldInfo.fieldType == 14 -> {
                                    //判断是否需要取联系人
                                    if (multiplexfieldInfo.goContact != 1) {
                                        return
                                    }
                                    //组装去重id
                                    val suppressIds: ArrayList<String> = ArrayList()
                                    for (groupInfo: MultiplexfieldInfo in dataList) {
                                        if (groupInfo.fieldType != 14) {
                                            continue
                                        }
                                        val contactGoContact: Int? = groupInfo.goContact
                                        if (contactGoContact != 1) {
                                            continue
                                        }
                                        if (groupInfo.value != null) {
                                            suppressIds.addAll(groupInfo.value!!)
                                        }
                                    }
                                    //跳转去选择联系人
                                    val map = HashMap<String, Any>()
                                    if (multiplexfieldInfo.nicheId != null) {
                                        map["id"] = multiplexfieldInfo.nicheId!!
                                    }
                                    // Contacts of a customer are looked up with the customer stage
                                    // alone; every other field uses this page's stage, and when
                                    // that is null no stage is sent.
                                    if (multiplexfieldInfo.associationStage == "o_customer") {
                                        //选择客户的联系人，只传客户可以
                                        map["stage"] = "o_customer"
                                    } else if (stage != null) {
                                        map["stage"] = stage!!
                                    }
                                    //多选 参数 excludeIds
                                    map["excludeIds"] = suppressIds
                                    //选择历史联系人
                                    WRouter.getInstance()
                                            .build(
                                                    RoutePath.withParam(
                                                            "/client/private/selectrelationcontacts"
                                                            , map)
                                            )
                                            .withRequestCode(1000)
                                            .withActivityEventListener(SelectClickActivityListener(multiplexfieldInfo, this@MultiplexfieldAdapter))
                                            .navigation()
                                }
                                multiplexfieldInfo.fieldType == 10002 -> {
                                    //点击添加
                                    jumpToCreateFollow(multiplexfieldInfo, i)
                                }
                                else -> {
                                    //校验是否需要跳转
                                    checkDataApiName(multiplexfieldInfo, lineViewHolder)
                                }
                            }
                        }

                        // Same relation handling as onSelectResult for type 14, except the holder
                        // is refreshed with the new data at once and the return money rules are
                        // left out.
                        override fun onTemplateResult(index: Int,
                            multiplexfieldInfo: MultiplexfieldInfo,
                            relationInfo: RelationInfo?) {
                            var flag = 0
                            val id = relationInfo?.id
                            //判断关联字段的值是否与本次选中的值一致
                            if (relationInfo != null && id != null) {
                                flag = if (multiplexfieldInfo.value.isNullOrEmpty()) {
                                    1
                                } else {
                                    if (multiplexfieldInfo.value?.get(0) == id) {
                                        0
                                    } else {
                                        1
                                    }
                                }
                                val stringList = ArrayList<String>()
                                stringList.add(id)
                                multiplexfieldInfo.value = stringList
                            }
                            if (relationInfo != null) {
                                if (relationInfo.lostSaleStageId != null) {
                                    multiplexfieldInfo.lostSaleStageId = relationInfo.lostSaleStageId!!
                                }
                            }
                            multiplexfieldInfo.valueStr = parserelationInfo(multiplexfieldInfo, relationInfo)
                            // The holder is updated right away so the picked relation shows before
                            // the full refresh below.
                            lineViewHolder.setMultiplexfieldInfo(multiplexfieldInfo, dataList)
                            //如果当前页面是客户私海的新建
                            if (fromPage == "/client/private/create" && stage == "o_niche") {
                                requestRelationConstactsTab(relationInfo?.id)
                            }
                            for (groupInfo in dataList) {
                                if (multiplexfieldInfo.associationStage == groupInfo.associationStage) {
                                    if (groupInfo.fieldType != null) {
                                        if (groupInfo.fieldType!!.toInt() == 15) {
                                            //同阶段的其他 当前模板= 字段，当前选中值不是空的，赋值给当前同阶段模板=字段
                                            val copyValueList = ArrayList<String>()
                                            if (relationInfo != null && relationInfo.id != null) {
                                                copyValueList.add(relationInfo.id!!)
                                            }
                                            groupInfo.value = copyValueList
                                            groupInfo.valueStr = parserelationInfo(groupInfo, relationInfo)
                                        }
                                    }
                                }
                                if (groupInfo.parentApiName == multiplexfieldInfo.apiName) {
                                    groupInfo.editDisplay = 0
                                    if (flag != 0) {
                                        groupInfo.value = ArrayList()
                                        groupInfo.valueStr = ArrayList()
                                    }
                                }
                            }
                            notifyDataSetChanged()

                        }

                    })
                    // Only the c_kehuPID field fetches options; every other field clears the
                    // callback, so a recycled holder does not keep the lookup of an earlier field.
                    if (dataList[i].apiName == "c_kehuPID") {
                        setSelectItemCallback(object : MultiplexfieldComponent.ISelectItemCallback {
                            override fun fetchList(component: MultiplexfieldComponent,
                                multiplexfieldInfo: MultiplexfieldInfo) {
                                //客户ID 取值 映射ID,组装请求数据
                                if (!multiplexfieldInfo.parentApiName.isNullOrEmpty()) {
                                    //客户id字段，取的是他的父字段手机
                                    for (groupInfo in dataList) {
                                        if (multiplexfieldInfo.parentApiName == groupInfo.apiName) {
                                            if (!groupInfo.value.isNullOrEmpty()) {
                                                //发起请求
                                                clientTradeNetApi.queryPidByPhone(groupInfo.value!![0])
                                                        .subscribe(PidQuerySubscriber(multiplexfieldInfo, component))
                                            }
                                            // The search stops at the first field whose apiName
                                            // equals the parent name, whether or not a request was
                                            // sent.
                                            return
                                        }
                                    }
                                }
                            }

                        })
                    } else {
                        setSelectItemCallback(null)
                    }
                    // Outside the expanded view, a field shows when it is to be filled on edit, or
                    // can add a follow up, or has a parent that is to be filled on edit; a field
                    // without a parent that meets neither rule is hidden.
                    if (!isCompleteType) {
                        val groupInfo: MultiplexfieldInfo = dataList[i]
                        if (groupInfo.editFillFlag != null && groupInfo.editFillFlag!!.toInt() == 1) {
                            multiplefieldcomponent.visibility = View.VISIBLE
                        } else if (groupInfo.onClickAddFollow != null && groupInfo.onClickAddFollow!!.toInt() == 1) {
                            multiplefieldcomponent.visibility = View.VISIBLE
                        } else if (groupInfo.parentApiName.isNullOrEmpty()) {
                            multiplefieldcomponent.visibility = View.GONE
                        } else {
                            // flag turns false as soon as any field with the parent's apiName has
                            // editFillFlag 1.
                            var flag = true
                            //父对象的 编辑填写有一个是 1 显示
                            for (groupInfoParent in dataList) {
                                if (groupInfo.parentApiName == groupInfoParent.apiName) {
                                    if (groupInfoParent.editFillFlag == null || groupInfoParent.editFillFlag!!.toInt() != 1) {
                                        continue
                                    }
                                    flag = false
                                }
                            }
                            multiplefieldcomponent.visibility = if (flag) View.GONE else View.VISIBLE
                        }
                    } else {
                        multiplefieldcomponent.visibility = View.VISIBLE
                    }
                    if (!dataList[i].isDisplay) {
                        multiplefieldcomponent.visibility
                    }
                }
            }
            200, 1, 5, 6, 7, 8, 9, 10, 12, 13, 15, 19 -> {
                val lineViewHolder = holder as MultiplexfieldLineViewHolder
                lineViewHolder.setIsCanEdit(canEdit)
                lineViewHolder.setFromDetail(isDetail)
                // Both amount watchers are detached before the new data is set, so filling a
                // recycled holder's text does not fire the discount or order amount logic of the
                // field it showed before.
                lineViewHolder.removeTextChangedListener(discountWatcher)
                lineViewHolder.removeTextChangedListener(orderAmountWatcher)
                lineViewHolder.setMultiplexfieldInfo(dataList[i], dataList)
                lineViewHolder.setPageId(id)
                lineViewHolder.setPageStage(stage)
                val apiName = dataList[i].apiName
                // At most one amount watcher is attached: discount for S_DISCOUNT, order amount
                // for S_ORDER_AMOUNT, none for any other field.
                if (apiName == S_DISCOUNT) {
                    lineViewHolder.removeTextChangedListener(discountWatcher)
                    lineViewHolder.addTextChangedListener(discountWatcher)
                } else if (apiName == S_ORDER_AMOUNT) {
                    lineViewHolder.removeTextChangedListener(orderAmountWatcher)
                    lineViewHolder.addTextChangedListener(orderAmountWatcher)
                } else {
                    lineViewHolder.removeTextChangedListener(discountWatcher)
                    lineViewHolder.removeTextChangedListener(orderAmountWatcher)
                }
                if (!dataList[i].subApiName.isNullOrEmpty()) {
                    //当前字段内容变化时，清空子字段的值并刷新
                    val watcher: SubApiNameWatcher? = if (subApiNameWatcherMap.containsKey(i) && subApiNameWatcherMap[i] != null) {
                        subApiNameWatcherMap[i] as SubApiNameWatcher?
                    } else {
                        val newWatcher = object : SubApiNameWatcher {
                            var oldStr: String? = null
                            override var subApiName: String? = null
                            override var enable = true

                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                // The text before the edit is kept so onTextChanged can ignore
                                // calls where the content did not really change, for example when
                                // a bind sets the same value again.
                                oldStr = s?.toString() ?: ""
                            }

                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                // An unchanged string means no user edit happened, so the sub
                                // field keeps its value.
                                if (s.toString() == oldStr) {
                                    return
                                }
                                if (!enable) {
                                    return
                                }
                                if (subApiName.isNullOrEmpty()) {
                                    return
                                }
                                for ((index, subInfo) in dataList.withIndex()) {
                                    if (subApiName == subInfo.apiName) {
                                        subInfo.value = ArrayList()
                                        subInfo.valueStr = ArrayList()
                                        // The refresh is posted 300 ms later rather than run here,
                                        // because notifyItemChanged while the edited view is still
                                        // dispatching text callbacks would rebind it mid-edit.
                                        handle.postDelayed({ notifyItemChanged(index) }, 300L)
                                        // Only the first field whose apiName matches the sub field
                                        // name is cleared.
                                        break
                                    }
                                }
                            }

                            override fun afterTextChanged(s: Editable) {
                            }
                        }
                        subApiNameWatcherMap[i] = newWatcher
                        newWatcher
                    }
                    lineViewHolder.addTextChangedListener(watcher)
                    watcher?.subApiName = dataList[i].subApiName
                } else {
                    // A position whose field has no sub field drops its cached watcher and
                    // detaches it from this holder; removing null leaves the holder unchanged.
                    lineViewHolder.removeTextChangedListener(subApiNameWatcherMap.remove(i))
                }
                // In collapsed mode only fields with editFillFlag 1 are shown; expanded mode shows
                // every field; isDisplay false hides the field in either mode.
                if (!isCompleteType) {
                    if (dataList[i].editFillFlag != null && dataList[i].editFillFlag!!.toInt() == 1) {
                        lineViewHolder.multiplefieldcomponent.visibility = View.VISIBLE
                    } else {
                        lineViewHolder.multiplefieldcomponent.visibility = View.GONE
                    }
                } else {
                    lineViewHolder.multiplefieldcomponent.visibility = View.VISIBLE
                }
                if (!dataList[i].isDisplay) {
                    //不显示
                    lineViewHolder.multiplefieldcomponent.visibility = View.GONE
                }
            }
            4 -> {
                val multiplexfieldTextAreaViewHolder = holder as MultiplexfieldTextAreaViewHolder
                multiplexfieldTextAreaViewHolder.setIsCanEdit(canEdit)
                multiplexfieldTextAreaViewHolder.fromDetail = isDetail
                multiplexfieldTextAreaViewHolder.setMultiplexInfo(dataList[i])

                if (!isCompleteType) {
                    if (dataList[i].editFillFlag != null && dataList[i].editFillFlag!!.toInt() == 1) {
                        multiplexfieldTextAreaViewHolder.layout.visibility = View.VISIBLE
                    } else {
                        multiplexfieldTextAreaViewHolder.layout.visibility = View.GONE
                    }
                } else {
                    multiplexfieldTextAreaViewHolder.layout.visibility = View.VISIBLE
                }
                if (!dataList[i].isDisplay) {
                    //不显示
                    multiplexfieldTextAreaViewHolder.layout.visibility = View.GONE
                }
            }
            16 -> {
                val multiplexfieldAddressViewHolder = holder as MultiplexfieldAddressViewHolder
                multiplexfieldAddressViewHolder.setIsCanEdit(canEdit)
                multiplexfieldAddressViewHolder.fromDetail = isDetail
                multiplexfieldAddressViewHolder.setMultiplexInfo(dataList[i])
                if (!isCompleteType) {
                    if (dataList[i].editFillFlag != null && dataList[i].editFillFlag!!.toInt() == 1) {
                        multiplexfieldAddressViewHolder.layout.visibility = View.VISIBLE
                    } else {
                        multiplexfieldAddressViewHolder.layout.visibility = View.GONE
                    }
                } else {
                    multiplexfieldAddressViewHolder.layout.visibility = View.VISIBLE
                }
                if (!dataList[i].isDisplay) {
                    //不显示
                    multiplexfieldAddressViewHolder.layout.visibility = View.GONE
                }
            }
            11 -> {
                val multiplexfieldPicSelectViewHolder = holder as MultiplexfieldPicSelectViewHolder
                multiplexfieldPicSelectViewHolder.setCanEdit(canEdit)
                multiplexfieldPicSelectViewHolder.setCompentData(dataList[i])
                //设置 上传的最大值
                val validateRuleList: List<MultiplexfieldRule>? = dataList[i].validateRuleList
                // The upload limit comes from the UPLOAD_COUNT rule; without rules a read only
                // field's limit becomes the number of images it already holds.
                if (!validateRuleList.isNullOrEmpty()) {
                    if (validateRuleList.size > 0) {
                        for (validateRule: MultiplexfieldRule in validateRuleList) {
                            if (validateRule.validateRuleKey == "UPLOAD_COUNT") {
                                multiplexfieldPicSelectViewHolder.setUpLoadCount(validateRule.value)
                            }
                        }
                    }
                } else {
                    if (!canEdit) {
                        val valueStr: List<String>? = dataList[i].valueStr
                        if (valueStr != null) {
                            multiplexfieldPicSelectViewHolder.setUpLoadCount(valueStr.size)
                        } else {
                            multiplexfieldPicSelectViewHolder.setUpLoadCount(0)
                        }
                    }
                }
                // A limit of 0, either unset or from a read only field with no images, falls back
                // to 9.
                if (multiplexfieldPicSelectViewHolder.upLoadView.maxCount == 0) {
                    //默认9张
                    multiplexfieldPicSelectViewHolder.setUpLoadCount(9)
                }
                //是否隐藏上传按钮
                multiplexfieldPicSelectViewHolder.changeShowHiddenUploadView(dataList[i].valueStr)
                //设置当前已有的文件
                val valueStr: List<String>? = dataList[i].valueStr
                if (valueStr != null) {
                    if (valueStr.size > 0) {
                        multiplexfieldPicSelectViewHolder.setImgPathList(valueStr)
                    }
                }
                //监听
                multiplexfieldPicSelectViewHolder.setOnPicListener(
                        object : IOnPicListener {
                            override fun onDelItem(url: String?) {
                                //当前位置删除的url
                                if (url != null) {
                                    // The deleted url is removed from both the id list and the
                                    // shown list so they stay the same length.
                                    dataList[i].value?.remove(url)
                                    dataList[i].valueStr?.remove(url)
                                }
                            }
                            override fun onAddFile(filePath: String) {
                                // Uploading needs an activity to scope the view model; with any
                                // other context the picked file is ignored.
                                if (context is AppCompatActivity) {
                                    //去上传
                                    val fieldComponentViewModel = ViewModelProviders.of(context as AppCompatActivity).get(FieldComponentViewModel::class.java)
                                    fieldComponentViewModel.requestUpload(i, filePath)
                                }
                            }
                        }
                )
                if (!isCompleteType) {
                    if (dataList[i].editFillFlag != null && dataList[i].editFillFlag!!.toInt() == 1) {
                        multiplexfieldPicSelectViewHolder.layout.visibility = View.VISIBLE
                    } else {
                        multiplexfieldPicSelectViewHolder.layout.visibility = View.GONE
                    }
                } else {
                    multiplexfieldPicSelectViewHolder.layout.visibility = View.VISIBLE
                }
                if (!dataList[i].isDisplay) {
                    multiplexfieldPicSelectViewHolder.layout.visibility

                }
            }
            18 -> {
                val multiplexfieldSearchViewHolder = holder as MultiplexfieldSearchViewHolder
                multiplexfieldSearchViewHolder.setMultiplexInfo(dataList[i],
                        object : MultiplexfieldSearchViewHolder.IOnBackfillListener {
                            override fun onDepthQueryResult(input: String?) {
                                getBusinessCustomerReflect(null, input, false, i)
                            }

                            override fun onSelectResult(dpid: String, force: Boolean,
                                checkInfo: CompanyBusinessCheckInfoVo?) {
                                getBusinessCustomerReflect(dpid, null, force, i, checkInfo)
                                validateDPID(dpid, i)
                            }
                        })
            }
            20 -> {
                val multiplexfieldAnnexSelectViewHolder = holder as MultiplexfieldAnnexSelectViewHolder
                val component = dataList[i]
                multiplexfieldAnnexSelectViewHolder.setCompentData(component)
                //设置 上传的最大值
                val validateRuleList: List<MultiplexfieldRule>? = component.validateRuleList
                // The annex limit defaults to 10; if several UPLOAD_COUNT rules are present the
                // last one wins, and a rule with a null value sets 10.
                var upLoadCount = 10
                if (validateRuleList != null) {
                    for (validateRule: MultiplexfieldRule in validateRuleList) {
                        if (validateRule.validateRuleKey == "UPLOAD_COUNT") {
                            upLoadCount = validateRule.value ?: 10
                        }
                    }
                }
                multiplexfieldAnnexSelectViewHolder.setUpLoadCount(upLoadCount)
                //设置当前已有的文件
                multiplexfieldAnnexSelectViewHolder.setImgPathList(component.value)
                multiplexfieldAnnexSelectViewHolder.setOnFileAdd { filePath ->
                    //去上传附件
                    if (context is AppCompatActivity) {
                        val fieldComponentViewModel = ViewModelProviders.of(context as AppCompatActivity)
                                .get(FieldComponentViewModel::class.java)
                        fieldComponentViewModel.requestUploadFile(i, filePath, FileUploadCallback(filePath, this@MultiplexfieldAdapter, i))
                    }
                }
                multiplexfieldAnnexSelectViewHolder.setOnAdd { filePath ->
                    //去上传
                    if (context is AppCompatActivity) {
                        val fieldComponentViewModel = ViewModelProviders.of(context as AppCompatActivity)
                                .get(FieldComponentViewModel::class.java)
                        fieldComponentViewModel.requestUpload(i, filePath, UploadCallback(filePath, this@MultiplexfieldAdapter, i))
                    }
                }
                // Both lists are rebuilt from the remaining elements, each stored as its JSON text
                // in value and valueStr, so the two lists always hold the same strings in the same
                // order.
                multiplexfieldAnnexSelectViewHolder.setOnDelete { _, els ->
                    dataList[i].value = arrayListOf()
                    dataList[i].valueStr = arrayListOf()
                        // With nothing left the field ends up holding two empty lists.
                        if (els.isEmpty()) {
                            notifyItemChanged(i)
                            return@setOnDelete
                        }
                        for (element in els) {
                            val s = WJSON.toJSONString(element)
                            dataList[i].value?.let {
                                it.add(s)
                            } ?: let {
                                val v = arrayListOf(s)
                                dataList[i].value = v
                            }

                            dataList[i].valueStr?.let {
                                it.add(s)
                            } ?: let {
                                val v = arrayListOf(s)
                                dataList[i].valueStr = v
                            }
                        }
                    notifyItemChanged(i)
                }

                if (!isCompleteType) {
                    if (component.editFillFlag != null && component.editFillFlag!!.toInt() == 1) {
                        multiplexfieldAnnexSelectViewHolder.layout.visibility = View.VISIBLE
                    } else {
                        multiplexfieldAnnexSelectViewHolder.layout.visibility = View.GONE
                    }
                } else {
                    multiplexfieldAnnexSelectViewHolder.layout.visibility = View.VISIBLE
                }
                if (!component.isDisplay) {
                    multiplexfieldAnnexSelectViewHolder.layout.visibility

                }
            }
        }
        // A second pass binds the title, block and product rows; the field rows were already
        // handled above.
        when (itemViewType) {
            1010 -> {
                val multiplexfieldTitleViewHolder: MultiplexfieldTitleViewHolder =
                    holder as? MultiplexfieldTitleViewHolder ?: return
                with(multiplexfieldTitleViewHolder) {
                    setMultiplexfieldInfo(dataList[i])
                    setOnTitleRightTextClickListener(object : MultiplexfieldTitleViewHolder.OnTitleRightTextClickListener {
                        override fun onClick(multiplexfieldInfo: MultiplexfieldInfo) {
                            //删除了 关联子对象
                            multiplexfieldInfo.objectIndex?.let {
                                // objectIndex is the position of this field's group in
                                // multiplexfieldGroupInfos; removing it shifts every later group
                                // down by one.
                                multiplexfieldGroupInfos.removeAt(it)
                            }
                            //打乱原本关联的关系
                            cacheRelationList.clear()
                            //重新走数据刷新
                            parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                    , productListInfos, true, directSelling, productEditFlag);
                        }

                        override fun onLeftClick(multiplexfieldInfo: MultiplexfieldInfo) {
                        }
                    })
                }
            }
            100, 101, 102, 108, 112 -> {
                val multiplexfieldTitleViewHolder: MultiplexfieldTitleViewHolder =
                    holder as? MultiplexfieldTitleViewHolder ?: return
                with(multiplexfieldTitleViewHolder) {
                    setMultiplexfieldInfo(dataList[i])
                    setOnTitleRightTextClickListener(object : MultiplexfieldTitleViewHolder.OnTitleRightTextClickListener {
                        override fun onLeftClick(multiplexfieldInfo: MultiplexfieldInfo) {
                            if (multiplexfieldInfo.fieldType == 108) {
                                // A fresh key is used on each click so the web page reads this
                                // exact user's data and not an earlier entry.
                                val dataKey = UUID.randomUUID().toString()
                                //把微信用户信息交给H5页面
                                multiplexfieldInfo.objectIndex?.let {
                                    multiplexfieldGroupInfos[it].appWeChatUserInfo?.let { weChatUserInfo ->
                                        webComponent.putWebData(dataKey, weChatUserInfo)
                                    }
                                }
                                val map = HashMap<String, Any>()
                                map["dataKey"] = dataKey
                                WRouter.getInstance()
                                        .build(RoutePath.withParam("/h5/client/import-client", map))
                                        .withRequestCode(2020)
                                        .withActivityEventListener(ImportClientActivityListener(this@MultiplexfieldAdapter, multiplexfieldInfo))
                                        .navigation()
                            }
                        }

                        override fun onClick(multiplexfieldInfo: MultiplexfieldInfo) {
                            when (multiplexfieldInfo.fieldType) {
                                108 -> {
                                    // Clearing type 108 drops the stored WeChat user of its group
                                    // and the current relation id before rebuilding.
                                    relationId = null
                                    multiplexfieldInfo.objectIndex?.let {
                                        multiplexfieldGroupInfos[it].appWeChatUserInfo = null
                                        parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                                , productListInfos, true, directSelling, productEditFlag)
                                    }
                                }
                                101 -> {
                                    multiplexfieldInfo.objectIndex?.let { index ->
                                        val groupInfo = multiplexfieldGroupInfos[index]
                                        groupInfo.defaultCloseButton = -1
                                        // The JSON round trip makes the restored list a separate
                                        // copy, so edits to the shown fields do not change the
                                        // stored one.
                                        val existJson = WJSON.toJSONString(groupInfo.exisCoustomer)
                                        if (groupInfo.fieldList.isNullOrEmpty()) {
                                            //展开：已有字段恢复为字段列表
                                            groupInfo.fieldList = WJSON.parseObject(existJson,
                                                    object : TypeReference<ArrayList<MultiplexfieldInfo>>() {}.type)
                                            if (groupInfo.apiName == "o_niche") {
                                                val loginInfo = iLoginInfo.loginInfo
                                                if (loginInfo != null) {
                                                    // The plugin type is read from preferences stored
                                                    // per login pid; type 2 rebuilds with an empty
                                                    // product list, other types with none, and with no
                                                    // login no rebuild happens here.
                                                    val pluginTypeObject = WJSON.parseWJSONObject(
                                                            baseSP.getString("xk_client_plagin_type_" + loginInfo.pid))
                                                    if (pluginTypeObject != null && pluginTypeObject.getInteger("crmPluginType") == 2) {
                                                        parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                                                , ProductListInfo(), true, directSelling, productEditFlag)
                                                    } else {
                                                        parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                                                , null, true, directSelling, productEditFlag)
                                                    }
                                                }
                                            } else {
                                                parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                                        , productListInfos, true, directSelling, productEditFlag)
                                            }
                                        } else {
                                            //收起：字段列表存回已有字段
                                            groupInfo.exisCoustomer = WJSON.parseObject(WJSON.toJSONString(groupInfo.fieldList),
                                                    object : TypeReference<ArrayList<MultiplexfieldInfo>>() {}.type)
                                            groupInfo.fieldList = null
                                            // A collapsed o_niche group is rebuilt without
                                            // products.
                                            if (groupInfo.apiName == "o_niche") {
                                                parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                                        , null, true, directSelling, productEditFlag)
                                            } else {
                                                parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                                        , productListInfos, true, directSelling, productEditFlag)
                                            }
                                        }
                                    }
                                }
                                112 -> {
                                    handleFollowingSelection(multiplexfieldInfo)
                                }
                                102 -> {
                                    multiplexfieldInfo.objectIndex?.let { index ->
                                        val exisCoustomer = multiplexfieldGroupInfos[index].exisCoustomer
                                        // When the group holds a single field and it is of type
                                        // 14, that field is flagged to route on its own.
                                        if (!exisCoustomer.isNullOrEmpty() && exisCoustomer.size == 1) {
                                            if (exisCoustomer[0].fieldType == 14) {
                                                exisCoustomer[0].isAutoRouter = true
                                            }
                                        }
                                        val existJson = WJSON.toJSONString(exisCoustomer)
                                        var backButtonName: String? = null
                                        var buttonName: String? = null
                                        var fieldListJson: String? = null
                                        // When a back button name exists the current fields are
                                        // kept so the two lists can be swapped: the group switches
                                        // between its own fields and exisCoustomer, and the two
                                        // button names trade places.
                                        if (!multiplexfieldGroupInfos[index].backButtonName.isNullOrEmpty()) {
                                            backButtonName = multiplexfieldGroupInfos[index].backButtonName
                                            buttonName = multiplexfieldGroupInfos[index].buttonName
                                            fieldListJson = WJSON.toJSONString(multiplexfieldGroupInfos[index].fieldList)
                                        }
                                        multiplexfieldGroupInfos[index].fieldList = WJSON.parseObject(existJson,
                                                object : TypeReference<ArrayList<MultiplexfieldInfo>>() {}.type)
                                        if (!fieldListJson.isNullOrEmpty()) {
                                            multiplexfieldGroupInfos[index].exisCoustomer = WJSON.parseObject(fieldListJson,
                                                    object : TypeReference<ArrayList<MultiplexfieldInfo>>() {}.type)
                                            //按钮名称互换
                                            multiplexfieldGroupInfos[index].buttonName = backButtonName
                                            multiplexfieldGroupInfos[index].backButtonName = buttonName
                                        } else {
                                            // Without a back button name the switch is one way and
                                            // the stored list is dropped.
                                            multiplexfieldGroupInfos[index].exisCoustomer = null
                                        }
                                    }
                                }
                            }
                            //重新走数据刷新
                            parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                    , productListInfos, true, directSelling, productEditFlag)
                        }
                    })
                }
            }
            103, 105 -> {
                val blockViewHolder = holder as BaseBlockRecyclerViewHolder
                // These separator blocks show only in the expanded view.
                if (isCompleteType) {
                    blockViewHolder.layout.visibility = View.VISIBLE
                } else {
                    blockViewHolder.layout.visibility = View.GONE
                }
            }
            106 -> {
                val holderEXPAND_COLLAPSECUSTOM = holder as ExpandAndCollapseCustomViewHolder
                // The expand row for custom fields appears only when isShowExpand is set; toggling
                // it switches isCompleteType and redraws every row with the new visibility rules.
                if (!isShowExpand) {
                    holderEXPAND_COLLAPSECUSTOM.itemView.visibility = View.GONE
                } else {
                    holderEXPAND_COLLAPSECUSTOM.itemView.visibility = View.VISIBLE
                }
                holderEXPAND_COLLAPSECUSTOM.setExpandStatus(isCompleteType)
                holderEXPAND_COLLAPSECUSTOM.setOnItemClick(object : ExpandAndCollapseCustomViewHolder.OnExpandStatusChangeListener {
                    override fun change() {
                        isCompleteType = !isCompleteType
                        //通知刷新
                        notifyDataSetChanged()
                    }
                })
            }
            104 -> {
                val findCustomViewHolder = holder as MultiplexfieldFindCustomViewHolder
                findCustomViewHolder.setMultiplexInfo(dataList[i])

            }
            1013 -> {
                val multiplexfieldSelectViewHolder =
                    holder as? MultiplexfieldSelectViewHolder ?: return
                with(multiplexfieldSelectViewHolder) {
                    setMultiplexfieldInfo(dataList[i])
                    setAddClickListener(SelectAddClickListener())
                }
            }
            9999 -> {
                val multiplexfieldAddViewHolder = holder as? MultiplexfieldAddViewHolder ?: return
                with(multiplexfieldAddViewHolder) {
                    setName(dataList[i])
                    setOnAddClickLisenter(object : MultiplexfieldAddViewHolder.OnAddClickLister {
                        override fun onAddClick(multiplexfieldInfos: List<MultiplexfieldInfo>) {
                            // At most 10 related contacts can be added; the new group goes just
                            // before the last group, so that one stays at the end.
                            if (cacheRelationList.size < 10) {
                                multiplexfieldGroupInfos.add(multiplexfieldGroupInfos.size - 1,
                                    MultiplexfieldGroupInfo().apply {
                                        // closeAssoccontactButton 1 turns off deletion of the
                                        // contact in the new group.
                                        closeAssoccontactButton = 1 //关闭联系人删除
                                        val infoList = ArrayList<MultiplexfieldInfo>()
                                        infoList.addAll(multiplexfieldInfos)
                                        fieldList = infoList
                                    })
                                //打乱原本关联的关系
                                cacheRelationList.clear()
                                //重新走数据刷新
                                parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                    , productListInfos, true, directSelling, productEditFlag);
                            } else {
                                ToastUtil.showCenter("最多创建10条关联联系人")
                            }

                        }
                    })
                }
            }
            107 -> {
                (holder as SynchronizeCustomViewHolder).setValue(synChangeLog)
            }
            10000 -> {
                val multiplexfieldProductItemViewHolder =
                    holder as? MultiplexfieldProductItemViewHolder ?: return
                with(multiplexfieldProductItemViewHolder) {
                    setMultiplexfieldInfo(dataList[i])
                    //大于5 并且 不是完成状态
                    if (dataList[i].productIndex
                            ?: 0 >= 5 && !isProductComplete) {
                        group.visibility = View.GONE
                    } else {
                        group.visibility = View.VISIBLE
                    }
                }
            }
            109 -> {
                val multiplexfieldProductTitleViewHolder =
                    holder as? MultiplexfieldProductTitleViewHolder ?: return
                with(multiplexfieldProductTitleViewHolder) {
                    // Product actions are off only for directly assigned selections where product
                    // editing is not allowed; clicks also do nothing unless productEditFlag is
                    // set.
                    if (directSelling && !productEditFlag) {
                        setEnableAction(false)
                    } else {
                        setEnableAction(true)
                    }
                    setMultiplexfieldInfo(dataList[i])
                    setOnTitleRightTextClickListener(object :
                        MultiplexfieldProductTitleViewHolder.OnTitleRightTextClickListener {
                        override fun onClick(multiplexfieldInfo: MultiplexfieldInfo) {
                            //判断 productEditFlag
                            if (productEditFlag) {
                                jumpToProduct()
                            }
                        }
                    })

                }
            }
            10001 -> {
                val multiplexfieldProductAddViewHolder =
                    holder as? MultiplexfieldProductAddViewHolder ?: return
                with(multiplexfieldProductAddViewHolder) {
                    if (directSelling && !productEditFlag) {
                        setEnableAction(false)
                    } else {
                        setEnableAction(true)
                    }
                    setMultiplexfieldInfo(dataList[i])
                    setAddClickListener(object :
                        MultiplexfieldProductAddViewHolder.OnAddClickListener {
                        override fun onClick(multiplexfieldInfo: MultiplexfieldInfo) {
                            //判断 productEditFlag
                            if (productEditFlag) {
                                jumpToProductSelect()
                            }
                        }

                    })
                }
            }
            110 -> {
                holder as BaseBlockRecyclerViewHolder
            }
            111 -> {
                val holderEXPAND_COLLAPSECUSTOM = holder as ExpandAndCollapseCustomViewHolder
                holderEXPAND_COLLAPSECUSTOM.setExpandStatus(isProductComplete)
                // This toggle expands or collapses the product rows past the fifth, through
                // isProductComplete.
                holderEXPAND_COLLAPSECUSTOM.setOnItemClick(object : ExpandAndCollapseCustomViewHolder.OnExpandStatusChangeListener {
                    override fun change() {
                        isProductComplete = !isProductComplete
                        //通知刷新
                        notifyDataSetChanged()
                    }
                })
            }
            else -> {
            }
        }
    }
}
