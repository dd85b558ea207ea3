/*
 * A dialog pinned to the bottom of the screen that shows a title and body text and closes when
 * tapped. The init block calls create(), so onCreate runs during construction. onCreate inflates
 * the layout, binds the views and click listeners, then sets the window to full width,
 * wrap-content height and a slide animation.
 */
package com.wellatra.xcrm.modules.assistant.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.wellatra.library.groups.uis.R

class SMSBottomDialog(context: Context) : Dialog(context, R.style.uis_full_screen_dialog) {

    private lateinit var sureBtn: TextView
    private lateinit var topView: View
    private lateinit var title: TextView
    private lateinit var content: TextView
    init {
        // Building the dialog here binds the lateinit views, so setContent can be called before
        // show.
        create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.wellatra.xcrm.modules.assistant.R.layout.dialog_sms_bottom)
        ininView()
        iniWindow()
    }

    private fun ininView() {
        sureBtn = findViewById<TextView>(com.wellatra.xcrm.modules.assistant.R.id.sureBtn)
        topView = findViewById<View>(com.wellatra.xcrm.modules.assistant.R.id.sureBtn)
        title = findViewById<TextView>(com.wellatra.xcrm.modules.assistant.R.id.title)
        content = findViewById<TextView>(com.wellatra.xcrm.modules.assistant.R.id.content)


        sureBtn.setOnClickListener {
            dismiss()
        }

        topView.setOnClickListener {
           dismiss()
        }
    }

    private fun iniWindow() {
        val window: Window? = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            // If the window has no attributes, fresh LayoutParams are used. Only width and height
            // change, and assigning the attributes back applies them.
            val attributes = window.attributes ?: WindowManager.LayoutParams()
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = attributes
            window.setWindowAnimations(R.style.uis_bottom_in_out_anim)
        }
    }

    /**
     * Because init has already run onCreate, this can be called straight after construction. It
     * only sets the text and does not show the dialog.
     */
    fun setContent(titleStr: String ,contentStr:String) {
        title.text = titleStr
        content.text = contentStr
    }
}
