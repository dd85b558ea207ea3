package com.wellatra.xcrm.common.view.multiplexfieldcomponents

import com.wellatra.xcrm.model.client.MultiplexValidateInfo

/**
 * Callback of the duplicate-customer lookups in the field view models: the returned fields of all
 * groups in one list, with the dpid of the "o_customer" group, or the error message.
 */
interface BusinessCustomerReflectListener {
    fun onResult(companyInfos: List<MultiplexValidateInfo>?, dpid: String?)

    fun onFailure(message: String?)
}
