/*
 * Holds one SMSTemplateInfo in a MutableLiveData that observers of this ViewModel can read and
 * replace.
 */
package com.wellatra.xcrm.modules.assistant.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.wellatra.xcrm.model.SMSTemplateInfo

class TemplateDataViewModel : ViewModel() {

     var smsTemplateInfo: MutableLiveData<SMSTemplateInfo> = MutableLiveData()

}
