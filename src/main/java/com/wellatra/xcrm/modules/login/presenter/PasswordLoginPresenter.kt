/*
 * Presenter for a phone-and-password login screen. It forwards the view's focus, text and click
 * callbacks to PasswordLoginViewModel. Its only state of its own is whether the password is shown.
 * onCreate must run first: it fetches the view model that every handler uses and seeds the phone
 * number from the launching intent. Choosing an area code opens an H5 page through WRouter, and
 * the zone that page returns on activity result goes to the view model. Back presses, the back
 * button and the switch to code login all end the screen through the view model's finish.
 */
package com.wellatra.xcrm.modules.login.presenter

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.util.InputMethodUtil
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.model.ZoneInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.login.databinding.ActivityPasswordLoginBinding
import com.wellatra.xcrm.modules.login.viewmodel.PasswordLoginViewModel
import java.util.HashMap
import java.util.UUID

class PasswordLoginPresenter: BasePresenter<ActivityPasswordLoginBinding>(), ILoginPresenterView {

    /**
     * Assigned in onCreate, so any handler invoked before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginViewModel:PasswordLoginViewModel

    /**
     * Starts false, which matches a masked password field; changePasswordVisble flips it before
     * applying it.
     */
    private var isPasswordShow = false

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)

        loginViewModel = getViewModel(PasswordLoginViewModel::class.java)
        loginViewModel.onCreate()
        databinding.phoneEditText.setOnFocusChangeListener { view, focus ->
            loginViewModel.onPhoneFocusChange(view, focus)
        }
        databinding.passwordEditText.setOnFocusChangeListener { view, focus ->
            loginViewModel.onPasswordFocusChange(view, focus)
        }
        // Runs after the view model is assigned, because initPhone writes into it.
        initPhone()
    }

    override fun onResume(lifecycleOwner: LifecycleOwner) {
        super.onResume(lifecycleOwner)

        StatisticsUtil.pv(context)
    }

    override fun onPause(lifecycleOwner: LifecycleOwner) {
        super.onPause(lifecycleOwner)

        StatisticsUtil.pvOut(context)
    }

    override fun hiddenSoftInput() {
        // Requires the context to be an AppCompatActivity; the cast is unchecked.
        InputMethodUtil.hiddenSoftInput(context as AppCompatActivity)
    }

    private fun initPhone() {
        (context as? AppCompatActivity)?.intent?.getStringExtra("phone")?.let {
            // The safe calls above already drop a null extra; this check also keeps an empty
            // string from reaching the view model.
            if (!it.isNullOrEmpty()) {
                loginViewModel.initPhone(it)
            }
        }
    }

    fun selectAreaCodeClick(view: View) {
        // Each click generates a fresh random UUID and passes it to the zone page as the dataKey
        // parameter.
        val uuid = UUID.randomUUID().toString()

        val param: MutableMap<String, Any?> = HashMap()
        param["dataKey"] = uuid
        WRouter.getInstance().build(RoutePath.withParam("/h5/enterprise/choose-zone", param))
                .withRequestCode(1009)
                .withActivityEventListener(object : IActivityEventListener {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        // the zone page hands back the chosen zone as JSON in "webData"
                        if (requestCode == 1009) {
                            // Any other result code, such as the user backing out, leaves the
                            // current zone unchanged.
                            if (resultCode == WebViewMethodController.RESULT_CODE_SET_DATA) {
                                val resultData = data?.getStringExtra("webData")
                                // A missing or empty webData is ignored, so zoneChanged is called
                                // only with a parsed ZoneInfo.
                                if (!TextUtils.isEmpty(resultData)) {
                                    val info = WJSON.parseObject(resultData, ZoneInfo::class.java)
                                    loginViewModel.zoneChanged(info)
                                }
                            }
                        }
                    }
                }).navigation()
    }

    fun phoneTxtAfterTextChanged(editable: Editable) {
        loginViewModel.phoneTxtChanged()
    }

    fun passwordTxtAfterTextChanged(editable: Editable) {
        // For example, deleting the last character gives an empty editable, so false is passed and
        // the clear button state updates.
        val isNotEmpty = editable.toString().isNotEmpty()

        loginViewModel.changeClearBtnState(isNotEmpty)
        loginViewModel.passwordTxtChanged()
    }

    fun nextClick(view: View) {
        loginViewModel.next()
    }

    fun changePasswordVisble(view: View) {
        // Toggled first so the field and the visibility button both receive the new value.
        isPasswordShow = !isPasswordShow

        showOrHide(isPasswordShow)

        loginViewModel.changePasswordBtnVisble(isPasswordShow)
    }

    fun clearClick(view: View) {
        loginViewModel.clearPassword()
    }

    fun codeLoginClick(view: View) {
        // Logs the tap before leaving; the code login screen is reached by finishing this one.
        StatisticsUtil.tap(null, "_login_password", "verificationcode_enter")
        back()
    }

    fun forgetPasswordClick(view: View) {
        loginViewModel.forgetPassWord()
    }

    fun wechatClick(view: View) {
        loginViewModel.wechatLogin()
    }

    /**
     * Returning true marks the event as handled.
     */
    override fun backClick(): Boolean {
        back()
        return true
    }

    override fun onBackPressed(): Boolean {
        back()
        return true
    }

    private fun back() {
        loginViewModel.finish()
    }

    override fun changeFocusStatusNext(loginType: Int) {

    }

    private fun showOrHide(isShow: Boolean) {
        // Replacing the transformation method resets the selection, so the cursor is saved here
        // and restored below. For example, a cursor at index 5 stays at 5 after the toggle.
        val cursorPosition = databinding.passwordEditText.selectionStart

        if (isShow) {
            // HideReturnsTransformationMethod shows the text in plain form, while
            // PasswordTransformationMethod masks it.
            databinding.passwordEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            databinding.passwordEditText.transformationMethod = PasswordTransformationMethod.getInstance()
        }

        databinding.passwordEditText.setSelection(cursorPosition)
    }

}
