package com.wellatra.library.groups.common

import android.app.Application
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric gives every test a new Application while ApplicationWrapper (a process singleton)
 * keeps the first one: tests start the library again on the current Application.
 */
object CommonTestApp {
    fun init(): Application {
        val app = RuntimeEnvironment.getApplication()
        ApplicationWrapper::class.java.getDeclaredField("isInited").apply { isAccessible = true }
            .setBoolean(ApplicationWrapper.getAInstance(), false)
        CommonLibrary.init(app, false)
        return app
    }
}
