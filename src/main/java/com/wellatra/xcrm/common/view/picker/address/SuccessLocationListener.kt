package com.wellatra.xcrm.common.view.picker.address

import com.wellatra.library.groups.locationsdk.location.ILocationListener
import com.wellatra.library.groups.locationsdk.location.Location

/**
 * Location fix for the address picker: the area code of the fix is looked up as province, city
 * and area. A fix without an area code, or a failure, leaves the location line as it is.
 */
class SuccessLocationListener(private val dialog: AddressPickerDialog) : ILocationListener {

    override fun onSuccess(location: Location) {
        location.adCode?.let { dialog.getAreaInfo(it) }
    }

    override fun onFailure(errCode: String?, errInfo: String?, errDetail: String?) {
    }
}
