/*
 * Mutable data for one selectable calling device: id, name, default and checked flags, placeholder
 * and default value, plus device, dial-mode and IP attributes.
 */
package com.wellatra.xcrm.modules.callcenter.adapter.vm

data class CallDevicesItem(
    var id: String? = null,
    var name: String?= null,
    var placeholder: String? = null,
    var isDefault: Boolean = false,
    var defaultValue: String?= null,
    var isChecked: Boolean = false,
    var aDeviceModel: String? = null,
    var aDialMode: String? = null,
    var aName: String? = null,
    var aid: String? = null,
    var ipId: String? = null,
    var ipType: String? = null,
    var deviceType: Int? = null

)
