/*
 * Sets up the shared StatisticSDK once per process. It builds a configuration that sends each
 * record immediately by gzip-compressed, encoded POST to the environment's statistic URL, plus
 * inner params that carry the stat type and the channel as app market. It then initializes the SDK
 * and enables Sensors fragment page-view tracking.
 */
package com.wellatra.xcrm.modules.main.dubbo

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.statistic.core.InnerParam
import com.wellatra.library.groups.statistic.core.StatisticConfiguration
import com.wellatra.library.groups.statistic.core.StatisticSDK
import com.wellatra.library.groups.statistic.core.method.StatisticMethod
import com.wellatra.library.groups.statistic.core.strategy.Strategy
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.common.util.ChannelUtil
import com.wellatra.xcrm.dubbo.modules.main.IStatisticApi
import com.wellatra.xcrm.modules.main.app.StatisticParamConverterInterceptorImpl
import com.wellatra.xcrm.modules.main.app.StatisticReportListenerImpl

class StatisticApiImpl: IStatisticApi {

    override fun init() {
        // Processes whose name ends with ":pushservice" are skipped; a null process name counts as
        // empty, so init goes on.
        if((AppUtils.getProcessName() ?: "").endsWith(":pushservice")) return
        // Returns early once the SDK is inited, so repeated calls do nothing.
        if(StatisticSDK.getInstance().isInited()){
            return
        }
        val configuration: StatisticConfiguration = StatisticConfiguration.Builder(ApplicationWrapper.aInstance.application)
            .url(EnvConfig.statisticUrl())
            .method(StatisticMethod.POST)    //请求方式：POST请求
            .strategy(Strategy.INSTANT)  //请求策略：一条数据实时请求
            .gzip(true)    //是否数据gzip压缩后请求
            .encode(true) //是否对数据编码
            .autoRemoveNotification(false) //是否自动删除缓存数据
            .statisticParamConverterInterceptor(StatisticParamConverterInterceptorImpl())
            .reportListener(StatisticReportListenerImpl())
            .debug(false)                                                             //是否开启debug模式
            .build()
        val param = InnerParam.Builder(ApplicationWrapper.aInstance.application)
            .statType("saasxkapp")
            .appMarket(ChannelUtil.getChannel())
            .build()
        // Fragment page-view tracking is enabled only after the statistic SDK has been
        // initialized.
        StatisticSDK.getInstance().init(configuration, param)
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
    }

}
