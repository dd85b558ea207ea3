/*
 * Holds a task's ids, name, type, status, button label and app route; numeric fields default to 0
 * and text fields to null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class StageTaskInfo(var id: Int? = 0,
                    var ruleId: Int? = 0,
                    var taskName: String? = null,
                    var taskType: Int? = 0,
                    var taskStatus: Int? = 0,
                    var btnName: String? = null,
                    var appRoute: String? = null) : BaseModel()
