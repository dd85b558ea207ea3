package com.wellatra.xcrm.common.view.edit.methods

import android.graphics.Rect
import android.text.method.TransformationMethod
import android.view.View

/**
 * Shows a phone number masked while the user may not see numbers: the first three characters stay,
 * each further one shows as '*' (as CRMPhone masks them); the text itself is unchanged.
 */
class PhoneTransformationMethod private constructor() : TransformationMethod {

    override fun getTransformation(source: CharSequence, view: View?): CharSequence = Masked(source)

    override fun onFocusChanged(view: View?, sourceText: CharSequence?, focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    }

    private class Masked(private val source: CharSequence) : CharSequence {
        override val length: Int get() = source.length

        override fun get(index: Int): Char = if (index < VISIBLE) source[index] else '*'

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
            buildString { for (i in startIndex until endIndex) append(this@Masked[i]) }

        override fun toString(): String = subSequence(0, length).toString()
    }

    companion object {
        private const val VISIBLE = 3
        private val instance = PhoneTransformationMethod()

        @JvmStatic
        fun getInstance(): PhoneTransformationMethod = instance
    }
}
