package com.wellatra.xcrm.modules.main

import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.login.action.PrivacyPolicyAciton
import com.wellatra.xcrm.modules.main.dialog.DialogManager
import com.wellatra.xcrm.modules.main.dialog.customtab.TabManager
import com.wellatra.xcrm.modules.main.dialog.customtab.TabSp
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric runs all tests in one JVM: the router (its interceptors), the pop-up queue and the tab
 * manager, built by an earlier test, keep that test's login service, which reads that test's
 * preferences (signed out). They get this test's, as in a new process; call after AppRun.begin().
 * The tab manager reads its tabs again, as when it is first made.
 */
internal object AppSingletons {

    fun renew() {
        val router = Class.forName(WRouter::class.java.name + "\$Singleton").enumConstants!![0]
        ReflectionHelpers.setField(router, "wRouter", ReflectionHelpers.callConstructor(WRouter::class.java))
        val login = DubboAdapter.get(ILoginInfo::class.java)
        ReflectionHelpers.setField(DialogManager.getInstance(), "iLoginInfo", login)
        ReflectionHelpers.setField(TabManager.instance, "iLoginInfo", login)
        ReflectionHelpers.setField(TabManager.instance, "sp\$delegate", lazyOf(TabSp()))
        TabManager.instance.tabPacks = ReflectionHelpers.callInstanceMethod(TabManager.instance, "getSpCacheTabInfo")
        // the policy update check runs once a process
        ReflectionHelpers.setStaticField(PrivacyPolicyAciton::class.java, "isRequesting", false)
    }
}
