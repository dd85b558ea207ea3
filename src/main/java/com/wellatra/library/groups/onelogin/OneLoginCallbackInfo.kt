/*
 * Carries one one-key login outcome to callers: success and back flags, the SDK code and raw
 * result, and an optional token, target and progress hooks.
 */
package com.wellatra.library.groups.onelogin

import java.io.Serializable

class OneLoginCallbackInfo(var isSuccess: Boolean, var isBack: Boolean, var code: Int, var result: String, var authType: Int? = null,
                           var token: String? = null,//免密登录成功后返回的token
                           var target: Serializable? = null,//目标对象属性，用于自定义中间参数如上下文对象或activity等属性
                           var onShowProgress: (() -> Unit)? = null,
                           var onHiddenProgress: (() -> Unit)? = null)
