/*
 * Implements IHomeApi for the home module. On construction it fetches the ILoginInfo service
 * through DubboAdapter and builds HomeNetApi and MainNetApi instances with NetRepositoryAdapter.
 * It passes this object as the second argument to each of those create calls.
 */
package com.wellatra.xcrm.modules.home.dubbo

import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.dubbo.modules.home.IHomeApi
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.request.modules.home.HomeNetApi
import com.wellatra.xcrm.request.modules.main.MainNetApi

class HomeApiImpl : IHomeApi {

    private val iLoginInfo: ILoginInfo = DubboAdapter.get(
        ILoginInfo::class.java
    )

    private val homeNetApi: HomeNetApi = NetRepositoryAdapter.create(
        HomeNetApi::class.java,
        this
    )

    private val mainNetApi: MainNetApi = NetRepositoryAdapter.create(
        MainNetApi::class.java, this
    )

    override fun prefetchHomeInfo() {
    }
}
