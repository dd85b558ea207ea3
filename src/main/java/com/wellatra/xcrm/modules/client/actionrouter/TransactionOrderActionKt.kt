package com.wellatra.xcrm.modules.client.actionrouter

/**
 * 防止重复触发
 */
internal var isTransactionOrderDoing = false
