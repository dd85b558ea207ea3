/*
 * Data class where code must always be passed, while urlType defaults to 1 rather than null.
 */
package com.wellatra.xcrm.model

data class InsertInfo(
    var showText: String? = null,
    var trueContent: String? = null,
    var code: Int,
    var url: String? = null,
    var urlType:Int? = 1
)
