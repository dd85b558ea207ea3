/*
 * Navigation callbacks with empty default bodies, so implementers override only the ones they
 * need.
 */
package com.wellatra.library.groups.wrouter.api.interfaces

/**
 * Navigation接口
 */
interface INavigationListener {
    fun onNavigationSuccess(){}
    fun onNavigationError(){}
    fun onNavigationTSuccess(obj:Any? = null){}
}
