/*
 * Builds and sends this data source's HTTP calls through HttpApiService, with one instance shared
 * through the companion object. Each public method takes a url and parameter map from
 * HttpRequestParamHelper and, in all but recordConfig, adds account credentials through
 * addCommonParameters. It then serializes the map to a JSON string once. That same string becomes
 * the POST body and feeds a short digest-derived string that is passed alongside it. Each method
 * returns the service's Observable unchanged, so subscribing and threading are left to callers.
 */
package com.belvavio.apps.data.source.net

import com.google.gson.Gson
import com.belvavio.apps.config.IPConfig
import com.belvavio.apps.data.http.request.HttpRequestParamHelper
import com.belvavio.apps.data.http.request.HttpRequestParams
import com.belvavio.apps.data.http.response.BaseEntity
import com.belvavio.apps.data.http.service.HttpApiService
import com.belvavio.apps.data.source.HttpDataSource
import com.belvavio.apps.entity.CallRecord
import com.belvavio.apps.entity.analysis.DialLimitConfig
import com.belvavio.apps.entity.analysis.DialNumber
import com.belvavio.apps.entity.analysis.LoginAnalysis
import com.belvavio.apps.entity.analysis.RecordConfig
import com.belvavio.apps.entity.analysis.SubmitReturn
import com.belvavio.apps.manager.YHSPUtils
import com.belvavio.apps.utils.ConvertUtils
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * @Description  网络请求构造辅助类
 * @FileName HttpRequestHelper.kt
 */
class HttpRequestHelper private constructor(private val apiService: HttpApiService) : HttpDataSource {

    /**
     * 添加通用参数-传入需要传给接口的参数集合，返回添加通用参数后的集合
     */
    private fun addCommonParameters(requestParams: HttpRequestParams): HttpRequestParams {
       // A net mode of 0 adds the app id and token as userId and token; any other value adds the
       // login id and verify fields as id and verify instead.
       if (YHSPUtils.getNetMode() == 0) {
          requestParams.params["userId"] = YHSPUtils.getAppId()
          requestParams.params["token"] = YHSPUtils.getAppToken()
       }else{
           requestParams.params["id"] = YHSPUtils.getLoginId()
           requestParams.params["verify"] = YHSPUtils.getLoginVerify()
       }

        // The map of the object passed in is changed in place, so the returned value is that same
        // object, not a copy.
        return requestParams
    }


