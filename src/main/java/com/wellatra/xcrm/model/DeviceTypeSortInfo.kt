/*
 * Mutable model for one communication device type option, holding nullable call-center and IP
 * phone fields alongside display values; isSipDeviceType classifies it from deviceType alone.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 通讯方式设备类型详细数据
 */
data class DeviceTypeSortInfo(
        var id: String? = null,
        var name: String? = null,
        var placeholder: String? = null,
        var default: Boolean = false,
        var defaultValue: String? = null,
        var aDeviceModel: String? = null,//呼叫中心类型
        var aDialMode: String? = null,//呼叫中心拨打方式
        var aName: String? = null,//呼叫中心名称
        var aid: String? = null,//呼叫中心ID
        var deviceType: Int? = null,//设备类型，13 为 sip
        var ipId: String? = null,//IP电话ID
        var ipType: String? = null//IP电话类型
) : BaseModel() {
    /**
     * Returns false when deviceType is null, since null never equals 13.
     */
    fun isSipDeviceType(): Boolean = deviceType == 13
}
