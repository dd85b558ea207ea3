/*
 * Holds a switch type and open flag as required non-null Ints, with no defaults.
 */
package com.wellatra.xcrm.model

data class EmployeeSwitchInfo(
  var switchType: Int,
  var openFlag: Int
)
