/*
 * Adds shared fields to outgoing statistic parameters in place and returns the same object. Only a
 * HashMap or a WJSONObject is changed, and both branches run the same steps: fixed app fields, a
 * timestamp, renaming pageType, the device id, cleaning pagename, then login ids. Any other value
 * type is returned as it came in. The login service is looked up once when the object is built,
 * and its login info is read again on every call, so the ids always match the current login.
 */
package com.wellatra.xcrm.modules.main.app

import android.annotation.SuppressLint
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.statistic.interceptor.StatisticParamConverterInterceptor
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo

/**
 * 统计参数转换拦截器实现，向统计参数中补充公共参数
 */
class StatisticParamConverterInterceptorImpl : StatisticParamConverterInterceptor {

    /**
     * Set once in init and read on every convert call; convert relies on it never being
     * reassigned.
     */
    private lateinit var iLoginInfo: ILoginInfo

    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    @SuppressLint("HardwareIds")
    override fun convert(statisticUrl: String?, value: Any): Any {

        // A map must be a HashMap (subclasses included) to match this branch.
        if (value is HashMap<*, *>) {
            // This is an unchecked cast that treats every key as a String, so a map with other key
            // types still gets String keys added.
            val map = value as HashMap<String, Any?>
            map["app_version"] = AppUtils.getVersionName()
            map["StatType"] = "saasxkapp"
            map["business"] = "xk"
            map["platform"] = "android"
            // Epoch milliseconds stored as a string. It is taken fresh on each call, so it records
            // when the parameters were converted.
            map["timestamp"] = System.currentTimeMillis().toString()

            // 把参数 pageType 改名为 page_type
            if (map.containsKey("pageType")) {
                // remove() returns the old value, so the value moves to the new key. A pageType
                // present with a null value becomes a null page_type.
                map["page_type"] = map.remove("pageType")
            }

            // 把获取到的【deviceId】放入到 统计参数中(map 以及 WJSONObject)
            val deviceId = DeviceIdUtil.get()
            map["device_id"] = deviceId

            // 修订 pagename 参数
            correctPageName(null,map)

            // 将登陆后的【pid】【wid】【accountId】放到 统计参数中(map 以及 WJSONObject)
            val loginInfo = iLoginInfo.loginInfo
            // When no one is signed in, no pid, wid or account_id is added. The values already in
            // the map are left unchanged.
            loginInfo?.let { li ->
                map["pid"] = li.pid
                map["wid"] = li.userWid
                // account_id is skipped when null, so the key is missing rather than null.
                if (li.accountId != null) {
                    map["account_id"] = li.accountId
                }
            }
        } else if (value is WJSONObject) {
            val wjsonObj = value
            wjsonObj["app_version"] = AppUtils.getVersionName()
            wjsonObj["StatType"] = "saasxkapp"
            wjsonObj["business"] = "xk"
            wjsonObj["platform"] = "android"
            wjsonObj["timestamp"] = System.currentTimeMillis().toString()

            // 把参数 pageType 改名为 page_type
            if (wjsonObj.containsKey("pageType")) {
                wjsonObj["page_type"] = wjsonObj.remove("pageType")
            }

            // 把获取到的【deviceId】放入到 统计参数中(map 以及 WJSONObject)
            val deviceId = DeviceIdUtil.get()
            wjsonObj["device_id"] = deviceId

            // 修订 pagename 参数
            correctPageName(wjsonObj,null)

            // 将登陆后的【pid】【wid】【accountId】放到 统计参数中(map 以及 WJSONObject)
            val loginInfo = iLoginInfo.loginInfo
            loginInfo?.let {
                wjsonObj["pid"] = loginInfo.pid
                wjsonObj["wid"] = loginInfo.userWid
                if (it.accountId != null) {
                    // As in the map branch, a null accountId leaves no account_id key.
                    wjsonObj["account_id"] = loginInfo.accountId
                }
            }
        }
        return value
    }

    /**
     * 修订参数值 [pagename]：把其中的 / 和 - 替换为 _
     */
    private fun correctPageName(wjsonObj: WJSONObject?, map: java.util.HashMap<String, Any?>?) {

        if(map!=null){
            // A missing pagename becomes an empty string, so the key is always present after this
            // call. For example, "home/order-list" becomes "home_order_list". If both arguments
            // are non-null, only the map is changed.
            map["pagename"] = (map["pagename"]?.toString()?:"").replace("/","_").replace("-","_")
        }else if(wjsonObj!=null){
            wjsonObj["pagename"] = (wjsonObj["pagename"]?.toString()?:"").replace("/","_").replace("-","_")
        }
    }
}
