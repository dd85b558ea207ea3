/*
 * Holds the SDK's process-wide state in a companion object: the log listener and debug flag that
 * init sets, and one HttpDataSource built lazily on first use from IPConfig.baseUrl. Until init
 * runs with debug true, log drops everything. The Retrofit client reads IPConfig.baseUrl only when
 * it is first built, so changing the URL after that has no effect on it. login stores the account
 * through YHSPUtils, then fetches the dial limit config on the io scheduler and delivers it to the
 * observer on the main thread.
 */
package com.belvavio.apps.api

import android.app.Application
import com.belvavio.apps.config.IPConfig
import com.belvavio.apps.data.http.response.BaseEntity
import com.belvavio.apps.data.http.response.BaseObserver
import com.belvavio.apps.data.http.service.HttpApiService
import com.belvavio.apps.data.source.HttpDataSource
import com.belvavio.apps.data.source.net.HttpRequestHelper
import com.belvavio.apps.entity.analysis.DialLimitConfig
import com.belvavio.apps.manager.YHSPUtils
import com.belvavio.apps.utils.Utils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * SDK 入口: 初始化、环境与账号登录
 */
class ApiUtil private constructor() {

    fun setDomainPoint(domainPoint: String) {
        YHSPUtils.setDomainPoint(domainPoint)
    }

    /**
     * 保存账号(appId/token, netMode 0) 并取回拨打限制配置, 结果交给 observer(主线程)
     */
    fun login(accountId: String, token: String, netMode: Int, observer: BaseObserver<DialLimitConfig?>) {
        YHSPUtils.setAccount(accountId, token, netMode)
        log("login $accountId netMode:$netMode")
        @Suppress("UNCHECKED_CAST")
        (httpDataSource().getDialLimitConfig() as Observable<BaseEntity<DialLimitConfig?>>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    companion object {
        private val INSTANCE = ApiUtil()
        private var logListener: ApiInterface.OnLogListener? = null
        private var debug = false

        /**
         * Built on the first httpDataSource() call and reused afterwards; the non-null assertion
         * throws if HttpRequestHelper returns null.
         */
        private val http: HttpDataSource by lazy {
            HttpRequestHelper.getInstance(
                Retrofit.Builder()
                    .baseUrl(IPConfig.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(HttpApiService::class.java)
            )!!
        }

        @JvmStatic
        fun init(application: Application, debug: Boolean, listener: ApiInterface.OnLogListener) {
            Utils.init(application)
            this.debug = debug
            logListener = listener
        }

        @JvmStatic
        fun getInstance(): ApiUtil = INSTANCE

        /**
         * 服务端接口(地址见 IPConfig)
         */
        @JvmStatic
        fun httpDataSource(): HttpDataSource = http

        @JvmStatic
        fun log(s: String) {
            // Messages are dropped unless init passed debug as true and a listener is set.
            if (debug) {
                logListener?.onPrint(s)
            }
        }
    }
}
