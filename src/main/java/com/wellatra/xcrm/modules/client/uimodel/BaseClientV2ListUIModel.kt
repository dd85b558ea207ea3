/*
 * Bindable state shared by the client list screens: multi-select flags, stage name, empty-page
 * text and visibility, filter and sort state, and icon visibility. The open properties let
 * subclasses pin a value, as ClientV2PublicSeaUIModel does for the add icon.
 */
package com.wellatra.xcrm.modules.client.uimodel

import androidx.databinding.Bindable
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

open class BaseClientV2ListUIModel : BaseUIModel() {
    /**
     * 是否多选
     */
    @get:Bindable
    var isMulti = false

    /**
     * 是否可以多选
     */
    @get:Bindable
    var canMulti = false

    /**
     * 阶段名称
     */
    @get:Bindable
    var stageName: String? = null

    @get:Bindable
    open var pageEmptyTitleTxt: String? = null

    @get:Bindable
    open var pageEmptyShow = false

    @get:Bindable
    open var isFilterStatusSelected = false

    @get:Bindable
    open var isSortStatusDefault = true//默认排序状态 true正序 false: 降序


    @get:Bindable
    open var isShowAddIcon = true

    @get:Bindable
    open var isShowTitleDownArrowIcon = true
}
