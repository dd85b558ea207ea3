/*
 * Drives the screen for choosing how to join a company. onCreate reads isFromLogin and
 * isShowBackBtn from the launching intent and passes them to SelectWayJoinViewModel. Resume and
 * pause report page entry and exit under "_add_company". The click handlers route to scanning,
 * joining by company number or creating a company, or ask the view model to log out. onCreate must
 * run before logoutClick, because the view model field is lateinit.
 */
package com.wellatra.xcrm.modules.enterprise.presenter

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.enterprise.databinding.ActivitySelectWayJoinBinding
import com.wellatra.xcrm.modules.enterprise.viewmodel.SelectWayJoinViewModel

class SelectWayJoinPresenter : BasePresenter<ActivitySelectWayJoinBinding>() {

    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    /**
     * 是否从登录进入
     */
    private var isFromLogin = false
    private var isShowBackBtn = false


    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)

        val activityIntent = (context as? AppCompatActivity)?.intent
        isFromLogin = activityIntent?.getBooleanExtra("isFromLogin", false) ?: false
        // Unlike isFromLogin, this defaults to true when the extra or the activity is missing.
        isShowBackBtn = activityIntent?.getBooleanExtra("isShowBackBtn", true) ?: true

        getViewModel(SelectWayJoinViewModel::class.java).run {
            selectWayJoinViewModel = this
            onCreate(isFromLogin, isShowBackBtn)
        }
    }

    override fun onResume(lifecycleOwner: LifecycleOwner) {
        super.onResume(lifecycleOwner)
        // Paired with pvOut in onPause, using the same page key.
        StatisticsUtil.pv(null, "_add_company")
    }

    override fun onPause(lifecycleOwner: LifecycleOwner) {
        super.onPause(lifecycleOwner)
        StatisticsUtil.pvOut(null, "_add_company")
    }

    /**
     * 扫码加入
     * @param scan
     */
    fun scanJoinClick(scan: View) {
        // The first callback records filter_info 1 and opens the scanner; the second records 0 and
        // stays on this screen.
        SystemPermission.getInstance()
            .check(PermissionConfig.SCENE_JOIN_COMPANY_ENTERPRISE, {
                StatisticsUtil.tap(null, "_add_company", "add_scan", "filter_info" to 1)
                goScan()
            }, {
                StatisticsUtil.tap(null, "_add_company", "add_scan", "filter_info" to 0)
            })

    }

    private fun goScan() {
        WRouter.getInstance().build("/scan/index").navigation()
    }

    /**
     * 企业号加入
     * @param scan
     */
    fun corpNumJoinClick(scan: View) {
        StatisticsUtil.tap(null, "_add_company", "add_qynumber")
        WRouter.getInstance().build("/enterprise/corpnojoin").navigation()
    }


    /**
     * 创建企业
     * @param scan
     */
    fun createCorpClick(scan: View) {
        // Forwards isFromLogin so the create flow still knows whether it began at login.
        WRouter.getInstance().build("/enterprise/create")
            .withBundle(Bundle().apply {
                putBoolean("isFromLogin", isFromLogin)
            })
            .navigation()

    }

    /**
     * 退出登录
     * @param scan
     */
    fun logoutClick(scan: View) {
        selectWayJoinViewModel.requestLogout()
    }

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var selectWayJoinViewModel: SelectWayJoinViewModel

}
