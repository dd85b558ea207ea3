/*
 * Single-method provider; each implementation decides where the NetworkClient returned by get()
 * comes from.
 */
package com.wellatra.library.groups.rxnetwork.interfaces;

import com.wellatra.library.groups.rxnetwork.NetworkClient;

/**
 * Hands out the app's NetworkClient to libraries that do not build their own (registered in
 * DubboCenter).
 */
public interface INetworkClient {

    NetworkClient get();
}
