/*
 * A single hook interface; DubboAdapter.setDubboAdapterInterceptor installs one instance at a
 * time.
 */
package com.wellatra.library.groups.spring.adapter

/**
 * Asked by [DubboAdapter] before the registry: returning null means "not mine", and the
 * implementation registered in DubboCenter is handed out instead.
 */
interface IDubboAdapterInterceptor {
    fun <T : Any?> create(cls: Class<T>): T?
}
