/*
 * Declares the single callback that hands over a possibly null label list.
 */
package com.wellatra.xcrm.common.activity.select.presenter

import com.wellatra.xcrm.model.LabelInfo

interface ISelectPresenterView {

    /**
     * 标签列表
     */
    fun setLabelList(list: List<LabelInfo>?)

}
