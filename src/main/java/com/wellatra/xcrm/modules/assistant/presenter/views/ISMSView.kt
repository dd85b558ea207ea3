/*
 * View contract for an SMS compose screen, extending IBasePresenterView so a presenter can push
 * loaded data into the screen and report how a send went.
 */
package com.wellatra.xcrm.modules.assistant.presenter.views

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.model.MsgSurplusInfo
import com.wellatra.xcrm.model.SMSContactsPhoneInfo
import com.wellatra.xcrm.model.SMSCopyInfo
import com.wellatra.xcrm.model.SMSResultInfo
import com.wellatra.xcrm.model.SMSSignInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView

import java.util.ArrayList

interface ISMSView : IBasePresenterView{

    fun setUserName(name :String)
    fun setMsgSign(sign: ArrayList<SMSSignInfo>)

    fun setCopywritintData(smsCopyInfo: SMSCopyInfo)

    fun setMsgSurplus(msgSurplusInfo: MsgSurplusInfo)

    fun setExcellentClueList(info :ArrayList<SMSContactsPhoneInfo>)

    /**
     * Receives the whole BaseResponse wrapper rather than only SMSResultInfo, so the view also
     * gets the response envelope.
     */
    fun sendMsgResult(info :BaseResponse<SMSResultInfo>)

}
