/*
 * Turns a numeric error code into an ApiException carrying that code, a category type and a
 * readable Chinese message. handleException first matches the code against the ApiError.CallError
 * and ApiError.SetError constants to pick a detail text and an ErrorType. It then maps that type
 * to a category label and rebuilds the message from the label, the code and the detail. Codes with
 * no branch still yield an object, labelled as a system error with an unknown detail.
 */
package com.belvavio.apps.api

import com.belvavio.apps.entity.ApiException

/**
 * Stateless; each call builds its own ApiException, so calls share no data.
 */
object ApiExceptionHandle {
    /**
     * Returns the built object rather than throwing it. Example: 1005 gives type
     * TYPE_ERROR_RISK_CONTROL and message "号码风控(1005：当前拨号已达1分钟拨号上限)"; an unlisted code such as
     * 9999 gives TYPE_ERROR_SYSTEM and "系统错误(9999：未知)".
     */
    fun handleException(error: Int): ApiException {
        val exception = ApiException()
        // The code is stored before matching and read back from the object, so the returned code
        // always equals the input, even when it has no branch.
        exception.code = error
        // Each branch sets both message and type; a new code in ApiError needs a branch here,
        // otherwise it falls silently to the unknown case below.
        when (exception.code) {
            ApiError.CallError.CALL_ERROR_NUMBER_EMPTY -> {
                exception.message = "被叫号码不能为空"
                exception.type = ApiError.ErrorType.TYPE_ERROR_OPERATION_REMINDER
            }
            ApiError.CallError.CALL_ERROR_SIM_EMPTY -> {
                exception.message = "SIM卡列表为空"
                exception.type = ApiError.ErrorType.TYPE_ERROR_SYSTEM
            }
            ApiError.CallError.CALL_ERROR_PERMISSION -> {
                exception.message = "没有权限"
                exception.type = ApiError.ErrorType.TYPE_ERROR_SYSTEM
            }
            ApiError.CallError.CALL_ERROR_TYPE_UNAVAILABLE -> {
                exception.message = "选择的拨号方式不可用"
                exception.type = ApiError.ErrorType.TYPE_ERROR_SYSTEM
            }
            // Codes 1005 to 1009, the rate and interval limits, are classed as
            // TYPE_ERROR_RISK_CONTROL, so their final message starts with the risk-control label
            // rather than the call-limit one.
            ApiError.CallError.CALL_ERROR_LIMIT_1_MINUTE -> {
                exception.message = "当前拨号已达1分钟拨号上限"
                exception.type = ApiError.ErrorType.TYPE_ERROR_RISK_CONTROL
            }
            ApiError.CallError.CALL_ERROR_LIMIT_30_MINUTE -> {
                exception.message = "当前拨号已达30分钟拨号上限"
                exception.type = ApiError.ErrorType.TYPE_ERROR_RISK_CONTROL
            }
            ApiError.CallError.CALL_ERROR_LIMIT_60_MINUTE -> {
                exception.message = "当前拨号已达60分钟拨号上限"
                exception.type = ApiError.ErrorType.TYPE_ERROR_RISK_CONTROL
            }
            ApiError.CallError.CALL_ERROR_LIMIT_1_DAY -> {
                exception.message = "当前拨号已达单日拨号上限"
                exception.type = ApiError.ErrorType.TYPE_ERROR_RISK_CONTROL
            }
            ApiError.CallError.CALL_ERROR_LIMIT_SPACE -> {
                exception.message = "当前外呼未达到呼叫间隔时间"
                exception.type = ApiError.ErrorType.TYPE_ERROR_RISK_CONTROL
            }
            ApiError.CallError.CALL_ERROR_MULTI_NUMBER_NOT_CONFIG -> {
                exception.message = "工作小号未配置"
                exception.type = ApiError.ErrorType.TYPE_ERROR_SYSTEM
            }
            // Shares its detail text with CALL_ERROR_MULTI_NUMBER_60_LIMIT further down, so only
            // the code in the final message tells the two apart.
            ApiError.CallError.CALL_ERROR_MULTI_NUMBER_30_LIMIT -> {
                exception.message = "工作小号达到时间上限"
                exception.type = ApiError.ErrorType.TYPE_ERROR_RISK_CONTROL
            }
            ApiError.CallError.CALL_ERROR_ACCOUNT_UNBIND -> {
                exception.message = "帐号未绑定(userId/token is null)"
                exception.type = ApiError.ErrorType.TYPE_ERROR_SYSTEM
            }
            ApiError.CallError.CALL_ERROR_CALLER_EMPTY -> {
                exception.message = "请选择主叫呼出"
                exception.type = ApiError.ErrorType.TYPE_ERROR_OPERATION_REMINDER
            }
            ApiError.CallError.CALL_ERROR_X_NUMBER_EMPTY -> {
                exception.message = "中间号不能为空"
                exception.type = ApiError.ErrorType.TYPE_ERROR_OPERATION_REMINDER
            }
            ApiError.CallError.CALL_ERROR_X_NUMBER_NU_BIND -> {
                exception.message = "未绑定中间号"
                exception.type = ApiError.ErrorType.TYPE_ERROR_OPERATION_REMINDER
            }
            // Every CALL_ERROR_NUMBER_STATUS_* code, 1013 to 1022, maps to TYPE_ERROR_CALL_LIMITED
            // and gets the call-limit label.
            ApiError.CallError.CALL_ERROR_NUMBER_STATUS_101 -> {
                exception.message = "该号码为黑名单,限制呼叫"
                exception.type = ApiError.ErrorType.TYPE_ERROR_CALL_LIMITED
            }
            ApiError.CallError.CALL_ERROR_NUMBER_STATUS_0 -> {
                exception.message = "该号码为空号,限制呼叫"
                exception.type = ApiError.ErrorType.TYPE_ERROR_CALL_LIMITED
            }
            ApiError.CallError.CALL_ERROR_NUMBER_STATUS_2 -> {
                exception.message = "该号码为停机号,限制呼叫"
                exception.type = ApiError.ErrorType.TYPE_ERROR_CALL_LIMITED
            }
            ApiError.CallError.CALL_ERROR_NUMBER_STATUS_4 -> {
                exception.message = "该号码为沉默号,限制呼叫"
                exception.type = ApiError.ErrorType.TYPE_ERROR_CALL_LIMITED
            }
            ApiError.CallError.CALL_ERROR_NUMBER_STATUS_5 -> {
                exception.message = "该号码为风险号,限制呼叫"
                exception.type = ApiError.ErrorType.TYPE_ERROR_CALL_LIMITED
            }
            ApiError.CallError.CALL_ERROR_NUMBER_STATUS_201 -> {
                exception.message = "该号码为敏感号,限制呼叫"
                exception.type = ApiError.ErrorType.TYPE_ERROR_CALL_LIMITED
            }
            ApiError.CallError.CALL_ERROR_NUMBER_STATUS_202 -> {
                exception.message = "该号码为超频号,限制呼叫"
                exception.type = ApiError.ErrorType.TYPE_ERROR_CALL_LIMITED
            }
            ApiError.CallError.CALL_ERROR_NUMBER_STATUS_635 -> {
                exception.message = "该号码为低风险号,限制呼叫"
                exception.type = ApiError.ErrorType.TYPE_ERROR_CALL_LIMITED
            }
            ApiError.CallError.CALL_ERROR_NUMBER_STATUS_657 -> {
                exception.message = "该号码为中风险号,限制呼叫"
                exception.type = ApiError.ErrorType.TYPE_ERROR_CALL_LIMITED
            }
            ApiError.CallError.CALL_ERROR_NUMBER_STATUS_671 -> {
                exception.message = "该号码为高风险号,限制呼叫"
                exception.type = ApiError.ErrorType.TYPE_ERROR_CALL_LIMITED
            }
            ApiError.CallError.CALL_ERROR_MULTI_NUMBER_60_LIMIT -> {
                exception.message = "工作小号达到时间上限"
                exception.type = ApiError.ErrorType.TYPE_ERROR_RISK_CONTROL
            }
            ApiError.CallError.CALL_ERROR_MULTI_NUMBER_DEPUTY_NULL -> {
                exception.message = "副号为空"
                exception.type = ApiError.ErrorType.TYPE_ERROR_OPERATION_REMINDER
            }
            // SetError codes share this when with CallError; none overlaps a 1000-range value, so
            // each one reaches its own branch.
            ApiError.SetError.SET_ERROR_DEPUTY_1_EMPTY -> {
                exception.message = "副号1不能为空"
                exception.type = ApiError.ErrorType.TYPE_ERROR_OPERATION_REMINDER
            }
            ApiError.SetError.SET_ERROR_DEPUTY_IDENTICAL -> {
                exception.message = "副号不能相同"
                exception.type = ApiError.ErrorType.TYPE_ERROR_OPERATION_REMINDER
            }
            ApiError.SetError.SET_ERROR_DEPUTY_ORDER -> {
                exception.message = "请按顺序依次输入"
                exception.type = ApiError.ErrorType.TYPE_ERROR_OPERATION_REMINDER
            }
            ApiError.SetError.SET_ERROR_LESS_ZERO -> {
                exception.message = "必须大于0"
                exception.type = ApiError.ErrorType.TYPE_ERROR_OPERATION_REMINDER
            }
            else -> {
                // Fallback for any code not listed, including 0 and negative values; the detail
                // reads as unknown and the type defaults to system error.
                exception.message = "未知"
                exception.type = ApiError.ErrorType.TYPE_ERROR_SYSTEM
            }
        }
        // Second pass: the category label comes from the type chosen above, not from the code, so
        // moving a code to another type also changes its prefix.
        val msg = when (exception.type) {
            ApiError.ErrorType.TYPE_ERROR_RISK_CONTROL -> "号码风控"
            ApiError.ErrorType.TYPE_ERROR_CALL_LIMITED -> "呼叫限制"
            ApiError.ErrorType.TYPE_ERROR_OPERATION_REMINDER -> "操作提醒"
            // The else branch gives the same label, so any type outside 1 to 4 still gets a
            // prefix.
            ApiError.ErrorType.TYPE_ERROR_SYSTEM -> "系统错误"
            else -> "系统错误"
        }
        // Replaces the detail text with the combined form label(code：detail), using a full-width
        // colon; this must run after both matches, since it reads the detail set by the first and
        // the label from the second.
        exception.message = msg+"("+exception.code+"："+exception.message+")"
        return exception
    }
}
