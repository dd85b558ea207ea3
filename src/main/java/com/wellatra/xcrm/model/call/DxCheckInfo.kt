/*
 * Serializable check outcome where callerNumber defaults to null when it is omitted.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class DxCheckInfo (var dxCardFlag: Int,
                   var checkResult: Boolean,
                   var callerNumber: String? = null): Serializable
