/*
 * Busy flag shared by every AssistantClueListAction during a request.
 */
package com.wellatra.xcrm.modules.assistant.actionrouter

var isActionDoing = false
