/*
 * Adapts an RxJava Observer for BaseEntity responses so that every outcome reaches one of two
 * abstract callbacks. onNext chooses between onHandleSuccess and onHandleError, and onError turns
 * transport failures into fixed codes depending on whether the network is available.
 */
package com.belvavio.apps.data.http.response

import com.belvavio.apps.data.http.NetworkUtil
import com.belvavio.apps.utils.Utils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * BaseObserver
 */
abstract class BaseObserver<T : Any?> : Observer<BaseEntity<T>> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        if (!NetworkUtil.isNetworkAvailable(Utils.getApplication())) {
            onHandleError(4022, "请检查网络!")
        } else {
            onHandleError(4021, "网络异常,请重新尝试!")
        }
    }

    override fun onNext(t: BaseEntity<T>) {
        // A response counts as a success when it is flagged so or when it still carries data, so a
        // failing flag with non-null data still reaches onHandleSuccess.
        if (t.isSuccess || null != t.data) {
            try {
                onHandleSuccess(t)
            } catch (e: Exception) {
                e.printStackTrace()
                // Exceptions thrown by the subclass while handling success are reported with code
                // 4022, the same code onError uses when there is no network.
                onHandleError(4022, "解析异常! " + e.message)
            }
        } else {
            onHandleError(t.code, t.msg ?: "")
        }
    }

    override fun onComplete() {
    }

    abstract fun onHandleSuccess(value: BaseEntity<T>)
    abstract fun onHandleError(code: Int, message: String)
}
