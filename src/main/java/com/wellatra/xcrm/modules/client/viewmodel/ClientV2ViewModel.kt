/*
 * Backs a client home screen by fetching tools, CRM menus, upcoming task counts, invite pop-up
 * status and activity entry data, and by toggling search and more-tip flags on the bound UI model.
 * The constructor builds every network API and the login-info lookup once, passing this view model
 * to each API factory. Each request subscribes to its API call and hands the response data to
 * presenterView only when that view is a ClientV2PresenterView. If no such view is set, the safe
 * cast yields null and the result is silently dropped, so the presenter view must be attached
 * before responses arrive. The menu and upcoming requests also hide the progress indicator when
 * they finish.
 */
package com.wellatra.xcrm.modules.client.viewmodel

import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.ClientTopOpInfo
import com.wellatra.xcrm.model.ClientUpcomingInfo
import com.wellatra.xcrm.model.IActivityInfo
import com.wellatra.xcrm.model.InviatePopInfo
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.model.MenuInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.BR
import com.wellatra.xcrm.modules.client.presenter.ClientV2PresenterView
import com.wellatra.xcrm.modules.client.uimodel.ClientV2UIModel
import com.wellatra.xcrm.request.modules.activity.ActivityNetApi
import com.wellatra.xcrm.request.modules.auth.AuthNetApi
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class ClientV2ViewModel : BaseViewModel<ClientV2UIModel> {

    private lateinit var clientNetApi: ClientNetApi
    private lateinit var authNetApi: AuthNetApi
    private lateinit var enterpriseNetApi: EnterpriseNetApi
    private lateinit var iLoginInfo: ILoginInfo
    private lateinit var activityNetApi: ActivityNetApi

    /**
     * All APIs are created eagerly here, so the lateinit fields are always set before any request
     * method runs.
     */
    constructor(application: Application) : super(application) {
        clientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)
        authNetApi = NetRepositoryAdapter.create(AuthNetApi::class.java, this)
        enterpriseNetApi = NetRepositoryAdapter.create(EnterpriseNetApi::class.java, this)
        // The login-info provider is read again at each request, so activity calls pick up the
        // current pid, account and user values.
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        activityNetApi = NetRepositoryAdapter.create(ActivityNetApi::class.java, this)
    }

    /**
     * Data binding only refreshes views for notified properties, so the flag must be followed by a
     * notify with its BR id or the search UI stays stale.
     */
    fun changeSearchStatus(isShow: Boolean) {
        uiModel.showSearch = isShow
        uiModel.notifyPropertyChanged(BR.showSearch)
    }


    /**
     * Same set-then-notify pattern as the search flag, keyed on the more-tip BR id.
     */
    fun changeMoreTipStatus(isShow: Boolean) {
        uiModel.showMoreTip = isShow
        uiModel.notifyPropertyChanged(BR.showMoreTip)
    }

    fun requestTool() {
        // The response list is forwarded as it is, including a null or empty data field; only the
        // superclass decides what to do on finish.
        clientNetApi.tool().subscribe(object : NetworkResponseSubscriber<BaseResponse<List<ClientTopOpInfo>>>() {
            override fun onSuccess(listBaseResponse: BaseResponse<List<ClientTopOpInfo>>) {
                super.onSuccess(listBaseResponse)
                (presenterView as? ClientV2PresenterView)?.setToolInfo(listBaseResponse.data)
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    fun requestCRMMenus() {

        // Together with requestUpcoming, this is a request whose onFinish hides the progress
        // indicator.
        authNetApi.crmmenus().subscribe(object : NetworkResponseSubscriber<BaseResponse<List<MenuInfo>>>() {
            override fun onSuccess(listBaseResponse: BaseResponse<List<MenuInfo>>) {
                super.onSuccess(listBaseResponse)
                (presenterView as? ClientV2PresenterView)?.setCRMMenus(listBaseResponse.data)
            }

            override fun onFinish() {
                super.onFinish()
                // Placed in onFinish rather than onSuccess, so progress is hidden after the call
                // completes, not only when it succeeds.
                onHideProgress()
            }
        })
    }


    fun requestUpcoming() {

        clientNetApi.taskcount().subscribe(object : NetworkResponseSubscriber<BaseResponse<List<ClientUpcomingInfo>>>() {
            override fun onSuccess(listBaseResponse: BaseResponse<List<ClientUpcomingInfo>>) {
                super.onSuccess(listBaseResponse)
                (presenterView as? ClientV2PresenterView)?.setUpcomings(listBaseResponse.data)
            }

            override fun onFinish() {
                super.onFinish()
                onHideProgress()
            }
        })
    }


    fun isCancelPop(operateType: Int?) {
        // The request is sent for any operateType, including null, but only its reply can reach
        // the view.
        enterpriseNetApi.isCancelPop(operateType).subscribe(object : NetworkResponseSubscriber<BaseResponse<InviatePopInfo>>() {
            override fun onSuccess(t: BaseResponse<InviatePopInfo>) {
                // Only operateType 1 forwards the pop-up result; for example 0, 2 or null still
                // call the API, but the reply is ignored.
                if (null != operateType && operateType == 1) {
                    (presenterView as? ClientV2PresenterView)?.setInviteShowResult(t.data)
                }
            }
        })
    }

    fun requestActivityInfo() {
        val loginInfo: LoginInfo? = iLoginInfo.loginInfo
        // When no login info is present, pid and userWid are passed as null.
        activityNetApi.getMgmActivityInfo(11, loginInfo?.pid, loginInfo?.userWid)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<IActivityInfo?>>() {
                override fun onSuccess(t: BaseResponse<IActivityInfo?>) {
                    val iActivityInfo: IActivityInfo? = t.data
                    // A null activity payload leaves the entry hidden; only non-null data shows
                    // it.
                    if (iActivityInfo != null) {
                        (presenterView as? ClientV2PresenterView)?.showActivityEntry(iActivityInfo)
                    }
                }
            })
    }

    fun requestCloseActivityEntry(businessType: String?) {
        val loginInfo: LoginInfo? = iLoginInfo.loginInfo
        // Any login field missing is passed as null.
        activityNetApi.closeMgmActivityEntry(businessType, loginInfo?.pid, loginInfo?.accountId, loginInfo?.userWid)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Boolean>>() {
                override fun onSuccess(t: BaseResponse<Boolean>) {
                    // Comparing with true treats both false and a null payload as not closed, so
                    // the entry stays visible.
                    if (t.data == true) {
                        (presenterView as? ClientV2PresenterView)?.closeActivityEntry()
                    }
                }
            })
    }
}
