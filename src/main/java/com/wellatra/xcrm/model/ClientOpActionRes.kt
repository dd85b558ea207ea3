package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * Result of a client operation (delete, give up, assign, ...): keys are the ids done, returnCode and
 * message/msg the server's word on it.
 */
class ClientOpActionRes @JvmOverloads constructor(
    var keys: List<String>? = null,
    var returnCode: String? = null,
    var message: String? = null,
    var msg: String? = null
) : BaseModel()
