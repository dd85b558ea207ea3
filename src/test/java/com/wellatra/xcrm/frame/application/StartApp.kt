/*
 * Runs the whole start from the launcher to the screen after the splash and prints what each
 * screen shows instead of asserting, so its output is for a person to read. StartFlow does the
 * steps: launch builds the first screen, nextScreen runs on to the next started one and passes the
 * privacy dialog to the given block, and open builds that screen. LocalServer answers the app's
 * calls and lists them at the end.
 */
package com.wellatra.xcrm.frame.application

import android.app.Activity
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * README's start command (not a test: surefire runs it only when named):
 * `mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`
 *
 * Starts the app as a tap on its icon does: the manifest's application (CRMApplication, which Tinker
 * turns into CRMApplicationLike), then the manifest's launcher. Agrees to the privacy dialog of a first
 * start as the user would, runs out the splash and opens the screen it hands on to; prints what each
 * screen shows. The app's server is [LocalServer] on this machine. (robolectric.properties gives
 * library tests the plain Application: the manifest's is named here.)
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val server = LocalServer.start()
        val app = RuntimeEnvironment.getApplication()
        println("== application ${app.javaClass.name}")

        show(StartFlow.launch(app))
        val next = StartFlow.nextScreen(app) { dialog ->
            StartFlow.texts(dialog.window!!.decorView).forEach { println("   [dialog] ${it.replace('\n', ' ').take(60)}") }
            println("   [dialog] tap: ${StartFlow.AGREE}")
        }
        val screen = StartFlow.open(next)
        // Idling the main looper lets work the new screen posted finish before its texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        show(screen)

        println("== server calls: ${LocalServer.requests.joinToString()}")
        server.shutdown()
    }

    private fun show(screen: Activity) {
        println("== screen ${screen.javaClass.name}")
        val texts = StartFlow.texts(screen.window.decorView)
        // A screen without text still gets a line, so a blank one shows in the output.
        if (texts.isEmpty()) println("   (no text shown)")
        texts.forEach { println("   ${it.replace('\n', ' ')}") }
    }
}
