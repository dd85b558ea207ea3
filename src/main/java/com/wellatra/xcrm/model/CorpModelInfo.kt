package com.wellatra.xcrm.model

/**
 * @ClassName CorpModelInfo.kt
 * @Description CoreManagementModelEnum 管理模式对象
 *
 */
class CorpModelInfo(
        var clue: Int? = null,//	0责任人（线索负责人）
        var niche: Int? = null,//	0责任人（商机负责人）
        var customer: Int? = null,//	0责任人（客户负责人）
        var contacts: Int? = null//	0责任人（联系人负责人）
)
