/*
 * Server addresses; ApiUtil reads baseUrl once, when it first builds its Retrofit client.
 */
package com.belvavio.apps.config

/**
 * 服务器地址(以"/"结尾, 接口路径拼在后面); 可改为其他环境的地址
 */
object IPConfig {
    @JvmStatic
    var baseUrl = "https://api.yh-call.example/"

    @JvmStatic
    var enterpriseServerUrl = "https://enterprise.yh-call.example/"
}
