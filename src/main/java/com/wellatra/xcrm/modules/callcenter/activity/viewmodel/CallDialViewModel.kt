/*
 * Edits the dial screen's number in its UI model by appending typed text or dropping the last
 * character, then calls notifyChange so bound views reread the formatted text.
 */
package com.wellatra.xcrm.modules.callcenter.activity.viewmodel

import android.app.Application

import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.callcenter.activity.uimodel.CallDialUIModel

class CallDialViewModel(application: Application) : BaseViewModel<CallDialUIModel>(application) {

    fun appendNumTxt(numTxt: String? = null){
        // A null or empty argument clears the number instead of appending; otherwise "138" plus
        // "5" gives "1385", and a null number counts as empty.
        uiModel.numTxt = if(numTxt.isNullOrEmpty()){
            ""
        } else{
            "${uiModel.numTxt ?: ""}${numTxt}"
        }
        uiModel.notifyChange()
    }

    fun delNumTxt(){
        val oldLength: Int = uiModel.numTxt?.length ?: 0
        // On an empty or null number newLength is -1, clamped to 0; a null number stays null.
        val newLength = oldLength - 1
        val substring = uiModel.numTxt?.substring(0, if (newLength < 0) 0 else newLength)
        uiModel.numTxt = substring
        uiModel.notifyChange()
    }


}
