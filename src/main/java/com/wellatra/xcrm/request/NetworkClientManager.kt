/*
 * Holds one shared NetworkClientManager that builds the app's NetworkClient instances lazily. Each
 * one has one retry, a forced body, the request-body converter and the header interceptor. Callers
 * reach the manager through getInstance(), which returns the enum-backed instance. The
 * networkClient getter returns, in debug builds, a client whose base URL comes from the Env that
 * findEnv() stores, and otherwise one built from EnvConfig. uploadNetClient is a separate client
 * with longer timeouts and without the monitor or mock-host interceptors.
 */
package com.wellatra.xcrm.request

import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.rxnetwork.NetworkClient
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.model.Env
import com.wellatra.xcrm.request.interceptors.HeaderInterceptor
import com.wellatra.xcrm.request.interceptors.MockHostInterceptor
import com.wellatra.xcrm.request.interceptors.MonitorInterceptor
import com.wellatra.xcrm.request.interceptors.NetworkRequestBodyConverterInterceptor

class NetworkClientManager private constructor() {

    /**
     * Set at most once by findEnv(), and it stays null if EnvConfig.get() throws an Error.
     */
    private var env: Env? = null

    private val netClient by lazy {
        NetworkClient.Builder()
            .baseUrl(EnvConfig.get().baseUrl)
            .retryNum(1)
            .forceBody()
            .readTimeout(6000)
            .requestBodyConverterInterceptor(NetworkRequestBodyConverterInterceptor())
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(MonitorInterceptor())
            .addInterceptor(MockHostInterceptor())
            .debug(L.isIsDebug())
            .build()
    }

    /**
     * Reads env only when it is first built, so its host is whatever env held at that moment; the
     * networkClient getter returns it only after checking that env is non-null.
     */
    private val networkClientEnv by lazy {
        NetworkClient.Builder()
            .baseUrl(env?.baseUrl)
            .retryNum(1)
            .forceBody()
            .readTimeout(6000)
            .requestBodyConverterInterceptor(NetworkRequestBodyConverterInterceptor())
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(MonitorInterceptor())
            .addInterceptor(MockHostInterceptor())
            .debug(L.isIsDebug())
            .build()
    }

    /**
     * Timeouts here are 15000 for read, write and connect, against a 6000 read timeout in the
     * other clients.
     */
    val uploadNetClient by lazy {
        findEnv()
        // The host is fixed on the first read of this lazy value: env's baseUrl if findEnv() found
        // one, else this literal.
        var host = "https://api.crm-service.example"
        env?.let {
            host = it.baseUrl
        }
        NetworkClient.Builder()
            .baseUrl(host)
            .retryNum(1)
            .forceBody()
            .readTimeout(15000)
            .writeTimeout(15000)
            .connectTimeout(15000)
            .requestBodyConverterInterceptor(NetworkRequestBodyConverterInterceptor())
            .addInterceptor(HeaderInterceptor())
            .debug(L.isIsDebug())
            .build()
    }

    /**
     * The single enum constant creates the one manager when the enum class is initialized, which
     * the JVM does once.
     */
    private enum class Singleton {
        INSTANCE;

        val networkClientManager = NetworkClientManager()
    }

    // Debug builds use the configured environment's host when one is available
    val networkClient: NetworkClient
        get() {
            // Release builds skip findEnv() and use netClient, whose host EnvConfig gave on first use.
            if (L.isIsDebug()) {
                findEnv()
                if (env != null) {
                    return networkClientEnv
                }
            }
            return netClient
        }

    /**
     * Calls EnvConfig.get() only while env is null, so later calls keep the first result.
     */
    private fun findEnv() {
        try {
            if (env == null) {
                env = EnvConfig.get()
            }
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    companion object {

        @JvmStatic
        fun getInstance(): NetworkClientManager {
            return Singleton.INSTANCE.networkClientManager
        }

    }

}
