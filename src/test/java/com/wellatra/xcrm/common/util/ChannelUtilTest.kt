/*
 * Checks that ChannelUtil reads the channel from an ID-value pair in the APK signing block of the
 * installed package, and gives "_android_" when no pair holds one. setUp points the application's
 * sourceDir at a cache file, which each test fills with a small zip from apk and signingBlock, and
 * resets ChannelUtil's static channel by reflection before reading.
 */
package com.wellatra.xcrm.common.util

import com.wellatra.library.groups.common.CommonTestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ChannelUtilTest {

    private lateinit var apk: File

    @Before
    fun setUp() {
        val app = CommonTestApp.init()
        apk = File(app.cacheDir, "app.apk")
        app.applicationInfo.sourceDir = apk.path
        // ChannelUtil keeps the first channel it finds.
        ChannelUtil::class.java.getDeclaredField("channel").apply { isAccessible = true }.set(null, "")
    }

    @Test
    fun channelIsReadFromTheApkSigningBlock() {
        // A block whose single pair holds the channel as JSON.
        apk.writeBytes(apk(signingBlock(0x71777777 to """{"channel":"huawei"}""")))
        assertEquals("huawei", ChannelUtil.getChannel())
    }

    @Test
    fun apkWithoutChannelGivesTheDefault() {
        // A block whose single pair holds other data, so no channel is found.
        apk.writeBytes(apk(signingBlock(0x7109871a to "v2 signature")))
        assertEquals("_android_", ChannelUtil.getChannel())
    }

    /** A zip with one entry and [block] placed before its central directory. */
    private fun apk(block: ByteArray): ByteArray {
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use {
                it.putNextEntry(ZipEntry("classes.dex"))
                it.write(ByteArray(16))
                it.closeEntry()
            }
        }.toByteArray()
        // With no zip comment, which ZipOutputStream writes none of here, the
        // end-of-central-directory record is the last 22 bytes; its offset 16 holds where the
        // central directory starts.
        val eocd = zip.size - 22
        val cdOffset = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN).getInt(eocd + 16)
        // The block goes between the entry data and the central directory, and the stored offset
        // moves forward by the block's size so a reader still finds the directory.
        val out = zip.copyOfRange(0, cdOffset) + block + zip.copyOfRange(cdOffset, zip.size)
        ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN).putInt(eocd + block.size + 16, cdOffset + block.size)
        return out
    }

    private fun signingBlock(pair: Pair<Int, String>): ByteArray {
        val value = pair.second.toByteArray()
        // One pair (8-byte length, 4-byte id, value), then the size again and the 16-byte magic;
        // size leaves out the leading size field, so the buffer is 8 + size. For the 20-byte
        // channel JSON, size is 56 and the block 64 bytes.
        val size = 8 + 4 + value.size + 8 + 16
        return ByteBuffer.allocate(8 + size).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(size.toLong())
            .putLong(4L + value.size).putInt(pair.first).put(value)
            .putLong(size.toLong()).put("APK Sig Block 42".toByteArray())
            .array()
    }
}
