/*
 * Pairs one endpoint path with a mutable map of named request parameters.
 */
package com.belvavio.apps.data.http.request

/**
 * 一次请求: 接口路径(拼在服务器地址后)和 json 参数
 */
class HttpRequestParams(val url: String) {
    val params: HashMap<String, Any?> = HashMap()
}
