/*
 * Serializable call center settings: an optional DxConfig, an optional front-check flag and a
 * required check result.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class CallCenterConfig : Serializable{
    var dxConfig: DxConfig? = null
    var corpNeedFrontCheckFlag: Boolean? = null
    /**
     * checkResult is non-null and has no default, so every constructor call must pass it.
     */
    var checkResult: Boolean


    constructor(dxConfig: DxConfig? = null,
                corpNeedFrontCheckFlag: Boolean? = null,
                checkResult: Boolean) {
        this.dxConfig = dxConfig
        this.corpNeedFrontCheckFlag = corpNeedFrontCheckFlag
        this.checkResult = checkResult
    }


}
