// Stand-in for the QQ Connect SDK (com.tencent.tauth), which no registry serves: the listener
// through which a QQ share reports its outcome. Only the members the code calls.
package com.tencent.tauth

interface IUiListener {
    fun onComplete(response: Any?)

    fun onCancel()

    fun onError(error: UiError)
}
