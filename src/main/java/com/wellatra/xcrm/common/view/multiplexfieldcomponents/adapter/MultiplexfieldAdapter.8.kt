package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import android.text.TextWatcher
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldRule
import com.wellatra.xcrm.model.client.SalesStageInfo
import com.wellatra.xcrm.model.product.ProductInfo
import java.util.regex.Pattern

class MultiplexfieldAdapter : BaseRecyclerViewAdapter() {

    companion object

    //变更记录生成 需要
    var stage: String?=null
    private var dataList: ArrayList<MultiplexfieldInfo> = arrayListOf()

    private var DPID:String?=null

    private var groupKeys: HashMap<String, ArrayList<MultiplexfieldInfo>> = hashMapOf()

    interface SubApiNameWatcher : CustomerWatcher {
        var subApiName: String
    }

    interface CustomerWatcher : TextWatcher {
        var enable: Boolean
    }

    //获取是否能提交的方法
    fun checkEnable() = dataList.all { it.enable }
    //跟进者
    private var followIndex=0

    fun formartGroupCommitMultiflexInfos(params: WJSONObject): WJSONObject {
        val groups = hashMapOf<String, ArrayList<MultiplexfieldInfo>>()
        var DPID:String? =null
        var hasStat: Boolean = false
        //根据modelKey 进行数据组合
        groupKeys.keys.forEach {
            groups[it] = arrayListOf()
        }
        //获取产品数据对象
        val pl = arrayListOf<ProductInfo?>()
        //遍历组合数据
        dataList.forEach { item: MultiplexfieldInfo ->
           //获取DPID值
            item.businessValidationBo?.DPID.let {
                if (!it.isNullOrEmpty()){
                    // The last non-empty DPID in dataList wins; a null or empty value keeps the
                    // earlier one.
                    DPID=it
                }
            }
            //处理跟进者，特殊
            if (item.onClickAddFollow == 1) {
                //跟进者特殊字段
                val item=dataList[followIndex]
                val followUpInfo = WJSONObject().apply {
                    val loginInfo: ILoginInfo? =
                        DubboAdapter.get(
                            ILoginInfo::class.java
                        )
                    val info = loginInfo?.loginInfo
                    this["pid"] = info?.pid
                    this["userWid"] = info?.userWid
                    when (item.followState) {
                        MultiplexfieldInfo.FollowState.WROTE -> {
                            this["operationKey"] = "addFollow"
                            if (!item.value.isNullOrEmpty()){
                                this["followRecord"] =  WJSON.parseWJSONObject(item.value?.get(0))?.get("cooked")
                            }
                        }
                        MultiplexfieldInfo.FollowState.RELATED -> {
                            this["operationKey"] = "referenceFollow"
                            this["followRecordId"] =
                                    if (item.value.isNullOrEmpty()) "" else item.value?.get(0)
                        }
                        else -> {
                        }
                    }
                }
                // Each item with onClickAddFollow == 1 overwrites followupInfo, so only the last
                // one counts; it is never added to a modelKey group.
                params["followupInfo"] = followUpInfo
                // Skips grouping for this item and also skips its productInfo, so a follow-up item
                // never adds to "products".
                return@forEach
            } else
                if (!item.modelKey.isNullOrEmpty()) {
                // Only modelKeys already present in groupKeys become groups; an item whose
                // modelKey is not a key there is dropped from the params.
                groups.keys.forEach {
                    if (item.modelKey == it) {
                        groups[it]?.let { multiplexfieldInfos: ArrayList<MultiplexfieldInfo> ->
                            val filedInfo = MultiplexfieldInfo()
                            filedInfo.fieldKey = item.apiName
                            //失败类型
                            filedInfo.loseValue =
                                if (!item.loseValue.isNullOrEmpty())
                                    item.loseValue
                                else item.lostSaleStageId?.toString()

                            filedInfo.value =
                                if (item.value.isNullOrEmpty() || (item.value!!.size == 1 && item.value!![0].isEmpty())) {
                                    arrayListOf()
                                } else {
                                    item.value
                                }
                            //判断类型是否存在，不存在则使用外层类型
                            filedInfo.fieldType =
                                 if ((item.originalFieldType ?: 0) > 0) item.originalFieldType else item.fieldType
                            multiplexfieldInfos.add(filedInfo)
                        }
                        //阶段变更记录拼装校验
                        if (stage == "o_niche" || stage == "o_customer") {
                            if (item.apiName == "s_sales_stage" || item.apiName == "s_customer_stage") {
                                item.value?.let { value ->
                                    item.listStage?.let { listStage: ArrayList<SalesStageInfo> ->
                                        listStage.forEach { basic ->
                                            if (value[0] == basic.id) {
                                                // Any matching stage with stageProcessId 2 sets
                                                // hasStat, which adds "wine" = true to the params.
                                                if (basic.stageProcessId == 2) {
                                                    hasStat = true
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            item.productInfo?.let { pl.add(it) }
        }
        //保存DPID值
        this.DPID=DPID
        groups.keys.forEach {
            // Groups are written even when empty, so each groupKeys key appears in params as at
            // least an empty list.
            params[it] = groups[it]
        }
        params["products"] = pl
        if (hasStat) {
            params["wine"] = true
        }
        return params
    }

    /**
     * 检查字段数据
     * */
    private fun checkValue(item: MultiplexfieldInfo): Boolean {
        // Only displayed items with editFillFlag 1 are required; all others pass without touching
        // enable.
        if (item.editFillFlag == 1 && item.isDisplay) {
            // Empty means null, no elements, or a null or empty first element; later elements are
            // not checked.
            if (item.value == null || (item.value?.size == 0) || item.value?.get(0).isNullOrEmpty()
            ) {
                item.enable = false
                return false
            }else{
                item.enable=true
            }
        }else{
            return true
        }
        return true
    }

    /**
     * 校验数据
     * */
    private fun checkRule(item: MultiplexfieldInfo): Boolean {
        var vars=""
        // A null rule list skips the length rules but not the URL and email format checks below.
        val validateList = if (item.validateRuleList == null) null else getValidateRuleList(item.validateRuleList)
        item.value?.getOrNull(0)?.let {
            vars=it
        }
        if (validateList != null) {
            if (validateList.size <= 0) {
                return true
            } else if (item.value.isNullOrEmpty()) {
                return true
            }
            run breaking@{
                validateList.forEach { (t, u) ->
                    when (t) {
                        "MIN_LENGTH" -> {
                            // Only MIN_LENGTH is handled; other rule keys are ignored. A
                            // 3-character value with MIN_LENGTH 5 fails.
                            if (vars.length < validateList["MIN_LENGTH"]?:0) {
                                ToastUtil.showCenter(item.fieldName + "长度不能小于" + validateList["MIN_LENGTH"])
                                // A non-local return exits checkRule, not just the breaking run
                                // block.
                                return false
                            }
                        }
                    }
                }
            }
        }
        //根据用户输入的所有链接判断是否符合规范。
        if (item.fieldType?.equals(10) == true){
            //http://||https://||www
            if (Pattern.matches("\\bhttps?://[a-zA-Z0-9\\-.]+(?::(\\d+))?(?:(?:/[a-zA-Z0-9\\-._?,'+\\&%\$=~*!():@\\\\]*)+)?",vars)||
                Pattern.matches("^www[.]+([\\w\\-\\.,@?^=%&:/~\\+#]*[\\w\\-\\@?^=%&/~\\+#])?",vars)){
                return true
            }else{
                ToastUtil.showCenter(item.fieldName+"格式有误")
                return false
            }
        }
        //简单邮箱匹配
        if (item.fieldType?.equals(9) == true) {
            val EMAIL_ADDRESS_PATTERN = "^[\\.A-Za-z0-9\\u4e00-\\u9fa5]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+\$"
            if (Pattern.matches(EMAIL_ADDRESS_PATTERN, vars)){
                return true
            }else{
                ToastUtil.showCenter(item.fieldName + "格式有误")
                return false
            }
        }
        return true
    }

    private fun getValidateRuleList(validateRuleList: ArrayList<MultiplexfieldRule>?): HashMap<String, Int> {
        // Later rules with the same key overwrite earlier ones; rules with a null key are skipped.
        var resultMap = hashMapOf<String, Int>()
        if (validateRuleList != null && validateRuleList.size > 0) {
            validateRuleList.forEach {
                it.validateRuleKey?.let { key ->
                    resultMap[key] = it.value
                }
            }
        }
        return resultMap
    }

}
