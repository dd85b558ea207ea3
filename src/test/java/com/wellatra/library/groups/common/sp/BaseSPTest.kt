/*
 * Writes strings, booleans, longs and string sets through BaseSP and reads them back. It checks
 * that a subclass overriding getSharedPreferencesName keeps its own file and that a removed key
 * falls back to the default.
 */
package com.wellatra.library.groups.common.sp

import com.wellatra.library.groups.common.CommonTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseSPTest {
    private class ModuleSP : BaseSP() {
        /**
         * Appending "_module" to the base name gives a separate file, so its "token" does not
         * overwrite the base one.
         */
        override fun getSharedPreferencesName(): String = super.getSharedPreferencesName() + "_module"
    }

    @Test
    fun storedValuesAreReadBackFromTheSameFileOnly() {
        CommonTestApp.init()
        BaseSP().store("token", "abc")
        BaseSP().store("agree", true)
        BaseSP().store("time", 42L)
        BaseSP().store("days", setOf("2024-01-01"))
        ModuleSP().store("token", "module")

        val sp = BaseSP()
        assertEquals("abc", sp.getString("token"))
        assertTrue(sp.getBoolean("agree"))
        assertEquals(42L, sp.getLong("time", 0))
        assertEquals(setOf("2024-01-01"), sp.getSetString("days"))
        assertEquals("module", ModuleSP().getString("token"))
        // The BUSINESS instance reads another file, where "token" was never written, so getString
        // gives back an empty string.
        assertEquals("", BaseSP.getInstance(BaseSP.BUSINESS).getString("token"))

        sp.remove("agree")
        assertFalse(sp.getBoolean("agree"))
    }
}
