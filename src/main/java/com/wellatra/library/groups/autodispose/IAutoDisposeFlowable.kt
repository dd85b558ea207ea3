/*
 * Exposes the downstream subscriber held by an auto-dispose delegate.
 */
package com.wellatra.library.groups.autodispose

import io.reactivex.FlowableSubscriber

interface IAutoDisposeFlowable<T> {
    val flowableSubscriber: FlowableSubscriber<T>?
}
