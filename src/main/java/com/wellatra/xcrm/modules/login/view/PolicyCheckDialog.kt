/*
 * Shows a bottom-anchored consent dialog whose text asks the user to accept the user agreement and
 * the privacy policy, and for one-tap login also the operator's authentication terms, with each
 * bracketed title clickable. Callers use createDefaultDialog, which stores the callback, page code
 * and operator terms in companion fields and then fills the text. Because the constructor calls
 * create(), the views are bound before setContent runs. Tapping agree runs the stored callback,
 * logs a tap event and dismisses; cancel only dismisses. Every dismiss logs a page-exit event
 * carrying pageCode.
 */
package com.wellatra.xcrm.modules.login.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.wellatra.library.groups.plugin.prepare.PluginDialog
import com.wellatra.library.groups.plugin.prepare.PluginUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.modules.login.R

class PolicyCheckDialog(context: Context) : PluginDialog(context, com.wellatra.library.groups.uis.R.style.uis_full_screen_dialog) {

    private lateinit var agreeBtn: TextView
    private lateinit var subTitleTxtView: TextView

    /**
     * Holds the operator code plus the title and address of that operator's terms, inserted into
     * the one-tap text and opened from its third link.
     */
    private class OneLoginPolicyInfo(var operatorType: String, var policyName: String, var policyUrl: String)

    companion object {
        val TYPE_ONE_LOGIN = "oneLogin"
        val TYPE_ONE_LOGIN_BIND = "oneLoginBind"
        val TYPE_VER_LOGIN = "同意《销氪用户协议》、《销氪个人信息保护政策》，未注册手机号登录时将自动注册"
        val TYPE_PASSWORD_LOGIN = "同意《销氪用户协议》、《销氪个人信息保护政策》"
        val TYPE_NORMAL_BIND = "同意《销氪用户协议》、《销氪个人信息保护政策》"

        /**
         * These three fields live in the companion, so every dialog instance reads the values
         * written by the most recent createDefaultDialog call.
         */
        private var agreeCallBack: (() -> Unit)? = null
        private var pageCode: Int? = 0
        private var oneLoginPolicyInfo: OneLoginPolicyInfo = OneLoginPolicyInfo("UNKNOWN", "", "")

        @JvmStatic
        fun createDefaultDialog(context: Context, policyContent: String, agreeCallBack: (() -> Unit)?): PolicyCheckDialog {
            val dialog = PolicyCheckDialog(context)
            Companion.agreeCallBack = agreeCallBack
            // pageCode is 1 for both one-tap types and 0 for password login. TYPE_NORMAL_BIND has
            // the same text as TYPE_PASSWORD_LOGIN, so it also matches the 0 branch, and only
            // other text such as TYPE_VER_LOGIN reaches 2.
            when (policyContent) {
                TYPE_ONE_LOGIN -> {
                    //判断运营商，生成oneLoginPolicyInfo
                    oneLoginPolicyInfo = dialog.getOneLoginPolicyInfo()
                    pageCode = 1
                }
                TYPE_ONE_LOGIN_BIND -> {
                    //判断运营商，生成oneLoginPolicyInfo
                    oneLoginPolicyInfo = dialog.getOneLoginPolicyInfo()
                    pageCode = 1
                }
                TYPE_PASSWORD_LOGIN -> pageCode = 0
                else -> pageCode = 2
            }
            dialog.setContent(policyContent)
            return dialog
        }

    }

