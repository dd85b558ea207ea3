package com.wellatra.xcrm.modules.assistant.actionrouter

/**
 * Describe: 线索提示
 */
class AssistantClueTipAction : BaseAssistantAction() {



}
