/*
 * Serializable holder for a helper account's id, token and permission flag, plus pid and userWid;
 * every field is nullable and can be set in the constructor.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class AuthWithAonInfo : Serializable {
    var comHelperAccountId: String? = null
    var comHelperAccountToken: String? = null
    var comHelperPermission: Boolean? = null
    var pid: String? = null
    var userWid: String? = null

    /**
     * comHelperPermission defaults to false here even though the field starts as null, so an
     * instance built with no arguments reads false, not null.
     */
    constructor(comHelperAccountId: String? = null,
                comHelperAccountToken: String? = null,
                comHelperPermission: Boolean? = false,
                pid: String? = null,
                userWid: String? = null) {
        this.comHelperAccountId = comHelperAccountId
        this.comHelperAccountToken = comHelperAccountToken
        this.comHelperPermission = comHelperPermission
        this.pid = pid
        this.userWid = userWid
    }
}
