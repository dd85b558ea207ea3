/*
 * Maps service interfaces to implementation classes and builds a new implementation object on each
 * lookup. One DubboCenter is created through the Singleton enum. Its constructor runs init(),
 * which registers the built-in pairings before getInstance() can return. Callers pass an interface
 * class to get (or use the [] operator), which reflects on the registered class's no-argument
 * constructor. Instances are never cached, so two lookups give two distinct objects, and register
 * can still add or replace pairings later.
 */
package com.wellatra.library.groups.dubbo.api

import com.wellatra.library.groups.rxnetwork.interfaces.INetworkClient
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi2
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterCreateClientApi
import com.wellatra.xcrm.dubbo.modules.callcenter.ISipAccountApi
import com.wellatra.xcrm.dubbo.modules.enterprise.IEnterpriseApi
import com.wellatra.xcrm.dubbo.modules.home.IHomeApi
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.ICrashReport
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.dubbo.modules.main.IStatisticApi
import com.wellatra.xcrm.dubbo.modules.main.ITabApi
import com.wellatra.xcrm.dubbo.modules.message.IMApi
import com.wellatra.xcrm.dubbo.modules.message.IMessageApi
import com.wellatra.xcrm.dubbo.modules.message.ISocketApi
import com.wellatra.xcrm.dubbo.modules.personal.IPersonalApi
import com.wellatra.xcrm.dubbo.modules.plugin.IPluginApi
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.frame.plugin.dubbo.PluginApiImpl
import com.wellatra.xcrm.modules.callcenter.dubbo.CallCenterApi2Impl
import com.wellatra.xcrm.modules.callcenter.dubbo.CallCenterApiImpl
import com.wellatra.xcrm.modules.callcenter.dubbo.ICallCenterCreateClientApiImpl
import com.wellatra.xcrm.modules.callcenter.dubbo.SipAccountApiImpl
import com.wellatra.xcrm.modules.callcenter.sdk.request.CallCenterSDKNetworkClientImpl
import com.wellatra.xcrm.modules.callcenter.sdk.request.ICallCenterSDKNetworkClient
import com.wellatra.xcrm.modules.enterprise.dubbo.EnterpriseApiImpl
import com.wellatra.xcrm.modules.home.dubbo.HomeApiImpl
import com.wellatra.xcrm.modules.login.dubbo.LoginInfoImpl
import com.wellatra.xcrm.modules.main.dubbo.CrashReportImpl
import com.wellatra.xcrm.modules.main.dubbo.MainImpl
import com.wellatra.xcrm.modules.main.dubbo.StatisticApiImpl
import com.wellatra.xcrm.modules.main.dubbo.TabImpl
import com.wellatra.xcrm.modules.message.dubbo.IMApiImpl
import com.wellatra.xcrm.modules.message.dubbo.ISocketApiImpl
import com.wellatra.xcrm.modules.message.dubbo.MessageApiImpl
import com.wellatra.xcrm.modules.personal.dubbo.PersonalApiImpl
import com.wellatra.xcrm.modules.web.WebComponent
import com.wellatra.xcrm.request.NetworkClientImpl

class DubboCenter private constructor(){

    /**
     * Keyed by interface class, valued by implementation class, with registration order kept. This
     * initializer must stay above the init block, because Kotlin runs initializers and init blocks
     * in source order and init() writes into this map.
     */
    internal val DUBBO_API_CLASS_MAP: MutableMap<Class<*>,Class<*>> = linkedMapOf()

    init {
        init()
    }

    private fun init() {

        register(ICallCenterSDKNetworkClient::class.java,
                CallCenterSDKNetworkClientImpl::class.java)

        register(INetworkClient::class.java,
                NetworkClientImpl::class.java)

        register(IPersonalApi::class.java,
                PersonalApiImpl::class.java)

        register(IHomeApi::class.java,
                HomeApiImpl::class.java)

        register(IEnterpriseApi::class.java,
                EnterpriseApiImpl::class.java)

        register(IWebComponent::class.java,
                WebComponent::class.java)

        register(IPluginApi::class.java,
                PluginApiImpl::class.java)

        register(IMessageApi::class.java,
                MessageApiImpl::class.java)

        register(IMApi::class.java,
                IMApiImpl::class.java)

        register(ISocketApi::class.java,ISocketApiImpl::class.java)

        register(ITabApi::class.java,
                TabImpl::class.java)

        register(ICrashReport::class.java,
                CrashReportImpl::class.java)

        register(IStatisticApi::class.java,
                StatisticApiImpl::class.java)

        register(IMainApi::class.java,
                MainImpl::class.java)

        register(ILoginInfo::class.java,
                LoginInfoImpl::class.java)

        register(ICallCenterApi2::class.java,
                CallCenterApi2Impl::class.java)

        register(ICallCenterCreateClientApi::class.java,
                ICallCenterCreateClientApiImpl::class.java)

        register(ICallCenterApi::class.java,
                CallCenterApiImpl::class.java)
        register(ISipAccountApi::class.java,
                SipAccountApiImpl::class.java)
    }

    /**
     * The bound IMPL : T makes Kotlin callers pass a subtype of the interface. A second call for
     * the same interface replaces the earlier implementation.
     */
    fun <T, IMPL : T> register(cls : Class<T>, implCls : Class<IMPL>) {
        DUBBO_API_CLASS_MAP.put(cls, implCls)
    }

    /**
     * Returns null for an unregistered interface, otherwise a freshly constructed object on every
     * call.
     */
    operator fun <T> get(cls : Class<T>) : T? {
        val c = DUBBO_API_CLASS_MAP[cls]
        return if (c != null) {
            try{
                // Only a no-argument constructor is looked up. A class without one throws
                // NoSuchMethodException, which ends in the catch.
                val d = c.getDeclaredConstructor()
                // Lets private or otherwise non-public constructors be invoked as well.
                d.isAccessible = true
                // The cast is unchecked because of erasure, so only the bound on register keeps
                // the types matching.
                d.newInstance() as T?
            }catch (e : Exception){
                // Any Exception, including one thrown inside the constructor, is printed and
                // turned into null. Callers cannot tell this apart from an unregistered interface.
                e.printStackTrace()
                null
            }
        } else null

    }

    /**
     * The JVM creates INSTANCE once, on first use of Singleton, under its class-initialization
     * lock.
     */
    private enum class Singleton {
        INSTANCE;

        val dubbo = DubboCenter()
    }

    companion object {

        /**
         * Lets Java call DubboCenter.getInstance() without going through Companion.
         */
        @JvmStatic
        fun getInstance() = Singleton.INSTANCE.dubbo
    }
}
