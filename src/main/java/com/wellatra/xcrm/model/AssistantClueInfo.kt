/*
 * Mutable holder for assistant clue and task data, where clueList nests child entries of this same
 * type.
 */
package com.wellatra.xcrm.model

/**
 * Every field has a default, so the class can be built with no arguments, and clueList may stay
 * null.
 */
class AssistantClueInfo(

    var clueCorpName: String? = null,
    var recommendReason: String? = null,
    var id: String? = null,
    var code: Int = 0,
    var content: String? = null, //任务文案
    var url: String? = null,
    var routeUrl: String? = null,
    var clueList: MutableList<AssistantClueInfo>? = null,
    var needCount: Int = 0,
    var remainCount: Int = 0,
    var uuidCode: String? = null,
)
