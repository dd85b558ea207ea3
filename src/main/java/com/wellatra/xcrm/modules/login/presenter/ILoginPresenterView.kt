/*
 * Keyboard and focus actions for a login presenter, where moving focus takes a loginType.
 */
package com.wellatra.xcrm.modules.login.presenter

interface ILoginPresenterView {
    fun hiddenSoftInput()

    fun changeFocusStatusNext(loginType: Int)
}
