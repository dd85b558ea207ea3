/*
 * Serializable config with one integer bind flag, which is zero unless a value is passed.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class DxConfig(var dxBindFlag: Int = 0) : Serializable
