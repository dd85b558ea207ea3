/*
 * Single boolean result callback for the callback overload of send.
 */
package com.wellatra.library.groups.logtrace

interface LogCallback {

    fun onResult(result: Boolean)
}
