/*
 * Holds two required Boolean flags for a call and can be serialized with Java serialization.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class VosMatchInfo(
    //是否是标记的号码
    var vosCallerMatchFlag: Boolean,
    //是否给了vos话单信息
    var vosCdrFlag: Boolean
) : Serializable
