package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.BusinessCustomerReflectListener
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewmodel.FieldComponentViewModel
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewmodel.MultiComponentViewModel
import com.wellatra.xcrm.model.client.CompanyBusinessCheckInfoVo
import com.wellatra.xcrm.model.client.MultiplexValidateInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.SynChangeLog
import com.wellatra.xcrm.request.modules.client.IClientNetApi

class MultiplexfieldAdapter : BaseRecyclerViewAdapter() {
    var groupKeys: HashMap<String, ArrayList<MultiplexfieldInfo>> = hashMapOf()
    var indexOf = 0
    var isProductComplete = false
    var iClientNetApi : IClientNetApi? = null
    private var isDetail: Boolean = false
    private var objectId: String? = null
    private var stage: String? = null
    var isCompleteType: Boolean = false
    private var isEdit = false
    private var id: String? = null
    var isShowExpand: Boolean = false
    var isNeedExpand: Boolean = false
    private lateinit var context: Context
    var synChangeLog: SynChangeLog?= null
    lateinit var fromPage: String
    /**
     * Each watcher is created once in init and reused, so callers get the same instance on every
     * call and can attach or remove it by identity.
     */
    private val discountWatcher: CustomerWatcher
    private val orderAmountWatcher:CustomerWatcher
    /**
     * Keyed by Int, with each entry carrying its own subApiName; ArrayMap keeps this small map
     * light on memory.
     */
    private val subApiNameWatcherMap: ArrayMap<Int, SubApiNameWatcher>

    interface CustomerWatcher : TextWatcher {
        // Lets a caller switch the watcher off while text is set programmatically without removing
        // it from the view.
        var enable: Boolean
    }

    interface SubApiNameWatcher: CustomerWatcher {
        var subApiName: String
    }

    fun getDiscountWatcher(): CustomerWatcher {
        return discountWatcher
    }

    fun getOrderAmountWatcher(): CustomerWatcher {
        return orderAmountWatcher
    }

    fun getSubApiNameWatcherMap(): ArrayMap<Int, SubApiNameWatcher> {
        return subApiNameWatcherMap
    }

    init {
        discountWatcher = object : CustomerWatcher {
            override var enable = true

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        orderAmountWatcher = object : CustomerWatcher {
            override var enable = true

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        subApiNameWatcherMap = ArrayMap()
    }

    fun setDetail(isDetail: Boolean) {
        this.isDetail = isDetail
    }

    fun isEdit(isEdit: Boolean) {
        this.isEdit = isEdit
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun setStage(stage: String?) {
        this.stage = stage
    }

    fun setObjectId(objectId: String?) {
        this.objectId = objectId
    }

    /** 显示商机相似客户信息  */
    private fun getBusinessCustomerReflect(apiName: String, value: String, isExactQuery: Boolean, position: Int, businessCustomerReflectBean: CompanyBusinessCheckInfoVo? = null) {
        // Throws ClassCastException unless the context set on this adapter is an
        // AppCompatActivity; the ViewModel is scoped to that activity, so it outlives this
        // adapter.
        val activity = context as AppCompatActivity
        ViewModelProviders.of(activity)[FieldComponentViewModel::class.java].getBusinessCustomerReflect(apiName, value, stage,
                GetBusinessCustomerReflectListener(apiName, this, businessCustomerReflectBean, isExactQuery, position))
    }

    internal fun requestEnterpriseWechatReflectInfo(id: String?, stage: String?) {
        // Uses the activity-scoped MultiComponentViewModel, so the context must be an
        // AppCompatActivity or the cast throws before any request is sent.
        ViewModelProviders.of(context as AppCompatActivity)[MultiComponentViewModel::class.java].requestEnterpriseWechatReflect(id, stage, object : BusinessCustomerReflectListener {
            override fun onResult(companyInfos: List<MultiplexValidateInfo>?, dpid: String?) {
                // A null result leaves the list, isCompleteType and formatting untouched; an empty
                // list still marks the data complete and reformats.
                if (companyInfos == null) return
                for (multiplexFieldSubApiInfo in getDataList()) {
                    if (multiplexFieldSubApiInfo.businessValidationBo != null) {
                        //把 dpid set到列表中每个item中
                        multiplexFieldSubApiInfo.businessValidationBo?.setDPID(dpid)
                    }
                    // Every item whose appGroupApiName and apiName both match takes the values, so
                    // with duplicate matches the last company info in the list wins.
                    for (companyInfo in companyInfos) {
                        if (multiplexFieldSubApiInfo.appGroupApiName == companyInfo.appGroupApiName
                                && multiplexFieldSubApiInfo.apiName == companyInfo.apiName) {
                            // Copies into new lists so later edits to the item do not change the
                            // response object, and the reverse.
                            multiplexFieldSubApiInfo.value = ArrayList(companyInfo.value)
                            multiplexFieldSubApiInfo.valueStr = ArrayList(companyInfo.valueStr)
                        }
                    }
                }
                // Set only after all values are merged, because formartMultiflexInfos runs next
                // and must see the completed data.
                isCompleteType = true
                formartMultiflexInfos()
            }

            // A failure changes nothing: values, dpid and isCompleteType keep their previous
            // state.
            override fun onFailure(response: String?) {

            }
        })
    }
}
