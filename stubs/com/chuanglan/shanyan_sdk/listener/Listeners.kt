// Stand-in for the listener interfaces of the Shanyan (chuanglan) one-click login SDK, which no
// registry serves: the callbacks OneKeyLoginManager (stand-in) answers on.
package com.chuanglan.shanyan_sdk.listener

fun interface InitListener {
    fun onResult(code: Int, result: String)
}

fun interface GetPhoneInfoListener {
    fun onResult(code: Int, result: String)
}

fun interface OpenLoginAuthListener {
    fun onResult(code: Int, result: String)
}

fun interface OneKeyLoginListener {
    fun onResult(code: Int, result: String)
}

/** Events of the auth page (checkbox changed, login pressed). */
fun interface ActionListener {
    fun onEvent(type: Int, code: Int, message: String?)
}
