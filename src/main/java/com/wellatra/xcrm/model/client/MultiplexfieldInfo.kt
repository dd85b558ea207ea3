/*
 * Holds one configurable form field for the CRM client. Constructor properties carry the field's
 * setup, its select options and its current values, and the body holds UI and component state. The
 * two result getters choose between the original values and newly chosen ones, depending on
 * isChanged. FollowState supplies the labels shown for a field's follow-up status.
 */
package com.wellatra.xcrm.model.client

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName
import com.wellatra.xcrm.model.base.BaseModel
import com.wellatra.xcrm.model.product.ProductInfo

/**
 * Almost every constructor property is nullable with a default, so the no-argument form builds an
 * empty field that JSON libraries or callers fill in later. isLocation has the same explicit key
 * for both fastjson and Gson, so both libraries map it the same way. addInfo nests further
 * MultiplexfieldInfo instances, so a cascade can form a tree.
 */
class MultiplexfieldInfo (var onClickAddFollow: Int? = null,
                          /**
                           * ui 上跟进状态
                           */
                          var followState:FollowState? = null,
                          var active: Int? = null,
                          var fieldType: Int? = null,
                          var refFieldType: Int? = null,
                          @JSONField(name = "isLocation")
                          @SerializedName("isLocation")
                          var isLocation: Int? = 0,
                          var fieldKey: String? = null,
                          var apiName: String? = null,
                          var appGroupApiName: String? = null,
                          var parentApiName: String? = null,
                          var validateRuleList: ArrayList<MultiplexfieldRule>? = null,
                          var contentEditFlag: Int? = 0,
                          var fieldName: String? = null,
                          var dropWarn: String? = null,
                          var editFillFlag: Int? = 0,
                          var subApiName: String? = null,
                          var associationType: String? = null,
                          var associationStage: String? = null,
                          var associationStageTitleName: String? = null,
                          var associationStageSearchName: String? = null,
                          var associationApiName: String? = null,
                          var inheritorApiNameList: List<String>? = null,
                          var inheritorApiNameMap: JSONObject? = null,
                          var businessValidationBo: BusinessValidatorBo? = null,
                          var listStage: ArrayList<SalesStageInfo>? = null,
                          var listTemplate: ArrayList<SalesStageTemplateInfo>? = null,
                          var updateDisplay: Int? = null,

                //        以上是以下通用字段

//        下面的都是业务的字段
//        以下是下拉选择
                          var list: ArrayList<SelectInfo>? = null,
//        以上是下拉选择
//        以下是客户阶段流转
                          var stageList: ArrayList<StageItemInfo>? = null,
                          var salesStageType: Int? = null,
//        以上是客户阶段流转
//        以下是所有选择类型的
                          var value: ArrayList<String>? = null,
                          var valueStr: ArrayList<String>? = null,
                          var isEditor: Boolean? = null,
                          var objectIndex: Int? = null,
                          var subSelectList: ArrayList<SelectInfo>? = null,
                          var lastItem: Boolean = false,
                          var modelKey: String? = null,
//        以上是所有选择类型的
//        以下是场景字段
                          var loseValue: String? = null,
//以上是场景字段
//        以下是跟进问候
                          var editDisplay: Int? = 0,
                          var buttonName: String? = "",
//以上是跟进问候
//以下是级联字段
                          var addInfo: List<MultiplexfieldInfo>? = null,
//        以上是级联字段
//        以下是主动获客
                          var goContact: Int? = null,
                          var nicheId: String? = null,
//        以上是主动获客
//        以下是跟进公共部分
                          var route: String? = null,
                          var areaInfo: AreaInfo? = null,
//        以上是跟进公共部分
//        以下是映射关联
                          var previousSaleStage: String? = null,
                          var lostSaleStageId: Int? = null,

                //        以上是映射关联
//        以下是组件配置的属性
                          var position: Int? = null
) : BaseModel() {
    var originalFieldType: Int? = null

    /**
     * 是否变更
     * @see resultValueStr
     * @see resultValue
     */
    var isChanged:Boolean?=null
    // Holds the newly chosen values, read only through resultValue and only while isChanged is
    // true.
    var valueAfter: ArrayList<String>? = null
    // Display counterpart of valueAfter, read only by resultValueStr and only while isChanged is
    // true; when it is null the getter falls back to valueStr.
    var valueAfterStr: ArrayList<String>? = null

//以下是选择产品的
    var productIndex: Int? = null
    var productInfo: ProductInfo? = null
//        以上是选择产品的

//        以下是组件配置的属性
    var isGrounpLastItem: Boolean = false
    // These component flags default to enabled, validated and displayed, so a newly built field
    // takes part in the form unless something turns a flag off.
    var isEnable: Boolean = true
    var isValidator: Boolean = true
    var validateTxt: String = ""
    var isDisplay: Boolean = true
    var isAutoRouter:Boolean = false//这个属性表示是否是自动创建的
    //        以上是组件配置的属性
//        以下是特殊用途
    var fillFlag: Boolean? = false
    // fillFlag and selectKeyDisabled are nullable even though they default to false, so readers
    // must treat null as a possible third state.
    var selectKeyDisabled: Boolean? = false
    //        以上是特殊用途

    /**
     * 获取结果显示
     * 如果选择了现在值，就取现在值
     * 如果没有选择，就取之前的值
     */
    val resultValueStr: List<String>? get() {
        // Example: with isChanged = true, valueAfterStr = null and valueStr = ["A"], the result is
        // ["A"]. With isChanged = null or false, valueStr is returned even when valueAfterStr
        // holds a value. It returns null only when every list it may pick is null.
        return if (isChanged == true) valueAfterStr ?: valueStr else valueStr
    }
    /**
     * 获取结果值
     * 如果选择了现在值，就取现在值
     * 如果没有选择，就取之前的值
     */
    val resultValue: List<String>? get() {
        // Same rule as resultValueStr but for raw values: valueAfter counts only while
        // isChanged is exactly true and non-null, otherwise value is returned. The two pairs are
        // read independently, so value and valueStr can come from different sides if only one
        // "after" list is set.
        return if (isChanged == true) valueAfter ?: value else value
    }
    // Each constant overrides toString to return its display label, while name() still returns
    // EMPTY, WROTE or RELATED. Code that compares or serializes by name is therefore unaffected by
    // the labels.
    enum class FollowState {
        /**
         * Label for a field with no follow-up yet, an invitation to write a follow-up.
         */
        EMPTY {
            override fun toString(): String {
                return "写跟进"
            }
        },
        /**
         * Label once a follow-up has been filled in.
         */
        WROTE {
            override fun toString() = "已填写"
        },
        /**
         * Label once the follow-up has been linked.
         */
        RELATED {
            override fun toString() = "已关联"
        }
    }
}
