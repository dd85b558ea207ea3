/*
 * Shows a bottom dialog that offers a cloud or a local way to place a call and hands the choice to
 * callPhoneListener. The cloud option and cancel close the dialog, while the local option leaves
 * it open for the listener to handle.
 */
package com.wellatra.xcrm.modules.callcenter.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.wellatra.library.groups.uis.R

/**
 * 拨打电话弹框
 */
class CallPhoneDialog(context: Context) : Dialog(context, R.style.uis_full_screen_dialog) {
    /**
     * While this is null, a cloud click only dismisses the dialog and a local click does nothing.
     */
    var callPhoneListener: CallPhoneListener? = null

    /**
     * create() runs onCreate now, so the lateinit views below are ready right after construction
     * and showHiddenCloudPhone may be called before show().
     */
    init {
        create()
    }

    lateinit var cloudPhoneLinLay : LinearLayout
    lateinit var localPhoneLinLay : LinearLayout
    lateinit var cancelTxtView : TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.wellatra.xcrm.modules.callcenter.R.layout.dialog_call_phone_select)
        initView()
        iniWindow()
    }

    private fun initView(){
        cloudPhoneLinLay = findViewById(com.wellatra.xcrm.modules.callcenter.R.id.cloudPhoneLinLay)
        localPhoneLinLay = findViewById(com.wellatra.xcrm.modules.callcenter.R.id.localPhoneLinLay)
        cancelTxtView = findViewById(com.wellatra.xcrm.modules.callcenter.R.id.cancelTxtView)

        cancelTxtView.setOnClickListener {
            dismiss()
        }
        cloudPhoneLinLay.setOnClickListener {
            // Dismisses before notifying the listener, unlike the local option below.
            dismiss()
            callPhoneListener?.cloudPhoneClick()
        }
        localPhoneLinLay.setOnClickListener {
            callPhoneListener?.localPhoneClick()
        }
    }

    //展示/隐藏云外呼
    fun showHiddenCloudPhone(isShow: Boolean){
        if(isShow) {
            cloudPhoneLinLay.visibility = View.VISIBLE
        }else{
            cloudPhoneLinLay.visibility = View.GONE
            // With the cloud option gone, the local option is stretched to the full width and
            // anchored to the parent's left edge. This cast requires its parent to be a
            // ConstraintLayout.
            val params =localPhoneLinLay.layoutParams as ConstraintLayout.LayoutParams
            params.matchConstraintPercentWidth =1f
            params.leftToLeft =  ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    private fun iniWindow(){
        val dialogWindow = window
        if (dialogWindow != null) {
            // Anchored to the bottom at full width, with its height fitting the content.
            dialogWindow.setGravity(Gravity.BOTTOM)
            var lp = dialogWindow.attributes
            lp = lp ?: WindowManager.LayoutParams()
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialogWindow.attributes = lp
            dialogWindow.setWindowAnimations(android.R.style.Animation_InputMethod)
        }
    }

    interface CallPhoneListener {
        fun cloudPhoneClick()
        fun localPhoneClick()
    }
}
