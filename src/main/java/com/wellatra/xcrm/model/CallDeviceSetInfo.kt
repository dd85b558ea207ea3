/*
 * Data holder for call device settings: device type sort entries, a flag for using the default
 * device, and that default device.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

data class CallDeviceSetInfo(
    var deviceTypeSortInfoList: List<DeviceTypeSortInfo>? = null,
    var useDefaultDeviceTypeFlag: String? = null,//是否使用缺省通话设备
    var defaultSipInfo: String? = null,//缺省通话设备
) : BaseModel()
