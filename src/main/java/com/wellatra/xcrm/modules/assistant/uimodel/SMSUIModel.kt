/*
 * New-SMS screen UI model that sets the screen title and shows a blue right-hand send button.
 */
package com.wellatra.xcrm.modules.assistant.uimodel

import android.graphics.Color

import androidx.databinding.Bindable

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class SMSUIModel : BaseUIModel() {


    override fun getTitleTxt(): String {
        return "新短信"
    }

    override fun isShowRightBtn(): Boolean {
        return  true
    }

    override fun getRightTxt(): String? {
        return "发送"
    }

    override fun getRightTxtColorResId(): Int {
      // Returns a parsed ARGB color int, not a resource id.
      return  Color.parseColor("#4F7AFD")
    }

    @Bindable
    var  showSmsContent = false

}
