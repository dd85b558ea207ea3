/*
 * Collects the create-enterprise form: industry labels, a province/city/area selection with its
 * display text, corp name, logo and user name, plus display texts and visibility flags. The create
 * button's enabled state is recomputed from these fields on every read, so assigning it directly
 * has no effect.
 */
package com.wellatra.xcrm.modules.enterprise.uimodel

import com.wellatra.xcrm.common.view.picker.address.model.AddressBean
import com.wellatra.xcrm.model.LabelInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

/**
 * 创建企业
 */
class CreateEnterpriseUIModel : BaseUIModel() {

    /**
     * 行业
     */
    var industry: LabelInfo? = null

    /**
     * 行业类型
     */
    var industryType: LabelInfo? = null

    /**
     * 行业规模
     */
    var industryScale: LabelInfo? = null

    /**
     * 选择的省市区
     */
    var selectedProvinceBean: AddressBean? = null

    /**
     * Required, along with the province and area beans, by isCreateBtnEnable; while null the
     * button stays disabled.
     */
    var selectedCityBean: AddressBean? = null

    var selectedAreaBean: AddressBean? = null

    /**
     * 地址显示文本
     */
    var addressTxt: String? = null

    /**
     * 企业名称
     */
    var corpName: String? = null

    /**
     * 企业LOGO
     */
    var companyLogo: String? = null

    /**
     * 用户名
     */
    var userName: String? = null

    /**
     * 是否显示加入文字
     */
    @get:JvmName("isShowJoinText")
    var showJoinText: Boolean? = true
    /**
     * This text and the texts below are plain mutable defaults that callers may replace for each
     * page.
     */
    var titleText: String = "完善你的企业信息"

    /**
     * 退出登录按钮
     */
    @get:JvmName("isShowLogoutBtn")
    var showLogoutBtn: Boolean? = false

    /**
     * 副标题显示
     */
    @get:JvmName("isShowSubTitle")
    var showSubTitle: Boolean? = true
    var companyText: String = "你的企业"
    var buttonText: String = "注册完成"
    var joinText: String = "立即加入"

    // Stored value is ignored; enabled once address, corp name and user name are all filled in
    var isCreateBtnEnable: Boolean = false
        get() = selectedProvinceBean != null && selectedCityBean != null && selectedAreaBean != null
                && !corpName.isNullOrEmpty() && !userName.isNullOrEmpty()
}
