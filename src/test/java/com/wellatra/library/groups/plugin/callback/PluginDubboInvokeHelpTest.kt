/*
 * Checks that PluginDubboInvokeHelp carries a Dubbo-style method's arguments across a binder.
 * calMethodParams packs them into a DubboMethod, an IPluginDubboAidl proxy sends it as a real
 * transaction, and the processParam readers fetch each argument back by position and type. A
 * second test pins the values the readers return when no arguments are present.
 */
package com.wellatra.library.groups.plugin.callback

import android.os.IBinder
import com.wellatra.library.groups.plugin.callback.entity.DubboMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PluginDubboInvokeHelpTest {

    /** The shape of a Dubbo service method as the plugin process calls it through a proxy. */
    interface CorpService {
        fun changeCorp(pid: Long?, corpName: String?, days: Int, auth: Boolean, tags: List<String>?, callback: ((Boolean) -> Unit)?)
    }

    @Test
    fun dubboCallArgumentsCrossTheBinderAndAreReadBackByPositionAndType() {
        val method = CorpService::class.java.methods.first { it.name == "changeCorp" }
        // Serving process: reads each argument the way DubboApiSDK does and answers with a string.
        var seen: List<Any?> = emptyList()
        val serving = object : IPluginDubboAidl.Stub() {
            override fun callDubboApi(dubboMethod: DubboMethod): String {
                // Each reader takes the argument's position in the method's parameter list. The
                // lambda at position 5 is expected to read back as null, while the other values
                // come back equal.
                seen = listOf(
                    dubboMethod.clsName, dubboMethod.methodName,
                    PluginDubboInvokeHelp.processParamLong(dubboMethod, 0),
                    PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, String::class.java),
                    PluginDubboInvokeHelp.processParamIInt(dubboMethod, 2),
                    PluginDubboInvokeHelp.processParamZBoolean(dubboMethod, 3),
                    PluginDubboInvokeHelp.processParamObj(dubboMethod, 4, List::class.java),
                    PluginDubboInvokeHelp.processParamObj(dubboMethod, 5, Function1::class.java)
                )
                return "true"
            }
        }
        // Calling process: no local object, so the call goes through a transaction.
        val remote = IPluginDubboAidl.Stub.asInterface(object : IBinder by serving {
            // queryLocalInterface returning null makes asInterface build a proxy, so DubboMethod
            // is parceled and unparceled rather than passed as the same object.
            override fun queryLocalInterface(descriptor: String) = null
        })
        val data = DubboMethod().apply {
            clsName = CorpService::class.java.name
            methodName = method.name
            returnType = method.genericReturnType.typeName
            // Arguments are given in declaration order with a null first parameter. The quotes and
            // non-ASCII text in the string check that they survive packing unchanged.
            params = PluginDubboInvokeHelp.calMethodParams(
                null, method, arrayOf(1700000000123L, "销氪 \"A\"", 30, true, listOf("x", "y"), { _: Boolean -> })
            )
        }

        assertEquals("true", remote.callDubboApi(data))
        assertEquals(
            listOf(CorpService::class.java.name, "changeCorp", 1700000000123L, "销氪 \"A\"", 30, true, listOf("x", "y"), null),
            seen
        )
    }

    @Test
    fun missingArgumentsReadAsNullOrZero() {
        val empty = DubboMethod()
        // With no params, the boxed Long and object readers return null, while processParamJLong,
        // processParamIInt and processParamZBoolean return 0, 0 and false.
        assertNull(PluginDubboInvokeHelp.processParamLong(empty, 0))
        assertEquals(0L, PluginDubboInvokeHelp.processParamJLong(empty, 0))
        assertEquals(0, PluginDubboInvokeHelp.processParamIInt(empty, 2))
        assertFalse(PluginDubboInvokeHelp.processParamZBoolean(empty, 1))
        assertNull(PluginDubboInvokeHelp.processParamObj(empty, 0, String::class.java))
    }
}
