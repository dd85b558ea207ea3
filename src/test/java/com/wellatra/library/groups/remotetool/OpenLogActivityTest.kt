/*
 * Checks that OpenLogActivity turns the debug flag of L on only when the "token" extra equals the
 * lowercase hex MD5 digest of the app's package name, and that the activity finishes itself
 * straight away whatever token it gets. Each test builds the activity through open, which creates
 * it with the token in its starting intent.
 */
package com.wellatra.library.groups.remotetool

import android.content.Intent
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.common.util.L
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.math.BigInteger
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class OpenLogActivityTest {

    private fun open(token: String?): OpenLogActivity {
        val app = CommonTestApp.init()
        val intent = Intent(app, OpenLogActivity::class.java).putExtra("token", token)
        return Robolectric.buildActivity(OpenLogActivity::class.java, intent).create().get()
    }

    @Test
    fun tokenOfThePackageNameTurnsLoggingOn() {
        val pkg = CommonTestApp.init().packageName
        // "%032x" pads with leading zeros, so the digest is always 32 hex characters; a digest
        // whose first byte is 0x0a gives "0a…" and not a 31-character string.
        val md5 = "%032x".format(BigInteger(1, MessageDigest.getInstance("MD5").digest(pkg.toByteArray())))
        val page = open(md5)
        assertTrue(L.isIsDebug())
        assertTrue(page.isFinishing)
    }

    @Test
    fun anyOtherTokenLeavesLoggingOff() {
        // null, empty, and a 32-character hex string that is well formed but is not the digest
        // must all leave debug off.
        for (token in listOf(null, "", "0123456789abcdef0123456789abcdef")) {
            val page = open(token)
            assertFalse(L.isIsDebug())
            assertTrue(page.isFinishing)
        }
    }
}
