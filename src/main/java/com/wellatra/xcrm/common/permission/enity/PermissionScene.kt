/*
 * Mutable holder that pairs a scene string with a permission string and a tip text.
 */
package com.wellatra.xcrm.common.permission.enity

class PermissionScene(var scene: String, var permission: String,var tip:String)
