/*
 * Sets up the title bar's right button for create-follow pages. onCreate writes the save label and
 * colour into the UI model, then tells bindings to refresh.
 */
package com.wellatra.xcrm.common.client.acitvity.createfollow.viewmodel

import android.app.Application
import androidx.core.content.ContextCompat
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.client.acitvity.createfollow.uimodel.BaseCreateFollowUIModel
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel

abstract class BaseCreateFollowViewModel<VM : BaseCreateFollowUIModel>(application: Application) :
    BaseViewModel<VM>(application) {

    fun onCreate() {
        getUIModel().run {
            rightTxt = "保存"
            // ContextCompat.getColor resolves the resource into a colour value, and that value,
            // not the id, is stored here.
            rightTxtColorResId = ContextCompat.getColor(
                ApplicationWrapper.aInstance.application,
                R.color.color_4F7AFD
            )
            // Called after both fields are set, so observers see the label and colour together.
            notifyChange()
        }


    }
}
