/*
 * Callback contracts the SDK reports through: log lines while debug logging is on, call outcomes
 * that carry a CallInfo, and setting results passed as an ApiException.
 */
package com.belvavio.apps.api

import com.belvavio.apps.entity.ApiException
import com.belvavio.apps.entity.CallInfo

/**
 * SDK 的回调
 */
interface ApiInterface {
    /**
     * SDK 日志
     */
    interface OnLogListener {
        fun onPrint(s: String)
    }

    /**
     * 外呼结果
     */
    interface CallBack {
        fun onSuccess(callInfo: CallInfo)

        fun onError(callInfo: CallInfo, code: Int, msg: String?)
    }

    /**
     * 设置结果, code 0 为成功
     */
    interface OnSetListener {
        fun onResume(apiException: ApiException)
    }
}
