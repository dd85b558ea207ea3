package com.wellatra.xcrm.frame.application

import com.wellatra.library.groups.wrouter.api.WRouter

/**
 * WRouter is made once a process, its interceptors holding the services (and so the stored login)
 * of the process's first app, and Robolectric keeps one process for all tests: a new one, as in a
 * new process, asks this test's app whether the user is signed in.
 */
fun newRouter() {
    val singleton = Class.forName(WRouter::class.java.name + "\$Singleton")
    val router = WRouter::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    singleton.getDeclaredField("wRouter").apply { isAccessible = true }
        .set(singleton.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null), router)
}
