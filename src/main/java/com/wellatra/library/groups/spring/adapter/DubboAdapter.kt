/*
 * Resolves a service implementation from its interface class. An optional interceptor gets the
 * first try, then a registry class reached by reflection. Kotlin callers write DubboAdapter[cls];
 * through @JvmStatic, Java callers write DubboAdapter.get(cls).
 */
package com.wellatra.library.groups.spring.adapter

/**
 * 获取模块间的 dubbo 服务：先问拦截器（插件环境），否则取 DubboCenter 注册的实现。
 * Null when neither has an implementation for the class.
 */
object DubboAdapter {

    private const val DUBBO_CENTER = "com.wellatra.library.groups.dubbo.api.DubboCenter"

    /**
     * Only one interceptor is held at a time; setting null sends every lookup straight to the
     * registry.
     */
    private var dubboAdapterInterceptor: IDubboAdapterInterceptor? = null

    @JvmStatic
    fun setDubboAdapterInterceptor(interceptor: IDubboAdapterInterceptor?) {
        dubboAdapterInterceptor = interceptor
    }

    @JvmStatic
    operator fun <T> get(cls: Class<T>): T {
        // The interceptor is asked on every call and nothing is cached; its non-null answer wins
        // even when the registry also has an implementation.
        @Suppress("UNCHECKED_CAST")
        return (dubboAdapterInterceptor?.create(cls) ?: fromDubboCenter(cls)) as T
    }

    /**
     * DubboCenter imports the implementation of every module, so this library reaches it by name
     * instead of at compile time; without it on the class path there is no implementation (null).
     */
    private fun <T> fromDubboCenter(cls: Class<T>): T? {
        return try {
            val center = Class.forName(DUBBO_CENTER)
            // getInstance is invoked with a null receiver, so it has to be static. Any reflective
            // failure (missing class, missing method, or an exception inside either call) lands in
            // the catch and yields null.
            val instance = center.getMethod("getInstance").invoke(null)
            @Suppress("UNCHECKED_CAST")
            center.getMethod("get", Class::class.java).invoke(instance, cls) as T?
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
