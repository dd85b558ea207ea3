/*
 * Builds a non-cancelable AlertDialog on the current top activity from a MessageDialog. It
 * inflates request_dialog, fills the title and message, and adds one button per action, with a
 * thin divider between neighbouring buttons. The dialog is built once in the constructor, and
 * show() only displays it. If no top activity exists at construction, no dialog is created and
 * show() does nothing.
 */
package com.wellatra.xcrm.request.subscriber

import android.app.AlertDialog
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.uikit.model.motion.segue.GlobalPageSegue
import com.wellatra.library.groups.uikit.model.motion.segue.message.MessageDialog
import com.wellatra.xcrm.request.modules.R

class MutilpleMessageDialog(messageDialog: MessageDialog) {
    private var dialog: AlertDialog? = null
    private var messageDialog: MessageDialog? = messageDialog

    init {
        // Building here means the top activity is captured at construction, not when show() is
        // called.
        init()
    }

    private fun init() {
        // Returning here leaves dialog null, which makes every later show() call a no-op.
        val currentActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
                ?: return
        messageDialog?.run {
            val builder = AlertDialog.Builder(currentActivity).apply {
                setCancelable(false)
            }
            val inflater = LayoutInflater.from(currentActivity).inflate(R.layout.request_dialog, null)
            val titleTxtView = inflater.findViewById<TextView>(R.id.titleTxtView)
            val messgeTxtView = inflater.findViewById<TextView>(R.id.messageTxtView)
            val line = inflater.findViewById<View>(R.id.line)
            // When the title is null or empty, the divider line is hidden together with the title,
            // so no separator is left above the message.
            if (title.isNullOrEmpty()) {
                titleTxtView.visibility = View.GONE
                line.visibility = View.GONE
            } else {
                titleTxtView.visibility = View.VISIBLE
                line.visibility = View.VISIBLE
                titleTxtView.text = title
            }

            messgeTxtView.text = content

            builder.setView(inflater)
            // setCancelable(false) and this call stop the back key and outside taps from closing
            // the dialog, so it closes only through an action button's click listener. When
            // actions is null or empty, no button is added.
            dialog = builder.create().apply {
                setCanceledOnTouchOutside(false)
            }
            val parentLinLay = (inflater.findViewById<LinearLayout>(R.id.btnsLinLay))
            // Clears any children that the layout itself placed in the button row, so the row
            // holds only the buttons created below.
            parentLinLay.removeAllViews()
            // Converts 18dp to pixels and back to sp because the Kotlin textSize setter takes sp.
            // The result keeps the buttons at 18dp whatever the font scale is.
            val textSize = DensityUtil.px2sp(DensityUtil.dp2px(18f) * 1f).toFloat()
            if (actions != null && actions.size > 0) {
                var index = 0
                while (index <= actions.size - 1) {
                    // A 2px divider goes before every button except the first, so three actions
                    // give button, line, button, line, button.
                    if (index != 0) {
                        val line = View(currentActivity)
                        line.setBackgroundColor(Color.parseColor("#E7E7E7"))
                        val params = LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT)
                        parentLinLay.addView(line, params)
                    }
                    val btn = Button(currentActivity)
                    btn.setBackgroundColor(Color.TRANSPARENT)
                    btn.setTextColor(Color.BLACK)
                    btn.textSize = textSize
                    btn.text = actions[index].title
                    val glSegue: GlobalPageSegue = actions[index].segue
                    btn.setOnClickListener {
                        dialog?.dismiss()
                    }
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Weight 1 on every button shares the row's leftover width equally among them.
                    params.weight = 1f
                    parentLinLay.addView(btn, params)
                    index++
                }
            }
        }
    }

    /**
     * Safe to call more than once. Each call shows the same dialog instance, built during
     * construction.
     */
    fun show() {
        dialog?.show()
    }
}
