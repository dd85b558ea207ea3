/*
 * Checks the lookup order of DubboAdapter. An installed IDubboAdapterInterceptor is asked first
 * for every class. When it declines, the adapter returns null for an interface that nothing
 * provides. The interceptor is a static setting, so tearDown clears it after each test.
 */
package com.wellatra.library.groups.spring.adapter

import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DubboAdapterTest {

    interface IGreeting {
        fun hello(): String
    }

    @After
    fun tearDown() {
        DubboAdapter.setDubboAdapterInterceptor(null)
    }

    @Test
    fun interceptorObjectIsHandedOutFirst() {
        val mine = object : IGreeting {
            override fun hello() = "plugin"
        }
        val asked = mutableListOf<Class<*>>()
        DubboAdapter.setDubboAdapterInterceptor(object : IDubboAdapterInterceptor {
            @Suppress("UNCHECKED_CAST")
            override fun <T> create(cls: Class<T>): T? {
                asked += cls
                return if (cls == IGreeting::class.java) mine as T else null
            }
        })

        // Both get and the indexing operator must return this very instance, not a copy or a
        // wrapper.
        assertSame(mine, DubboAdapter.get(IGreeting::class.java))
        assertSame(mine, DubboAdapter[IGreeting::class.java])
        assertSame(IGreeting::class.java, asked.first())
    }

    @Test
    fun notTheInterceptorsAndNotRegisteredGivesNull() {
        val asked = mutableListOf<Class<*>>()
        DubboAdapter.setDubboAdapterInterceptor(object : IDubboAdapterInterceptor {
            override fun <T> create(cls: Class<T>): T? {
                asked += cls
                return null
            }
        })

        // The interceptor says "not mine", so the registry is asked: it holds no IGreeting (and
        // in this build DubboCenter is not on the class path at all).
        val greeting: IGreeting? = DubboAdapter.get(IGreeting::class.java)
        assertNull(greeting)
        // asked.single() shows the interceptor was asked exactly once, and for this class, before
        // the adapter fell back.
        assertSame(IGreeting::class.java, asked.single())
    }
}
