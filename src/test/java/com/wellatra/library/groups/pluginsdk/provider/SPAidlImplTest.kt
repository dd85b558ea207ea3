/*
 * Takes the binder that SPCursor carries in its extras and drives SPAidlImpl through an ISPAidl
 * proxy, so that every store and read crosses a real Binder transaction. Strings, booleans and
 * longs written this way show up in the host's BaseSP, and missing keys fall back to the caller's
 * default.
 */
package com.wellatra.library.groups.pluginsdk.provider

import android.os.IBinder
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.plugin.callback.ISPAidl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SPAidlImplTest {

    @Test
    fun pluginProcessReadsAndWritesTheHostPreferencesThroughTheBinder() {
        CommonTestApp.init()
        val cursor = SPCursor(SPAidlImpl())
        // SPCursor publishes the implementation's binder in its extras under the key "binder".
        val binder = cursor.extras.getBinder("binder")!!
        cursor.close()
        // As seen from the other process: no local object, every call goes through a transaction.
        val remote = ISPAidl.Stub.asInterface(object : IBinder by binder {
            override fun queryLocalInterface(descriptor: String) = null
        })

        remote.storeStr("seat", "A-12")
        remote.storeBool("online", true)
        remote.storeLong("since", 1700000000000L)

        assertEquals("A-12", BaseSP().getString("seat"))
        // The key exists, so the null default is never returned here.
        assertEquals("A-12", remote.getString("seat", null))
        assertTrue(remote.getBoolean("online", false))
        assertEquals(1700000000000L, remote.getLong("since", 0L))
        // A key that was never stored returns the default the caller passed in, here 7.
        assertEquals(7, remote.getInt("missing", 7))
    }
}
