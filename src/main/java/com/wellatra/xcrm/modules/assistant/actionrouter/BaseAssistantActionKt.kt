/*
 * Busy flag, set and cleared by BaseAssistantAction, that allows only one window.
 */
package com.wellatra.xcrm.modules.assistant.actionrouter

var isActionRunning = false
