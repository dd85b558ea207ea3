/*
 * Serializable holder that pairs a nullable phone number with a nullable ICCID.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class DxCardCacheInfo (
    var phoneNumber: String?,
    var iccid: String?) : Serializable
