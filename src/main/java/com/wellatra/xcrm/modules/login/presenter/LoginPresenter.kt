/*
 * Runs the login screen by forwarding the layout's focus, text-change and click handlers to a
 * LoginViewModel, which calls back through function references and the ILoginPresenterView
 * overrides. onCreate must run first, because it creates the view model that every later handler
 * uses. Closing, whether by back press or the close button, follows one pattern: dismiss the
 * one-key-login auth page, finish through the view model, and for visitors post a failed
 * LoginResultEvent. The privacy line is built as clickable spans that route to the agreement and
 * policy pages.
 */
package com.wellatra.xcrm.modules.login.presenter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.InputMethodUtil
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.onelogin.OneLoginSDK
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.event.LoginResultEvent
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.ActivityUtil
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.ZoneInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.login.R
import com.wellatra.xcrm.modules.login.databinding.ActivityLoginBinding
import com.wellatra.xcrm.modules.login.util.LoginUtil
import com.wellatra.xcrm.modules.login.viewmodel.LoginViewModel

import java.util.HashMap
import java.util.UUID

class LoginPresenter : BasePresenter<ActivityLoginBinding>(), ILoginPresenterView {
    /**
     * Matched against the "fromPage" intent extra in isFromOneKeyLogin, which decides whether
     * close, back and the delayed auth-page release take their shortened paths.
     */
    private val FROM_PAGE_ONE_KEY_LOGIN: String = "oneKeyLogin"

    /**
     * Assigned only in onCreate; any handler that fires before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginViewModel: LoginViewModel

    /**
     * Resolved once, when the presenter is constructed; visitor state and the policy checkbox
     * value are read from and written to it.
     */
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    private val webComponent = DubboAdapter.get(IWebComponent::class.java)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        //尝试触发手动释放一键登录授权页面
        finishAuthActivityDelay()
        // finishAuthActivityDelay above touches only databinding and iLoginInfo, so it can safely
        // run before the view model exists.
        loginViewModel = getViewModel(LoginViewModel::class.java)
        // The function references let the view model redraw the privacy text and toggle the phone
        // clear icon without holding the binding itself.
        loginViewModel.onCreate(::refreshPrivacyView, isFromOneKeyLogin(), ::showPhoneClearBtn, ::hidePhoneClearBtn)

