/*
 * Shows a countdown dialog that reports true through callback and closes itself when the count
 * reaches zero, while the cancel button reports false and closes it instead. Construction calls
 * create(), so the layout, the per-second timer and the listeners are all set up, and canShow is
 * cleared, before show() is called. The timer ticks on the io scheduler and updates the label on
 * the main thread. Every dismissal sets canShow back and disposes the timer.
 */
package com.wellatra.xcrm.modules.callcenter.view

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.plugin.prepare.PluginDialog
import com.wellatra.library.groups.uis.R
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallDivertUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class CallDivertDialog(context: Context, var callback: ((Boolean) -> Unit)?) : PluginDialog(context, R.style.uis_full_screen_dialog) {

    companion object{
        /**
         * Shared by all instances; it is false from the construction of a dialog until that dialog
         * is dismissed or fails to show.
         */
        var canShow = true
    }

    var disposable: Disposable? = null
    lateinit var tvCancel: TextView
    lateinit var tvSecond: TextView

    init {
        create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.wellatra.xcrm.modules.callcenter.R.layout.dialog_call_divert)
        initView()
        iniWindow()
    }

    private fun initView(){
        canShow = false
        tvCancel = findViewById(com.wellatra.xcrm.modules.callcenter.R.id.tv_cancel)
        tvSecond = findViewById(com.wellatra.xcrm.modules.callcenter.R.id.tv_second)
        // This is the wait used when there is no config or no waitSeconds. The interval has no
        // initial delay, so with 15 the label reads 14秒 at once and callback(true) fires on the
        // 15th tick, 14 seconds later.
        var second = 15
        CallDivertUtil.getCallDivertConfig()?.waitSeconds?.let {
            second = it
        }
        disposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                second--
                tvSecond.text = String.format("%s秒", second)
                if(second == 0){ //转至外呼
                    callback?.invoke(true)
                    dismiss()
                }
            }, { })

        tvCancel.setOnClickListener {
            callback?.invoke(false)
            dismiss()
        }

        // Runs after the timer, cancel or any other path closes the dialog, so the countdown is
        // stopped on every dismissal.
        setOnDismissListener {
            canShow = true
            stopDisposable()
        }
    }

    override fun show() {
        try {
            super.show()
        }catch (t: Throwable){
            // A dialog that cannot show reports false, as cancel does, so the caller undoes its
            // forwarding instead of a call going out unseen.
            callback?.invoke(false)
            canShow = true
            stopDisposable()
        }
    }

    private fun stopDisposable(){
        disposable?.let {
            if(!it.isDisposed){
                it.dispose()
            }
        }
        disposable = null
    }

    private fun iniWindow(){
        val dialogwindow = window
        if (dialogwindow != null) {
            var lp = dialogwindow.attributes
            lp = lp ?: WindowManager.LayoutParams()
            // The width is 280/375 of the screen width; for example, 1080 px gives 806 px.
            lp.width = (DensityUtil.getScreenWidth() * 280 / 375f).toInt()
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialogwindow.attributes = lp
            dialogwindow.setWindowAnimations(R.style.uis_bottom_in_out_anim)
        }
    }
}
