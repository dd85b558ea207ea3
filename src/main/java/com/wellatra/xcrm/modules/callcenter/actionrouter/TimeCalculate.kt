/*
 * Process-wide singleton holding a start timestamp, set on first access and reset by start().
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

object TimeCalculate {
    private var startTime = System.currentTimeMillis()
    public fun start(){
        startTime = System.currentTimeMillis()
    }

    public fun end(){
    }

    public fun end2(){
    }

}
