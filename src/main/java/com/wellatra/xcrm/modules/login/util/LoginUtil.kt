/*
 * Routes the app after a login succeeds, choosing the destination from the login info's indexType.
 * A value of 1 opens the main page, 4 opens an enterprise-switching H5 page with query parameters,
 * and any other value opens enterprise creation. doLoginSuccess also saves the login info, reports
 * to the statistics SDK, and then closes the login pages and the one-login auth screen through
 * exitLogin. doLoginSuccessByStartup only navigates, and doLoginSuccessByVisitor saves the info
 * and opens the main page. preRoute and preRunRoute are shared mutable strings that release
 * resets.
 */
package com.wellatra.xcrm.modules.login.util

import android.os.Bundle
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.onelogin.OneLoginSDK
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.INavigationListener
import com.wellatra.xcrm.common.event.LoginResultEvent
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.thirdsdk.statistics.ThirdStatisticsSDK
import com.wellatra.xcrm.common.util.ActivityUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.LoginInfo
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * 登录流程用到些工具
 */
object LoginUtil {

    /**
     * 页面跳转前一个路由路径
     */
    var preRoute: String = ""

    /**
     * 保存前一页面路由
     */
    var preRunRoute: String = ""

    /**
     * Resets both route fields to empty strings, the same value they start with.
     */
    @JvmStatic
    fun release() {
        preRoute = ""
        preRunRoute = ""
    }

    @JvmStatic
    fun doLoginSuccessByStartup(iLoginInfo: ILoginInfo, navigationSuccess: (() -> Unit)? = null) {
        val loginInfo = iLoginInfo.loginInfo
        // With no saved login info there is no navigation, but the callback still runs, so the
        // caller's flow continues.
        if (loginInfo == null) {
            navigationSuccess?.invoke()
            return
        }
        // For example, indexType 4 with a phone but no displayName builds the change-enterprise
        // path with scene=1 and phone only. A null displayName or phone leaves that key out of the
        // map given to RoutePath.withParam.
        val route = when (loginInfo.indexType) {
            1 -> {
                //-------------------------主页
                "/main/index"
            }
            4 -> {
                //----------------- 切换企业
                RoutePath.withParam("/h5/enterprise/change-enterprise", hashMapOf<String, Any>().apply {
                    this["scene"] = 1
                    loginInfo.displayName?.let {
                        this["displayZone"] = it
                    }
                    loginInfo.phone?.let {
                        this["phone"] = it
                    }
                })
            }
            else -> {
                // ----------- 创建企业
                "/enterprise/create"
            }
        }



        WRouter.getInstance()
                .build(route)
                .withBundle(Bundle().apply {
                    this.putBoolean("isFromLogin", true)
                    // Only the create-enterprise branch, where indexType is neither 1 nor 4, gets
                    // isShowBackBtn=false. It is stored with putSerializable as a boxed Boolean.
                    if (loginInfo.indexType != 1 && loginInfo.indexType != 4) {
                        this.putSerializable("isShowBackBtn", false)
                    }
                })
                .withNavigationListener(object : INavigationListener {
                    override fun onNavigationSuccess() {
                        // The callback runs only after the router reports a successful navigation,
                        // not when navigation fails.
                        navigationSuccess?.invoke()
                    }

                })
                .navigation()
    }

