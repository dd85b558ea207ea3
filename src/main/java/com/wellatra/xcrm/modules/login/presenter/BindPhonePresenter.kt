/*
 * Runs the bind-phone screen. onCreate fetches a BindPhoneViewModel, gives it the intent's thirdId
 * and two callbacks that show or hide the phone field's clear icon, and connects focus listeners
 * that forward to the view model. Almost every handler hands its work to that view model, so
 * onCreate must run before any of them. Zone selection and the policy links open routed pages, and
 * the chosen zone comes back through an activity-result listener. Both back paths go through
 * back(), which opens a retention page whose callback either returns to login or finishes this
 * screen.
 */
package com.wellatra.xcrm.modules.login.presenter

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.InputMethodUtil
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.ZoneInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.login.databinding.ActivityBindPhoneBinding
import com.wellatra.xcrm.modules.login.viewmodel.BindPhoneViewModel
import java.util.HashMap
import java.util.UUID

class BindPhonePresenter : BasePresenter<ActivityBindPhoneBinding>(),
        IBindPhonePresenterView {

    private lateinit var iLoginInfo: ILoginInfo
    private val webComponent: IWebComponent
    lateinit var bindPhoneViewModel: BindPhoneViewModel

    /**
     * Both services are looked up once, when the presenter is constructed, and every later call
     * uses these same instances.
     */
    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        webComponent = DubboAdapter.get(IWebComponent::class.java)
    }

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        val intent = (context as? AppCompatActivity)?.getIntent()
        // bindPhoneViewModel is lateinit, so a handler that runs before this assignment throws
        // UninitializedPropertyAccessException.
        bindPhoneViewModel = getViewModel(BindPhoneViewModel::class.java) as BindPhoneViewModel
        // thirdId is null when the context is not an AppCompatActivity or the extra is missing.
        // The two function references let the view model toggle the clear icon itself.
        bindPhoneViewModel.onCreate(intent?.getStringExtra("thirdId")
                , ::showPhoneClearBtn, ::hidePhoneClearBtn)
        // Posting defers the focus request until the view is attached, so the screen opens with
        // the phone field focused.
        databinding.phoneEditText.post {
            databinding.phoneEditText.requestFocus()
        }
        databinding.phoneEditText.onFocusChangeListener = android.view.View.OnFocusChangeListener { v, hasFocus ->
            bindPhoneViewModel.onPhoneFocusChange(v, hasFocus)
        }
        databinding.verifyCodeEditText.onFocusChangeListener = android.view.View.OnFocusChangeListener { v, hasFocus ->
            bindPhoneViewModel.onVerifyCodeFocusChange(v, hasFocus)
        }

        // Must come after the view model is set, because the policy text is read from its uiModel.
        refreshPrivacyView()
    }

    override fun onResume(lifecycleOwner: LifecycleOwner) {
        super.onResume(lifecycleOwner)
        // Records a page view on every resume, not just the first one.
        StatisticsUtil.pv(context)
    }

    @Suppress("UNUSED_PARAMETER")
    fun phoneTxtAfterTextChanged(editable: Editable) {
        // Each edit marks the clear state as true before reporting the phone text change.
        bindPhoneViewModel.changePhoneClearState(true)
        bindPhoneViewModel.phoneTxtChanged()
    }

    @Suppress("UNUSED_PARAMETER")
    fun verifyCodeTxtAfterTextChanged(editable: Editable) {
        bindPhoneViewModel.changeVerifyCodeClearState(true)
        bindPhoneViewModel.verifyCodeTxtChanged()
    }

    @Suppress("UNUSED_PARAMETER")
    fun selectAreaCodeClick(view: View) {
        // Each tap creates a fresh random key, which is passed to the zone page as its dataKey
        // parameter.
        val webDataKey = UUID.randomUUID().toString()
        val bundle = HashMap<String, String?>()
        bundle["dataKey"] = webDataKey
        val routePath = RoutePath.withParam("/h5/enterprise/choose-zone", bundle)
        WRouter.getInstance().build(routePath)
                .withRequestCode(1009)
                .withActivityEventListener(object : IActivityEventListener {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        // Only results for this request code that carry the web view's set-data
                        // result code are handled. A null intent or empty webData leaves the zone
                        // unchanged.
                        if (requestCode == 1009 && resultCode == WebViewMethodController.RESULT_CODE_SET_DATA) {
                            if (null != data) {
                                val webData = data.getStringExtra("webData")
                                if (!TextUtils.isEmpty(webData)) {
                                    // Parses the returned JSON into a ZoneInfo and passes it to
                                    // the view model.
                                    val zoneInfo = WJSON.parseObject(webData, ZoneInfo::class.java)
                                    bindPhoneViewModel.zoneChanged(zoneInfo)
                                }
                            }
                        }
                    }
                })
                .navigation()
    }

    @Suppress("UNUSED_PARAMETER")
    fun nextClick(view: View) {
        bindPhoneViewModel.next()
    }

    @Suppress("UNUSED_PARAMETER")
    fun policyCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The checkbox state is stored in the login service first and then passed to the view
        // model.
        iLoginInfo.setPolicyChecked(isChecked)
        bindPhoneViewModel.policyCheckedChanged(isChecked)
    }

    private fun userAgreementClick() {
        WRouter.getInstance().build("/h5/system-setting/user-agreement").navigation()
    }

    private fun privacyPolicyClick() {
        WRouter.getInstance().build("/h5/system-setting/privacy-policy").navigation()
    }

    @Suppress("UNUSED_PARAMETER")
    fun verifyCodeClearClick(view: View) {
        bindPhoneViewModel.verifyCodeClearClick()
    }


    @Suppress("UNUSED_PARAMETER")
    fun verifyCodeBtnClick(view: View) {
        bindPhoneViewModel.verifyCodeBtnClick()
    }

    /**
     * Like onBackPressed below, this returns true so the event counts as handled and back()
     * decides what happens next.
     */
    override fun backClick(): Boolean {
        back()
        return true
    }

    override fun onBackPressed(): Boolean {
        back()
        return true
    }

    /**
     * 刷新协议View
     */
    private fun refreshPrivacyView() {
        val privacyTv = databinding.privacyTv
        // LinkMovementMethod is required for the ClickableSpans to receive taps.
        privacyTv.movementMethod = LinkMovementMethod.getInstance()
        val decorPolicyText: String = bindPhoneViewModel.uiModel.policyContent

        val spannableStringBuilder = SpannableString(decorPolicyText)
        // Each span draws its range in a fixed color with no underline. On tap, it opens its
        // routed page and reports the click to Sensors Analytics.
        val userAgreementClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#4F7AFD")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                userAgreementClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }
        val privacyPolicyClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#4F7AFD")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                privacyPolicyClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }
        // The spans cover fixed character offsets [2,10) and [11,23). The policy content must
        // therefore be at least 23 characters long, with its link text at those positions.
        spannableStringBuilder.setSpan(userAgreementClickableSpan,
                2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(privacyPolicyClickableSpan,
                11, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A highlight color of 0 is fully transparent, so a tapped link shows no selection
        // background.
        privacyTv.highlightColor = 0
        privacyTv.setText(spannableStringBuilder)
    }


    /**
     * 显示手机号清除按钮
     */
    private fun showPhoneClearBtn() {
        databinding.phoneEditText.showClearButtonIcon()
    }

    /**
     * 隐藏手机号清除按钮
     */
    private fun hidePhoneClearBtn() {
        databinding.phoneEditText.hiddenClearButtonIcon()
    }


    private fun back() {
        // Appends needLogin=0 and then pageType=2 to the retention path. The callBack extra lets
        // that page decide how this screen closes.
        val routePath = addRouteParam(
                addRouteParam("/action/register/retain", "needLogin", "0"),
                "pageType", "2")
        WRouter.getInstance().build(routePath).withAddExtData("callBack", {
            // When this is the only activity in the stack, the login page is opened and is given a
            // callback that finishes this screen without animation. Otherwise the screen simply
            // finishes.
            if (ApplicationWrapper.getAInstance().commonActivityLifecycle.activityStackList.size == 1) {
                //栈中只剩一个Activity
                iLoginInfo.goToLoginPage({
                    bindPhoneViewModel.finishNoAnim()
                })
            } else {
                bindPhoneViewModel.finish()
            }
        }).navigation()
    }


    override fun hiddenSoftInput() {
        // This is a hard cast, unlike the safe cast in onCreate, so context must be an
        // AppCompatActivity here.
        InputMethodUtil.hiddenSoftInput(context as AppCompatActivity)
    }

    override fun changeFocusStatusNext() {
        // Posted in the same way as the initial phone focus, this moves input to the verification
        // code field.
        databinding.verifyCodeEditText.post {
            databinding.verifyCodeEditText.requestFocus()
        }
    }

}
