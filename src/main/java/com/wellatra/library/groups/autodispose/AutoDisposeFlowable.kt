/*
 * Ties each subscription of an upstream Flowable to an Android lifecycle. subscribeActual
 * subscribes upstream with a delegate that passes every FlowableSubscriber call straight to the
 * downstream subscriber and also observes the owner's lifecycle. On ON_DESTROY the delegate stops
 * observing and disposes or cancels the downstream subscriber. With a null owner no observer is
 * added, so the stream is never ended by the lifecycle.
 */
package com.wellatra.library.groups.autodispose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Flowable
import io.reactivex.FlowableSubscriber
import io.reactivex.disposables.Disposable
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

class AutoDisposeFlowable<T>(
        private val upStream: Flowable<T>,
        private val lifecycleOwner: LifecycleOwner?
) : Flowable<T>() {

    override fun subscribeActual(subscriber: Subscriber<in T>) {
        this.upStream.subscribe(
                AutoDisposeFlowableDelegate(
                        subscriber as FlowableSubscriber<T>,
                        lifecycleOwner
                )
        )
    }

    class AutoDisposeFlowableDelegate<T>(
            private val delegateObserver: FlowableSubscriber<T>,
            lifecycleOwner: LifecycleOwner?
    ) : FlowableSubscriber<T> by delegateObserver, LifecycleObserver, IAutoDisposeFlowable<T> {

        /**
         * Registration failures are only printed; the subscription still goes ahead, just without
         * lifecycle binding.
         */
        init {
            try {
                lifecycleOwner?.lifecycle?.addObserver(this)
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Removing the observer first means no further lifecycle events reach this
                // delegate.
                source.lifecycle.removeObserver(this)
                // A subscriber that is both Disposable and Subscription takes the Disposable
                // branch; one that is neither keeps running.
                when (delegateObserver) {
                    is Disposable -> {
                        if (!(delegateObserver as Disposable).isDisposed) {
                            (delegateObserver as Disposable).dispose()
                        }
                    }
                    is Subscription -> {
                        (delegateObserver as Subscription).cancel()
                    }
                    else -> {
                    }
                }
            }
        }

        override val flowableSubscriber: FlowableSubscriber<T>?
            get() = delegateObserver

    }
}
