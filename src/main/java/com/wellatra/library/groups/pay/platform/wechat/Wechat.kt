/*
 * Connects the payment library to the WeChat open SDK. init registers one IWXAPI built from the
 * WECHAT_APPID metadata, and doPay turns a PayParam into a PayReq and sends it on a background
 * thread. handleIntent decodes the reply intent and reports it to the listener that doPay saved.
 * The API handle lives in the companion object, so all instances share it until destroy clears it,
 * and each outcome clears the listener so it is notified only once.
 */
package com.wellatra.library.groups.pay.platform.wechat

import android.content.Intent

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.pay.PaySDK
import com.wellatra.library.groups.pay.interfaces.IPayListener
import com.wellatra.library.groups.pay.platform.Platform
import com.wellatra.library.groups.pay.pojo.PayParam
import com.wellatra.library.groups.uis.toast.ToastUtil

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class Wechat : Platform(){

    private var payListener: IPayListener? = null

    companion object {
        /**
         * Stays null until init succeeds; while it is null, isAppInstalled returns false and doPay
         * shows only the install toast.
         */
        internal var api: IWXAPI? = null
    }

    override fun init() {
        if (api == null) {
            val appId = AppUtils.getMetaData("WECHAT_APPID")
            // Missing metadata only reports an error and leaves api null, so a later init call
            // tries again.
            if (appId == null) {
                PaySDK.instance.error("gradle请配置 [WECHAT_APPID]")
            }else{
                api = WXAPIFactory.createWXAPI(ApplicationWrapper.aInstance.getApplication(), appId)
                if (api != null) {
                    api!!.registerApp(appId)
                }
            }
        }
    }

    override fun isAppInstalled(): Boolean {
        return api?.isWXAppInstalled ?: false
    }

    override fun destroy() {
        api?.run {
            unregisterApp()
            detach()
        }
        api = null
    }

    /**
     * 微信支付成功
     */
    private fun wxPaySuccess(){
        PaySDK.instance.log("微信支付 >>>>>> 成功")
        payListener?.apply { onSuccess() }
        payListener = null
    }

    /**
     * 微信支付用户取消
     */
    private fun wxPayUserCancel(){
        PaySDK.instance.log("微信支付 >>>>>> 用户取消")
        payListener?.apply { onCancel() }
        payListener = null
    }

    /**
     * 微信支付异常
     */
    private fun wxPayError(code:Int,msg:String,throwable: Throwable?){
        PaySDK.instance.error("微信支付 >>>>>> 异常  errCode: $code   errMsg: $msg")
        payListener?.apply { onFailure(code, msg, throwable) }
        payListener = null
    }

    fun handleIntent(intent:Intent){
        api?.handleIntent(intent,object :IWXAPIEventHandler{
            override fun onReq(baseReq: BaseReq) {
                PaySDK.instance.log("微信支付 onReq >>> $baseReq")
            }

            override fun onResp(baseResp: BaseResp) {
                PaySDK.instance.log("微信支付 onResp >>> $baseResp")
                // Only pay responses are acted on; other types are just logged. ERR_OK maps to
                // success and ERR_USER_CANCEL to cancel. Any other code is a failure carrying the
                // SDK's errStr, which is replaced by an install-or-running hint for ERR_COMM.
                if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    when {
                        baseResp.errCode == BaseResp.ErrCode.ERR_OK -> wxPaySuccess()
                        baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL -> wxPayUserCancel()
                        else -> {
                            var errMsg = baseResp.errStr
                            if (baseResp.errCode == BaseResp.ErrCode.ERR_COMM) {
                                errMsg = "请确认是否安装微信或微信是否正常运行"
                            }
                            wxPayError(baseResp.errCode,errMsg,null)
                        }
                    }
                }
            }
        })
    }

    override fun doPay(payParam: PayParam?, payListener: IPayListener?) {
        // When WeChat is missing, the listener is neither stored nor called, so the caller sees
        // only the toast.
        if (!isAppInstalled()) {
            ToastUtil.showCenter("请先安装微信")
            return
        }
        this.payListener = payListener
        // The listener is stored first so that a null parameter can be reported to it as failure
        // -100.
        if (payParam == null) {
            wxPayError(-100, "缺少支付参数", null)
            return
        }

        // openId and appId are both filled from appid. If an exception is thrown, it reaches the
        // listener as failure -100, delivered on another new thread.
        Flowable.just(payParam).map {
            val req = PayReq()
            req.openId = it.appid
            req.appId = it.appid
            req.partnerId = it.partnerid
            req.prepayId = it.prepayid
            req.packageValue = it.packageValue
            req.nonceStr = it.noncestr
            req.timeStamp = it.timestamp
            req.sign = it.sign
            api?.run { sendReq(req) }
        }
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.newThread())
            .subscribe({}, {
                wxPayError(-100, "支付异常", it)
            })
    }
}
