/*
 * Holds optional, mutable collaborator ids, stage, operation type and scene as a BaseModel.
 */
package com.wellatra.xcrm.modules.client.actionrouter.option

import com.wellatra.xcrm.model.base.BaseModel

class CollaboratorOption(var ids: List<String>? = null, var stage: String? = null, var opType: Int? = null, var scene: String? = null) : BaseModel() {
}
