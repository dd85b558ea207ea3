/*
 * Presenter for the settings screen. It obtains its SettingViewModel in onCreate and forwards the
 * logout click to it.
 */
package com.wellatra.xcrm.modules.personal.presenter

import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.personal.databinding.ActivitySettingBinding
import com.wellatra.xcrm.modules.personal.viewmodel.SettingViewModel

class SettingPresenter : BasePresenter<ActivitySettingBinding>() {
    private lateinit var settingViewModel: SettingViewModel
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        settingViewModel = getViewModel(SettingViewModel::class.java)
    }

    /**
     * Relies on onCreate having already run, because settingViewModel is lateinit and would throw
     * if read earlier.
     */
    fun logoutClick(view: View) {
        settingViewModel.requestLogout()
    }
}
