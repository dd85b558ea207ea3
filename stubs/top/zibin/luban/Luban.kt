// Stand-in for Luban (top.zibin.luban), the image compression library, which no registry serves.
// It does the work with the platform's Bitmap APIs: each image is read scaled down so that its
// longer side is at most MAX_SIDE pixels and written as a JPEG into the target folder.
// Only the members the app calls: with(context).load(file).setTargetDir(dir).get().
package top.zibin.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class Luban private constructor(private val context: Context) {

    private val files = ArrayList<File>()
    private var targetDir: String? = null

    fun load(file: File): Luban {
        files.add(file)
        return this
    }

    fun setTargetDir(dir: String?): Luban {
        targetDir = dir
        return this
    }

    /** Compresses every loaded image at once, on the calling thread; the compressed files in load order. */
    @Throws(IOException::class)
    fun get(): List<File> {
        val dir = targetDir?.let { File(it) } ?: context.cacheDir
        if (!dir.isDirectory && !dir.mkdirs()) throw IOException("cannot create $dir")
        return files.map { compress(it, dir) }
    }

    private fun compress(source: File, dir: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.absolutePath, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("not an image: $source")
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(source.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IOException("cannot decode $source")
        val out = File(dir, "${System.currentTimeMillis()}_${files.indexOf(source)}_${source.nameWithoutExtension}.jpg")
        try {
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        } finally {
            bitmap.recycle()
        }
        return out
    }

    companion object {
        private const val MAX_SIDE = 1280
        private const val QUALITY = 60

        @JvmStatic
        fun with(context: Context): Luban = Luban(context)
    }
}
