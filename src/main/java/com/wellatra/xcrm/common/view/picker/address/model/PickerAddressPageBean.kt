/*
 * Pairs a picker page's tab title with the view it displays.
 */
package com.wellatra.xcrm.common.view.picker.address.model

import android.view.View

class PickerAddressPageBean(
    var title: String?,
    var itemView: View
)
