/*
 * Watches report results. When a reported request string lacks "app_version", it saves that string
 * under one preference key, and each save replaces the last one. When an instance is built in the
 * main process, the saved string is sent to the remote log five seconds later.
 */
package com.wellatra.xcrm.modules.main.app

import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.statistic.core.IReportListener
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.modules.main.app.sp.StatisticSP

/*统计上报回执的观察者，
若本次上报参数包含app_version信息则丢弃，否则保存下来，
下次在主进程创建时远程上报
* */
class StatisticReportListenerImpl : IReportListener {

    /**
     * This single key holds only the most recent request that had no app version.
     */
    private val KEY_LOG_NO_APP_VERSION = "log_no_app_version"


    private val baseSP by lazy {
        StatisticSP()
    }
    init {
        //只在MainProcess上报缺少app_version的统计记录
        if (AppUtils.isMainInProcess()) {
            // The remote log runs only when a saved value exists and is non-empty.
            baseSP.getString(KEY_LOG_NO_APP_VERSION)?.let {
                //主线程延迟5S中远程上报
                if(!it.isNullOrEmpty()){
                         UIOnMainThread.postDelayed({
                             RemoteLogWrapper.logI("log_no_app_version", it)
                         }, 5000L)


                }
            }

        }
    }
       override fun result(requestParam: String?, responseOrErrMsg: String?, success: Boolean) {
           // The success flag and the response are not used. Only the request text decides whether
           // it is saved.
           if(requestParam.isNullOrEmpty())return
           // This is a plain substring test, so "app_version" anywhere in the request text, key or
           // value, counts as present.
           if(!requestParam!!.contains("app_version")){
               //无app_version
               baseSP.store(KEY_LOG_NO_APP_VERSION, requestParam)
           }
    }

}
