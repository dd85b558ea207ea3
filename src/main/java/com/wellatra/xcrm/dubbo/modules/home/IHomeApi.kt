/*
 * One call with no arguments and no result, offered to other modules through this contract.
 */
package com.wellatra.xcrm.dubbo.modules.home

interface IHomeApi {

    fun prefetchHomeInfo()
}
