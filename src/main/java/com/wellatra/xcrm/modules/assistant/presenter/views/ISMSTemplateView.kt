/*
 * Callbacks that hand an SMS template screen its template list or send history.
 */
package com.wellatra.xcrm.modules.assistant.presenter.views

import com.wellatra.xcrm.model.SMSTemplateInfo

interface ISMSTemplateView {
    fun setTemplateList(smsTemplateInfo: SMSTemplateInfo)

    /**
     *  发送记录
     */
    fun setHistoryRecord(smsTemplateInfo: SMSTemplateInfo)
}
