/*
 * Delivers a namespace's config from network or cache, or null if neither had one.
 */
package com.wellatra.library.groups.apollosdk.interfaces

import com.wellatra.library.groups.apollosdk.network.ApolloConfig

interface ApolloCallback {

    /**
     * 成功回调
     * @param apolloConfig 数据，可能为null
     */
    fun onSuccess(apolloConfig: ApolloConfig?)

}
