/*
 * Copies padded text, then an empty string, and expects paste to give back the first text trimmed,
 * so the empty copy leaves the clipboard unchanged.
 */
package com.wellatra.library.groups.common.util

import com.wellatra.library.groups.common.CommonTestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClipBoardUtilTest {
    @Test
    fun copiedTextIsPastedTrimmedAndEmptyCopyKeepsIt() {
        CommonTestApp.init()
        ClipBoardUtil.copy("  13800000000 ")
        ClipBoardUtil.copy("")
        assertEquals("13800000000", ClipBoardUtil.paste())
    }
}
