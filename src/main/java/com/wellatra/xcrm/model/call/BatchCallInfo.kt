/*
 * Serializable state for a call task: the task id, its phone info, the largest phone id, a
 * single-call flag, the phone state and the task status, all set through one constructor.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class BatchCallInfo : Serializable {
    /**
     * taskId and maxPhoneId use -1 rather than null when no value is given, so callers test for -1
     * to find an unset id.
     */
    var taskId: Int = -1
    var taskPhoneInfo: TaskPhoneInfo? = null
    var maxPhoneId: Int = -1
    var singleCall: Boolean? = false
    var phoneState: Int? = null
    var taskStatus: Int? = null


    constructor(taskId: Int = -1, taskPhoneInfo: TaskPhoneInfo? = null, maxPhoneId: Int = -1, singleCall: Boolean? = false, phoneState: Int? = null, taskStatus: Int? = null) {
        this.taskId = taskId
        this.taskPhoneInfo = taskPhoneInfo
        this.maxPhoneId = maxPhoneId
        this.singleCall = singleCall
        this.phoneState = phoneState
        this.taskStatus = taskStatus
    }
}
