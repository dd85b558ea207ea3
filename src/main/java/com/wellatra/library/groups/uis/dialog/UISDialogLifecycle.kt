/*
 * Makes a Dialog act as a LifecycleOwner by forwarding its create, start and stop callbacks into a
 * LifecycleRegistry it owns. Stopping the dialog also ends its lifecycle for observers. Any
 * Throwable thrown by show and dismiss is swallowed rather than reaching the caller.
 */
package com.wellatra.library.groups.uis.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class UISDialogLifecycle : Dialog,LifecycleOwner {
    /**
     * The registry is created with this dialog as its owner and is what getLifecycle returns.
     */
    private val mLifecycleRegistry = LifecycleRegistry(this)

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dispatch(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        dispatch(Lifecycle.Event.ON_START)

    }

    override fun onStop() {
        super.onStop()
        dispatch(Lifecycle.Event.ON_STOP)
        // ON_DESTROY is dispatched right after ON_STOP, so observers are torn down whenever the
        // dialog stops.
        dispatch(Lifecycle.Event.ON_DESTROY)
    }

    override fun show() {
        try {
            // Any Throwable from super.show() is caught and dropped, so a failed show gives the
            // caller no error.
            super.show()
        }catch (ignore:Throwable){}
    }

    override fun dismiss() {
        try {
            super.dismiss()
        }catch (ignore:Throwable){}
    }

    override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }

    private fun dispatch(event: Lifecycle.Event) {
        // The type check holds for mLifecycleRegistry, and it lets dispatch skip events if
        // getLifecycle is overridden to return some other Lifecycle.
        if (lifecycle is LifecycleRegistry) {
            (lifecycle as LifecycleRegistry).handleLifecycleEvent(event)
        }
    }
}
