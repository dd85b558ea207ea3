/*
 * Creates network service implementations by fetching the INetworkClient registered in DubboCenter
 * and delegating to its client.
 */
package com.wellatra.library.groups.spring.adapter

import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.dubbo.api.DubboCenter
import com.wellatra.library.groups.rxnetwork.interfaces.INetworkClient

/**
 * 创建  retrofit 网络请求
 */
object NetRepositoryAdapter {

    @JvmStatic
    fun <T> create(cls: Class<T>, target: Any): T {
        // Registration must precede create, else this throws.
        val client = DubboCenter.getInstance().get(INetworkClient::class.java)
            ?: throw  RuntimeException("dubbo 请注册 ${INetworkClient::class.java.simpleName}")
        val networkClient = client.get() ?: throw RuntimeException("获取 NetworkClient 失败")
        // Non-LifecycleOwner targets pass null.
        return networkClient.create(cls, target as? LifecycleOwner)
    }

}
