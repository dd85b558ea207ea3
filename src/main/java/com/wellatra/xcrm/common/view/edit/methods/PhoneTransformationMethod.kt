package com.wellatra.xcrm.common.view.edit.methods

import android.graphics.Rect
import android.text.method.TransformationMethod
import android.view.View

/**
 * Shows a phone number masked the way CRMPhone masks it: the first three characters stay and every
 * later one is drawn as "*", so "13812345678" reads "138********". Only the display changes; the
 * text of the view keeps the real number.
 */
class PhoneTransformationMethod private constructor() : TransformationMethod {

    override fun getTransformation(source: CharSequence, view: View?): CharSequence = MaskedPhone(source)

    override fun onFocusChanged(view: View?, sourceText: CharSequence?, focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    }

    /**
     * Reads the source on every call, so the mask follows the text while it is typed.
     */
    private class MaskedPhone(private val source: CharSequence) : CharSequence {
        override val length: Int
            get() = source.length

        override fun get(index: Int): Char = if (index < SHOWN) source[index] else '*'

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
            toString().substring(startIndex, endIndex)

        override fun toString(): String = String(CharArray(length) { get(it) })
    }

    companion object {
        private const val SHOWN = 3
        private val instance = PhoneTransformationMethod()

        @JvmStatic
        fun getInstance(): PhoneTransformationMethod = instance
    }
}
