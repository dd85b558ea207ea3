/*
 * Drives the screen where a user picks among the companies that invited them and then submits that
 * choice. onCreate should run first: it records whether the screen came from login and fills in
 * the title-bar fields. requestJoinChooseCorp reads the selection from invitedCorpAdapter and
 * sends it. On success, it either switches the session to the returned company and opens the main
 * page, or just closes the screen.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel

import android.app.Application

import androidx.core.content.ContextCompat

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.INavigationListener
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.enterprise.R
import com.wellatra.xcrm.modules.enterprise.adapter.InvitedCorpAdapter
import com.wellatra.xcrm.modules.enterprise.uimodel.BeInvitedJoinUIModel
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class BeInvitedJoinViewModel(application: Application) :
    BaseViewModel<BeInvitedJoinUIModel>(application) {

    /**
     * Must be assigned before requestJoinChooseCorp runs, because reading an unassigned lateinit
     * property throws.
     */
    lateinit var invitedCorpAdapter: InvitedCorpAdapter

    private val enterpriseNetApi: EnterpriseNetApi =
        NetRepositoryAdapter.create(EnterpriseNetApi::class.java, this)

    private val iLoginInfo: ILoginInfo =
        DubboAdapter.get(ILoginInfo::class.java)

    /**
     * Set by onCreate and read in the success callback to decide whether to switch company and
     * open the main page.
     */
    private var isFromLogin = false

    fun onCreate(isFromLogin: Boolean) {
        this.isFromLogin = isFromLogin

        uiModel.also {
            // Coming from login there is no screen to go back to, so the back button shows only
            // when isFromLogin is false.
            it.isShowBackBtn = !isFromLogin
            it.rightTxt = "加入/创建其他企业"
            // Despite the field name, this stores a resolved color value rather than a resource
            // id.
            it.rightTxtColorResId = ContextCompat.getColor(ApplicationWrapper.aInstance.application, R.color.color_4F7AFD)
            it.notifyChange()
        }
    }

    fun requestJoinChooseCorp() {
        // An empty selection stops here with a toast, so no request is sent and no progress is
        // shown.
        if (invitedCorpAdapter.cacheSelectedCorpList.isEmpty()) {
            toast("请至少选择一个公司")
            return
        }
        onShowProgress()
        // mapNotNull drops selected companies whose pid is null, so only real ids are sent.
        enterpriseNetApi.treateCorpApply(invitedCorpAdapter.cacheSelectedCorpList.mapNotNull { it.pid }).subscribe(object :
            NetworkResponseSubscriber<BaseResponse<CorpInfo>>() {
            override fun onSuccess(t: BaseResponse<CorpInfo>) {
                super.onSuccess(t)
                if (isFromLogin) {
                    // With no company in the response there is nothing to switch to, so the screen
                    // just closes.
                    if (t.data != null) {
                        iLoginInfo.changeCorpId(t.data?.pid, t.data?.userWid)
                        WRouter.instance.build("/main/index").withNavigationListener(object :INavigationListener{
                            override fun onNavigationSuccess() {
                                super.onNavigationSuccess()
                                // Finishing only after navigation succeeds keeps this screen open
                                // if the route fails.
                                finish()
                            }
                        }).navigation()
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
            }

            override fun onFinish() {
                super.onFinish()
                // Runs on every outcome, which matches the onShowProgress call made before the
                // request.
                onHideProgress()
            }
        })
    }

}
