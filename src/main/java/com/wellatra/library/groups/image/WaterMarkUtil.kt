/*
 * Decodes the photo into a mutable bitmap, draws a time line and an optional address line at its
 * bottom left in white with a black shadow, and writes the result as a new JPEG at quality 90
 * under CommonAppGlobal.CACHE_IMG.
 */
package com.wellatra.library.groups.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.wellatra.library.groups.common.CommonAppGlobal
import com.wellatra.library.groups.common.util.FileUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 图片水印: 左下角写上拍摄时间和地址 (config.address), 存为新文件
 */
object WaterMarkUtil {

    /**
     * @return 加了水印的新图片路径; 原图无法读取或写入失败时返回 null
     */
    @JvmStatic
    fun doWaterMark(context: Context, filePath: String?, config: ImagePicker.ImagePickerConfig?): String? {
        if (filePath.isNullOrEmpty()) return null
        // inMutable lets the Canvas below draw straight onto the decoded bitmap.
        val options = BitmapFactory.Options().apply { inMutable = true }
        val bitmap = BitmapFactory.decodeFile(filePath, options) ?: return null
        val lines = mutableListOf(SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date()))
        config?.address?.takeIf { it.isNotEmpty() }?.let { lines.add(it) }

        val density = context.resources.displayMetrics.density
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            // the text keeps readable on light photos through its shadow
            setShadowLayer(2 * density, 0f, 0f, Color.BLACK)
            // One twenty-fifth of the width, at least 12 dp: a 1000 px wide photo at density 3
            // gets max(40, 36) = 40 px.
            textSize = maxOf(bitmap.width / 25f, 12 * density)
        }
        val canvas = Canvas(bitmap)
        val margin = paint.textSize
        var y = bitmap.height - margin
        // Lines are drawn bottom up, so the address ends lowest at height - margin and the time
        // 1.3 text sizes above it; without an address the time is lowest.
        for (line in lines.asReversed()) {
            canvas.drawText(line, margin, y, paint)
            y -= paint.textSize * 1.3f
        }

        val out = File(FileUtil.getDirectory(CommonAppGlobal.CACHE_IMG), "watermark_" + System.currentTimeMillis() + ".jpg")
        val saved = FileUtil.saveBitmap(out.absolutePath, bitmap, Bitmap.CompressFormat.JPEG, 90)
        // Recycled whether or not the save worked.
        bitmap.recycle()
        return if (saved) out.absolutePath else null
    }
}
