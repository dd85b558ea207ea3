/*
 * Drives the personal page by fetching profile, company list, package, version, permission, card,
 * QR code and banner data from network and service interfaces. Each result is either written into
 * the shared PersonalUIModel, followed by notifyChange, or handed to the presenter view. Most
 * requests first ask iLoginInfo about login state: whether the user is signed in, is a visitor,
 * may use third-party SDKs, or belongs to a gray pid. That answer decides whether the call runs at
 * all and which API serves it. Calls that show a progress indicator hide it in onFinish or in the
 * completion callback, and navigation goes through WRouter paths.
 */
package com.wellatra.xcrm.modules.personal.viewmodel

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.library.groups.share.platform.Platform
import com.wellatra.library.groups.share.pojo.ShareItemInfo
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.VersionUtil
import com.wellatra.xcrm.dubbo.modules.enterprise.IEnterpriseApi
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.dubbo.modules.personal.IPersonalApi
import com.wellatra.xcrm.model.AppVersion
import com.wellatra.xcrm.model.BaseQrCodeImageInfo
import com.wellatra.xcrm.model.CardInfo
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.model.FunctionMenu
import com.wellatra.xcrm.model.IActivityInfo
import com.wellatra.xcrm.model.PackageInfo
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.personal.R
import com.wellatra.xcrm.modules.personal.presenter.IPersonalPresenterView
import com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter
import com.wellatra.xcrm.modules.personal.uimodel.PersonalUIModel
import com.wellatra.xcrm.request.modules.activity.ActivityNetApi
import com.wellatra.xcrm.request.modules.auth.AuthNetApi
import com.wellatra.xcrm.request.modules.auth.NewAuthNetApi
import com.wellatra.xcrm.request.modules.auth.SalesNetApi
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi
import com.wellatra.xcrm.request.modules.main.MainNetApi
import com.wellatra.xcrm.request.modules.operation.OperationNetApi
import com.wellatra.xcrm.request.modules.personal.PersonalCardNetApi
import com.wellatra.xcrm.request.modules.personal.PersonalNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * Owns the API handles created in init and writes every asynchronous result into the inherited
 * uiModel, so callbacks from different requests can update the same page state in any order.
 */
class PersonalViewModel(application: Application) : BaseViewModel<PersonalUIModel>(application) {

    /**
     * Background for the package button when the package is free, resolved once at construction
     * from the application context; it stays null if getDrawable returns null.
     */
    private val PACKAGE_BTN_DRAWABLE_BLUE: Drawable? = ContextCompat.getDrawable(
        ApplicationWrapper.aInstance.application,
        R.drawable.rounded_blue_shape7
    )

    /**
     * Background given to the package button when packageInfo.isFree is explicitly false in
     * requestPackInfo.
     */
    private val PACKAGE_BTN_DRAWABLE_YELLOW: Drawable? = ContextCompat.getDrawable(
        ApplicationWrapper.aInstance.application,
        R.drawable.rounded_black_shape
    )

    /** 企业管理权限 */
    private val PERMISSION_CODE_ENTERPRISE_MANAGER = "10908"

    /** 通讯录权限 */
    private val PERMISSION_CODE_ADDRESS_BOOK = "10907"

    /** 审批权限 */
    private val PERMISSION_CODE_APPROVE = "134900001"

    /**
     * Every lateinit handle below is assigned in init, so methods called after construction always
     * find them set.
     */
    private lateinit var iMainApi: IMainApi
    private lateinit var mainNetApi: MainNetApi
    private lateinit var operationNetApi: OperationNetApi
    private lateinit var personalNetApi: PersonalNetApi
    private lateinit var personalApi: IPersonalApi
    private lateinit var personalCardNetApi: PersonalCardNetApi
    private lateinit var enterpriseNetApi: EnterpriseNetApi
    private lateinit var authNetApi: AuthNetApi
    /**
     * Unlike the other handles this one is public, so code outside the class can read or replace
     * it.
     */
    lateinit var newAuthNetApi: NewAuthNetApi
    private lateinit var clientNetApi: ClientNetApi
    private lateinit var iLoginInfo: ILoginInfo
    private lateinit var activityNetApi: ActivityNetApi
    private lateinit var salesNetApi: SalesNetApi
    private lateinit var enterpriseApiImpl: IEnterpriseApi

