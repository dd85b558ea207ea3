/*
 * Keyboard and focus actions that BindPhonePresenter implements for the bind-phone screen.
 */
package com.wellatra.xcrm.modules.login.presenter

interface IBindPhonePresenterView {
    fun hiddenSoftInput()

    fun changeFocusStatusNext()
}
