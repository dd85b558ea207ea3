/*
 * Gives the network library its NetworkClient by delegating to the shared NetworkClientManager
 * instance.
 */
package com.wellatra.xcrm.request

import com.wellatra.library.groups.rxnetwork.NetworkClient
import com.wellatra.library.groups.rxnetwork.interfaces.INetworkClient

class NetworkClientImpl : INetworkClient {

    override fun get(): NetworkClient {
        return NetworkClientManager.getInstance().networkClient
    }

}
