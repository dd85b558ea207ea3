/*
 * Callback for returning from a system settings screen; back() defaults to a no-op.
 */
package com.wellatra.library.groups.permission2

interface ISystemAppDetailListener {

    /**
     * 从系统设置界面返回app
     */
    fun back(){

    }
}
