package com.wellatra.xcrm.modules.assistant.actionrouter

/**
 * Describe: 清洗结果
 */
class AssistantCleanResultAction : BaseAssistantAction() {



}
