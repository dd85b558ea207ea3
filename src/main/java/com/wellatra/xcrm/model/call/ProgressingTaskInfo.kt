/*
 * Serializable pair of a task id and a task name, both required and non-null.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class ProgressingTaskInfo (
    var taskId: String,
    var taskName: String
) : Serializable
