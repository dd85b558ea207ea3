/*
 * Checks that WJSON parses a server reply into a nested generic type and writes it back unchanged.
 * It also covers WJSONObject's typed getters, including what they give for absent keys, and checks
 * that every kind of bad input surfaces as WJSONException. FieldItem and ServerResp are the models
 * the parsing fills.
 */
package com.wellatra.library.groups.wjson

import com.alibaba.fastjson.annotation.JSONField
import com.wellatra.library.groups.wjson.exception.WJSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/** Shaped like the app's models: Kotlin constructor without defaults, fastjson name on an "is" field. */
class FieldItem(
    var apiName: String,
    var id: Long,
    @field:JSONField(name = "isLocation")
    var isLocation: Boolean = false,
    var value: List<String>? = null,
)

/**
 * A generic envelope, where the element type of data comes only from the type reference passed to
 * the parser.
 */
class ServerResp<T> {
    var errcode: Int = 0
    var errmsg: String? = null
    var data: T? = null
}

class WJSONTest {

    @Test
    fun serverJsonParsesIntoGenericTypeAndBack() {
        val json = """{"errcode":0,"errmsg":"ok","data":[{"apiName":"o_name","id":12,"isLocation":true,"value":["a","b"]}]}"""
        // The anonymous subclass keeps ServerResp<List<FieldItem>> in its superclass, so the
        // parser knows that data holds FieldItem elements.
        val type = object : WTypeReference<ServerResp<List<FieldItem>>>() {}

        val resp: ServerResp<List<FieldItem>> = WJSON.parseObject(json, type)
        val item = resp.data!![0]
        assertEquals("ok", resp.errmsg)
        assertEquals("o_name", item.apiName)
        assertEquals(12L, item.id)
        assertTrue(item.isLocation)
        assertEquals(listOf("a", "b"), item.value)

        val again: ServerResp<List<FieldItem>> = WJSON.parseObject(WJSON.toJSONString(resp), type.type)
        // Comparing parsed objects rather than strings makes the check independent of key order.
        assertEquals(WJSON.parseWJSONObject(json), WJSON.parseWJSONObject(WJSON.toJSONString(again)))
        // The byte form must be the UTF-8 encoding of the same text that toJSONString gives.
        assertEquals(WJSON.toJSONString(resp), String(WJSON.toJSONBytes(again), Charsets.UTF_8))
    }

    @Test
    fun wjsonObjectLookups() {
        val obj = WJSON.parseWJSONObject("""{"id":"7","stage":2,"time":1700000000000,"ok":true,"data":{"url":"u"},"list":[1,2]}""")

        assertEquals("7", obj.getString("id"))
        // The string "7" is converted to the int 7.
        assertEquals(7, obj.getIntValue("id"))
        assertEquals(2, obj.getInteger("stage"))
        assertEquals(1700000000000L, obj.getLong("time"))
        assertTrue(obj.getBooleanValue("ok"))
        assertEquals("u", obj.getJSONObject("data").getString("url"))
        assertEquals(2, obj.getJSONArray("list").size)

        assertFalse(obj.containsKey("missing"))
        assertNull(obj.getString("missing"))
        assertNull(obj.getInteger("missing"))
        assertNull(obj.getJSONObject("missing"))
        // Missing keys give null from the boxed getters, but 0 and false from the Value getters.
        assertEquals(0, obj.getIntValue("missing"))
        assertFalse(obj.getBooleanValue("missing"))

        obj["stage"] = 3
        assertEquals(3, WJSON.parseWJSONObject(obj.toJSONString()).getIntValue("stage"))
        // Both null and empty text give null rather than an exception.
        assertNull(WJSON.parseWJSONObject(null))
        assertNull(WJSON.parseWJSONObject(""))
    }

    @Test
    fun badJsonThrowsWJSONException() {
        val bad = listOf<() -> Any?>(
            { WJSON.parseObject("<html>502 Bad Gateway</html>", ServerResp::class.java) },
            { WJSON.parseObject("""{"errcode":"x"}""", object : WTypeReference<ServerResp<String>>() {}) },
            { WJSON.parseObject("""{"errcode":0,""", ServerResp::class.java) },
            { WJSON.parseWJSONObject("[1,2]") },
            { WJSON.parseWJSONArray("{bad") },
        )
        // fail throws an AssertionError, which this catch does not take, so any case that parses
        // ends the test and the index in the message names it; for example, case 3 is an array
        // where an object is expected.
        bad.forEachIndexed { i, parse ->
            try {
                parse()
                fail("case $i parsed")
            } catch (e: WJSONException) {
                // what NetworkResponseSubscriber and the body converter interceptor rely on
            }
        }
        // The same parser accepts a well-formed array, so the last case failed because of its
        // input.
        assertEquals(2, WJSON.parseWJSONArray("[1,2]").size)
    }
}
