/*
 * Serializable wrapper around a single nullable task status code.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class BatchTaskStatus : Serializable {
    var taskStatus: Int? = null

    constructor(taskStatus: Int? = null) {
        this.taskStatus = taskStatus
    }

}
