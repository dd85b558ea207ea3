// Stand-in for Luban (top.zibin:Luban), an image compression library published on JCenter only
// (no registry serves it). ImageProcess calls Luban.with(context).load(file).setTargetDir(dir).get():
// each image is decoded at a power-of-two sample size that brings its long side to at most
// MAX_SIDE px and written to the target folder as a JPEG.
package top.zibin.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class Luban private constructor(private val context: Context) {

    private val files = mutableListOf<File>()
    private var targetDir: String? = null

    fun load(file: File): Luban = apply { files.add(file) }

    fun setTargetDir(dir: String?): Luban = apply { targetDir = dir }

    /** Compresses on the calling thread; throws IOException for an image it can't read or write. */
    fun get(): List<File> {
        val dir = File(targetDir ?: context.cacheDir.absolutePath).apply { mkdirs() }
        return files.mapIndexed { index, file -> compress(file, File(dir, "luban_${System.currentTimeMillis()}_$index.jpg")) }
    }

    /**
     * Every image is re-encoded in this stub, whereas Luban returns an image under its default 100
     * KB ignore size unchanged and picks its sample size by its own side-length rule.
     */
    private fun compress(src: File, dest: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(src.absolutePath, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(src.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IOException("can't decode $src")
        FileOutputStream(dest).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        bitmap.recycle()
        return dest
    }

    companion object {
        private const val MAX_SIDE = 1280
        private const val QUALITY = 60

        @JvmStatic
        fun with(context: Context): Luban = Luban(context)
    }
}
