/*
 * Shows custom toasts built from the crm_toast or crm_copy_toast layout, with an optional icon,
 * optional single-line text and the long duration. The three show methods differ only in layout
 * and gravity: top, center or bottom. Each one stores its toast in currToast, so that cancel can
 * dismiss it together with ToastUtil's own toast. A null or empty message returns early without
 * building a toast and leaves currToast unchanged.
 */
package com.wellatra.xcrm.common.util

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.R

object CRMToastUtil {
    /**
     * Holds only the most recent toast; every successful show call overwrites it.
     */
    private var currToast : Toast? = null
    @JvmOverloads
    @JvmStatic
    fun show(message: String? = null, showIcon : Boolean = false, singleLine : Boolean = false) {
        if (message.isNullOrEmpty()) {
            return
        }
        val context = ApplicationWrapper.aInstance.application
        // The view is inflated with no parent because the toast itself hosts it.
        val toastView = LayoutInflater.from(context).inflate(R.layout.crm_toast, null)
        val iconImgView = toastView.findViewById<ImageView>(R.id.iconImgView)
        val messageTxtView = toastView.findViewById<TextView>(R.id.messageTxtView)
        iconImgView.isVisible = showIcon
        messageTxtView.text = message
        messageTxtView.isSingleLine = singleLine
        val toast = Toast(context)
        toast.setView(toastView)
        toast.duration = Toast.LENGTH_LONG
        toast.setGravity(Gravity.TOP, 0,0)
        // currToast is assigned before the show attempt, so cancel can still reach the toast even
        // if showing fails.
        currToast = toast
        // Any exception from ToastUtil.showToast is discarded.
        runCatching {
            ToastUtil.showToast(toast)
        }
    }

    /**
     * This method has no JvmStatic or JvmOverloads, so Java callers go through INSTANCE and must
     * pass all three arguments.
     */
    fun showCenter(message: String? = null, showIcon : Boolean = false, singleLine : Boolean = false) {
        if (message.isNullOrEmpty()) {
            return
        }
        val context = ApplicationWrapper.aInstance.application
        val toastView = LayoutInflater.from(context).inflate(R.layout.crm_toast, null)
        val iconImgView = toastView.findViewById<ImageView>(R.id.iconImgView)
        val messageTxtView = toastView.findViewById<TextView>(R.id.messageTxtView)
        iconImgView.isVisible = showIcon
        messageTxtView.text = message
        messageTxtView.isSingleLine = singleLine
        val toast = Toast(context)
        toast.setView(toastView)
        toast.duration = Toast.LENGTH_LONG
        toast.setGravity(Gravity.CENTER, 0, 0)
        currToast = toast
        runCatching {
            ToastUtil.showToast(toast)
        }
    }

    @JvmOverloads
    @JvmStatic
    fun showCopyToast(message: String? = null, showIcon : Boolean = false, singleLine : Boolean = false) {
        if (message.isNullOrEmpty()) {
            return
        }
        val context = ApplicationWrapper.aInstance.application
        // The copy variant uses its own layout and is placed at the bottom of the screen.
        val toastView = LayoutInflater.from(context).inflate(R.layout.crm_copy_toast, null)
        val iconImgView = toastView.findViewById<ImageView>(R.id.iconImgView)
        val messageTxtView = toastView.findViewById<TextView>(R.id.messageTxtView)
        iconImgView.isVisible = showIcon
        messageTxtView.text = message
        messageTxtView.isSingleLine = singleLine
        val toast = Toast(context)
        toast.setView(toastView)
        toast.duration = Toast.LENGTH_LONG
        toast.setGravity(Gravity.BOTTOM, 0, 0)
        currToast = toast
        runCatching {
            ToastUtil.showToast(toast)
        }
    }

    @JvmStatic
    fun cancel() {
        // ToastUtil's toast is cancelled first, then the stored toast, and the reference is
        // cleared so a second cancel does nothing.
        ToastUtil.cancel()
        currToast?.cancel()
        currToast = null
    }
}
