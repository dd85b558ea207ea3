/*
 * Backs the home screen. It builds network API instances through NetRepositoryAdapter, passing
 * this view model as the second argument, and obtains the ILoginInfo service through DubboAdapter.
 * requestHomeInfo and requestHotCategory each start one request and hand the outcome to the
 * presenter view. A callback runs only when that view implements IHomePresenterView; otherwise the
 * result is dropped without notice.
 */
package com.wellatra.xcrm.modules.home.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.HotCategory
import com.wellatra.xcrm.model.base.BaseResponseV2Model
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.home.presenter.IHomePresenterView
import com.wellatra.xcrm.modules.home.uimodel.HomeUIModel
import com.wellatra.xcrm.request.modules.activity.ActivityNetApi
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi
import com.wellatra.xcrm.request.modules.home.HomeNetApi
import com.wellatra.xcrm.request.modules.home.HotV2NetApi
import com.wellatra.xcrm.request.modules.main.MainNetApi
import com.wellatra.xcrm.request.modules.report.IReportNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class HomeViewModel(application: Application) : BaseViewModel<HomeUIModel>(application) {

    private val homeNetApi: HomeNetApi = NetRepositoryAdapter.create(
        HomeNetApi::class.java,
        this
    )

    private val reportNetApi: IReportNetApi = NetRepositoryAdapter.create(
        IReportNetApi::class.java, this
    )
    private val mainNetApi: MainNetApi = NetRepositoryAdapter.create(
        MainNetApi::class.java, this
    )

    private val hotV2NetApi: HotV2NetApi = NetRepositoryAdapter.create(
        HotV2NetApi::class.java,
        this
    )
    /**
     * Login info is read from this service at the start of each request rather than cached here,
     * so each call uses the login state current at that moment.
     */
    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    private val enterpriseNetApi = NetRepositoryAdapter.create(
        EnterpriseNetApi::class.java, this
    )

    private val activityNetApi = NetRepositoryAdapter.create(
        ActivityNetApi::class.java, this
    )



    @SuppressLint("CheckResult")
    fun requestHomeInfo() {
        homeNetApi.getHomeInfoV2()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                // Base success handling runs first, and the view callback follows it.
                override fun onSuccess(t: BaseResponse<Any>) {
                    super.onSuccess(t)
                    (presenterView as? IHomePresenterView)?.setHomeInfo(null)
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<Any>?,
                    throwable: Throwable?
                ) {
                    // Base failure handling runs before the view is called, so the view hears back
                    // on failure as well as on success.
                    super.onFailure(code, message, t, throwable)
                    (presenterView as? IHomePresenterView)?.setHomeInfo(null)
                }
            })
    }

    @SuppressLint("CheckResult")
    fun requestHotCategory() {
        // If no one is logged in, loginInfo is null and both IDs are sent as null.
        val loginInfo = iLoginInfo.loginInfo
        hotV2NetApi.getCategoryList(loginInfo?.userWid, loginInfo?.pid)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<BaseResponseV2Model<HotCategory>>>() {
                // Passes the content list of the response data; if data is null the view receives
                // null. Unlike requestHomeInfo, this does not call the base onSuccess.
                override fun onSuccess(t: BaseResponse<BaseResponseV2Model<HotCategory>>) {
                    (presenterView as? IHomePresenterView)?.setHotCategory(t.data?.content)
                }

                // Replaces the base failure handling without calling it, so a failed request
                // reaches neither the base handler nor the view.
                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<BaseResponseV2Model<HotCategory>>?,
                    throwable: Throwable?
                ) {
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
    }

    fun onCreate() {
    }
}
