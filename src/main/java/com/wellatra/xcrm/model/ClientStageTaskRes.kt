/*
 * Holds a task list; completedTaskCount defaults to 0, but taskList defaults to null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class ClientStageTaskRes(
    var taskList: List<StageTaskInfo>? = null,
    var completedTaskCount: Int? = 0
) : BaseModel()
