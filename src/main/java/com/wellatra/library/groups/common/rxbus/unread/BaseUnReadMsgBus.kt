/*
 * The subscription starts when a subclass instance is built, and ends through AutoDispose with the
 * lifecycle owner or through dispose. Each event is turned into a count on the main thread and
 * passed on with its badge text. An error is only printed, and RxJava ends the subscription after
 * it.
 */
package com.wellatra.library.groups.common.rxbus.unread

import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.autodispose.AutoDispose
import com.wellatra.library.groups.common.rxbus.IRxBusEvent
import com.wellatra.library.groups.common.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 未读消息数总线: 订阅事件 [eventClass] (sticky 时先收到最近一次),
 * 在主线程把 [getUnReadCount] 算出的数目交给 [listener]
 */
abstract class BaseUnReadMsgBus<E : IRxBusEvent>(
    eventClass: Class<E>,
    lifecycleOwner: LifecycleOwner?,
    sticky: Boolean,
    private val listener: IUnReadMsgCountListener?
) {
    interface IUnReadMsgCountListener {
        /**
         * @param countStr 角标文字: 0 为 "",超过 99 为 "99+"
         */
        fun onUnReadMsgCountListener(count: Int, countStr: String?)
    }

    open class SimpleUnReadMsgCountListener : IUnReadMsgCountListener {
        override fun onUnReadMsgCountListener(count: Int, countStr: String?) {
        }
    }

    private val disposable: Disposable =
        (if (sticky) RxBus.getInstance().registerSticky(eventClass) else RxBus.getInstance().register(eventClass))
            .`as`(AutoDispose.autoDispose<E>(lifecycleOwner))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // getUnReadCount runs on the main thread, since observeOn comes before subscribe.
                val count = getUnReadCount(it)
                listener?.onUnReadMsgCountListener(count, toCountStr(count))
            }, { it.printStackTrace() })

    /**
     * 从事件中取未读数
     */
    protected abstract fun getUnReadCount(event: E): Int

    fun dispose() {
        // Checking isDisposed first makes repeated calls harmless.
        if (!disposable.isDisposed) disposable.dispose()
    }

    /**
     * Badge text examples: 0 or any negative count gives "", 42 gives 42, and 100 gives 99+.
     */
    private fun toCountStr(count: Int): String = when {
        count <= 0 -> ""
        count > 99 -> "99+"
        else -> count.toString()
    }
}