    /**
     * Service interfaces come from DubboAdapter.get, while the network APIs come from
     * NetRepositoryAdapter.create, which receives this view model as its second argument.
     */
    init {
        iMainApi = DubboAdapter.get(IMainApi::class.java)
        mainNetApi = NetRepositoryAdapter.create(MainNetApi::class.java, this)
        operationNetApi = NetRepositoryAdapter.create(OperationNetApi::class.java, this)
        personalNetApi = NetRepositoryAdapter.create(PersonalNetApi::class.java, this)
        personalApi = DubboAdapter.get(IPersonalApi::class.java)
        personalCardNetApi = NetRepositoryAdapter.create(PersonalCardNetApi::class.java, this)
        enterpriseNetApi = NetRepositoryAdapter.create(EnterpriseNetApi::class.java, this)
        authNetApi = NetRepositoryAdapter.create(AuthNetApi::class.java, this)
        newAuthNetApi = NetRepositoryAdapter.create(NewAuthNetApi::class.java, this)
        clientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        activityNetApi = NetRepositoryAdapter.create(ActivityNetApi::class.java, this)
        salesNetApi = NetRepositoryAdapter.create(SalesNetApi::class.java, this)
        enterpriseApiImpl = DubboAdapter.get(IEnterpriseApi::class.java)
    }

    /**
     * Visitors hide the invite entry at once without any query. For everyone else the boolean
     * delivered to the isOpenWxWorkSync callback becomes hideInviteEntry, so true hides the entry
     * and false shows it.
     */
    fun initInviteEntry() {
        if (iLoginInfo.isVisitor()) { //如果是访客，直接隐藏入口
            uiModel.hideInviteEntry = true
            uiModel.notifyChange()
        } else { //查询是否需要把入口隐藏
            enterpriseApiImpl.isOpenWxWorkSync {
                uiModel.hideInviteEntry = it
                uiModel.notifyChange()
            }
        }
    }

    /**
     * Clears all four menu fields before scanning, so a null or empty list, or a list that lacks a
     * code, removes menus left over from an earlier call. For example, a list holding codes 10907
     * and 134900001 sets addressBookMenu and approveMenu and leaves both enterprise-manager fields
     * null. If a code appears twice, the later entry wins.
     */
    fun changeMenuPermission(functionMenuList: List<FunctionMenu>?) {
        uiModel.enterpriseManagerMenu = null
        uiModel.addressBookMenu = null
        uiModel.approveMenu = null
        uiModel.enterpriseManagerMenuIcon = null
        if (functionMenuList != null && functionMenuList.isNotEmpty()) {
            for (functionMenu in functionMenuList) {
                if (functionMenu.functionCode == PERMISSION_CODE_ENTERPRISE_MANAGER) {
                    uiModel.enterpriseManagerMenu = functionMenu
                    // When clientConfig is non-null, the icon is the iconUrl of its first entry,
                    // and an empty clientConfig yields null without falling back.
                    // functionMenu.iconUrl is used only when clientConfig itself is null.
                    uiModel.enterpriseManagerMenuIcon = if (functionMenu.clientConfig != null) {
                        functionMenu.clientConfig?.takeIf { it.size > 0 }?.get(0)?.iconUrl
                    } else {
                        functionMenu.iconUrl
                    }
                }
                if (functionMenu.functionCode == PERMISSION_CODE_ADDRESS_BOOK) {
                    uiModel.addressBookMenu = functionMenu
                }
                if (functionMenu.functionCode == PERMISSION_CODE_APPROVE) {
                    uiModel.approveMenu = functionMenu
                }
            }
        }
        // Notifies exactly once per call, after all fields are final, including when the input is
        // null.
        uiModel.notifyChange()
    }


