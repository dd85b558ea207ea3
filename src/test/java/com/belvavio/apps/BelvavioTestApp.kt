/*
 * Test helper that clears the database singleton, starts the SDK and returns the Application a
 * Robolectric test should use.
 */
package com.belvavio.apps

import android.app.Application
import com.belvavio.apps.api.ApiInterface
import com.belvavio.apps.db.observable.YHDataBase
import com.belvavio.apps.manager.YHApiUtil
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric gives every test a new Application while YHDataBase keeps the database of the first:
 * each test starts the SDK on the current Application with a database of its own.
 */
object BelvavioTestApp {
    fun init(): Application {
        val app = RuntimeEnvironment.getApplication()
        // Sets the private static field "instance" to null by reflection, so the next getInstance
        // call builds a new database; renaming that field breaks this at run time.
        YHDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        YHApiUtil.init(app, true, object : ApiInterface.OnLogListener {
            // Log lines are dropped, which keeps test output quiet.
            override fun onPrint(s: String) {}
        })
        return app
    }
}
