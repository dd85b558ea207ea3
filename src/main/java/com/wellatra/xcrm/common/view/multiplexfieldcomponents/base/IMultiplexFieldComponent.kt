/*
 * Sets how a field component shows a MultiplexfieldInfo: edit or preview state, the required
 * placeholder, a custom placeholder and input rules.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.base

import com.wellatra.xcrm.model.client.MultiplexfieldInfo

interface IMultiplexFieldComponent {
    fun setEdit(isEdit: Boolean, isPreview: Boolean)
    fun setPlaceholder(isMust: Boolean)
    fun setCustomPlaceholder(placeholder: String)
    fun editRule()
    /**
     * 设置控件信息
     * @param multiplexfieldInfo
     */
    fun setMultiplexInfo(multiplexfieldInfo: MultiplexfieldInfo)
}
