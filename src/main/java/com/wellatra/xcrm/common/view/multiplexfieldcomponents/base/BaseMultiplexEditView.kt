/*
 * Base for editable multiplex field views. It keeps the edit and preview flags that subclasses
 * read when they lay themselves out, and it requires text-watcher hooks.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.base

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.RelativeLayout

abstract class BaseMultiplexEditView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), IMultiplexFieldComponent {

    var mIsEdit = true
    @JvmField
    var isPreview = false

    // Subclasses read the flag in the call form isPreview().
    fun isPreview(): Boolean = isPreview

    // Only stores the flags and redraws nothing. It must be called before setMultiplexInfo, which
    // reads both flags when it builds the view.
    fun setIsCanEdit(isEdit: Boolean, isPreview: Boolean) {
        mIsEdit = isEdit
        this.isPreview = isPreview
    }
    abstract fun addTextChangedListener(watcher: TextWatcher?)
    abstract fun removeTextChangedListener(watcher: TextWatcher?)
}
