/*
 * Receives each log line with its tag, as passed by SocketClient.log.
 */
package com.wellatra.library.groups.websocketsdk2

interface ILogListener {
    fun log(tag: String, msg: String)
}
