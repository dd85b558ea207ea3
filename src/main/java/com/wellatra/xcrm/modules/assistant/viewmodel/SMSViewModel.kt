/*
 * Backs an SMS sending screen. Each request method reads the current login info (pid, accountId,
 * userWid) from the ILoginInfo service, calls one of three network APIs and hands the result to
 * the presenter view cast to ISMSView, without storing it here. Only showContentArea writes to the
 * UI model. Only checkBuyAbility combines two requests, and it answers through a callback instead
 * of the view. The request methods do not depend on one another's order, but every result handler
 * that casts the presenter view expects a view implementing ISMSView to be attached, or the cast
 * throws.
 */
package com.wellatra.xcrm.modules.assistant.viewmodel

import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.MsgSurplusInfo
import com.wellatra.xcrm.model.SMSContactsPhoneInfo
import com.wellatra.xcrm.model.SMSCopyInfo
import com.wellatra.xcrm.model.SMSResultInfo
import com.wellatra.xcrm.model.SMSSignInfo
import com.wellatra.xcrm.model.SMSTemplateInfo
import com.wellatra.xcrm.model.SendSMSInfo
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.assistant.presenter.views.ISMSView
import com.wellatra.xcrm.modules.assistant.uimodel.SMSUIModel
import com.wellatra.xcrm.request.modules.assistant.AssistantKNetApi
import com.wellatra.xcrm.request.modules.assistant.SMSNetApi
import com.wellatra.xcrm.request.modules.personal.PersonalNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class SMSViewModel(applocation: Application) : BaseViewModel<SMSUIModel>(applocation) {


    /**
     * Each API is created once per view model, with this view model passed to
     * NetRepositoryAdapter.create, and is reused by every request below.
     */
    private val smsNetApi = NetRepositoryAdapter.create(SMSNetApi::class.java, this)
    private val assistantKNetApi = NetRepositoryAdapter.create(AssistantKNetApi::class.java, this)
    private val personalNetApi = NetRepositoryAdapter.create(PersonalNetApi::class.java, this)
    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)


    /**
     * 设置UI显示
     */
    fun showContentArea(isShow: Boolean) {
        // The flag is set on the UI model, and notifyChange then tells the model's observers to
        // refresh.
        with(getUIModel()) {
            showSmsContent = isShow
            notifyChange()
        }
    }


    /**
     * 查询可用短信量
     */
    fun requestMsgSurplus() {
        // Login info is read at call time rather than cached, so it reflects the current login; if
        // it is null, null ids are sent to the API.
        val loginInfo = iLoginInfo.loginInfo
        smsNetApi.msgSurplue(loginInfo?.pid, loginInfo?.accountId)
                .subscribe(object :
                        NetworkResponseSubscriber<BaseResponse<MsgSurplusInfo>>() {
                    override fun onSuccess(t: BaseResponse<MsgSurplusInfo>) {
                        super.onSuccess(t)
                        with(getPresenterView() as ISMSView) {
                            setMsgSurplus(t.data)
                        }
                    }

                })
    }

    /**
     * 检查是否可以购买
     */
    fun checkBuyAbility(callback: (isTrueCanBuy: Boolean) -> Unit) {
        // Only whether the returned template list is empty matters below, so the arguments 1 and
        // 20 just need to return at least one template when any exist.
        val clueTemplateList =
                smsNetApi.queryTemplateListByPid(1, 20, iLoginInfo.loginInfo?.pid)
        val msgSign = smsNetApi.getAuditPassSignatureListByPid(iLoginInfo.loginInfo?.pid)

        // zip waits for both requests and pairs their results. The answer is true only when the
        // template list and the approved-signature list are both non-empty. For example, 3
        // templates and 0 signatures give false. An error from either request reaches the empty
        // error handler, so the callback is not invoked on failure.
        Flowable.zip(clueTemplateList, msgSign, BiFunction { new1, new2 ->
            return@BiFunction new1.data.list.isNullOrEmpty().not() && new2.data.isNullOrEmpty()
                    .not()

        }).subscribe({
            callback(it)
        }, { })
    }


    /**
     * 短信 发送
     */
    fun requestSend(
            sign: String,
            content: String,
            receiveList: List<SendSMSInfo>,
            bizChannelType: Int,
            smsNum: Int,
            userName: String,
            taskId: String,
            confirmSend: Int,
            templateId: Long?,
            keyMap: ArrayList<SMSTemplateInfo.KeyMap>

    ) {
        val loginInfo = iLoginInfo.loginInfo

        smsNetApi.sendMessage(
                loginInfo?.pid,
                loginInfo?.accountId,
                loginInfo?.userWid,
                bizChannelType,
                2,
                if (taskId.isEmpty()) "" else taskId,
                smsNum,
                userName,
                sign,
                content,
                receiveList,
                confirmSend,
                templateId,
                keyMap

        ).subscribe(object :
                NetworkResponseSubscriber<BaseResponse<SMSResultInfo>>() {
            // Both a success and a failure that carries a response body go to sendMsgResult, so
            // the view decides from the response what to show.
            override fun onSuccess(t: BaseResponse<SMSResultInfo>) {
                with(getPresenterView() as ISMSView) {
                    sendMsgResult(t)
                }
            }

            override fun onFailure(code: String?,
                                   message: String?,
                                   t: BaseResponse<SMSResultInfo>?,
                                   throwable: Throwable?) {

                with(getPresenterView() as ISMSView) {
                    // A failure that carries no response body (for example a network error with
                    // only a throwable) gets the default failure handling, which tells the user.
                    if (t != null) sendMsgResult(t) else super.onFailure(code, message, t, throwable)
                }
            }

        })
    }

    /**
     * 查询短信签名
     */
    fun requestSMSSign() {
        val loginInfo = iLoginInfo.loginInfo
        smsNetApi.msgSign(loginInfo?.pid)
                .subscribe(object :
                        NetworkResponseSubscriber<BaseResponse<ArrayList<SMSSignInfo>?>>() {
                    override fun onSuccess(t: BaseResponse<ArrayList<SMSSignInfo>?>
                    ) {
                        super.onSuccess(t)
                        // Signatures are passed on only when the list is non-null and non-empty;
                        // otherwise the view is left as it was.
                        t.data.let {
                            if (!it.isNullOrEmpty()) {
                                with(getPresenterView() as ISMSView) {
                                    setMsgSign(it)
                                }
                            }
                        }
                    }

                })
    }

    /**
     * 优质线索
     */
    fun excellentClueList(
            taskId:
            String
    ) {
        val loginInfo = iLoginInfo.loginInfo
        assistantKNetApi.excellentClueList(-1, loginInfo?.pid, loginInfo?.userWid, taskId)
                .subscribe(object :
                        NetworkResponseSubscriber<BaseResponse<ArrayList<SMSContactsPhoneInfo>>>
                        () {
                    // The list is handed to the view as received, with no filtering here.
                    override fun onSuccess(t: BaseResponse<ArrayList<SMSContactsPhoneInfo>>) {
                        super.onSuccess(t)
                        with(getPresenterView() as ISMSView) {
                            setExcellentClueList(t.data)
                        }
                    }

                })
    }

    /**
     * 获取个人信息
     */
    fun requestPersonalDetail() {
        val loginInfo = iLoginInfo.loginInfo
        personalNetApi.getPersonalDetail(loginInfo?.userWid).subscribe(object :
                NetworkResponseSubscriber<BaseResponse<UserInfo>>() {
            override fun onSuccess(t: BaseResponse<UserInfo>) {
                super.onSuccess(t)
                with(getPresenterView() as ISMSView) {
                    // The view gets only the user name from the personal detail response.
                    setUserName(t.data.userName!!)
                }
            }

        })
    }

    /**
     * 请求服务器时间
     */
    fun requestServerTime() {

        // The response goes only to the base subscriber's success handling; no view method is
        // called with it.
        smsNetApi.serverTime().subscribe(object :
                NetworkResponseSubscriber<BaseResponse<SMSResultInfo>>() {
            override fun onSuccess(t: BaseResponse<SMSResultInfo>) {
                super.onSuccess(t)
            }
        })
    }

    /**
     * 短信标题文案
     */
    fun requestMessageTips() {
        smsNetApi.getMessageTips()
                .subscribe(object :
                        NetworkResponseSubscriber<BaseResponse<SMSCopyInfo>>() {
                    override fun onSuccess(t: BaseResponse<SMSCopyInfo>) {
                        super.onSuccess(t)
                        with(getPresenterView() as ISMSView) {
                            // The copy info object is passed whole to the view, which does its own
                            // formatting.
                            setCopywritintData(t.data)
                        }
                    }

                })
    }

}
