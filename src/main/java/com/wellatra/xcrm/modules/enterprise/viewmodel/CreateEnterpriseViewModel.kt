/*
 * Drives the create-enterprise screen: onCreate sets up labels and button visibility, the address
 * methods fill a province/city/area selection into the UI model, and requestCreateCorp validates
 * that model and sends it to the server. After a corporation is created, the user's current
 * corporation is switched to it, and the app either closes the creation pages for visitors or
 * routes to the main home tab. Other requests fetch the user's name, the address chain for an area
 * code, name-check results and zipped company details; the last two are handed to the presenter
 * view. State stored by onCreate, mainly isFromVisitor, is read later inside network callbacks, so
 * calling onCreate first decides which post-creation path runs.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel

import android.app.Application
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.INavigationListener
import com.wellatra.xcrm.common.event.LoginResultEvent
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.ActivityUtil
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.picker.address.model.AddressBean
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.personal.IPersonalApi
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.AddressAreaInfo
import com.wellatra.xcrm.model.CorpBusinessDetailInfo
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.model.client.CompanyBusinessCheckInfoVo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.enterprise.presenter.ICreateEnterprisePresenterView
import com.wellatra.xcrm.modules.enterprise.uimodel.CreateEnterpriseUIModel
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi
import com.wellatra.xcrm.request.modules.login.LoginNetApi
import com.wellatra.xcrm.request.modules.xkb.XkbNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import io.reactivex.Flowable

class CreateEnterpriseViewModel(application: Application) : BaseViewModel<CreateEnterpriseUIModel>(application) {

    private var isFromLogin = false
    /**
     * Read in the createCorp success callback to choose between the visitor exit path and
     * navigation to the main page.
     */
    internal var isFromVisitor = false

    private val enterpriseNetApi = NetRepositoryAdapter.create(EnterpriseNetApi::class.java, this)
    private val iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
    private val xkbNetApi = NetRepositoryAdapter.create(XkbNetApi::class.java, this)
    private val personalApi = DubboAdapter.get(IPersonalApi::class.java)
    private val loginNetApi = NetRepositoryAdapter.create(LoginNetApi::class.java, this)
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    /**
     * Passed to ActivityUtil.exitByRoutePathWitWebPath along with the route paths to close after a
     * visitor creates a corporation.
     */
    internal val iWebComponent = DubboAdapter.get(IWebComponent::class.java)

    /**
     * Captured when the view model is constructed; requestCreateCorp subtracts it from the current
     * time to report page stay time, e.g. built at 10,000 ms and tapped at 25,000 ms gives
     * "15000".
     */
    private var pvStartTime: Long = System.currentTimeMillis()

    /**
     * When not from login, the screen is put into its plain create mode with fixed title, field
     * and button texts and the join link hidden; from login only the back and logout buttons are
     * set, leaving the UI model's other texts as they are.
     */
    fun onCreate(isFromLogin: Boolean, isShowBackBtn: Boolean = true, isFromVisitor: Boolean) {
        this.isFromLogin = isFromLogin
        this.isFromVisitor = isFromVisitor
        if (!isFromLogin) {
            uiModel.isShowBackBtn = isShowBackBtn
            // Always false in this branch, since it only runs when isFromLogin is false.
            uiModel.showLogoutBtn = isFromLogin
            uiModel.titleText = "创建企业"
            uiModel.showSubTitle = false
            uiModel.companyText = "企业名称"
            uiModel.buttonText = "创建企业"
            uiModel.joinText = "加入企业"
            uiModel.showJoinText = false
            uiModel.notifyChange()
        } else {
            uiModel.isShowBackBtn = isShowBackBtn
            // True here, so the logout button appears only on the login path.
            uiModel.showLogoutBtn = isFromLogin
            uiModel.notifyChange()
        }
    }

    /**
     * Accepts a selection only when all three levels are present; any null leaves the previous
     * selection and address text unchanged, so a partial pick cannot overwrite a full one.
     */
    fun refreshAddress(provinceBean: AddressBean?, cityBean: AddressBean?, areaBean: AddressBean?) {
        var addressTxt = ""
        if (provinceBean != null && cityBean != null && areaBean != null) {
            addressTxt = provinceBean.label + "/" + cityBean.label + "/" + areaBean.label
            uiModel.selectedProvinceBean = provinceBean
            uiModel.selectedCityBean = cityBean
            uiModel.selectedAreaBean = areaBean
        }

        // Still empty only if a level was missing, because three labels joined by slashes always
        // contain at least the separators.
        if (addressTxt.isNullOrEmpty()) {
            return
        }
        uiModel.addressTxt = addressTxt
        uiModel.notifyChange()
    }

    /**
     * Checks corporation name, then region, then user name, and stops at the first failure with a
     * toast, so only one prompt shows per tap.
     */
    fun requestCreateCorp() {
        val corpName = uiModel.corpName
        if (corpName.isNullOrEmpty()) {
            toast("请输入企业名称")
            return
        }

        val provinceBean = uiModel.selectedProvinceBean
        val cityBean = uiModel.selectedCityBean
        val areaBean = uiModel.selectedAreaBean

        if (provinceBean == null || cityBean == null || areaBean == null) {
            toast("请选择地区")
            return
        }

        val userName = uiModel.userName
        if (userName.isNullOrEmpty()) {
            toast("请填写姓名")
            return
        }

        // Progress shows from here until the subscriber's onFinish below hides it.
        onShowProgress()
        // The three selected levels are sent by their value fields, while the statistics below
        // report their label fields.
        enterpriseNetApi.createCorp(provinceBean.value, cityBean.value, areaBean.value, uiModel.corpName, uiModel.userName, uiModel.companyLogo)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<CorpInfo>>() {
                    override fun onSuccess(t: BaseResponse<CorpInfo>) {
                        super.onSuccess(t)
                        t.apply {
                            // With no corporation in the response nothing further happens, so the
                            // user stays on this screen.
                            data?.apply {
                                // Switches the user's current corporation to the new pid; the
                                // callback's Boolean only matters on the visitor path.
                                personalApi.changeCorpId(data!!.pid) {
                                    // Visitors are treated as logged in once the switch succeeds:
                                    // the login event is broadcast and the create and
                                    // change-enterprise pages are closed; a failed switch does
                                    // nothing.
                                    if (isFromVisitor) {//访客模式
                                        if (it) {
                                            ToastUtil.showCenter("登录成功")
                                            RxBus.getInstance().post(LoginResultEvent(true))

                                            ActivityUtil.exitByRoutePathWitWebPath(arrayOf("/enterprise/create", "/h5/enterprise/change-enterprise"), iWebComponent)
                                        }
                                    } else {
                                        // Non-visitors go to the main page with the home tab
                                        // selected whatever the switch reported, and the other
                                        // pages are closed only after navigation succeeds, so a
                                        // failed navigation keeps the stack.
                                        WRouter.getInstance().build(RoutePath.withParam("/main/index", HashMap<String, String>().apply { put("tabRoute", "/tab/home/index") }))
                                                .withNavigationListener(object : INavigationListener {
                                                    override fun onNavigationSuccess() {
                                                        ActivityUtil.exitAndExcept("/main/index")
                                                    }
                                                })
                                                .navigation()
                                    }
                                }
                            }
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()

                        onHideProgress()
                    }
                })
        // Logged right after subscribing, so it records every validated attempt whether or not the
        // request succeeds; the area is reported as labels joined with slashes.
        StatisticsUtil.tap(null, "_enterprise_create", "create_qy", *arrayOf(Pair("qy_name", uiModel.corpName), Pair("qy_area", provinceBean.label + "/" + cityBean.label + "/" + areaBean.label), Pair("name", uiModel.userName), Pair("page_staytime", (System.currentTimeMillis() - pvStartTime).toString())))
    }

    /**
     * Fills the name field from the server when a name is returned; a null response body or name
     * leaves the field as it is.
     */
    fun getUserName() {
        enterpriseNetApi.getUserName().subscribe(object : NetworkResponseSubscriber<BaseResponse<UserInfo?>>() {

            override fun onSuccess(response: BaseResponse<UserInfo?>) {
                super.onSuccess(response)

                response.data?.apply {
                    userName?.apply {
                        uiModel.userName = this
                        uiModel.notifyChange()
                    }
                }
            }

            override fun onFinish() {
                super.onFinish()

                onHideProgress()
            }
        })
    }

    /**
     * The local session is cleared only after the server confirms logout; on failure the user
     * stays logged in locally and only the progress is hidden.
     */
    fun requestLogout() {
        onShowProgress()
        loginNetApi.logout().subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
            override fun onSuccess(t: BaseResponse<Any>) {
                super.onSuccess(t)

                iLoginInfo.logout()
            }

            override fun onFinish() {
                super.onFinish()

                onHideProgress()
            }
        })
    }

    /**
     * Maps the returned list by position: the first entry becomes the province, the second the
     * city, the third the area, and later entries are ignored. A list shorter than three leaves a
     * null level, so refreshAddress drops the result; e.g. two entries update nothing.
     */
    fun getAreaInfo(areaCode: String?) {
        enterpriseNetApi.areaInfo(areaCode).subscribe(object : NetworkResponseSubscriber<BaseResponse<List<AddressAreaInfo>>>() {
            override fun onSuccess(t: BaseResponse<List<AddressAreaInfo>>) {
                super.onSuccess(t)
                val data = t.data
                data?.apply {
                    var provinceBean: AddressBean? = null
                    var cityBean: AddressBean? = null
                    var areaBean: AddressBean? = null
                    var index = 0
                    data.forEach {
                        when (index) {
                            0 -> {
                                provinceBean = AddressBean(it.areaName, it.areaCode, it)
                            }
                            1 -> {
                                cityBean = AddressBean(it.areaName, it.areaCode, it)
                            }
                            2 -> {
                                areaBean = AddressBean(it.areaName, it.areaCode, it)
                            }
                        }
                        index++
                    }

                    refreshAddress(provinceBean, cityBean, areaBean)
                }
            }
        })
    }

    /**
     * 企业名称校验，结果交给 presenterView
     */
    fun requestCorpBusinessCheck(companyName: String) {
        // The list, which may be null, goes straight to the presenter view; the cast throws if the
        // attached view does not implement ICreateEnterprisePresenterView.
        iClientNetApi.getCorpBusinessCheck(companyName)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<CompanyBusinessCheckInfoVo>>>() {
                    override fun onSuccess(t: BaseResponse<List<CompanyBusinessCheckInfoVo>>) {
                        (presenterView as ICreateEnterprisePresenterView).setCorpBusinessCheckList(t.data)
                    }
                })
    }

    /**
     * 拉取要创建的企业的详细信息，并带上企业 logo
     */
    fun requesetDetailBasicInfo(companyName: String?, pid: String?) {
        // zip waits for both requests and emits once; an error from either one fails the whole
        // call.
        Flowable.zip(
                iClientNetApi.queryCompanyBaseInfo(pid),
                iClientNetApi.queryDetailBasicInfo(companyName, 0, pid),
                {
                    // The base-info logo URL is copied into the detail's registration only when
                    // the base data, its logo URL and the registration are all non-null; the
                    // detail response is returned in every case.
                    corpBaseInfo, corpBusinessDetailInfo ->
                    if (corpBaseInfo.data != null && corpBaseInfo.data!!.companyLogoUrl != null) {
                        corpBusinessDetailInfo.data.registration?.apply {
                            companyLogo = corpBaseInfo.data!!.companyLogoUrl
                        }
                    }
                    corpBusinessDetailInfo
                })
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<CorpBusinessDetailInfo>>() {
                    override fun onSuccess(t: BaseResponse<CorpBusinessDetailInfo>) {
                        (presenterView as ICreateEnterprisePresenterView).setCorpBusinessDetailInfo(t.data)
                    }
                })
    }
}