    /**
     * Both branches ask for the same three permission codes and pass the outcome to
     * changeMenuPermission. A success applies the returned list, and a failure passes null, which
     * clears every permission menu.
     */
    fun requestEnterpriseManagerPermission() {
        if (!iLoginInfo.hasSignIn()) {//未登录直接返回
            return
        }

        val functionCodes = arrayListOf(
            PERMISSION_CODE_ENTERPRISE_MANAGER,
            PERMISSION_CODE_ADDRESS_BOOK,
            PERMISSION_CODE_APPROVE
        )
        // The gray-pid answer arrives in a callback and picks the API: true goes through the role
        // lookup and the batch query on newAuthNetApi, false goes to authNetApi.
        iLoginInfo.isGrayPid {
            if (it) {
               // Inside this lambda, it is the role info rather than the gray flag. If the role
               // info is null, the batch query receives a null dataId.
               iMainApi.getRoleInfo {
                   newAuthNetApi.queryByFunctionCodeBatch(it?.dataId, functionCodes)
                       .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<FunctionMenu>>>() {

                           override fun onSuccess(t: BaseResponse<List<FunctionMenu>>) {
                               super.onSuccess(t)
                               changeMenuPermission(t.data)
                           }

                           override fun onFailure(
                               code: String?,
                               message: String?,
                               data: BaseResponse<List<FunctionMenu>>?,
                               tx: Throwable?
                           ) {
                               super.onFailure(code, message, data, tx)
                               // A failed query still refreshes the UI, with every permission menu
                               // cleared.
                               changeMenuPermission(null)
                           }

                           override fun onFinish() {
                               super.onFinish()
                           }
                       })
               }
            } else {
                // Non-gray path: same codes and same handling, but no role lookup is needed.
                authNetApi.getPermissionByFunctionCode(functionCodes)
                    .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<FunctionMenu>>>() {
                        override fun onSuccess(t: BaseResponse<List<FunctionMenu>>) {
                            super.onSuccess(t)
                            changeMenuPermission(t.data)
                        }

                        override fun onFailure(
                            code: String?,
                            message: String?,
                            data: BaseResponse<List<FunctionMenu>>?,
                            tx: Throwable?
                        ) {
                            super.onFailure(code, message, data, tx)
                            changeMenuPermission(null)
                        }

                        override fun onFinish() {
                            super.onFinish()
                        }
                    })
            }

        }
    }

    /**
     * When version data arrives it is cached through iMainApi, and the settings red tip shows only
     * if VersionUtil reports a newer version. Missing data and request failure both turn the tip
     * off.
     */
    fun requestVersion() {
        operationNetApi.version()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<AppVersion>>() {
                override fun onSuccess(response: BaseResponse<AppVersion>) {
                    super.onSuccess(response)
                    response.data?.let {
                        iMainApi.cacheAppVersion(it)
                        // The red tip reflects newestAppVersion as judged by
                        // VersionUtil.hasNewVersion, so the UI shows it only when that check
                        // returns true.
                        refreshSettingRedTip(VersionUtil.hasNewVersion(it.newestAppVersion))
                    } ?: run {
                        refreshSettingRedTip(false)
                    }

                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    data: BaseResponse<AppVersion>?,
                    tx: Throwable?
                ) {
                    refreshSettingRedTip(false)
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
    }

    /**
     * Skips the request entirely when not signed in. On success the user data, which may be null,
     * goes straight to the presenter view rather than into uiModel.
     */
    fun requestPersonalInfo() {
        if (!iLoginInfo.hasSignIn()) {//未登录直接返回
            return
        }

        personalNetApi.getPersonalInfo().subscribe(object : NetworkResponseSubscriber<BaseResponse<UserInfo>>() {
            override fun onSuccess(t: BaseResponse<UserInfo>) {
                super.onSuccess(t)
                (presenterView as IPersonalPresenterView).setPersonalInfo(t.data)
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    /**
     * Unlike requestPersonalInfo, this has no sign-in check. The presenter receives the list only
     * when it is non-null and non-empty, so an empty answer leaves the previous list on screen.
     */
    fun requestGetCorpList() {
        personalNetApi.getCorpList().subscribe(object : NetworkResponseSubscriber<BaseResponse<List<CorpInfo>>>() {
            override fun onSuccess(t: BaseResponse<List<CorpInfo>>) {
                super.onSuccess(t)
                if (t.data != null && t.data!!.isNotEmpty()) {
                    (presenterView as IPersonalPresenterView).setUserCorpList(t.data)
                }
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    /**
     * The progress indicator is hidden only inside the changeCorpId callback, after navigating to
     * the main index with tabRoute set to the home tab. If the callback never runs, the indicator
     * stays visible.
     */
    fun requestChangeCorp(pid: Long?) {
        onShowProgress()
        personalApi.changeCorpId(pid) {
            WRouter.getInstance()
                .build(
                    RoutePath.withParam(
                        "/main/index",
                        HashMap<String, String>().apply { put("tabRoute", "/tab/home/index") })
                )
                .navigation()
            onHideProgress()
        }
    }

    /**
     * Returns early when third-party SDKs are not allowed. One subscriber object is built first so
     * that both gray and non-gray sources share the same UI handling.
     */
    fun requestPackInfo() {
        if (!iLoginInfo.canUseThirdSDK()) {//不能使用第三方SDK时直接返回
            return
        }
        val responseSubscriber =
            object : NetworkResponseSubscriber<BaseResponse<PackageInfo>>() {
                override fun onSuccess(t: BaseResponse<PackageInfo>) {
                    super.onSuccess(t)
                    if (t.data != null) {
                        uiModel?.apply {
                            showPackageInfo = true
                            packageInfo = t.data
                            // Only an explicit false takes the paid branch. An isFree of null or
                            // true gets the free label, white text and the blue background.
                            if (packageInfo?.isFree == false) {//收费
                                packageBtnTxt = "立即续费"
                                // Despite its name, this field receives a resolved color int from
                                // ContextCompat.getColor, not a resource id.
                                packageBtnTxtColorResId =
                                    ContextCompat.getColor(
                                        ApplicationWrapper.aInstance.application,
                                        R.color.yellow5
                                    )
                                packageBtnBg = PACKAGE_BTN_DRAWABLE_YELLOW
                            } else { //免费
                                packageBtnTxt = "立即升级"
                                packageBtnTxtColorResId =
                                    ContextCompat.getColor(
                                        ApplicationWrapper.aInstance.application,
                                        R.color.white
                                    )
                                packageBtnBg = PACKAGE_BTN_DRAWABLE_BLUE
                            }
                            notifyChange()
                        }
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                }
            }
        // A gray pid fetches package info from salesNetApi, and any other pid uses personalNetApi.
        // Both feed the same subscriber.
        iLoginInfo.isGrayPid {
            if (it) {
                salesNetApi.packInfo().subscribe(responseSubscriber)
            } else {
                personalNetApi.packInfo().subscribe(responseSubscriber)
            }

        }

    }

    /**
     * Same third-party SDK guard as requestPackInfo. The paid status controls the feedback entry
     * and whether the activity banner request follows.
     */
    fun requestPackPaidStatus() {
        if (!iLoginInfo.canUseThirdSDK()) {//不能使用第三方SDK时直接返回
            return
        }
        personalNetApi.packPaidStatus()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<PackageInfo>>() {
                override fun onSuccess(t: BaseResponse<PackageInfo>) {
                    super.onSuccess(t)
                    if (t.data != null) {
                        t.data?.let {
                            // The code expects isFree to be present in this response and treats
                            // its value as the free flag used below.
                            val isFree = it.isFree!!
                            uiModel?.apply {
                                showFeedbackEntry = isFree
                                notifyChange()
                            }
                            // Only a free package chains into requestActivityInfo. For a paid
                            // package the feedback entry is hidden and no banner request is made.
                            if (isFree) {
                                requestActivityInfo()
                            }
                        }
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
    }

    /**
     * A non-empty list opens the be-invited-join page with the list in the bundle under
     * inviteCorpVoList. A null or empty list opens enterprise creation with isFromLogin set to
     * false. Progress is hidden in onFinish either way.
     */
    fun requestInvitedCorpList() {
        onShowProgress()
        personalNetApi.invitedCorpList()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<CorpInfo>>>() {
                override fun onSuccess(t: BaseResponse<List<CorpInfo>>) {
                    super.onSuccess(t)
                    if (t.data != null && t.data!!.isNotEmpty()) {
                        val bundle = Bundle()
                        bundle.putSerializable("inviteCorpVoList", t.data as ArrayList<CorpInfo>)
                        WRouter.getInstance().build("/enterprise/beinvitedjoin").withBundle(bundle).navigation()
                    } else {
                        WRouter.getInstance().build("/enterprise/create")
                            .withBundle(Bundle().apply { putBoolean("isFromLogin", false) }).navigation()
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })
    }

    /**
     * Calls getCardInfo with both boolean flags fixed to false. A non-null card replaces
     * uiModel.cardInfo, and a null result keeps the previous card.
     */
    fun requestCardInfo(pid: Long?, wid: Long?) {
        onShowProgress()
        personalCardNetApi.getCardInfo(pid, wid, false, false)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<CardInfo>>() {
                override fun onSuccess(t: BaseResponse<CardInfo>) {
                    super.onSuccess(t)
                    if (t.data != null) {
                        uiModel?.apply {
                            cardInfo = t.data
                            notifyChange()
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
     * The returned ShareItemInfo names the share platform to create through ShareSDK and carries
     * the parameters for that share. If no platform is created for that name, nothing is shared
     * and only the progress indicator is cleared.
     */
    fun shareCardInfo(corpName: String?, employeeName: String?, pid: Long?, userWid: Long?) {
        onShowProgress()
        personalCardNetApi.shareCardInfo(corpName, employeeName, pid, userWid)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<ShareItemInfo>>() {
                override fun onSuccess(t: BaseResponse<ShareItemInfo>) {
                    super.onSuccess(t)
                    if (t.data != null) {
                        t.data?.let {
                            val platform: Platform? = ShareSDK.getInstance().createPlatform(it.name)
                            platform?.doShare(it.shareParam)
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
     * Forwards the returned flag to the presenter, which is cast to PersonalPresenter here rather
     * than to the presenter-view interface used elsewhere.
     */
    fun showCorpRedPoint() {
        onShowProgress()
        enterpriseNetApi.showCorpRedPoint()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Boolean>>() {
                override fun onSuccess(t: BaseResponse<Boolean>) {
                    super.onSuccess(t)
                    if (t.data != null) {
                        (presenterView as PersonalPresenter).setJoinCreatePoint(t.data)
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })
    }

    /**
     * Calls getBuildQrcode with the first argument fixed to true and the next two set to null. A
     * dialog opens for every image whose isTransparent is explicitly false and whose mediaUrl is
     * non-null. For example, images marked transparent, opaque with a url, and opaque without a
     * url open exactly one dialog, while two opaque images with urls open two.
     */
    fun getBuildQrcode(pid: Long?, userWid: Long?) {
        onShowProgress()
        personalCardNetApi.getBuildQrcode(true, null, null, pid, userWid)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<BaseQrCodeImageInfo>>() {
                override fun onSuccess(t: BaseResponse<BaseQrCodeImageInfo>) {
                    super.onSuccess(t)
                    if (t.data != null && t.data!!.qrCodeImageList != null) {
                        t.data!!.qrCodeImageList?.apply {
                            for (qrcodeImage in this) {
                                if (qrcodeImage.isTransparent != null && !qrcodeImage.isTransparent!!) {
                                    val showUrl = qrcodeImage.mediaUrl
                                    if (showUrl != null)
                                        (presenterView as PersonalPresenter).showQrcodeDialog(showUrl)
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
    }


    /**
     * Each refresh method writes one uiModel field and notifies. Calling one without an argument
     * sets its flag to false.
     */
    fun refreshShowPackageInfo(showPackageInfo: Boolean = false) {
        uiModel.showPackageInfo = showPackageInfo
        uiModel.notifyChange()
    }

    fun refreshShowPackagePersonal(showPackagePersonal: Boolean = false) {
        uiModel.showPackagePersonal = showPackagePersonal
        uiModel.notifyChange()
    }

    fun refreshSettingRedTip(showSettingRedTip: Boolean = false) {
        uiModel.showSettingRedTip = showSettingRedTip
        uiModel.notifyChange()
    }

    /**
     * Stores the user that feedbackClick later reads. Passing null makes feedbackClick do nothing.
     */
    fun refreshUserInfo(userInfo: UserInfo?) {
        uiModel.userInfo = userInfo
        uiModel.notifyChange()
    }

    fun refreshCorpName(corpName: String?) {
    }

    /**
     * 问题反馈
     */
    fun feedbackClick() {
        // Returns silently when no user info has been stored through refreshUserInfo or no login
        // info exists, so the feedback page opens only with both present.
        val userInfo = uiModel.userInfo ?: return
        val loginInfo = iLoginInfo.loginInfo ?: return
        WRouter.getInstance().build(
            RoutePath.withParam(
                "/web/txc",
                HashMap<String, String>().apply {
                    // openId joins pid and userWid with a dash, so pid 12 and userWid 34 give
                    // "12-34". In the nickname, a missing name or company becomes empty text:
                    // userName "Ann" with a null corpName gives "Ann @".
                    put("openId", "${loginInfo.pid}-${loginInfo.userWid}")
                    put("nickname", "${userInfo.userName ?: ""} @${userInfo.corpName ?: ""}")
                    put("avatar", userInfo.headImage ?: "")
                }
            )
        ).navigation()
    }

    /**
     * Passes pid and userWid from the current login info, which become null when there is none,
     * and the fixed value 3. A non-null list goes to the presenter view, and the nullable cast
     * means nothing is shown when no presenter view is set.
     */
    fun requestActivityInfo(){
        val loginInfo = iLoginInfo.loginInfo
        activityNetApi.getBannerInfo(loginInfo?.pid, loginInfo?.userWid,3)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<IActivityInfo>>>() {
                override fun onSuccess(t: BaseResponse<List<IActivityInfo>>) {
                    if (t.data != null) {
                        (presenterView as IPersonalPresenterView?)?.showActivityBanner(t.data!!)
                    }
                }
            })
    }

}