    /**
     * create() runs onCreate, which binds subTitleTxtView and agreeBtn; without it, setContent
     * from the factory would hit uninitialized lateinit views.
     */
    init {
        create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_policy_check)
        initView()
        iniWindow()
        StatisticsUtil.pv(null, "privacy_agreement", "code" to pageCode)
    }

    /**
     * 设置显示文案
     */
    private fun setContent(policyContent: String) {
        // The TextView only passes touches to ClickableSpans when a LinkMovementMethod is set.
        subTitleTxtView.movementMethod = LinkMovementMethod.getInstance()

        // For the one-tap types the shown text is built here and differs from the key passed in;
        // any other value is shown as given.
        val text = when (policyContent) {
            TYPE_ONE_LOGIN -> "同意《销氪用户协议》、《销氪个人信息保护政策》和${oneLoginPolicyInfo.policyName}并授权销氪获得本机号码，未注册手机号登录时将自动注册"
            TYPE_ONE_LOGIN_BIND -> "同意《销氪用户协议》、《销氪个人信息保护政策》和${oneLoginPolicyInfo.policyName}并授权销氪获得本机号码"
            else -> policyContent
        }
        val spannableString = SpannableString(text)
        getClickableSpan(policyContent).forEach {
            spannableString.setSpan(it.clickableSpan, it.start, it.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Removes the colored background that would otherwise flash over a link while it is
        // pressed.
        subTitleTxtView.highlightColor = Color.TRANSPARENT
        subTitleTxtView.text = spannableString
    }

    /**
     * 获取当前登录号码所属的运营商和协议地址
     */
    private fun getOneLoginPolicyInfo(): OneLoginPolicyInfo {
        // Each of the three known operator codes maps to a fixed title and address; any other
        // value, including null, falls through to an empty "UNKNOWN" entry.
        when (val operatorType = OneKeyLoginManager.getInstance().getOperatorType(context)) {
            "CUCC" -> {
                return OneLoginPolicyInfo(operatorType, "《中国联通认证服务协议》", "https://ms.zzx9.cn/html/oauth/protocol2.html")
            }
            "CMCC" -> {
                return OneLoginPolicyInfo(operatorType, "《中国移动认证服务条款》", "http://wap.cmpassport.com/resources/html/contract.html")
            }
            "CTCC" -> {
                return OneLoginPolicyInfo(operatorType, "《天翼服务及隐私协议》", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true")
            }
        }
        return OneLoginPolicyInfo("UNKNOWN", "", "")
    }

    private fun initView() {
        subTitleTxtView = findViewById(R.id.subTitleTxtView)
        agreeBtn = findViewById(R.id.agreeBtn)
        val cancelBtn: TextView = findViewById(R.id.cancelBtn)
        agreeBtn.setOnClickListener {
            agree()
        }
        cancelBtn.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The callback runs before the tap is logged and the dialog closes, so the caller acts first.
     */
    private fun agree() {
        agreeCallBack?.invoke()
        StatisticsUtil.tap(null, "privacy_agreement", "add_agree", "code" to pageCode)
        dismiss()
    }

    private class MyClickableSpan(var start: Int, var end: Int, var clickableSpan: ClickableSpan)

    /**
     * 获取文案中可点击的区域
     *
     * @param policyContent 文案
     * @return 可点击区域列表
     */
    private fun getClickableSpan(policyContent: String): MutableList<MyClickableSpan> {
        val clickableSpanList = mutableListOf<MyClickableSpan>()
        /**
         * The offsets are fixed indexes into the text: "同意" fills 0–1, the first 8-character title
         * fills 2–9 (end 10, exclusive), "、" sits at 10, and the 12-character second title fills
         * 11–22 (end 23).
         */
        if (policyContent == TYPE_VER_LOGIN || policyContent == TYPE_NORMAL_BIND || policyContent == TYPE_PASSWORD_LOGIN) {
            clickableSpanList.add(MyClickableSpan(2, 10, getClickableSpanItem { userAgreementClick() }))
            clickableSpanList.add(MyClickableSpan(11, 23, getClickableSpanItem { privacyPolicyClick() }))
        } else if (policyContent == TYPE_ONE_LOGIN || policyContent == TYPE_ONE_LOGIN_BIND) {
            clickableSpanList.add(MyClickableSpan(2, 10, getClickableSpanItem { userAgreementClick() }))
            clickableSpanList.add(MyClickableSpan(11, 23, getClickableSpanItem { privacyPolicyClick() }))
            // In one-tap text, "和" sits at 23, so the operator title starts at 24. With a
            // 10-character title the span is 24 to 34; with the UNKNOWN entry the name is empty
            // and the span has zero length.
            clickableSpanList.add(
                MyClickableSpan(
                    24, oneLoginPolicyInfo.policyName.length + 24,
                    getClickableSpanItem {
                        // Opens the operator terms in a web page route, passing the title and
                        // address from the shared oneLoginPolicyInfo.
                        val meta = WRouter.getInstance().build("/webhttp/index")
                        val bundle = Bundle()
                        bundle.putString("title", oneLoginPolicyInfo.policyName)
                        bundle.putString("url", oneLoginPolicyInfo.policyUrl)
                        meta.withBundle(bundle).navigation()
                    }
                ))
        }
        return clickableSpanList
    }

    /**
     * 获取clickablespan
     *
     * @param click clickablespan 点击回调
     */
    private fun getClickableSpanItem(click: (() -> Unit)?): ClickableSpan {
        // Each span calls its own callback and draws its text in a fixed blue with no underline.
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                click?.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#4F7AFD")
                ds.isUnderlineText = false
            }
        }
    }

    /**
     * 用户协议
     */
    private fun userAgreementClick() {
        WRouter.getInstance().build("/h5/system-setting/user-agreement").navigation()
    }

    /**
     * 隐私政策
     */
    private fun privacyPolicyClick() {
        WRouter.getInstance().build("/h5/system-setting/privacy-policy").navigation()
    }

    private fun iniWindow() {

        // Pins the dialog to the bottom at full width and content height. The enter/exit animation
        // depends on whether the app runs in plugin mode.
        window?.run {
            setGravity(Gravity.BOTTOM)
            attributes = (attributes ?: WindowManager.LayoutParams()).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            if (PluginUtil.isPluginMode()) {
                setWindowAnimations(android.R.style.Animation_InputMethod)
            } else {
                setWindowAnimations(com.wellatra.library.groups.uis.R.style.uis_bottom_in_out_anim)
            }
        }
    }

    /**
     * Any error from showing the window is swallowed, so the caller gets no exception.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Throwable) {
            //ignore
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Throwable) {
            //ignore
        }
        // Logged even if super.dismiss() threw, and on every dismiss, whether from agree or
        // cancel.
        StatisticsUtil.pvOut(null, "privacy_agreement", "code" to pageCode)
    }

}
