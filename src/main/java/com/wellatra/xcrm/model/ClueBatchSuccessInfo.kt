/*
 * Carries only a nullable message string and, unlike its neighbours, extends no BaseModel.
 */
package com.wellatra.xcrm.model

class ClueBatchSuccessInfo (
    var msg: String? = null
)