        //监听输入框焦点改变
        databinding.phoneEditText.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                loginViewModel.onPhoneFocusChange(v, hasFocus)
            }
        databinding.passwordEditText.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                loginViewModel.onPasswordFocusChange(v, hasFocus)
            }
        databinding.verifyCodeEditText.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                loginViewModel.onVerifyCodeFocusChange(v, hasFocus)
            }

        // Must follow view model creation, because the text comes from
        // loginViewModel.uiModel.policyContent.
        refreshPrivacyView()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Page-view event tagged with the previous routes; the pvOut call in onPause closes it.
        StatisticsUtil.pv(context, "_login_index", Pair(
            "preRoute",
            LoginUtil.preRoute
        ), Pair("preRunRoute", LoginUtil.preRunRoute))
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        StatisticsUtil.pvOut(context)
    }

    //返回键
    override fun onBackPressed(): Boolean {
        // When opened from one-key login, it returns false without finishing anything itself.
        if (isFromOneKeyLogin()) {
            return false
        }
        finishAuthActivity()
        loginViewModel.finish()
        // Visitors get a failed LoginResultEvent so subscribers learn login was abandoned; the
        // exit uses no enter animation and a slide-out.
        if (iLoginInfo.isVisitor()) {
            //游客模式下发送登录失败事件
            RxBus.getInstance().post(LoginResultEvent(false))
            (context as Activity?)!!.overridePendingTransition(
                0,
                R.anim.login_anim_slide_out
            )
        }
        return true
    }

    //是否来自一键登录
    private fun isFromOneKeyLogin(): Boolean {
        // The safe cast yields false for a context that is not an AppCompatActivity, instead of
        // throwing.
        val intent = (context as? AppCompatActivity)?.intent
        return intent?.getStringExtra("fromPage") == FROM_PAGE_ONE_KEY_LOGIN
    }

    //延迟释放一键登录授权页面
    private fun finishAuthActivityDelay() {
        if (isFromOneKeyLogin()) {
            return
        }
        if (iLoginInfo.isVisitor()) {
            //未登录情况下无需处理
            return
        }
        // Exits the other activities except the login index; 400 ms later the one-key auth page is
        // finished, via the phone field's message queue.
        ActivityUtil.exitAndExcept("/login/index")

        //隔一点时间释放一键登录授权页面
        databinding.phoneEditText.postDelayed(
            { finishAuthActivity() }, 400
        )
    }

    //finish一键登录的授权页面
    private fun finishAuthActivity() {
        OneLoginSDK.instance.finishAuthActivity()
    }

    //手机号输入框改变事件
    fun phoneTxtAfterTextChanged(editable: Editable) {
        // Each text watcher first sets the matching clear or button state to true, then tells the
        // view model the text changed.
        loginViewModel.changePhoneClearState(true)
        loginViewModel.phoneTxtChanged()
    }

    //验证码输入框改变事件
    fun verifyCodeTxtAfterTextChanged(editable: Editable) {
        loginViewModel.changeVerifyCodeClearState(true)
        loginViewModel.verifyCodeTxtChanged()
    }

    //密码输入框改变事件
    fun passwordTxtAfterTextChanged(editable: Editable) {
        loginViewModel.changePasswordCodeBtnState(true)
        loginViewModel.passwordTxtChanged()
    }

    //切换密码显示/隐藏
    private var isPasswordShow = false
    fun changePasswordVisble(view: View) {
        // Starts false, so the first tap reveals the password and the next one hides it.
        isPasswordShow = !isPasswordShow
        showOrHide(isPasswordShow)
        loginViewModel.changePasswordBtnVisble(isPasswordShow)
    }

    //选择地区
    fun selectAreaCodeClick(view: View) {
        // A fresh random key is sent to the zone-picker page as "dataKey" on each open.
        val dataKey: String = UUID.randomUUID().toString()
        val webParam: MutableMap<String, String> = HashMap()
        webParam["dataKey"] = dataKey
        WRouter.getInstance().build(RoutePath.withParam("/h5/enterprise/choose-zone", webParam))
            .withRequestCode(1009).withActivityEventListener(object :
                IActivityEventListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    // All three must hold: the same request code 1009, the web "set data" result
                    // code, and a non-null intent.
                    if ((requestCode == 1009) && (resultCode == WebViewMethodController.RESULT_CODE_SET_DATA) && (data != null)) {
                        val webData = data.getStringExtra("webData")
                        if (!TextUtils.isEmpty(webData)) {
                            // The raw JSON is cached before it is parsed into a ZoneInfo and
                            // applied.
                            loginViewModel.cacheZoneInfo(webData)
                            val zoneInfo = WJSON.parseObject(webData, ZoneInfo::class.java)
                            //刷新地区变化
                            loginViewModel.zoneChanged(zoneInfo)
                        }
                    }
                }
            }).navigation()
    }

    //登录按钮
    fun nextClick(view: View) {
        loginViewModel.next()
    }

    //验证码按钮
    fun verifyCodeBtnClick(view: View) {
        loginViewModel.verifyCodeBtnClick()
    }

    //验证码清除按钮
    fun verifyCodeClearClick(view: View) {
        loginViewModel.verifyCodeClearClick()
    }

    //密码清除按钮
    fun passwordClearClick(view: View) {
        loginViewModel.clearPassword()
    }

    //忘记密码
    fun forgetPasswordClick(view: View) {
        loginViewModel.forgetPassWord()
    }

    //微信登录
    fun wechatClick(view: View) {
        loginViewModel.wechatLogin()
    }

    //改变登录方式
    fun changeLoginTypeClick(view: View) {
        loginViewModel.changeLoginType()
    }

    //关闭当前页面
    fun closeBtnClick(view: View) {
        // From one-key login, closing only finishes through the view model, with no auth-page
        // release and no visitor event.
        if (isFromOneKeyLogin()) {
            loginViewModel.finish()
            return
        }
        finishAuthActivity()
        loginViewModel.finish()
        if (iLoginInfo.isVisitor()) {
            //游客模式下发送登录失败事件
            RxBus.getInstance().post(LoginResultEvent(false))
            (context as Activity?)!!.overridePendingTransition(
                0,
                R.anim.login_anim_slide_out
            )
        }
    }

    //隐私协议改变
    fun policyCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The choice is saved in iLoginInfo first, then passed to the view model.
        iLoginInfo.setPolicyChecked(isChecked)
        loginViewModel.policyCheckedChanged(isChecked)
    }

    //用户协议
    private fun userAgreementClick() {
        WRouter.getInstance()
            .build("/h5/system-setting/user-agreement").navigation()
    }

    //隐私政策
    private fun privacyPolicyClick() {
        WRouter.getInstance()
            .build("/h5/system-setting/privacy-policy").navigation()
    }

    //刷新隐私view
    private fun refreshPrivacyView() {
        val tv: TextView = databinding.privacyTv
        // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod.
        tv.movementMethod = LinkMovementMethod.getInstance()
        val template: String = loginViewModel.uiModel.policyContent
        val spannableString = SpannableString(template)
        val agreementClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                userAgreementClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Both links are drawn in the same blue without underline.
                ds.color = Color.parseColor("#4F7AFD")
                ds.isUnderlineText = false
            }
        }
        val privacyClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                privacyPolicyClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#4F7AFD")
                ds.isUnderlineText = false
            }
        }
        // The span offsets are fixed: characters 2–9 link to the agreement and 11–22 to the
        // privacy policy (ends exclusive). policyContent must therefore be at least 23 characters,
        // or setSpan throws, and its link titles must sit at exactly those positions.
        spannableString.setSpan(
            agreementClickableSpan,
            2,
            10,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            privacyClickableSpan,
            11,
            23,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A transparent highlight hides the tint the span would otherwise show when pressed.
        tv.highlightColor = 0
        tv.text = spannableString
    }

    //刷新隐私view
    private fun refreshPrivacyView2() {
        val tv = databinding.privacyTv
        tv.movementMethod = LinkMovementMethod.getInstance()
        val template = loginViewModel.uiModel.policyContent
        // Here the links come from the HTML markup: a param of "userAgreementClick" opens the
        // agreement, and any other value opens the privacy policy.
        val str = Html.fromHtml(template, { v: View?, param: String? ->
            if (param == "userAgreementClick") {
                userAgreementClick()
            } else {
                privacyPolicyClick()
            }
        }, false)
        tv.highlightColor = 0
        tv.text = str
    }

    private fun showPhoneClearBtn() {
        databinding.phoneEditText.showClearButtonIcon()
    }

    private fun hidePhoneClearBtn(){
        databinding.phoneEditText.hiddenClearButtonIcon()
    }

    private fun showOrHide(isPasswordShow: Boolean) {
        // Switching transformationMethod moves the cursor, so the prior selection start is saved
        // and restored after the switch.
        val index: Int = databinding.passwordEditText.selectionStart
        if (isPasswordShow) databinding.passwordEditText.transformationMethod =
            HideReturnsTransformationMethod.getInstance() else databinding.passwordEditText.transformationMethod =
            PasswordTransformationMethod.getInstance()
        databinding.passwordEditText.setSelection(index)
    }

    override fun hiddenSoftInput() {
        InputMethodUtil.hiddenSoftInput((context as AppCompatActivity?)!!)
    }

    /**
     * Login type 0 moves focus to the verification-code field, and any other value to the password
     * field. The request is posted so it runs after the current UI work.
     */
    override fun changeFocusStatusNext(currentLoginType: Int) {
        if (currentLoginType == 0) {
            databinding.verifyCodeEditText.post(Runnable { databinding.verifyCodeEditText.requestFocus() })
        } else {
            databinding.passwordEditText.post(Runnable { databinding.passwordEditText.requestFocus() })
        }
    }
}