    /**
     * 获取第三方拨打限制配置
     */
    override fun getDialLimitConfig(): Observable<BaseEntity<DialLimitConfig>> {
        val requestParams = addCommonParameters(HttpRequestParamHelper.getDialLimitConfig())
        // Common parameters must already be in the map at this point, because this one string is
        // used for both the body and the digest argument, and keys added later would appear in
        // neither.
        val content = Gson().toJson(requestParams.params)
        // The media type literal is well formed, so toMediaTypeOrNull yields a real type rather
        // than null here.
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), content);

        return requestParams.url.let {
            // substring(1,9) keeps the eight characters at indices 1 to 8 of the encodeMd5 result.
            // For example, a 32-character result gives characters 2 through 9. A result shorter
            // than nine characters would throw.
            apiService.getDialLimitConfig(IPConfig.enterpriseServerUrl + it, ConvertUtils.encodeMd5(content).substring(1,9), requestBody)
        }
    }

    /**
     * 用户登录
     */
    override fun getLoginAndLimitConfig(account: String, passWord: String): Observable<BaseEntity<LoginAnalysis>> {
        val requestParams = addCommonParameters(HttpRequestParamHelper.getLoginAndLimitConfig(account, passWord))
        val content = Gson().toJson(requestParams.params)
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), content);

        return requestParams.url.let {
            // Login goes to IPConfig.baseUrl, while most other calls here go to
            // IPConfig.enterpriseServerUrl.
            apiService.login(IPConfig.baseUrl + it, ConvertUtils.encodeMd5(content).substring(1,9), requestBody)

        }
    }

    /**
     * 第三方拨打限制------检测号码是否可以在第三方拨打
     */
    override fun checkDialLimit(phone: String): Observable<BaseEntity<String>> {
        val requestParams = addCommonParameters(HttpRequestParamHelper.checkDialLimit(phone))
        val content = Gson().toJson(requestParams.params)
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), content);

        return requestParams.url.let {
            // Goes through baseString, so the response payload is a plain String rather than a
            // parsed entity.
            apiService.baseString(IPConfig.enterpriseServerUrl + it, ConvertUtils.encodeMd5(content).substring(1,9), requestBody)
        }
    }

    /**
     * 第三方拨打限制------检测号码是否可以在第三方拨打
     */
    override fun checkDialNumber(phone: String): Observable<BaseEntity<DialNumber>> {
        val requestParams = addCommonParameters(HttpRequestParamHelper.checkDialNumber(phone))
        val content = Gson().toJson(requestParams.params)
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), content);

        return requestParams.url.let {
            apiService.checkDialNumber(IPConfig.enterpriseServerUrl + it, ConvertUtils.encodeMd5(content).substring(1,9), requestBody)
        }
    }

    /**
     * 第三方拨打接口上传
     */
    override fun dialCloudPhone(calla:String,callees:String,xNumber:String,type:Int,
        bid: String?,xiaokeCallId:String?,xiaokeCustomParam:String?): Observable<BaseEntity<Any>> {
        val requestParams = addCommonParameters(HttpRequestParamHelper.dialCloudPhone(calla,callees,xNumber,type,bid,xiaokeCallId,xiaokeCustomParam))
        val content = Gson().toJson(requestParams.params)
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), content);

        return requestParams.url.let {
            apiService.base(IPConfig.enterpriseServerUrl + it, ConvertUtils.encodeMd5(content).substring(1,9), requestBody)
        }
    }

    /**
     * 录入通话记录
     */
    override fun insertCalendar(callList:List<CallRecord>): Observable<BaseEntity<SubmitReturn>> {
        val requestParams = addCommonParameters(HttpRequestParamHelper.insertCalendar(callList))
        val content = Gson().toJson(requestParams.params)
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), content);

        return requestParams.url.let {
            // Insert and update both call submitReturn; only the url and parameters from
            // HttpRequestParamHelper distinguish them.
            apiService.submitReturn(IPConfig.enterpriseServerUrl + it, ConvertUtils.encodeMd5(content).substring(1,9), requestBody)
        }
    }
    /**
     * 更新通话记录
     */
    override fun updateCalendar(callList:List<CallRecord>): Observable<BaseEntity<SubmitReturn>> {
        val requestParams = addCommonParameters(HttpRequestParamHelper.updateCalendar(callList))
        val content = Gson().toJson(requestParams.params)
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), content);

        return requestParams.url.let {
            apiService.submitReturn(IPConfig.enterpriseServerUrl + it, ConvertUtils.encodeMd5(content).substring(1,9), requestBody)
        }
    }

    /**
     * 获取录音配置
     */
    override fun recordConfig(model:String): Observable<BaseEntity<RecordConfig>> {
        // addCommonParameters is not applied here, so the body holds only the parameters
        // HttpRequestParamHelper.recordConfig supplies, with no userId/token or id/verify fields.
        val requestParams = HttpRequestParamHelper.recordConfig(model)
        val content = Gson().toJson(requestParams.params)
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), content);

        return requestParams.url.let {
            // Like login, this call targets IPConfig.baseUrl.
            apiService.getRecordConfig(IPConfig.baseUrl + it, ConvertUtils.encodeMd5(content).substring(1,9), requestBody)
        }
    }

    companion object {

        /**
         * Volatile makes a write from one thread visible to the unsynchronized null check in
         * getInstance on other threads.
         */
        @Volatile
        private var instance: HttpRequestHelper? = null

        /**
         * apiService is used only when the instance is first built; once it exists, a different
         * service passed here is ignored until destroyInstance is called.
         */
        fun getInstance(apiService: HttpApiService): HttpRequestHelper? {
            if (instance == null)
            //同步代码块
                synchronized(HttpRequestHelper::class.java) {
                    // The second check inside the lock stops two threads that both passed the
                    // outer check from each creating an instance.
                    if (instance == null)
                        instance = HttpRequestHelper(apiService)
                }
            return instance
        }

        fun destroyInstance() {
            // The next getInstance call after this builds a fresh instance with whatever service
            // it is given.
            instance = null
        }
    }
}
