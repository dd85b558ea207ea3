package com.wellatra.xcrm.modules.web

import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi

/**
 * H5 资源下载与页面请求带的App请求头（与接口请求的 HeaderInterceptor 同名同值）
 */
object HeaderMapUtil {

    @JvmStatic
    fun get(): HashMap<String, String> {
        val iMainApi = DubboAdapter.get(IMainApi::class.java)
        val headers = HashMap<String, String>()
        headers["X-Freeker-AppRequest"] = "1"
        headers["X-Freeker-AppChannel"] = iMainApi?.getChannel() ?: ""
        headers["X-Freeker-AppSubChannel"] = iMainApi?.getSubChannel() ?: ""
        headers["X-Freeker-Client"] = "1"
        headers["X-Freeker-Version"] = AppUtils.getVersionName()
        DubboAdapter.get(ILoginInfo::class.java)?.loginInfo?.token?.let {
            headers["X-Freeker-Token"] = it
        }
        return headers
    }
}
