/*
 * Receives one payment's outcome; each callback has an empty default body.
 */
package com.wellatra.library.groups.pay.interfaces

/*
具体支付回调*/

interface IPayListener {
    fun onSuccess() {}
    fun onCancel() {}
    fun onFailure(errCode: Int, errMsg: String,throwable: Throwable?) {}
}
