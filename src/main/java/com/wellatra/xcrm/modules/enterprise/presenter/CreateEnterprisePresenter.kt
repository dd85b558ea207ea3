/*
 * Drives the create-enterprise screen: it reads the launch flags, hands them to
 * CreateEnterpriseViewModel and registers itself as that model's view. It wires the two name
 * fields, the keyboard, the location lookup and the address picker to the shared uiModel. Typing a
 * company name asks the model for matching companies, which come back through
 * setCorpBusinessCheckList and fill a popup. Picking an entry from the popup loads its details,
 * which return through setCorpBusinessDetailInfo. The popup, the view model and the picker are
 * created inside or after onCreate, so the other members rely on onCreate having run first.
 */
package com.wellatra.xcrm.modules.enterprise.presenter

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.locationsdk.LocationSDK
import com.wellatra.library.groups.locationsdk.location.ILocationListener
import com.wellatra.library.groups.locationsdk.location.Location
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.uis.uikeyboard.util.KeyboardUtil
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.picker.address.AddressPickerDialogWrapper
import com.wellatra.xcrm.common.view.picker.address.model.AddressBean
import com.wellatra.xcrm.model.CorpBusinessDetailInfo
import com.wellatra.xcrm.model.client.CompanyBusinessCheckInfoVo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityCreateEnterpriseBinding
import com.wellatra.xcrm.modules.enterprise.view.CorpBusinessCheckPopWindow
import com.wellatra.xcrm.modules.enterprise.viewmodel.CreateEnterpriseViewModel

