/*
 * Receives the sender once its service binding is live.
 */
package com.wellatra.library.groups.logtrace

interface ConnectionListener {
    fun onConnected(sender: ILogSender)
}
