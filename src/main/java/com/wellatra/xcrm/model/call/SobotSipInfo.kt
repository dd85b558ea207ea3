/*
 * SIP credentials where the account and password are required and the agent and domain fields are
 * optional.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class SobotSipInfo(
    var sipAccount: String,
    var sipPassword: String,
    var agentId: String? = null,
    var sipAgent: String? = null,
    var domain: String? = null,
) : Serializable
