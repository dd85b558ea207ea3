/*
 * Declares a statistics contract with a single init entry point.
 */
package com.wellatra.xcrm.dubbo.modules.main

interface IStatisticApi {
    fun init()
}
