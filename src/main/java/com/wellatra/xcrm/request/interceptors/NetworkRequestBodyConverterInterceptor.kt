/*
 * Wraps a request payload into a BaseRequest envelope carrying the data, a session built from the
 * login service, system and device details, and an MD5 signature. convert resolves the login
 * service through DubboAdapter, fills data, session and system in that order, and then signs the
 * envelope's JSON. Because signing comes last, all three of those fields are covered by the
 * signature.
 */
package com.wellatra.xcrm.request.interceptors

import android.os.Build
import android.text.TextUtils
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.plugin.prepare.PluginUtil
import com.wellatra.library.groups.rxnetwork.interceptor.RequestBodyConverterInterceptor
import com.wellatra.library.groups.rxnetwork.pojo.Application
import com.wellatra.library.groups.rxnetwork.pojo.BaseRequest
import com.wellatra.library.groups.rxnetwork.pojo.SystemParam
import com.wellatra.library.groups.rxnetwork.util.NetMD5Util
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.request.pojo.CRMSession
import java.util.UUID

class NetworkRequestBodyConverterInterceptor : RequestBodyConverterInterceptor {
    private var iLoginInfo: ILoginInfo? = null
    /**
     * Appended to the envelope JSON before hashing in getSignStr.
     */
    private val KEY = "YOUR_SIGN_KEY"
    private val uuid = UUID.randomUUID().toString()

    /**
     * A new envelope is built on every call.
     */
    override fun convert(baseUrl: String, value: Any?): Any {
        if (iLoginInfo == null)
            iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

        val request = BaseRequest<Any>()

        // String values are parsed as a JSON object, then as an array if that throws; if both
        // throw, the raw string is kept as data. A null value leaves data unset.
        if (value is String) {
            var jsonData: com.alibaba.fastjson.JSON? = null
            try {
                jsonData = WJSON.parseWJSONObject(value as String?)
            } catch (e: Exception) {
                try {
                    jsonData = WJSON.parseWJSONArray(value as String?)
                } catch (ea: Exception) {
                }

            }

            if (jsonData != null) {
                request.data = jsonData
            } else {
                request.data = value
            }
        } else if (null != value) {
            request.data = value
        }


        // (非空)Session
        val session = CRMSession()
        // The session is always attached, and is left empty when no login info is available.
        request.session = session
        val info = iLoginInfo?.loginInfo
        if (info != null) {
            session.token = info.token//token
            session.accountId = info.accountId//登录身份id
            session.pid = info.pid//pid
            session.userWid = info.userWid//当前用户id
        }

        // (非空)System
        val system = SystemParam()
        system.appIdentifier = ApplicationWrapper.aInstance.application.packageName //applicationId 应用包名（此组件包名）
        system.application = Application.ANDROID //应用端
        system.appVersion = if (PluginUtil.isPluginMode()) {
            PluginUtil.getAppVersionName()
        } else {
            AppUtils.getVersionName()
        } //当前版本
        // An exception from this top-activity lookup is not caught and propagates out of convert.
        system.pageName = ApplicationWrapper.aInstance.commonActivityLifecycle.getTopActivity()?.javaClass?.simpleName
            ?: ""//当前页面
        system.systemVersion = Build.VERSION.RELEASE //操作系统版本
        system.hardware = Build.DEVICE + ":" + Build.MODEL //硬件版本
        system.deviceId = DeviceIdUtil.get()//设备id
        request.system = system

        // The sign is the uppercased MD5 of the envelope JSON followed by KEY, computed after
        // data, session and system are set, so it covers all three.
        request.sign = getSignStr(request.toJson())

        return request
    }

    private fun getSignStr(paramJson: String): String {
        return NetMD5Util.md5(paramJson + KEY).uppercase()
    }

    private fun getDeviceId(): String {

        var imei = AppUtils.getIMEI()

        // 如果IMEI为空或全为0，使用设备唯一ID
        if (TextUtils.isEmpty(imei) || imei.matches("^[0-]+$".toRegex())) {
            imei = AppUtils.getDeviceUniqueID()
        }

        // 如果获取到的ID为空，使用随机生成的UUID
        if (TextUtils.isEmpty(imei)) {
            imei = uuid
        }
        return imei
    }
}
