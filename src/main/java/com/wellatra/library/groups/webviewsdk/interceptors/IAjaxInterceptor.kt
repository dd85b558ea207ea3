/*
 * Callbacks for an ajax call: the wrapped string result, completion and any thrown error.
 */
package com.wellatra.library.groups.webviewsdk.interceptors

import com.wellatra.library.groups.rxnetwork.adapter.call.WResult

interface IAjaxInterceptor {

    fun onResponseInterceptor(result: WResult<String>)

    fun onComplete()

    fun onError(e: Throwable)

}
