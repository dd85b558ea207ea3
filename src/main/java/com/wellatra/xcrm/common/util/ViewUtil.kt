/*
 * Renders a view's current drawing into a new bitmap.
 */
package com.wellatra.xcrm.common.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object ViewUtil {

    /** Draws [view] as laid out now into a bitmap of its size (at least 1 x 1 px). */
    @JvmStatic
    fun convertViewToBitmap(view: View): Bitmap {
        // createBitmap rejects a zero size, so a view that has not been laid out yet gets a blank
        // 1 x 1 bitmap.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
