/*
 * Hosts the main screen, with its presenter, UI model and view model named by class annotations.
 * In onCreate it drops any saved fragment state before the base class runs, then draws the status
 * and navigation bars fully transparent behind the content. Lifecycle events go to the remote log.
 * The public methods forward tab and fragment-cache requests to the presenter, and do nothing or
 * return null when the presenter is not a MainPresenter.
 */
package com.wellatra.xcrm.modules.main

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.wellatra.library.groups.common.util.StatusBarUtil
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.main.presenter.MainPresenter
import com.wellatra.xcrm.modules.main.uimodel.MainUIModel
import com.wellatra.xcrm.modules.main.viewmodel.MainViewModel

@KPresenter(MainPresenter::class)
@KUiModels(MainUIModel::class)
@KViewModels(MainViewModel::class)
class CRMMainActivity : BaseMvpvmActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_crm_main

    /**
     * Returns false because the window's bars are set up in onCreate below.
     */
    override fun isNeedSetStatusBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        RemoteLogWrapper.logI("MainActivityLifecycle", "onCreate savedInstanceState $savedInstanceState")
        // This must run before super.onCreate, because that call restores fragments from the
        // bundle. Removing the key afterwards would have no effect.
        savedInstanceState?.remove("android:support:fragments") // 不恢复已保存的Fragment
        super.onCreate(savedInstanceState)

        // 沉浸式启用
        window.apply {
            // Without this flag the status and navigation bar colours set below are ignored.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Translucent flags would override the explicit transparent colours, so they are
            // cleared.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }

        //状态栏设置
        StatusBarUtil.setLightMode(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        RemoteLogWrapper.logI("MainActivityLifecycle", "onSaveInstanceState outState $outState")
    }

    override fun onDestroy() {
        super.onDestroy()
        RemoteLogWrapper.logI("MainActivityLifecycle", "onDestroy")
    }

    /**
     * 获取主模块Fragment缓存Map
     */
    fun getCacheFragmentMap(): Map<String, Fragment>? {
        // Returns null when there is no presenter or when it is of another type.
        return if (presenter != null && presenter is MainPresenter) {
            (presenter as? MainPresenter)?.getCacheFragmentMap()
        } else
        null
    }

    /**
     * 通知切换Tab
     */
    fun notifyTabChange() {
        // Does nothing when the presenter is missing or is not a MainPresenter.
        if (presenter != null && presenter is MainPresenter) {
            (presenter as? MainPresenter)?.notifyTabChange()
        }
    }

    /**
     * 获取当前tab路由
     */
    fun getCurrTabRoute(): String? {
        return if (presenter != null && presenter is MainPresenter) {
            (presenter as? MainPresenter)?.getCurrTabRoute()
        } else
            null
    }
}
