/*
 * Shows a bottom-anchored, full-width dialog with a title, a message, an image loaded from a URL
 * and one button. Construction runs create(), so the layout is inflated and the views are bound at
 * once. Callers then chain the setters, each of which returns the dialog, and finally call show().
 * show() hides the title and message views whose text is empty, so content must be set before
 * showing. Exceptions thrown while showing or dismissing are swallowed.
 */
package com.wellatra.xcrm.common.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.uis.R

/**
 * 图文对话框
 */
class UIPictureDialog constructor(context: Context) : Dialog(context, R.style.uis_full_screen_dialog) {
    private lateinit var rootLayout:ConstraintLayout
    private lateinit var titleTxtView: TextView
    private lateinit var subTitleTxtView: TextView
    private lateinit var imageView: ImageView
    private lateinit var buttonText: TextView

    /**
     * Calling create() here runs onCreate right away, so the lateinit views are bound before any
     * setter is called; without it, the chained setters would fail on unbound properties.
     */
    init {
        create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.wellatra.xcrm.common.R.layout.uis_dialog_picture)

        initView()
        iniWindow()
    }

    private fun initView() {
        rootLayout = findViewById(com.wellatra.xcrm.common.R.id.rootLayout)
        titleTxtView = findViewById(com.wellatra.xcrm.common.R.id.titleTxtView)
        subTitleTxtView = findViewById(com.wellatra.xcrm.common.R.id.subTitleTxtView)
        imageView = findViewById(com.wellatra.xcrm.common.R.id.imageView)
        buttonText = findViewById(com.wellatra.xcrm.common.R.id.buttonText)

        // Cleared so that a dialog given no title or message hides those views when
        // showHiddenTitle runs in show().
        titleTxtView.text = null
        subTitleTxtView.text = null

        // The default handler only reports the click to analytics; setOnItemClickListener replaces
        // it.
        buttonText.setOnClickListener { SensorsDataAutoTrackHelper.trackViewOnClick(it) }
    }

    private fun iniWindow() {
        val window = window
        window?.apply {
            setGravity(Gravity.BOTTOM)
            // Falls back to new params if the window has none; reassigning attributes is what
            // makes the window apply the new width and height.
            val layoutParams = attributes ?: WindowManager.LayoutParams()
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = layoutParams
            setWindowAnimations(R.style.uis_bottom_in_out_anim)
        }
    }

    /**
     * 标题
     */
    fun title(title: String?): UIPictureDialog {
        titleTxtView.text = title
        return this
    }

    /**
     * 内容
     */
    fun message(msg: String?): UIPictureDialog {
        subTitleTxtView.text = msg
        return this
    }

    /**
     * 设置图片url
     */
    fun picUrl(picUrl: String?): UIPictureDialog {
        ImageLoader.getInstance().displayImage(picUrl,  imageView, null)
        return this
    }

    /**
     * 设置按钮文本
     */
    fun buttonText(bText: String?): UIPictureDialog {
        buttonText.text = bText
        return this
    }

    /**
     * 设置按钮监听
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?): UIPictureDialog {
        // Replaces the earlier listener, so only the latest callback fires; with a null listener
        // the button only records the click.
        buttonText.setOnClickListener {
            onItemClickListener?.onCommit()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return this
    }

    // 根据是否有文本显示或隐藏标题、内容的TextView
    private fun showHiddenTitle() {
        // Text set to null or to "" both count as empty, so title("") leaves the title GONE.
        if (titleTxtView.text.isNullOrEmpty()) {
            titleTxtView.visibility = View.GONE
        } else {
            titleTxtView.visibility = View.VISIBLE
        }
        if (subTitleTxtView.text.isNullOrEmpty()) {
            subTitleTxtView.visibility = View.GONE
        } else {
            subTitleTxtView.visibility = View.VISIBLE
        }
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Throwable) {}
        // Runs after the try even if showing threw, and only here. Text changed while the dialog
        // is visible does not update visibility until the next show().
        showHiddenTitle()
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Throwable) {}
    }

    interface OnItemClickListener {
        fun onCommit()
    }

    companion object {
        /**
         * JvmStatic lets Java call UIPictureDialog.createDefaultDialog(context) without going
         * through Companion.
         */
        @JvmStatic
        fun createDefaultDialog(context: Context): UIPictureDialog {
            return UIPictureDialog(context)
        }
    }
}
