/*
 * Property delegate for BaseObservable models that stores a value and calls notifyChange on its
 * owner on every write.
 */
package com.wellatra.xcrm.module_mvpvm.frame.base.model

import androidx.databinding.BaseObservable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FieldObservableDelegate<R : BaseObservable, T>(init: (() -> T)? = null) : ReadWriteProperty<R, T> {
    private var value: T? = null

    init {
        init?.let {
            value = init.invoke()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        // Returns null when no init lambda was given and nothing has been set yet, even if T is
        // non-null.
        return value as T
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        this.value = value
        thisRef.notifyChange()
    }
}
