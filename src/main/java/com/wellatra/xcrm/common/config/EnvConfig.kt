/*
 * Each call to get builds a fresh Env, re-reading the package name and the system properties. A
 * property set at runtime therefore applies from the next call on. The mock, log and statistic
 * helpers work the same way and are not cached either.
 */
package com.wellatra.xcrm.common.config

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.xcrm.common.BuildConfig
import com.wellatra.xcrm.model.Env

/**
 * 环境配置: the server environment the app runs against.
 *
 * The environment is the last segment of the package name when it is dev, qa or pl, else release
 * (the rule WebViewSdk follows), and its thor channel id the one the hot-fix client sends for it
 * (none, 0, for release). The API host is [BuildConfig.BASE_URL] unless the setting
 * [BASE_URL_SETTING] (a system property, e.g. `-Dxcrm.baseUrl=http://127.0.0.1:8080`) names
 * another; the socket host likewise with [WS_URL_SETTING].
 */
object EnvConfig {

    const val BASE_URL_SETTING = "xcrm.baseUrl"
    const val WS_URL_SETTING = "xcrm.wsUrl"

    /**
     * The mock server that AssistantNetApi's three chat calls name ([MOCK_URL]); the setting
     * [MOCK_URL_SETTING] (e.g. `-Dxcrm.mockUrl=http://127.0.0.1:8081`) points them at another.
     */
    const val MOCK_URL_SETTING = "xcrm.mockUrl"
    const val MOCK_URL = "http://mock.example"

    @JvmStatic
    fun mockUrl(): String = setting(MOCK_URL_SETTING) ?: MOCK_URL

    /**
     * The log-trace upload host that LogTraceSdk posts to ([LOG_URL]); the setting [LOG_URL_SETTING]
     * (e.g. `-Dxcrm.logUrl=http://127.0.0.1:8082`) names another. [LOG_APP_KEY] is the app's key there.
     */
    const val LOG_URL_SETTING = "xcrm.logUrl"
    const val LOG_URL = "https://logs.example"
    const val LOG_APP_KEY = "YOUR_LOG_APP_KEY"

    @JvmStatic
    fun logUrl(): String = setting(LOG_URL_SETTING) ?: LOG_URL

    /**
     * The statistics collector that StatisticSDK posts to ([STATISTIC_URL]); the setting
     * [STATISTIC_URL_SETTING] (e.g. `-Dxcrm.statisticUrl=http://127.0.0.1:8083/api/post`) names another.
     */
    const val STATISTIC_URL_SETTING = "xcrm.statisticUrl"
    const val STATISTIC_URL = "https://collector.example/api/post"

    @JvmStatic
    fun statisticUrl(): String = setting(STATISTIC_URL_SETTING) ?: STATISTIC_URL

    /**
     * These keys are the only environments recognised. A package ending in ".qa" gives "qa" with
     * channel 104, while one ending in ".staging" falls to "release".
     */
    private val CHANNEL_IDS = mapOf("pl" to 112, "qa" to 104, "dev" to 109)

    @JvmStatic
    fun get(): Env {
        // With no dot, substringAfterLast returns the whole name. "demo" is not a key, so it
        // becomes "release".
        val env = ApplicationWrapper.getAInstance().application.packageName.substringAfterLast('.')
            .takeIf { it in CHANNEL_IDS } ?: "release"
        // Each host setting is consulted before its built-in default, so a non-blank property
        // always wins.
        return Env(
            baseUrl = setting(BASE_URL_SETTING) ?: BuildConfig.BASE_URL,
            channelId = CHANNEL_IDS[env] ?: 0,
            imSDKAppId = 0,
            wsUrl = setting(WS_URL_SETTING) ?: "wss://ws.crm-app.example",
            env = env,
            txcUrl = "https://support.crm-app.example",
            thorAppKey = "YOUR_THOR_APP_KEY"
        )
    }

    /** Callers append paths that start with "/", so a trailing "/" is dropped. */
    private fun setting(name: String): String? =
        System.getProperty(name)?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() }
}
