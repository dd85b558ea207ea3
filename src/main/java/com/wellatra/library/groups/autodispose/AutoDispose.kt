package com.wellatra.library.groups.autodispose

import androidx.lifecycle.LifecycleOwner
import io.reactivex.Flowable
import io.reactivex.FlowableConverter

/**
 * Binds a Flowable to a lifecycle: the subscription is disposed when the
 * given LifecycleOwner is destroyed.
 */
object AutoDispose {

    @JvmStatic
    fun <T> autoDispose(lifecycleOwner: LifecycleOwner?): FlowableConverter<T, AutoDisposeFlowable<T>> {
        // A null lifecycleOwner still yields a wrapper, but then nothing disposes the subscription
        // when a lifecycle is destroyed.
        return FlowableConverter { upStream ->
            AutoDisposeFlowable(
                    upStream = upStream,
                    lifecycleOwner = lifecycleOwner
            )
        }
    }
}
