/*
 * Runs a payment through PayTask. doPay stores the listener, checks the order string, then calls
 * payV2 on a new thread with the top activity. The outcome comes back to handler as a message, and
 * handleMessage maps the resultStatus to onSuccess, onCancel or onFailure. Each path clears the
 * listener, so a later message cannot reach it.
 */
package com.wellatra.library.groups.pay.platform.ali

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.pay.PaySDK
import com.wellatra.library.groups.pay.interfaces.IPayListener
import com.wellatra.library.groups.pay.platform.Platform
import com.wellatra.library.groups.pay.pojo.AliPayResultV2
import com.wellatra.library.groups.pay.pojo.PayParam

//支付宝接入
class AliPay : Platform() {
    /**
     * Holds only the latest doPay listener; a second payment started before the first returns
     * replaces it.
     */
    private var payListener: IPayListener? = null
    private val SDK_PAY_RESULT_FLAG = 1
    private val SDK_PAY_SEND_ERROR_FLAG = 2

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds AliPay,
     * so results from the pay thread are delivered there.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_RESULT_FLAG -> {
                    // payV2 returns a map of strings, which is read through AliPayResultV2.
                    val resultMap: Map<String, String> = msg.obj as Map<String, String>
                    PaySDK.getInstance().log("支付宝支付结果Str >>>> $resultMap")
                    val agLastRes = AliPayResultV2(resultMap)
                    val resultInfo = agLastRes.result
                    val resultStatus = agLastRes.resultStatus
                    val memo = agLastRes.memo
                    PaySDK.getInstance().log("支付宝支付结果 >>>> $resultStatus == resultInfo == $resultInfo == memo == $memo")
                    when {
                        // 9000 leads to onSuccess, 6001 to onCancel, and 8000 to a failure with
                        // code 8000; any other status is parsed, so "4000" gives 4000, and a null
                        // or non-numeric status gives -100.
                        TextUtils.equals(resultStatus, "9000") -> { //订单支付成功
                            aliPaySuccess()
                        }
                        TextUtils.equals(resultStatus, "8000") -> { //正在处理中
                            aliPayError(8000, "支付结果确认中", null)
                        }
                        TextUtils.equals(resultStatus, "6001") -> { //用户中途取消支付操作
                            aliPayUserCancel()
                        }
                        else -> { //否则是其他
                            aliPayError(resultStatus?.toIntOrNull() ?: -100, memo ?: "", null)
                        }
                    }
                }
                SDK_PAY_SEND_ERROR_FLAG -> {
                    // Sent when there is no top activity or when the pay call throws.
                    aliPayError(-100, "发起支付异常", null)
                }
            }
        }
    }

    private fun aliPaySuccess() {
        PaySDK.getInstance().log("支付宝 >>>>>> 成功")
        payListener?.onSuccess()
        payListener = null
    }

    private fun aliPayUserCancel() {
        PaySDK.getInstance().log("支付宝 >>>>>> 用户取消")

        payListener?.onCancel()
        payListener = null
    }

    private fun aliPayError(errCode: Int, errMsg: String, t: Throwable?) {
        PaySDK.getInstance().error("支付宝 >>>>>> 异常  errCode: $errCode   errMsg: $errMsg")
        payListener?.onFailure(errCode, errMsg, t)
        payListener = null
    }

    override fun doPay(payParam: PayParam?, payListener: IPayListener?) {
        this.payListener = payListener
        // The listener is stored before this check, so a missing or empty order string is reported
        // to it at once, with -100.
        if (payParam == null || payParam.aliPayStr.isNullOrEmpty()) {
            aliPayError(-100, "缺少支付参数", null)
            return
        }
        val payRunnable: Runnable = object : Runnable {
            override fun run() {
                try {
                    // Looked up on the background thread at pay time; with no top activity the
                    // payment is never started.
                    val activity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
                    if (activity == null) {
                        val msg = Message()
                        msg.what = SDK_PAY_SEND_ERROR_FLAG
                        handler.sendMessage(msg)
                        return
                    }
                    val alipay = PayTask(activity)
                    // payV2 blocks until the payment page returns, so it runs on this separate
                    // thread.
                    val result = alipay.payV2(payParam.aliPayStr, true)

                    val msg = Message()
                    msg.what = SDK_PAY_RESULT_FLAG
                    msg.obj = result
                    handler.sendMessage(msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val msg = Message()
                    msg.what = SDK_PAY_SEND_ERROR_FLAG
                    handler.sendMessage(msg)
                }
            }
        }
        val thread = Thread(payRunnable)
        thread.start()
    }

    override fun destroy() {
    }

    override fun init() {

    }

    /**
     * Always reports true, without checking the device.
     */
    override fun isAppInstalled(): Boolean {
        return true
    }
}