    @JvmStatic
    fun doLoginSuccess(baseResponse: BaseResponse<LoginInfo>, iLoginInfo: ILoginInfo) {
        // Visitor state is read before saveLoginInfo, so it describes the session that existed
        // before this login.
        val isFromVisitor = iLoginInfo.isVisitor()
        val route = when (baseResponse.data.indexType) {
            1 -> {
                // ------- 主页
                "/main/index"

            }
            4 -> {
                //----------------- 切换企业
                RoutePath.withParam("/h5/enterprise/change-enterprise", hashMapOf<String, Any>().apply {
                    // scene is 101 for a visitor and 1 otherwise, so the H5 page receives
                    // different values for the two starting points.
                    this["scene"] = if (isFromVisitor) 101 else 1
                    baseResponse.data.displayName?.let {
                        this["displayZone"] = it
                    }
                    baseResponse.data.phone?.let {
                        this["phone"] = it
                    }
                })
            }
            else -> {
                // ----------- 创建企业
                "/enterprise/create"
            }
        }
        // The invite list is cleared before saving, so the stored login info never carries it.
        baseResponse.data.inviteCorpVoList = null

        // 保存登录信息
        iLoginInfo.saveLoginInfo(baseResponse.data.apply {
            // loginSucTime is stamped on the same object that is passed to saveLoginInfo.
            loginSucTime = System.currentTimeMillis()
        })

        // A new registration is reported in addition to the login. Both statistics calls fall back
        // to an empty string when accountId is null.
        if (baseResponse.data.isNewRegister == 1) {
            ThirdStatisticsSDK.getInstance().setRegisterWithAccountID(baseResponse.data.accountId?.toString()
                    ?: "")
        }
        ThirdStatisticsSDK.getInstance().setLoginSuccessBusiness(baseResponse.data.accountId?.toString()
                ?: "")

        // A visitor whose destination is the main page gets no navigation. Instead, a toast is
        // shown, the login pages are closed, and a LoginResultEvent(true) is posted so screens
        // that are already open can react.
        if (isFromVisitor && baseResponse.data.indexType == 1) {
            ToastUtil.showCenter("登录成功")
            exitLogin()
            RxBus.getInstance().post(LoginResultEvent(true))
        } else {
            WRouter.getInstance()
                    .build(route)
                    .withBundle(Bundle().apply {
                        this.putBoolean("isFromLogin", true)
                        this.putBoolean("isFromVisitor", isFromVisitor)
                        if (baseResponse.data.indexType != 1 && baseResponse.data.indexType != 4) {
                            this.putSerializable("isShowBackBtn", false)
                        }
                    })
                    .withNavigationListener(
                            object : INavigationListener {
                                override fun onNavigationSuccess() {
                                    super.onNavigationSuccess()
                                    // The login pages are closed only after the router reports
                                    // that the new destination opened.
                                    exitLogin()
                                }
                            }).navigation()
        }

    }

    /**
     * 游客登录返回跳转
     */
    @JvmStatic
    fun doLoginSuccessByVisitor(baseResponse: BaseResponse<LoginInfo>, iLoginInfo: ILoginInfo, navigationSuccess: (() -> Unit)?) {
        // 保存登录信息
        iLoginInfo.saveLoginInfo(baseResponse.data)
        // Unlike doLoginSuccess, this path has no loginSucTime stamp, no statistics reporting and
        // no exitLogin call.
        WRouter.getInstance()
                .build("/main/index")
                .withNavigationListener(object : INavigationListener {
                    override fun onNavigationSuccess() {
                        super.onNavigationSuccess()
                        navigationSuccess?.invoke()
                    }
                }).navigation()

    }

    @JvmStatic
    private fun exitLogin() {
        // Closes the activities registered under these three login route paths.
        ActivityUtil.exitByRoutePath("/login/index",
                "/login/verificationcode",
                "/login/password")
        // The one-login auth activity is finished 400 ms later on the main thread. Because this is
        // done in doFinally, it also runs if the timer ends with an error.
        Flowable.timer(400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    OneLoginSDK.getInstance().finishAuthActivity()
                }
                .subscribe()
    }

    @JvmStatic
    fun getMobileOperators(): String {
        // Maps the carrier flags to codes: mobile gives "0", telecom "1" and unicom "2". The
        // checks run in that order, so the first true flag wins, and an empty string is returned
        // when none is set.
        return when {
            OneLoginSDK.getInstance().isMobile -> {
                "0"
            }
            OneLoginSDK.getInstance().isTelecom -> {
                "1"
            }
            OneLoginSDK.getInstance().isUnicom -> {
                "2"
            }
            else -> {
                ""
            }
        }
    }
}
