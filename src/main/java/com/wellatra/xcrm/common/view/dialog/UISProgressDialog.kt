/*
 * Shows a cancelable loading dialog whose image plays a frame animation. onCreate inflates the
 * layout, binds the image view and starts the animation. dismiss() stops the animation after
 * closing the dialog. Exceptions from show and dismiss are swallowed.
 */
package com.wellatra.xcrm.common.view.dialog

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.widget.ImageView

import com.wellatra.library.groups.uis.dialog.UISDialogLifecycle
import com.wellatra.xcrm.common.R

/**
 * 设置加载图片对话框
 */
class UISProgressDialog constructor(context: Context) : UISDialogLifecycle(context, R.style.uis_progress_dialog) {
    private lateinit var loadingImgView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uis_dialog_progress)

        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initView()
        // startLoading casts the image's drawable to AnimationDrawable, so the layout's image must
        // be an animation drawable or this throws.
        startLoading()
    }

    private fun initView() {
        loadingImgView = findViewById(R.id.loadingImgView)
    }

    private fun startLoading() {
         (loadingImgView.drawable as AnimationDrawable).start()
    }

    private fun stopLoading() {
        try {
            (loadingImgView.drawable as AnimationDrawable).stop()
        } catch (e: Throwable) {}
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Throwable) {}
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Throwable) {}
        // Runs even if dismissing threw, so the animation is stopped either way.
        stopLoading()
    }
}
