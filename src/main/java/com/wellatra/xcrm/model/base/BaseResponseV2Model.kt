/*
 * Holds a page of T items, a nextFlag and a systemTime, all nullable and null by default; the
 * class is open so that other types can extend it.
 */
package com.wellatra.xcrm.model.base

open class BaseResponseV2Model<T> : BaseModel{
    var content: List<T>? = null

    var nextFlag: Boolean? = null

    var systemTime: Long? = null


    constructor(content: List<T>? = null, nextFlag: Boolean? = null, systemTime: Long? = null) {
        this.content = content
        this.nextFlag = nextFlag
        this.systemTime = systemTime
    }

}
