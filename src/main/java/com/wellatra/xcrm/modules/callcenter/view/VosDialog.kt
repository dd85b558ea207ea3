/*
 * Collects a phone number for the SIM at simCardIndex, places a call from that SIM and then asks
 * the server whether the call matched. Tapping the get button validates the input, fetches a
 * number to dial from CallCenterV2NetApi, and dials it through CRMPhone. It then waits for
 * PhoneStateManager to report a state of 0 and polls checkCallerVosMatch. Retry state lives in
 * count (polls in the current round) and flowCount (rounds). Outcomes reach the owner through
 * callback, and the cancel button reports through cancelCallBack.
 */
package com.wellatra.xcrm.modules.callcenter.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.common.util.CRMPhone
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.model.call.VosMatchInfo
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.manager.DxCardManager
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager
import com.wellatra.xcrm.request.modules.callcenter.CallCenterV2NetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class VosDialog(
    context: Context, var simCardIndex: Int, var flowCount: Int,
    var callback: ((matchFlag: Boolean?, phone: String?, onlyAddCount: Boolean) -> Unit)?,
    var cancelCallBack: ((cancel: Boolean) -> Unit)?,
) : Dialog(context, com.wellatra.library.groups.uis.R.style.uis_full_screen_dialog) {
    lateinit var tvSimCard: TextView
    lateinit var etSimCard: EditText
    lateinit var tvGet: TextView
    lateinit var tvCancel: TextView
    lateinit var tvMsg: TextView
    private lateinit var callCenterV2NetApi: CallCenterV2NetApi
    /**
     * Number of match polls answered without a call record in the current round; it is set back to
     * 0 only when a new round begins.
     */
    private var count = 0
    var disposable: Disposable? = null


    /**
     * Dialog.create() runs onCreate right away, so the lateinit views are bound inside the
     * constructor, before the network API is created or any caller can touch them.
     */
    init {
        create()
        callCenterV2NetApi = NetRepositoryAdapter.create(CallCenterV2NetApi::class.java, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vos)
        initView()
        iniWindow()
    }

    private fun initView() {
        tvCancel = findViewById(R.id.tv_cancel)
        tvGet = findViewById(R.id.tv_get)
        tvSimCard = findViewById(R.id.tv_sim_card)
        etSimCard = findViewById(R.id.et_sim_card)
        tvMsg = findViewById(R.id.tv_msg)
        // simCardIndex is zero-based, so index 0 shows as "sim卡1".
        tvSimCard.text = String.format("sim卡%s", (simCardIndex + 1).toString())
        tvCancel.setOnClickListener {
            dismiss()
            cancelCallBack?.invoke(true)
        }
        tvGet.setOnClickListener {
            val callerNumber = etSimCard.text.toString()
            // Accepts only 11 characters starting with "1", e.g. "13800000000"; anything else
            // shows the error text and sends no request.
            if (!callerNumber.isNullOrEmpty() && callerNumber.length == 11 && callerNumber.startsWith("1")) {
                tvMsg.visibility = View.INVISIBLE
                getVosCalleeCheckPhoneNumber(callerNumber)
            } else {
                tvMsg.text = "请输入正确的卡号"
                tvMsg.visibility = View.VISIBLE
            }
        }
    }

    override fun show() {
        // A failure to show is logged remotely and swallowed, so the caller gets no exception.
        try {
            super.show()
        } catch (e: Throwable) {
            RemoteLogWrapper.logI("VosDialog", "show fail>>>" + e.message)
            e.printStackTrace()
        }
    }

    private fun iniWindow() {
        val win = window
        var params = win?.attributes
        if (win != null) {
            if (params == null) {
                params = WindowManager.LayoutParams()
            }
            // Width scales to 280/375 of the screen width, e.g. a 1080 px wide screen gives 806
            // px.
            params!!.width = (DensityUtil.getScreenWidth() * 280 / 375f).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            win.attributes = params

            win.setWindowAnimations(com.wellatra.library.groups.uis.R.style.uis_bottom_in_out_anim)
        }
        setCanceledOnTouchOutside(false)
    }

    /**
     * phoneNumber is the number the user typed, while the response data is the number that gets
     * dialed; a null data or a failed request only logs, leaving the dialog open so the user can
     * tap again.
     */
    fun getVosCalleeCheckPhoneNumber(phoneNumber: String) {
        callCenterV2NetApi.getVosCalleeCheckPhoneNumber()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<String?>>() {
                override fun onSuccess(t: BaseResponse<String?>) {
                    super.onSuccess(t)
                    t.data?.let {
                        call(phoneNumber, it)
                    }
                }

                override fun onFailure(code: String?, message: String?, t: BaseResponse<String?>?) {
                    super.onFailure(code, message, t)
                    DxCardManager.log("vosDialog fail $code $message")
                }

            })
    }

    fun call(phoneNumber: String, caller: String) {
        // Here caller is the number from the server and is what CRMPhone dials from the chosen
        // SIM; if the call cannot be placed, the dialog closes with a null match flag and that
        // dialed number as phone.
        CRMPhone.instance.callPhone(caller, simCardIndex) {
            if (it) {
                PhoneStateManager.instance.registerPhoneStateEvent(
                    null,
                    Schedulers.newThread(), {
                        // The listener is released on the first state-0 event, so one placed call
                        // starts exactly one chain of match checks.
                        if (it != null && it.state == 0) {
                            PhoneStateManager.instance.release()
                            checkCallerVosMatch(phoneNumber, caller)
                        }
                    }, "vosDialog"
                )
            } else closeDialog(null, caller)
        }
    }

    fun checkCallerVosMatch(phoneNumber: String, caller: String) {
        callCenterV2NetApi.checkCallerVosMatch(phoneNumber, caller)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<VosMatchInfo>>() {
                override fun onSuccess(t: BaseResponse<VosMatchInfo>) {
                    super.onSuccess(t)
                    // The server only answers the match question once the call record exists;
                    // until then this polls again two seconds later, up to 3 tries in all per SIM
                    // round.
                    if (t.data.vosCdrFlag) {
                        // Once a call record exists, the server's match flag settles the result
                        // and the dialog closes with the typed number.
                        closeDialog(t.data.vosCallerMatchFlag, phoneNumber)
                    } else {
                        count++
                        if (count < 3) {
                            //继续请求
                            UIOnMainThread.postDelayed({ checkCallerVosMatch(phoneNumber, caller) }, 2 * 1000L)
                        } else {
                            // flowCount counts finished rounds, including any count passed in:
                            // starting from 0, the first two exhausted rounds clear the input and
                            // report (false, phone, true) while the dialog stays open, and the
                            // third closes it with false.
                            flowCount++
                            if (flowCount < 3) {
                                //重新选择sim卡
                                count = 0
                                tvMsg.text = "请输入正确的卡号"
                                etSimCard.setText("")
                                tvMsg.visibility = View.VISIBLE
                                callback?.invoke(false, phoneNumber, true)
                            } else {
                                closeDialog(false, phoneNumber)
                            }
                        }
                    }
                }
            })
    }

    /**
     * onlyAddCount defaults to false for every closing path; only the round-reset report passes
     * true, and that path does not dismiss.
     */
    fun closeDialog(matchFlag: Boolean?, phone: String?, onlyAddCount: Boolean = false) {
        dismiss()
        callback?.invoke(matchFlag, phone, onlyAddCount)
    }

    override fun dismiss() {
        // Dismiss errors are swallowed, so closeDialog still goes on to invoke callback.
        try {
            super.dismiss()
        } catch (e: Throwable) {
        }
    }
}
