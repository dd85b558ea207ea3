/*
 * Drives the personal tab screen by tying fragment lifecycle events to PersonalViewModel requests,
 * adjusting header and menu layout, and turning button clicks into WRouter navigation plus
 * StatisticsUtil taps. onCreate must run first, because it obtains the view model that nearly
 * every other method uses. onResume and onHiddenChanged refresh data, control banner auto-play and
 * apply visitor state only while the fragment is visible. The IPersonalPresenterView callbacks
 * take results and update the view model or bindings. The right menu follows the fragment's
 * "tabIndex" argument at creation and MainTabChangeEvent broadcasts after that.
 */
package com.wellatra.xcrm.modules.personal.presenter

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.MainTabChangeEvent
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.model.FunctionMenu
import com.wellatra.xcrm.model.IActivityInfo
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.personal.adapter.ActivityBanerAdapter
import com.wellatra.xcrm.modules.personal.databinding.FragmentPersonalBinding
import com.wellatra.xcrm.modules.personal.dialog.QrcodeDialog
import com.wellatra.xcrm.modules.personal.viewmodel.PersonalViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class PersonalPresenter : BasePresenter<FragmentPersonalBinding>(), IPersonalPresenterView {
    /**
     * Assigned in onCreate; calling refreshData, any view callback or any click handler that reads
     * it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var personalViewModel: PersonalViewModel
    private val iWebComponent: IWebComponent = DubboAdapter.get(IWebComponent::class.java)
    /**
     * Supplies visitor state and the loginInfo pid and userWid used for corp matching, card
     * sharing and QR code requests.
     */
    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    private var mActivityInfo: IActivityInfo? = null
    /**
     * Created on the first non-empty banner list and then reused, so later lists replace the
     * contents of the same adapter.
     */
    private var bannerAdapter: ActivityBanerAdapter? = null
    private var qrcodeDialog: QrcodeDialog? = null
    /**
     * Set true by the dialog's edit callback so the next showQrcodeDialog call updates the open
     * dialog instead of building a new one; reset to false after that update.
     */
    private var isQrcodeEdit = false

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)

        // Pushes the title bar down by the status bar height so it sits below the status bar;
        // skipped when the layout params are not RelativeLayout.LayoutParams.
        if (Build.VERSION.SDK_INT >= 23) {
            (databinding.titleBarLayout.layoutParams as? RelativeLayout.LayoutParams)?.let {
                it.topMargin += DensityUtil.getStatusBarHeight()
            }
        }

        // outlineSpotShadowColor exists only from API 28, hence the version guard.
        if (Build.VERSION.SDK_INT >= 28) {
            databinding.headBottomTxtView.outlineSpotShadowColor = Color.parseColor("#E5000000")
        }

        // The view model is fetched before the refresh and click paths can run, and
        // initInviteEntry runs once per creation rather than on every resume.
        personalViewModel = getViewModel(PersonalViewModel::class.java)
        personalViewModel.initInviteEntry()
        initTabIndex()
        initMainTabChangeEvent()
    }

    private fun initTabIndex() {
        // A missing arguments bundle or key gives -1, which switchRightMenu handles like any
        // non-zero index: menu hidden, label shown, 10dp margin.
        val tabIndex = fragment.arguments?.getInt("tabIndex", -1) ?: -1
        switchRightMenu(tabIndex)
    }

    override fun onResume(lifecycleOwner: LifecycleOwner) {
        super.onResume(lifecycleOwner)
        // onResume also fires while the fragment is hidden behind another tab, so work is limited
        // to the visible case; the hidden-to-shown change is handled in onHiddenChanged.
        if (!fragment.isHidden) {
            databinding.activityBannerViewpager.viewPager.startAutoPlay()
            refreshData()
            // 页面统计
            StatisticsUtil.pv(statisticsSourcePage = "_tab_personal_index")
            handlerVisitor()
        }
    }

    override fun onPause(lifecycleOwner: LifecycleOwner) {
        super.onPause(lifecycleOwner)
        // Auto-play stops on every pause, hidden or not, so it never runs in the background.
        databinding.activityBannerViewpager.viewPager.stopAutoPlay()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            databinding.activityBannerViewpager.viewPager.stopAutoPlay()
        } else {
            databinding.activityBannerViewpager.viewPager.startAutoPlay()
            handlerVisitor()
            refreshData()
            // 页面统计
            StatisticsUtil.pv(statisticsSourcePage = "_tab_personal_index")
        }
    }

    private fun initMainTabChangeEvent() {
        // The subscription is tied to the fragment's lifecycle and delivers on the main thread
        // because the handler changes views; only events for the personal tab route switch the
        // menu.
        RxBus.registerCommonBindLifecycleV2(
            MainTabChangeEvent::class.java,
            fragment,
            AndroidSchedulers.mainThread()
        ) {
            if (it.route == "/tab/personal/index") {
                switchRightMenu(it.tabIndex)
            }
        }
    }

    private fun switchRightMenu(tabIndex: Int) {
        // Index 0 shows the right menu, clears the label and sets an 80dp right margin to leave
        // room for the menu; any other index hides the menu, sets the switch-corp label and uses a
        // 10dp margin.
        if (tabIndex == 0) {
            databinding.rightMenu.visibility = View.VISIBLE
            databinding.switchCorpTxtView.text = ""
            (databinding.switchCorpTxtView.layoutParams as? RelativeLayout.LayoutParams)
                ?.setMargins(0, 0, DensityUtil.dp2px(80f), 0)
        } else {
            databinding.rightMenu.visibility = View.GONE
            databinding.switchCorpTxtView.text = "切换企业"
            (databinding.switchCorpTxtView.layoutParams as? RelativeLayout.LayoutParams)
                ?.setMargins(0, 0, DensityUtil.dp2px(10f), 0)
        }
    }

    private fun refreshData() {
        // The three requests are fired together with no ordering between them.
        personalViewModel.requestPersonalInfo()
        personalViewModel.requestEnterpriseManagerPermission()
        personalViewModel.requestVersion()
    }

    /**
     * 切换企业
     * */
    fun switchCorpClick(view: View) {
        WRouter.getInstance().build("/h5/enterprise/change-enterprise").navigation()
        StatisticsUtil.tap(statisticsSourcePage = "_tab_personal_index", statisticsEventCode = "change_qy")
    }

    override fun setPersonalInfo(userInfo: UserInfo?) {
        // corpType 2 gives a 157dp header with the package-personal area on and package info off.
        // Otherwise userType 2 or 3 gives 157dp and requests package info, and any other userType
        // gives 105dp with package info off.
        userInfo?.apply {
            if (corpType == 2) {
                databinding.headLogoImgView.layoutParams.height = DensityUtil.dp2px(157f)
                personalViewModel.refreshShowPackagePersonal(true)
                personalViewModel.refreshShowPackageInfo(false)
            } else {
                personalViewModel.refreshShowPackagePersonal(false)
                if (userType == 2 || userType == 3) {
                    databinding.headLogoImgView.layoutParams.height = DensityUtil.dp2px(157f)
                    personalViewModel.requestPackInfo()
                } else {
                    databinding.headLogoImgView.layoutParams.height = DensityUtil.dp2px(105f)
                    personalViewModel.refreshShowPackageInfo(false)
                }
            }
        }

        // A null userInfo skips the layout changes above but is still passed on to
        // refreshUserInfo.
        personalViewModel.refreshUserInfo(userInfo)

        if (userInfo != null) {
            // Paid status is requested only for a non-null user.
            personalViewModel.requestPackPaidStatus()
        }

    }

    override fun setEnterpriseManagerPermission(functionMenuList: List<FunctionMenu>?) {
    }

    override fun setUserCorpList(userCorpList: List<CorpInfo>?) {
        // Every corp whose pid matches the login pid refreshes the name, so with several matches
        // the last one wins; with no match the corp name is left as it was.
        userCorpList?.forEach {
            if (it.pid == iLoginInfo.loginInfo?.pid) {
                personalViewModel.refreshCorpName(it.corpName)
            }
        }
    }

    override fun showActivityBanner(activityInfos: List<IActivityInfo>) {
        // An empty list stops auto-play and hides the banner, returning before the adapter is
        // touched.
        if (activityInfos.isEmpty()) {
            databinding.activityBannerViewpager.viewPager.stopAutoPlay()
            databinding.activityBannerViewpager.visibility = View.GONE
            return
        }
        databinding.activityBannerViewpager.apply {
            visibility = View.VISIBLE
            viewPager.setPlayDuration(3000)
            setPageColor(Color.parseColor("#bdc2c9"))
            setStrokeColor(Color.parseColor("#bdc2c9"))
            setFillColor(Color.parseColor("#8b9196"))
            setStrokeWidth(0f)
            setRadius(DensityUtil.dp2px(3f))
            if (bannerAdapter == null) {
                bannerAdapter = ActivityBanerAdapter()
            }
            // The adapter's list is cleared and refilled in place, then notifyDataSetChanged
            // redraws the pages before auto-play restarts.
            setAdapter(bannerAdapter)
            bannerAdapter?.dataList?.clear()
            bannerAdapter?.dataList?.addAll(activityInfos)
            bannerAdapter?.notifyDataSetChanged()
            viewPager.startAutoPlay()
        }
    }

    /**
     * 个人信息
     * */
    fun personalClick(view: View) {
        // The login tap is logged only for visitors, but the navigation happens for every user.
        if (iLoginInfo.isVisitor()) {
            StatisticsUtil.tap(statisticsSourcePage = "_tab_personal_index", statisticsEventCode = "log_in")
        }
        WRouter.getInstance()
            .build(addRouteParam("/h5/personal-setting/detail", "loginAfterContinue", false))
            .navigation()
    }

    /**
     * 个人名片
     * */
    fun businessCardClick(view: View) {
        StatisticsUtil.tap(statisticsSourcePage = "_tab_personal_index", statisticsEventCode = "me_card")
        WRouter.getInstance()
            .build("/h5/salespush/card")
            .navigation()
    }

    /**
     * 通讯录
     * */
    fun addressBookClick(view: View) {
        StatisticsUtil.tap(statisticsSourcePage = "_tab_personal_index", statisticsEventCode = "address_book")
        WRouter.getInstance()
            .build(RoutePath.withParam("/h5/enterprise/address-book", mapOf("pageType" to 2)))
            .navigation()
    }
    fun pcClick(view: View) {
        WRouter.getInstance().build("/h5/pc/placeholder").navigation()
        StatisticsUtil.tap(statisticsSourcePage = "_tab_personal_index", statisticsEventCode = "enter_pc")
    }

    /**
     * 加入或创建企业
     * */
    fun joinCreateClick(view: View) {
        StatisticsUtil.tap(statisticsSourcePage = "_tab_personal_index", statisticsEventCode = "create_join_qy")
        WRouter.getInstance().build("/enterprise/create")
            .withBundle(Bundle().apply { putBoolean("isFromLogin", false) })
            .navigation()
    }

    /**
     * 添加客服
     * */
    fun addCustomerServiceClick(view: View) {
        WRouter.getInstance().build("/h5/client/preview-live-code").navigation()
        StatisticsUtil.tap(statisticsSourcePage = "_tab_personal_index", statisticsEventCode = "contact_us")
    }

    /**
     * 活动跳转链接
     * */
    fun activityBannerClick(view: View) {
        // Navigation happens only when mActivityInfo and its linkUrl are both non-null; the tap is
        // recorded either way.
        mActivityInfo?.apply {
            linkUrl?.let {
                WRouter.getInstance().build(it).navigation()
            }
        }
        StatisticsUtil.tap(statisticsSourcePage = "_tab_personal_index", statisticsEventCode = "invite_person_banner")
    }

    /**
     * 企业管理
     * */
    fun enterpriseManagementClick(view: View) {
        StatisticsUtil.tap(statisticsSourcePage = "_tab_personal_index", statisticsEventCode = "company_mange")
        WRouter.getInstance().build("/enterprise/management").navigation()
    }

    /**
     * 审批
     * */
    fun approveClick(view: View) {
        StatisticsUtil.tap(statisticsSourcePage = "_tab_personal_index", statisticsEventCode = " examinate_mange")
        WRouter.getInstance().build("/h5/approve/list").navigation()
    }

    /**
     * 介绍视频
     * */
    fun introVideoClick(view: View) {
        StatisticsUtil.tap(statisticsSourcePage = "_tab_personal_index", statisticsEventCode = " introduce_video")
        WRouter.getInstance().build(addRouteParam("/personal/introvideoselect","isPersonalEntrance",true)).navigation()
    }

    /**
     * 意见反馈
     * */
    fun feedbackClick(view: View) {
        personalViewModel.feedbackClick()
    }

    /**
     * 我的订单
     * */
    fun myOrderClick(view: View) {
        StatisticsUtil.tap(statisticsSourcePage = "_tab_personal_index", statisticsEventCode = "me_order")
        WRouter.getInstance().build("/h5/order/order-list").navigation()
    }

    /**
     * 设置
     * */
    fun settingClick(view: View) {
        StatisticsUtil.tap(statisticsSourcePage = "_tab_personal_index", statisticsEventCode = "system_detail")

        //预取手机号信息
        iLoginInfo.prefetchPhoneInfo()
        WRouter.getInstance().build(RoutePath.withParam("/h5/system-setting/detail", mapOf("pageType" to 1))).navigation()
    }

    /**
     * 插件列表
     * */
    fun pluginsClick(view: View) {

        // The tap carries code "1" for packType 3 or 7 and "0" otherwise, including when
        // packageInfo is null.
        if(personalViewModel.uiModel.packageInfo?.packType == 3 || personalViewModel.uiModel.packageInfo?.packType == 7 ){
            StatisticsUtil.tap(null, "_tab_personal_index", "bug_imm", "code" to "1")
        }else{
            StatisticsUtil.tap(null, "_tab_personal_index", "bug_imm", "code" to "0")
        }

        WRouter.getInstance().build("/h5/package-plug/list").navigation()

    }

    fun personalImageClick(view: View) {
        WRouter.getInstance().build("/h5/package-plug/list").navigation()
    }


    //分享名片
    fun shareCard(view: View){
        // Any null in the cardInfo chain passes null for that field to shareCardInfo.
        val storeName = personalViewModel.uiModel?.cardInfo?.cardBase?.corpShortName
        val name = personalViewModel.uiModel?.cardInfo?.cardBase?.employeeName
        val userPid = iLoginInfo.loginInfo?.pid
        val employeeId = personalViewModel.uiModel?.cardInfo?.cardBase?.employeeWid
        personalViewModel.shareCardInfo(storeName, name, userPid, employeeId)

    }

    /**
     * 邀请同事
     * */
    fun inviteColleague(view: View) {
        StatisticsUtil.tap(statisticsSourcePage = "_tab_personal_index", statisticsEventCode = "enterprise_invite")
        WRouter.getInstance().build(addRouteParam("/enterprise/invitecolleagues", "fromPage", "3")).navigation()
    }

    /**
     * 编辑名片
     * */
    fun editCard(view: View) {
        WRouter.getInstance().build("/h5/salespush/cardEdit").navigation()
    }

    /**
     * 获取二维码
     * */
    fun clickQrcode(view: View) {
        val userPid = iLoginInfo.loginInfo?.pid
        // Either id may be null when loginInfo is null; the result comes back through
        // showQrcodeDialog.
        personalViewModel.getBuildQrcode(userPid, iLoginInfo.loginInfo?.userWid)
    }

    fun setJoinCreatePoint(b: Boolean?) {
        // A null argument leaves the dot's visibility unchanged.
        b?.let {
            databinding.vJoinCreateClickPoint.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    fun showQrcodeDialog(data: String) {
        // Example: the first call, with the flag false, creates and shows dialog A and hooks its
        // edit callback. After the user taps edit, the flag is true, so the second call only sets
        // A's QR url and clears the flag. A third call then creates a new dialog.
        if (!isQrcodeEdit) {
            qrcodeDialog = QrcodeDialog(context, data)
            qrcodeDialog?.show()
            qrcodeDialog?.onEditClickListener = object : QrcodeDialog.OnEditClickListener {
                override fun onEditClick() {
                isQrcodeEdit = true
                }

            }
        } else {
            qrcodeDialog?.setQrcodeUrl(data)
            isQrcodeEdit = false
        }
    }

    private fun handlerVisitor() {
        // Visitors get a 105dp header and placeholder user info holding only a default avatar,
        // while signed-in users get a 157dp header. setPersonalInfo also sets this height, so
        // whichever runs later decides it.
        if (iLoginInfo.isVisitor()) {
            personalViewModel.uiModel.visitor = true
            // notifyChange makes bindings observing uiModel pick up the changed visitor flag.
            personalViewModel.uiModel.notifyChange()
            databinding.headLogoImgView.layoutParams.height = DensityUtil.dp2px(105f)
            personalViewModel.refreshUserInfo(UserInfo(headImage = "https://cdn.example/default-avatar.png"))
        } else {
            personalViewModel.uiModel.visitor = false
            personalViewModel.uiModel.notifyChange()
            databinding.headLogoImgView.layoutParams.height = DensityUtil.dp2px(157f)
        }
    }
}
