/*
 * Builds an alert dialog with a title, an HTML message and description, an optional close icon, an
 * optional privacy-links row and up to two buttons. Views are bound while the object is being
 * constructed, because the init block calls create(), which runs onCreate. The fluent setters can
 * therefore be chained right after the constructor and before show(). Button setters merge the
 * caller's ButtonStyle with a default for that side and apply it to the view. Until replaced, the
 * buttons and the close icon dismiss the dialog and report the click to the analytics helper. Then
 * show() centres a button when it is the only one with text.
 */
package com.wellatra.xcrm.common.view.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.Scroller
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.plugin.prepare.PluginDialog
import com.wellatra.library.groups.uis.R
import com.wellatra.xcrm.common.base.R as BaseR

open class UIAlertDialog : PluginDialog {

    constructor(context: Context) : super(context, R.style.uis_full_screen_dialog)

    /**
     * Shared default listener: it dismisses the dialog, then reports the click to the Sensors Data
     * auto-track helper. Property initializers and init blocks run in source order, so it is
     * already set when create() reaches initView(). Placed below the init block, it would still be
     * null there, and the views would get a null listener.
     */
    private val DEFAULT_CLICK = View.OnClickListener {
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    protected lateinit var rootLayout: ConstraintLayout

    protected lateinit var btnLayout: ConstraintLayout

    protected lateinit var messageTxtView: TextView

    protected lateinit var leftTxtView: TextView

    protected lateinit var rightTxtView: TextView

    protected lateinit var titleView: TextView

    protected lateinit var closeImgView: ImageView

    protected lateinit var privacyLinLay: ConstraintLayout //隐私条款布局

    protected lateinit var userAgreement: TextView

    protected lateinit var privacyPolicy: TextView

    protected lateinit var describe: TextView

    /**
     * Per-side defaults: rightButton falls back to the blue style and leftButton to the grey one,
     * but only for colours. Text size and text always come from the caller's style.
     */
    companion object {
        @JvmField
        val BUTTON_STYLE_GREY_BG =
            ButtonStyle("取消", "#AAAAAA", 16f, "#7FF1F4FF")
        @JvmField
        val BUTTON_STYLE_RED_BG =
            ButtonStyle(null, "#FF4266", 16f, "#FFF8F9")
        @JvmField
        val BUTTON_STYLE_BLUE_BG =
            ButtonStyle(null, "#FFFFFF", 16f, "#4F7AFD")
    }

    /**
     * Mutable description of one button. A null or empty colour leaves the view's own colour
     * untouched. The size is 17 unless the caller passes another.
     */
    class ButtonStyle constructor(
        @set:JvmSynthetic var txt: String? = null,
        @set:JvmSynthetic var txtColor: String? = null,
        var txtSize: Float = 17f,
        var bgColor: String? = null,
        @set:JvmSynthetic var onClick: View.OnClickListener? = null
    ) {
        // 链式设置，Kotlin 与 Java 调用方都用 setTxt/setTxtColor/setOnClick
        fun setTxt(txt: String?) = apply { this.txt = txt }
        fun setTxtColor(txtColor: String?) = apply { this.txtColor = txtColor }
        fun setOnClick(onClick: View.OnClickListener?) = apply { this.onClick = onClick }

        // 复制样式，不复制点击事件
        fun clone(): ButtonStyle {
            // The copy starts with a null onClick, so mergeButtonStyle assigns the listener after
            // cloning.
            val style = ButtonStyle()
            style.txt = txt
            style.txtColor = txtColor
            style.txtSize = txtSize
            style.bgColor = bgColor
            return style
        }
    }

    /**
     * Runs onCreate now, so every lateinit view is bound before any setter is called. Without it,
     * those setters would throw UninitializedPropertyAccessException.
     */
    init {
        create()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content must be set before initView(), which looks views up in it. iniWindow() then
        // sizes the window.
        setContentView(BaseR.layout.uis_dialog_alert)
        initView()
        iniWindow()
    }


    private fun initView() {
        rootLayout = findViewById(BaseR.id.rootLayout)
        btnLayout = findViewById(BaseR.id.btnLayout)
        messageTxtView = findViewById(BaseR.id.messageTxtView)
        leftTxtView = findViewById(BaseR.id.leftTxtView)
        rightTxtView = findViewById(BaseR.id.rightTxtView)
        titleView = findViewById(BaseR.id.titleView)
        closeImgView = findViewById(BaseR.id.closeImgView)
        privacyLinLay = findViewById(BaseR.id.privacyLinLay)  //隐私条款布局
        userAgreement = findViewById(BaseR.id.userAgreement)  //用户协议
        privacyPolicy = findViewById(BaseR.id.privacyPolicy)
        describe = findViewById(BaseR.id.describe)   //消息说明

        closeImgView.setOnClickListener(DEFAULT_CLICK)
        leftTxtView.setOnClickListener(DEFAULT_CLICK)
        rightTxtView.setOnClickListener(DEFAULT_CLICK)

        // The close icon and the privacy row start hidden. showPrivacy(false) leaves the window
        // width as iniWindow() set it.
        showClose(false)
        showPrivacy(false)  //默认不显示隐私条款
    }


    private fun iniWindow() {
        window?.let {
            val layoutParams = it.attributes ?: WindowManager.LayoutParams()
            // The width is 280/375 of the screen width. On a 1080 px screen, 1080 * 280 / 375f =
            // 806.4, truncated to 806.
            layoutParams.width = (DensityUtil.getScreenWidth() * 280 / 375f).toInt()
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
            it.setWindowAnimations(R.style.uis_bottom_in_out_anim)
        }
    }

    fun showClose(show: Boolean): UIAlertDialog {
        closeImgView.visibility = if (show) View.VISIBLE else View.GONE
        return this
    }


    fun showPrivacy(show: Boolean): UIAlertDialog {   //是否展示隐私政策
        privacyLinLay.visibility = if (show) View.VISIBLE else View.GONE
        if (show) changeWindowWidth()  //显示隐私政策时弹窗加宽
        return this
    }

    private fun changeWindowWidth(): UIAlertDialog {  //改变dialog的宽度
        window?.let {
            val layoutParams = it.attributes ?: WindowManager.LayoutParams()
            // On a 1080 px screen this gives 1080 * 300 / 375f = 864. It also re-applies the
            // bottom animation, so noAnimation() only holds if called after showPrivacy(true).
            layoutParams.width = (DensityUtil.getScreenWidth() * 300 / 375f).toInt()
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
            it.setWindowAnimations(R.style.uis_bottom_in_out_anim)
        }
        return this
    }


    fun message(msg: String?): UIAlertDialog {
        // Null or empty text blanks and hides the view. Otherwise the text goes through the
        // library's Html helper.
        messageTxtView.text = if (msg.isNullOrEmpty()) "" else Html.fromHtml(msg, false)
        messageTxtView.visibility = if (msg.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }

    fun describe(describe: String?): UIAlertDialog {     //弹窗说明
        this.describe.text = if (describe.isNullOrEmpty()) "" else Html.fromHtml(describe, false)
        this.describe.visibility = if (describe.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }

    /**
     * The default is half the screen height, 960 px on a 1920 px screen. Taller text scrolls
     * inside the view on drag, and the Scroller flings with a linear interpolator.
     */
    fun messageCanScroll(maxHeight: Int = DensityUtil.getScreenHeight() / 2): UIAlertDialog {
        messageTxtView.maxHeight = maxHeight
        messageTxtView.setScroller(Scroller(context, LinearInterpolator()))
        messageTxtView.movementMethod = ScrollingMovementMethod.getInstance()
        return this
    }

    fun title(msg: String?): UIAlertDialog {
        // Unlike message(), the title is set as plain text.
        titleView.text = msg
        titleView.visibility = if (msg.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }


    fun noAnimation(): UIAlertDialog {
        // 0 clears the window animation that iniWindow() and changeWindowWidth() set.
        window?.setWindowAnimations(0)
        return this
    }

    fun leftButton(buttonStyle: ButtonStyle): UIAlertDialog {
        styleButton(leftTxtView, mergeButtonStyle(buttonStyle, BUTTON_STYLE_GREY_BG))
        return this
    }


    fun rightButton(buttonStyle: ButtonStyle): UIAlertDialog {
        styleButton(rightTxtView, mergeButtonStyle(buttonStyle, BUTTON_STYLE_BLUE_BG))
        return this
    }

    fun agreeMentClick(onClick: View.OnClickListener): UIAlertDialog {
        userAgreement.setOnClickListener(onClick)
        return this
    }

    fun policyClick(onClick: View.OnClickListener): UIAlertDialog {
        privacyPolicy.setOnClickListener(onClick)
        return this
    }


    private fun mergeButtonStyle(
        buttonStyle: ButtonStyle,
        defaultButtonStyle: ButtonStyle
    ): ButtonStyle {
        // An empty txt skips merging and returns the caller's own style, so no default colour or
        // DEFAULT_CLICK is added. styleButton then hides the button and installs whatever onClick
        // that style carries.
        if (buttonStyle.txt.isNullOrEmpty()) {
            return buttonStyle
        }
        // Fills only missing fields, and it writes into a copy of the caller's ButtonStyle, so a
        // shared style such as BUTTON_STYLE_GREY_BG keeps no values or listener of this dialog.
        val style = buttonStyle.clone()
        style.bgColor = buttonStyle.bgColor ?: defaultButtonStyle.bgColor
        style.txtColor = buttonStyle.txtColor ?: defaultButtonStyle.txtColor
        style.txtSize = buttonStyle.txtSize
        // A caller without a listener keeps the dismiss-and-track behaviour.
        style.onClick = buttonStyle.onClick ?: DEFAULT_CLICK
        return style
    }

    private fun styleButton(txtView: TextView, buttonStyle: ButtonStyle) {
        txtView.visibility = if (buttonStyle.txt.isNullOrEmpty()) View.GONE else View.VISIBLE
        txtView.text = buttonStyle.txt
        // Color.parseColor throws IllegalArgumentException on a malformed string, so colours must
        // use a format it accepts, such as #RRGGBB or #AARRGGBB.
        if (!buttonStyle.txtColor.isNullOrEmpty())
            txtView.setTextColor(Color.parseColor(buttonStyle.txtColor))
        // mutate() keeps the colour change from reaching other views that share the same drawable
        // state. A background that is not a GradientDrawable keeps its colour.
        if (!buttonStyle.bgColor.isNullOrEmpty()) {
            (txtView.background?.mutate() as? GradientDrawable)?.setColor(
                Color.parseColor(
                    buttonStyle.bgColor
                )
            )
        }
        txtView.textSize = buttonStyle.txtSize
        // Stores the dialog on the view, so a listener can reach it through the clicked view's
        // tag.
        txtView.tag = this
        // This replaces the DEFAULT_CLICK set in initView(), and is null when an empty-txt style
        // carried no listener.
        txtView.setOnClickListener(buttonStyle.onClick)
    }

    override fun show() {
        // Errors from super.show() are caught and dropped, and the centring below still runs.
        try {
            super.show()
        } catch (e: Throwable) {
        }
        try {
            // A button is centred only when it alone has text. With both or neither having text,
            // the layout stays as it is.
            if (leftTxtView.text.isNullOrEmpty() && !rightTxtView.text.isNullOrEmpty()) {
                centerLayout(rightTxtView)
            } else if (!leftTxtView.text.isNullOrEmpty() && rightTxtView.text.isNullOrEmpty()) {
                centerLayout(leftTxtView)
            }
        } catch (e: Throwable) {
        }
    }

    override fun dismiss() {
        // Any error from super.dismiss() is caught and dropped, so DEFAULT_CLICK does not throw
        // from here.
        try {
            super.dismiss()
        } catch (e: Throwable) {
        }
    }

    private fun centerLayout(txtView: TextView) {
        // Pins the view to both parent edges and gives it 0.7 of the parent's width, editing the
        // existing params object in place.
        val params = txtView.layoutParams as ConstraintLayout.LayoutParams
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        params.matchConstraintPercentWidth = 0.7f
    }


}
