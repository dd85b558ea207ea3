/*
 * Serializable holder for one batch target, identified only by a nullable id.
 */
package com.wellatra.xcrm.modules.client.web.action.pojo

import java.io.Serializable

class ClientBatchInfo(var id: String? = null) : Serializable
