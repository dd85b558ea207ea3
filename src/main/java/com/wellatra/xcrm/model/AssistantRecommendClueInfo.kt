/*
 * Holds one recommended clue with its level, reason and link, and clueList nests further entries
 * of this same type.
 */
package com.wellatra.xcrm.model

class AssistantRecommendClueInfo(
    /**
     * 线索名称
     */
    var clueCorpName: String? = null,
    /**
     * 线索id
     */
    var id: String? = null,
    /**
     *  推荐等级
     */
    var code: Int = 0,
    /**
     * 推荐理由
     */
    var content: String? = null,
    /**
     * 跳转链接
     */
    var url: String? = null,
    var clueList: ArrayList<AssistantRecommendClueInfo>? = null,


)
