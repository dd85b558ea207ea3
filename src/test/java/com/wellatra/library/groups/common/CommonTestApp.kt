/*
 * Prepares library state for each Robolectric test. init() clears ApplicationWrapper's init flag
 * by reflection so that CommonLibrary.init binds to the fresh Application. It then puts a newly
 * constructed WRouter into the first constant of WRouter's singleton enum. Tests call it before
 * touching the library and use the Application it returns.
 */
package com.wellatra.library.groups.common

import android.app.Application
import com.wellatra.library.groups.wrouter.api.WRouter
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric gives every test a new Application while ApplicationWrapper (a process singleton)
 * keeps the first one: tests start the library again on the current Application. The router, made
 * once a process, is made again: its interceptors take the current Application's services.
 */
object CommonTestApp {
    fun init(): Application {
        val app = RuntimeEnvironment.getApplication()
        ApplicationWrapper::class.java.getDeclaredField("isInited").apply { isAccessible = true }
            .setBoolean(ApplicationWrapper.getAInstance(), false)
        CommonLibrary.init(app, false)
        ReflectionHelpers.setField(Class.forName(WRouter::class.java.name + "\$Singleton").enumConstants!![0],
            "wRouter", ReflectionHelpers.callConstructor(WRouter::class.java))
        return app
    }
}