class CreateEnterprisePresenter : BasePresenter<ActivityCreateEnterpriseBinding>(),
    ICreateEnterprisePresenterView, DialogInterface.OnDismissListener,
    AddressPickerDialogWrapper.OnAddressPickerListener {

    private var isShowBackBtn = false
    var isFromLogin: Boolean = false
    private var isFromVisitor = false

    /**
     * Built on the first scrollUp and then reused, so repeated keyboard openings share one
     * animation.
     */
    private var mScrollAnimator: ValueAnimator? = null
    /**
     * Holds the layout listener returned by KeyboardUtil.attach in registerKeyboardLinstener.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private lateinit var corpBusinessCheckPopWindow: CorpBusinessCheckPopWindow

    private lateinit var createEnterpriseViewModel: CreateEnterpriseViewModel

    /**
     * Lazy because it reads createEnterpriseViewModel, which is only set in onCreate, and it casts
     * context to LifecycleOwner; this object receives both its dismiss and its result callbacks.
     */
    private val addressPickerDialogWrapper: AddressPickerDialogWrapper by lazy {
        AddressPickerDialogWrapper(
            context,
            context as LifecycleOwner,
            createEnterpriseViewModel.uiEventLiveData
        ).apply {
            onDismissListener = this@CreateEnterprisePresenter
            onAddressPickerListener = this@CreateEnterprisePresenter
        }
    }
    //特殊case:当corpBusinessCheckPopWindow选择一项后，编辑框内容会改变，当编辑框内容改变时会走校验接口，判断是否有弹窗需要展示，
    // 但是这里弹窗的选择原本是对编辑框赋值的，没必要再校验一次，所以加这么一个flag
    private var canRequestBusinessCheck = true

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        val activity = context as? AppCompatActivity
        val intent = activity?.intent
        // Route parameters take priority; the plain Intent extras are read only when there are no
        // route parameters or the map is empty.
        val paramMap: HashMap<String, Any?>? =
            RouteParamUtil.parseRouteParam(intent, object : WTypeReference<HashMap<String, Any?>>() {})
        if (paramMap.isNullOrEmpty()) {
            isFromLogin = activity?.intent?.getBooleanExtra("isFromLogin", false) ?: false
            isShowBackBtn = activity?.intent?.getBooleanExtra("isShowBackBtn", true) ?: true
            isFromVisitor = activity?.intent?.getBooleanExtra("isFromVisitor", false) ?: true
        } else {
            isFromLogin = paramMap["isFromLogin"] as? Boolean ?: false
            isShowBackBtn = paramMap["isShowBackBtn"] as? Boolean ?: false
            isFromVisitor = paramMap["isFromVisitor"] as? Boolean ?: false
        }
        createEnterpriseViewModel = getViewModel(CreateEnterpriseViewModel::class.java)
        // The flags are passed before setPresenterView and the listener setup, so the model
        // already knows how the page was opened.
        createEnterpriseViewModel.onCreate(isFromLogin, isShowBackBtn, isFromVisitor)
        setPresenterView(this)
        createEnterpriseViewModel.getUserName()
        registerEditextViewListener()
        initLocationInfo()
        registerKeyboardLinstener()
        // Picking a row copies its company name into uiModel and then requests full details by
        // name and infoCode; those details come back through setCorpBusinessDetailInfo.
        corpBusinessCheckPopWindow = CorpBusinessCheckPopWindow(context) { item ->
            createEnterpriseViewModel.uiModel.corpName = item.companyName
            createEnterpriseViewModel.uiModel.notifyChange()
            //按查询结果对编辑框赋值时 不再校验飘窗
            canRequestBusinessCheck = false
            createEnterpriseViewModel.requesetDetailBasicInfo(item.companyName, item.infoCode)
            corpBusinessCheckPopWindow.dismiss()
        }
    }

    override fun onResume(lifecycleOwner: LifecycleOwner) {
        super.onResume(lifecycleOwner)
        // Starts the page-view record with an empty key_word; onPause closes it under the same
        // page name.
        StatisticsUtil.pv(null, "_enterprise_create", "key_word" to "")
    }

    override fun onPause(lifecycleOwner: LifecycleOwner) {
        super.onPause(lifecycleOwner)
        StatisticsUtil.pvOut(null ,"_enterprise_create")
    }

    private fun initLocationInfo() {
        val permissions = APermission.getInstance()
            .hasSelfPermissionsV2(
                Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_FINE_LOCATION
            )
        // Location starts only when the returned list is null or empty; otherwise no area is
        // filled from location.
        if (permissions.isNullOrEmpty()) {
            LocationSDK.getInstance().startLocation(object : ILocationListener {
                override fun onSuccess(location: Location) {
                    // The adCode is turned into area info by the view model; a location without
                    // adCode, or a failure, leaves the area as it is.
                    location.adCode?.let {
                        createEnterpriseViewModel.getAreaInfo(it)
                    }
                }

                override fun onFailure(errCode: String?, errInfo: String?, reason: String?) {
                }
            })
        }
    }

    private fun registerEditextViewListener() {
        databinding.corpNameEditTxt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Refreshes the bound UI on every edit, whether or not a search follows.
                createEnterpriseViewModel.uiModel.notifyChange()
                // The flag skips one search and is then reset to true, so the next edit by the
                // user searches again. Example: after picking a result the flag is false, that
                // change does no search, and typing one more letter does.
                if (canRequestBusinessCheck) {
                    createEnterpriseViewModel.requestCorpBusinessCheck(s.toString())
                } else {
                    canRequestBusinessCheck = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        databinding.userNameEditTxt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The account field only refreshes the UI and never triggers a company search.
                createEnterpriseViewModel.uiModel.notifyChange()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        databinding.corpNameEditTxt.setOnFocusChangeListener { _, hasfocus ->
            if (hasfocus) {
                //点击企业名称
                StatisticsUtil.tap(null, "_enterprise_create", "qy_name", "enter" to 1)
            }
        }
        databinding.userNameEditTxt.setOnFocusChangeListener { _, hasfocus ->
            if (hasfocus) {
                //点击登录账号
                StatisticsUtil.tap(null, "_enterprise_create", "account_name", "enter" to 1)
            }
        }
    }
    
    private fun registerKeyboardLinstener() {
        // 加入键盘监听
        (context as? Activity)?.apply {
            keyboardLayoutListener = KeyboardUtil.attach(this, null
                , object : KeyboardUtil.OnKeyboardShowingListener {
                override fun onKeyboardShowing(isShowing: Boolean) {
                    if (isShowing) {
                        // When the keyboard opens, the form is scrolled up and the logout button
                        // is hidden, so it does not sit above the keyboard.
                        scrollUp()
                        createEnterpriseViewModel.uiModel.showLogoutBtn = false
                        createEnterpriseViewModel.uiModel.notifyChange()
                    } else {
                        scrollDown()
                        createEnterpriseViewModel.uiModel.showLogoutBtn = true
                        createEnterpriseViewModel.uiModel.notifyChange()
                        // Closing the keyboard also closes the company suggestion popup, so it
                        // cannot stay without its input context.
                        corpBusinessCheckPopWindow.dismiss()
                    }
                }
            })
        }
    }

    /**
     * 带动画向上滚动
     */
    private fun scrollUp() {
        if (mScrollAnimator == null) {
            // Animates from 0 to 100 over 250 ms, and each frame scrolls to that many dp converted
            // to pixels. Example: halfway through the animation the value is near 50, so the view
            // scrolls to dp2px(50).
            mScrollAnimator = ValueAnimator.ofInt(0, 100)
            mScrollAnimator?.let {
                it.duration = 250L
                it.addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    databinding.scrollView.scrollTo(0, DensityUtil.dp2px(value))
                }
            }
        }
        mScrollAnimator?.let {
            // A new start is ignored while the animation is already running, so the scroll does
            // not jump back to 0.
            if (!it.isRunning) {
                it.start()
            }
        }
    }

    /**
     * 滚动到原位
     */
    private fun scrollDown() {
        // Jumps straight back to the top, with no animation.
        databinding.scrollView.scrollTo(0, 0)
    }

    fun selectIndustryTypeClick(view: View) {
        WRouter.getInstance().build("/enterprise/select").navigation()
    }

    fun selectIndustryScaleClick(view: View) {
        WRouter.getInstance().build("/enterprise/select").navigation()
    }

    /**
     * 选择地址组件
     */
    fun selectAddressClick(view: View) {
        //disable键盘上的编辑
        databinding.corpNameEditTxt.isCursorVisible = false
        // The cursors are hidden while the picker is open; onDismiss shows them again.
        databinding.userNameEditTxt.isCursorVisible = false
        // Seeds the picker with the province, city and area already held in uiModel, so it opens
        // on the current choice.
        addressPickerDialogWrapper.setDefaultProviceAddressBean(createEnterpriseViewModel.uiModel.selectedProvinceBean)
        addressPickerDialogWrapper.setDefaultCityAddressBean(createEnterpriseViewModel.uiModel.selectedCityBean)
        addressPickerDialogWrapper.setDefaultAreaAddressBean(createEnterpriseViewModel.uiModel.selectedAreaBean)
        addressPickerDialogWrapper.show()
        StatisticsUtil.tap(null, "_enterprise_create", "qy_area", "enter" to 1)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        //开启键盘上的编辑
        databinding.corpNameEditTxt.isCursorVisible = true
        databinding.userNameEditTxt.isCursorVisible = true
    }

    override fun onResult(
        selectedProvinceBean: AddressBean?,
        selectedCityBean: AddressBean?,
        selectedAreaBean: AddressBean?,
    ) {
        // All three levels are passed as they are, and any of them may be null; the view model
        // decides how to apply them.
        createEnterpriseViewModel.refreshAddress(
            selectedProvinceBean,
            selectedCityBean,
            selectedAreaBean
        )
    }

    fun createClick(view: View) {
        // The entered account name is logged as key_word before the create request is sent.
        StatisticsUtil.tap(null, "_enterprise_create", "account_name", "key_word" to createEnterpriseViewModel.uiModel.userName)
        createEnterpriseViewModel.requestCreateCorp()
    }

    /**
     * 加入已有企业点击
     */
    fun addToEnClick(view: View) {
        WRouter
            .getInstance()
            .build("/enterprise/selectway")
            .withBundle(Bundle().apply {
                // Only isFromLogin is passed on to the join-enterprise page.
                putBoolean("isFromLogin", isFromLogin)
            })
            .navigation()
        StatisticsUtil.tap(null, "_enterprise_create", "join_qy")
    }

    /**
     * 退出登录点击
     */
    fun logoutClick(view: View) {
        // Opens the retention page with needLogin=0 and pageType=1 as route parameters.
        val url = "/action/register/retain".addRouteParam("needLogin", "0")
            .addRouteParam("pageType", "1")
        WRouter.getInstance().build(url)
            .withAddExtData("callBack") {
                StatisticsUtil.tap(null, "_enterprise_create", "go_out")
                createEnterpriseViewModel.requestLogout()
            }.navigation()
    }

    override fun setCorpBusinessCheckList(list: List<CompanyBusinessCheckInfoVo>?) {
        // A null or empty result closes any open popup rather than showing an empty one.
        if (list.isNullOrEmpty()) {
            corpBusinessCheckPopWindow.dismiss()
            return
        }
        databinding.corpNameEditTxt.let {
            // The popup is anchored to the company name field.
            corpBusinessCheckPopWindow.show(it, list)
        }
    }

    override fun setCorpBusinessDetailInfo(corpBusinessDetailInfo: CorpBusinessDetailInfo?) {
        // companyLogo takes the value of the let block, so null details clear the logo and
        // otherwise it becomes registration.companyLogo, which can also be null.
        createEnterpriseViewModel.uiModel.companyLogo = corpBusinessDetailInfo?.let {
            val areaCode = it.registration?.countyCode
            // The area is looked up only when the registration has a non-empty county code;
            // otherwise the current area is kept.
            if (!areaCode.isNullOrEmpty()) {
                //按登记信息中的区县编码获取地区
                createEnterpriseViewModel.getAreaInfo(areaCode)
            }
            StatisticsUtil.tap(null, "_enterprise_create", "qy_name", "key_word" to it.registration?.companyName)
            StatisticsUtil.tap(null, "_enterprise_create", "qy_area", "key_word" to it.registration?.address)
            it.registration?.companyLogo
        }
        // A single notifyChange at the end publishes the logo change, whether it came from details
        // or from null.
        createEnterpriseViewModel.uiModel.notifyChange()
    }


}
