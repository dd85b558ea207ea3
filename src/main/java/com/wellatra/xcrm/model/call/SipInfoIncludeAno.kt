/*
 * Two optional lists of SipAccountInfo, ipList and configInfoXk, both null by default.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class SipInfoIncludeAno (
    var ipList: List<SipAccountInfo>? = null,
    var configInfoXk: List<SipAccountInfo>? = null,
) : Serializable
