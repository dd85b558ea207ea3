/*
 * Result holder; setMultiNumberConfig reports success by passing a freshly constructed one.
 */
package com.belvavio.apps.entity

/**
 * 结果码与提示(ApiExceptionHandle 生成), code 0 为成功
 */
class ApiException {
    var code: Int = 0
    var message: String? = null
    var type: Int = 0
}
