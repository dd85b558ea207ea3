/*
 * One release call with no arguments and no result, offered through this contract.
 */
package com.wellatra.xcrm.dubbo.modules.main

interface ITabApi {

    fun release()
}
