/*
 * Process-wide flags that every ClueTipsAction instance reads and writes.
 */
@file:JvmName("ClueTipsActionKt")

package com.wellatra.xcrm.modules.client.actionrouter

var isActionDoing: Boolean = false

var isDialogShow: Boolean = false
