/*
 * Result passed to call callbacks; on errors its phone number may still be null.
 */
package com.belvavio.apps.entity

import java.io.Serializable

/**
 * 一次外呼的结果: 拨出的号码和所用卡(-1 未指定)
 */
class CallInfo : Serializable {
    var phoneNum: String? = null
    var simIndex: Int = -1
}
