/*
 * Adapter for a RecyclerView that turns grouped field definitions into one flat list of rows and
 * binds each row to a holder chosen by its numeric type. parseMultiplexfieldGroupInfo fills
 * dataList, inserting source-tip, divider and spacer rows; getItemViewType then maps each field to
 * a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder pushes the
 * row's data in. isEdit, isCompleteType, id, stage and the other flags are read at parse and bind
 * time, so they must be set first. Picture uploads are handed to a FieldComponentViewModel scoped
 * to the hosting activity.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.databinding.AdapterPagedetailItemFileCountBinding
import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.common.view.base.viewholder.BaseBlockRecyclerViewHolder
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.IOnPicListener
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldAnnexCountViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldDisplayLineViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldFindCustomViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldPicSelectViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewmodel.FieldComponentViewModel
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldRule
import com.wellatra.xcrm.model.client.RelationInfo
import com.wellatra.xcrm.model.client.RelationListInfo
import com.wellatra.xcrm.model.client.SelectInfo

class MultiplexfiledDisplayAdapter(context: Context, lifecycleOwner: LifecycleOwner) : BaseRecyclerViewAdapter() {
    /**
     * Flat row list shared by every adapter method; the position used by RecyclerView is an index
     * into it.
     */
    var dataList = ArrayList<MultiplexfieldInfo>()
    var multiplexfieldGroupInfos: ArrayList<MultiplexfieldGroupInfo> = ArrayList<MultiplexfieldGroupInfo>()
    var context: Context = context
    /**
     * Read when rows are built as well as when bound, so changing it after
     * parseMultiplexfieldGroupInfo does not add or remove spacer rows.
     */
    var isEdit: Boolean = true
    /**
     * Passed with stage to each single-line holder on bind.
     */
    private var id: String? = null
    private var stage: String? = null
    var mIsCreateUser = false
    var mPublicSeaId: String? = null
    /**
     * Not read anywhere in this adapter.
     */
    var isDetail = false
    /**
     * When false, divider and spacer rows are hidden, and picture rows show only if their
     * editFillFlag is 1.
     */
    var isCompleteType = true
    var fromPage: String = ""
    /**
     * Maps each group's ModelKey to a list; parseMultiplexfieldGroupInfo replaces the whole map
     * and leaves every list empty.
     */
    var groupKeys: HashMap<String, ArrayList<MultiplexfieldInfo>> = hashMapOf()
    var clientDetailRoutePageInfo: ClientDetailRoutePageInfo? = null
    fun isEdit(isEdit: Boolean) {
        this.isEdit = isEdit
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun setStage(stage: String?) {
        this.stage = stage
    }

    companion object {
        /**
         * JvmField makes these plain static fields to Java callers; being var, any caller can
         * reassign them.
         */
        @JvmField
        var SELECT_REQUEST_CODE = 1001
        @JvmField
        var SELECT_RESULT_CODE = 1002
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Takes a local copy of the flag, so the picture branch and its listener all use the value
        // from this bind.
        val isEdit = isEdit
        when (getItemViewType(position)) {
            // 单行展示
            1, 10 -> {
                (viewHolder as MultiplexfieldDisplayLineViewHolder).apply {
                    // Copied onto the holder before setMultiplexInfo, together with the adapter's
                    // id, stage, mIsCreateUser and mPublicSeaId.
                    clientDetailRoutePageInfo = this@MultiplexfiledDisplayAdapter.clientDetailRoutePageInfo
                    setMultiplexInfo(dataList[position], id, stage, mIsCreateUser, mPublicSeaId)
                }
            }
            // 分段
            103, 105 -> {
                (viewHolder as BaseBlockRecyclerViewHolder).run {
                    // Applies to both divider (103) and spacer (105) rows.
                    if (isCompleteType) {
                        layout.visibility = View.VISIBLE
                    } else {
                        layout.visibility = View.GONE
                    }
                }
            }
            // 附件数量
            20 -> {
                (viewHolder as MultiplexfieldAnnexCountViewHolder).apply {
                    // Gets the whole dataList as well as its own row.
                    setMultiplexfieldInfo(dataList[position], dataList)
                }
            }
            // 来源提示
            104 -> {
                (viewHolder as MultiplexfieldFindCustomViewHolder).apply {
                    setMultiplexInfo(dataList[position])
                }
            }
            // 图片
            11 -> {
                (viewHolder as MultiplexfieldPicSelectViewHolder).apply {
                    val tempPhotos = dataList[position].resultValueStr

                    // Edit state is set before the component data, upload limit and image list.
                    setCanEdit(isEdit)
                    setCompentData(dataList[position])

                    // Upload limit order: the UPLOAD_COUNT rule's value if rules exist; otherwise,
                    // in read-only mode, the number of photos; finally 9 if the limit is still 0.
                    // For example, a read-only row with no rules and no photos gets 0, then 9.
                    var validateRuleList = dataList[position].validateRuleList
                    if (validateRuleList != null && !validateRuleList.isEmpty()) {
                        if (validateRuleList.isNotEmpty()) {
                            for (multiplexfieldRule in validateRuleList) {
                                // If several UPLOAD_COUNT rules exist, the last one sets the
                                // limit.
                                if (multiplexfieldRule.validateRuleKey == "UPLOAD_COUNT") {
                                    setUpLoadCount(multiplexfieldRule.value)
                                }
                            }
                        }

                    } else if (!isEdit) {
                        setUpLoadCount(tempPhotos?.size ?: 0)
                    }

                    if (upLoadView.maxCount == 0) {
                        this.setUpLoadCount(9)
                    }
                    changeShowHiddenUploadView(tempPhotos)
                    if (tempPhotos != null && tempPhotos.isNotEmpty()) {
                        setImgPathList(tempPhotos)
                    }

                    // The listener captures the position from this bind, so deletes and uploads go
                    // to whatever row holds that index when they fire.
                    setOnPicListener(object : IOnPicListener {
                        // A deleted URL is removed from both value and valueStr, leaving
                        // resultValueStr unchanged.
                        override fun onDelItem(url: String?) {
                            if (url != null) {
                                if (dataList[position].value != null) {
                                    dataList[position].value!!.remove(url)
                                }
                                if (dataList[position].valueStr != null) {
                                    dataList[position].valueStr!!.remove(url)
                                }
                            }

                        }

                        override fun onAddFile(filePath: String) {
                            val adapterContext = this@MultiplexfiledDisplayAdapter.context
                            // The upload only happens when the adapter's context is an
                            // AppCompatActivity; otherwise the chosen file is dropped silently.
                            if (adapterContext is AppCompatActivity) {
                                // The ViewModel is scoped to the activity, so the screen that
                                // observes the upload result shares this instance.
                                val model = ViewModelProviders.of(adapterContext).get(FieldComponentViewModel::class.java)
                                model.requestUpload(position, filePath)
                            }

                        }
                    })
                    if (!isCompleteType) {
                        var isOpen = dataList[position].editFillFlag
                        // Hidden unless editFillFlag is exactly 1; null counts as hidden.
                        if (isOpen == null || isOpen != 1) {
                            layout.visibility = View.GONE
                        } else {
                            layout.visibility = View.VISIBLE
                        }
                    } else {
                        layout.visibility = View.VISIBLE
                    }
                }
            }

            else -> {
            }
        }
    }

    var cacheRelationList: List<RelationListInfo> = mutableListOf()

    /*** 递归重置级联下拉字段的选项，并选中默认项*/

    private fun recursiveDataSubApiName(subApiName: String?, subSelectList: ArrayList<SelectInfo>?) {
        if (subApiName == null) {
            return
        }
        for (item in dataList) {
            var info: SelectInfo? = null
            if (item.fieldType != null && item.fieldType == 2) {

                if (subApiName == item.apiName) {
                    item.list = subSelectList
                    item.value = null
                    item.valueStr = null
                    if (item.list != null) {
                        info = item.list!!.firstOrNull { it.default == "true" }
                    }

                    if (info != null) {
                        if (info.id != null) {
                            item.value = ArrayList()
                            // value holds the option id and valueStr its name, each as a
                            // one-element list.
                            item.value!!.add(info.id.toString())
                        }

                        if (info.name != null) {
                            item.valueStr = ArrayList()
                            item.valueStr!!.add(info.name.toString())
                        }
                    }
                    recursiveDataSubApiName(item.subApiName, null)
                }


            }
        }
    }

    /**
     * 解析关联信息，返回匹配的值
     */
    private fun parserelationInfo(dataItem: MultiplexfieldInfo, relationInfo: RelationInfo?): ArrayList<String> {
        val list = arrayListOf<String>()
        relationInfo?.run {
            this.list?.run {
                if (this.isNotEmpty()) {
                    for (listItem in this) {
                        if (dataItem.associationApiName == listItem.apiName) {
                            listItem.value?.let { list.add(it) }
                        }
                    }
                }
            }
            this.stageInfo?.run {
                dataItem.associationApiName?.let { associationApiName ->
                    this[associationApiName]?.let {
                        list.add(it.toString())
                    }
                }
            }
        }
        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Layouts by type: 1, 10 and 200 use the single-line display, 103 and 105 two block
        // layouts, 11 the picture picker, 20 the count binding, 104 the tips item; any other type
        // gets an empty placeholder row.
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_pagedatail_display, parent, false)
                MultiplexfieldDisplayLineViewHolder(view, context, viewType)
            }
            103 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_multiplexfield_block, parent, false)
                BaseBlockRecyclerViewHolder(view, context)
            }
            10 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_pagedatail_display, parent, false)
                MultiplexfieldDisplayLineViewHolder(view, context, viewType)
            }
            11 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_pic_select, parent, false)
                MultiplexfieldPicSelectViewHolder(view, context)
            }
            200 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_pagedatail_display, parent, false)
                MultiplexfieldDisplayLineViewHolder(view, context, viewType)
            }
            20 -> {
                val binding = AdapterPagedetailItemFileCountBinding.inflate(LayoutInflater.from(context), parent, false)
                MultiplexfieldAnnexCountViewHolder(binding, context)
            }
            104 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_process_tips_item, parent, false)
                MultiplexfieldFindCustomViewHolder(view, context)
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

    /**
     * Also rewrites the row: when refFieldType is positive, the first call saves fieldType into
     * originalFieldType and fieldType becomes refFieldType. For example, fieldType 11 with
     * refFieldType 3 is stored as originalFieldType 11, fieldType 3, and returns 1.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = 0
        // An out-of-range position returns 0, which onCreateViewHolder turns into the empty
        // placeholder.
        if (position in 0 until itemCount) {
            var originRefFieldType = dataList[position].refFieldType
            if ((originRefFieldType ?: 0) > 0) {
                if (dataList[position].originalFieldType == null) {
                    dataList[position].originalFieldType = dataList[position].fieldType
                }
                dataList[position].fieldType = dataList[position].refFieldType ?: 0
                viewType = dataList[position].refFieldType ?: 0
            } else {
                viewType = dataList[position].fieldType ?: 0
            }

            // Only the listed types collapse to 1; all others, such as 10, 11, 20 and 103–105, are
            // returned unchanged.
            when (viewType) {
                // 这些字段类型统一使用单行展示控件
                1, 2, 3, 4, 5, 6, 7, 8, 9,
                12, 13, 14, 15, 16,
                19, 200 -> return 1

            }
        }
        return viewType
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * 解析分组数据
     */
    fun parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos: ArrayList<MultiplexfieldGroupInfo>) {
        this.multiplexfieldGroupInfos = multiplexfieldGroupInfos
        var list = ArrayList<MultiplexfieldInfo>()
        var groupKeys: HashMap<String, ArrayList<MultiplexfieldInfo>> = hashMapOf()
        // An empty group list gives an empty range here, so the result is an empty list.
        for (position in 0..multiplexfieldGroupInfos.size - 1) {
            var fromSource = multiplexfieldGroupInfos[position].fromSource
            if (fromSource != null) {
                var itemType = 104
                var values = ArrayList<String>()
                fromSource.fromSourceName?.let { values.add(it) }
                fromSource.objectName?.let { values.add(it) }
                list.add(MultiplexfieldInfo(fieldType = itemType, value = values, route = fromSource.route))
            }
            var modelKey = multiplexfieldGroupInfos[position].ModelKey
            if (modelKey != null) {
                groupKeys.put(modelKey, arrayListOf())
            }
            var fieldList = multiplexfieldGroupInfos[position].fieldList
            var active = 1
            if (fieldList != null) {
                for (indexArray in 0..fieldList.size - 1) {
                    if (indexArray == 0 && !isEdit) {
                        list.add(MultiplexfieldInfo(fieldType = 105))
                    }

                    if (fieldList[indexArray].active != null) {
                        var temp = fieldList[indexArray].active
                        // The non-null check above makes the double-bang safe.
                        if (temp!! > active) {
                            if (!isEdit) {
                                list.add(MultiplexfieldInfo(fieldType = 105))
                            }
                            list.add(MultiplexfieldInfo(fieldType = 103))
                            if (!isEdit) {
                                list.add(MultiplexfieldInfo(fieldType = 105))
                            }
                            active = temp
                        }
                    }
                    var dataItem = fieldList[indexArray]
                    // Changes the caller's item objects in place rather than copies.
                    dataItem.modelKey = multiplexfieldGroupInfos[position].ModelKey
                    list.add(dataItem)
                    if (indexArray == fieldList.size - 1 && !isEdit) {
                        list.add(MultiplexfieldInfo(fieldType = 105))
                    }
                }
            }
        }

        this.groupKeys = groupKeys
        // Clears and refills the same dataList instance, then redraws every row.
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Turns rules into a key-to-value map, skipping rules with no key; for a repeated key, the
     * later rule's value wins.
     */
    private fun getValidateRuleList(validateRuleList: ArrayList<MultiplexfieldRule>?): HashMap<String, Int?> {

        var validates = hashMapOf<String, Int?>()
        if (validateRuleList != null && validateRuleList.size > 0) {
            for (validaterule in validateRuleList) {
                val validateRuleKey = validaterule.validateRuleKey
                if (validateRuleKey == null)
                    continue
                else
                    validates.put(validateRuleKey, validaterule.value)
            }
        }

        return validates
    }
}
