// Stand-in for the QQ Connect SDK (com.tencent.tauth), which no registry serves: the error a QQ
// share reports. Only the members the code calls.
package com.tencent.tauth

class UiError(
    @JvmField val errorCode: Int,
    @JvmField val errorMessage: String?,
    @JvmField val errorDetail: String?
)
