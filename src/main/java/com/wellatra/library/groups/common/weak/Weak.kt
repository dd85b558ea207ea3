/*
 * Property delegate that keeps its value only through a WeakReference, so reads return null once
 * the referent is garbage collected. The optional initializer runs once, at construction.
 */
package com.wellatra.library.groups.common.weak

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class Weak<T>(initializer: (() -> T?)? = null) : ReadWriteProperty<Any?, T?> {
    private var weakReference: WeakReference<T?>? = null

    init {
        initializer?.let { initializer.invoke()?.run { weakReference = WeakReference(this) } }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return weakReference?.get()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Null clears the reference rather than wrapping null.
        if (value != null) weakReference = WeakReference(value)
        else weakReference = null
    }
}
