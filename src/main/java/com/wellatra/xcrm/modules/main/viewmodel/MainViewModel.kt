/*
 * Holds the main page's bar state in MainUIModel and turns each change into a notification for one
 * property. Tab switches are not carried out here; they are posted as an event on uiEventLiveData
 * for the page to apply. The tip flag is persisted through TabSp, so hideTip also affects later
 * launches.
 */
package com.wellatra.xcrm.modules.main.viewmodel

import android.app.Application
import androidx.fragment.app.Fragment
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.main.BR
import com.wellatra.xcrm.modules.main.dialog.customtab.TabManager
import com.wellatra.xcrm.modules.main.dialog.customtab.TabSp
import com.wellatra.xcrm.modules.main.uimodel.MainUIModel

/**
 * 主页: the bottom bar's state (tabs, visibility, the custom-tab tip) and the switch of the tab
 * fragments, which the page carries out as an add-or-show event.
 */
class MainViewModel(application: Application) : BaseViewModel<MainUIModel>(application) {

    private val tabSp by lazy { TabSp() }

    /**
     * The custom-tab tip shows until the user has opened the tab customisation once.
     */
    fun initTip() {
        val uiModel = uiModel ?: return
        // The default is true, so a fresh install shows the tip until hideTip stores false.
        uiModel.showTip = tabSp.getBoolean(TabManager.KEY_SHOW_TAB_TIP, true)
        uiModel.notifyPropertyChanged(BR.showTip)
    }

    fun hideTip() {
        // The preference is stored even when uiModel is null, so the tip stays hidden on the next
        // launch.
        tabSp.store(TabManager.KEY_SHOW_TAB_TIP, false)
        val uiModel = uiModel ?: return
        uiModel.showTip = false
        uiModel.notifyPropertyChanged(BR.showTip)
    }

    /**
     * Rebuilds the bottom bar from the tab manager's current configuration.
     */
    fun reloadTabs() {
        val uiModel = uiModel ?: return
        // This can be null when the manager has no display list.
        uiModel.tabInfoList = TabManager.instance.getDisPlayTabInfo()
        uiModel.notifyPropertyChanged(BR.tabInfoList)
    }

    fun showTab(isShowTab: Boolean) {
        val uiModel = uiModel ?: return
        uiModel.showTab = isShowTab
        uiModel.notifyPropertyChanged(BR.showTab)
    }

    /**
     * Shows [fragment] in the container (adding it the first time) and hides the other tabs'
     * fragments (BaseMvpvmActivity treats an empty list as none given).
     */
    fun switchTab(fragmentLayoutId: Int, fragment: Fragment, hideFragments: List<Fragment>) {
        // This is assigned with setValue, so it has to be called on the main thread.
        uiEventLiveData.value = ActivityEvent.obtainSwitchFragmentWithHideEvent(fragmentLayoutId, fragment, hideFragments)
    }
}
