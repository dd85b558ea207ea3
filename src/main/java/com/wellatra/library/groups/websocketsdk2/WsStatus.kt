/*
 * Constants only, with no logic: four integer socket states from -1 to 2, and close codes paired
 * by name with reason texts, NORMAL_CLOSE 1000 with "normal close" and ABNORMAL_CLOSE 1001 with
 * "abnormal close".
 */
package com.wellatra.library.groups.websocketsdk2

/**
 * Socket states held in SocketClient.currentStatus (RemoteLogWrapper reads -1/0/1/2 as
 * disconnected/connecting/connected/reconnecting), and the close code and reason it sends.
 */
object WsStatus {
    const val DISCONNECTED = -1
    const val CONNECTING = 0
    const val CONNECTED = 1
    const val RECONNECT = 2

    object CODE {
        const val NORMAL_CLOSE = 1000
        const val ABNORMAL_CLOSE = 1001
    }

    object TIP {
        const val NORMAL_CLOSE = "normal close"
        const val ABNORMAL_CLOSE = "abnormal close"
    }
}
