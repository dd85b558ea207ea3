package com.wellatra.xcrm.common.view.picker.address.model

import java.io.Serializable

/**
 * 地址选择器选择的地址
 *
 * @param label  省,市,区
 * @param value  省,市,区 的id
 * @param target 当前层级对象
 */
class AddressBean(
    var label: String? = null,
    var value: String? = null,
    var target: Any? = null
) : Serializable
