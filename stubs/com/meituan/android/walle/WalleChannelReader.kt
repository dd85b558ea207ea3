// Stand-in for Walle's channel reader (com.meituan.android.walle:library), which no registry
// serves. Walle writes the channel into the APK Signing Block (the block just before the zip
// central directory) as an ID-value pair whose value is JSON, e.g. {"channel":"huawei"}.
// getChannel reads this app's own APK and answers that channel, or defaultChannel when the APK has
// no signing block or no such pair.
package com.meituan.android.walle

import android.content.Context
import org.json.JSONObject
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

object WalleChannelReader {

    /** ID of the channel pair in the APK Signing Block. */
    private const val CHANNEL_BLOCK_ID = 0x71777777

    private const val EOCD_SIGNATURE = 0x06054b50
    private const val EOCD_MIN_SIZE = 22
    private const val SIGNING_BLOCK_MAGIC = "APK Sig Block 42"

    @JvmStatic
    @JvmOverloads
    fun getChannel(context: Context, defaultChannel: String? = null): String? {
        val apk = context.applicationInfo?.sourceDir?.let { File(it) }
        val channel = if (apk != null && apk.isFile) readChannel(apk) else null
        return if (channel.isNullOrEmpty()) defaultChannel else channel
    }

    /** The channel written in [apk]'s signing block, or null. */
    private fun readChannel(apk: File): String? {
        val value = RandomAccessFile(apk, "r").use { findBlockValue(it, CHANNEL_BLOCK_ID) } ?: return null
        return try {
            JSONObject(String(value, Charsets.UTF_8)).optString("channel").ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }

    private fun findBlockValue(file: RandomAccessFile, id: Int): ByteArray? {
        val centralDirOffset = centralDirectoryOffset(file) ?: return null
        if (centralDirOffset < 32) return null
        // The block ends with its size (8 bytes) and the magic (16 bytes).
        val footer = read(file, centralDirOffset - 24, 24)
        if (String(footer, 8, 16, Charsets.US_ASCII) != SIGNING_BLOCK_MAGIC) return null
        val blockSize = footer.le().long
        val blockStart = centralDirOffset - blockSize - 8
        if (blockSize < 24 || blockStart < 0 || blockSize > Int.MAX_VALUE) return null
        // ID-value pairs follow the leading size field and stop before the footer.
        val pairs = read(file, blockStart + 8, (blockSize - 24).toInt()).le()
        while (pairs.remaining() >= 12) {
            val length = pairs.long
            if (length < 4 || length > pairs.remaining()) return null
            val pairId = pairs.int
            if (pairId == id) return ByteArray((length - 4).toInt()).also { pairs.get(it) }
            pairs.position(pairs.position() + (length - 4).toInt())
        }
        return null
    }

    /** Offset of the zip central directory, from the End of Central Directory record. */
    private fun centralDirectoryOffset(file: RandomAccessFile): Long? {
        val length = file.length()
        if (length < EOCD_MIN_SIZE) return null
        // The record may be followed by a comment of up to 65535 bytes.
        val tailSize = minOf(length, EOCD_MIN_SIZE + 0xffffL).toInt()
        val tail = read(file, length - tailSize, tailSize).le()
        for (pos in tailSize - EOCD_MIN_SIZE downTo 0) {
            if (tail.getInt(pos) == EOCD_SIGNATURE) {
                return tail.getInt(pos + 16).toLong() and 0xffffffffL
            }
        }
        return null
    }

    private fun read(file: RandomAccessFile, offset: Long, size: Int): ByteArray =
        ByteArray(size).also {
            file.seek(offset)
            file.readFully(it)
        }

    private fun ByteArray.le(): ByteBuffer = ByteBuffer.wrap(this).order(ByteOrder.LITTLE_ENDIAN)
}
