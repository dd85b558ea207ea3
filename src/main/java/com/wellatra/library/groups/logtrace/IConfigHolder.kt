/*
 * Receives realtime and salvaged config updates; the processors shown ignore null values.
 */
package com.wellatra.library.groups.logtrace

import com.wellatra.library.groups.logtrace.network.bean.RealtimeConfig
import com.wellatra.library.groups.logtrace.network.bean.SalvagedConfig

interface IConfigHolder {

    fun onRealtimeConfigChanged(config: RealtimeConfig?)

    fun onSalvagedConfigChanged(config: SalvagedConfig?)
}
