/*
 * Serializable holder for a single integer code that defaults to 0.
 */
package com.wellatra.xcrm.modules.main.dialog

import java.io.Serializable

data class CodeInfo(var code: Int=0) : Serializable
