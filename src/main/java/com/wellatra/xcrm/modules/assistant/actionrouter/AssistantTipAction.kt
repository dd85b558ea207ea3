package com.wellatra.xcrm.modules.assistant.actionrouter

/**
 * Describe: 提示
 *
 */
class AssistantTipAction : BaseAssistantAction() {



}
