/*
 * Shows the startup screen, loads remote settings, sets up SDKs and then hands off to a view model
 * once a minimum splash time has passed. onCreate starts the permission-interval and
 * application-data requests right away and does not wait for them; both only store their results
 * through mainImpl. Everything else waits for the privacy-policy route's callback and then for the
 * announcement request. That request's elapsed time goes into doNext, which holds the splash until
 * 1800 ms after the request started. Crash, statistics, tracking and one-login setup run only
 * after this chain.
 */
package com.wellatra.xcrm.modules.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.StatusBarUtil
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.thirdsdk.statistics.ThirdStatisticsSDK
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.ICrashReport
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.dubbo.modules.main.IStatisticApi
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.MenuInfo
import com.wellatra.xcrm.model.PublishWarnTipOption
import com.wellatra.xcrm.modules.main.app.AppStatusEventCallback
import com.wellatra.xcrm.modules.main.dialog.customtab.TabManager
import com.wellatra.xcrm.modules.main.model.StartupPageParam
import com.wellatra.xcrm.modules.main.viewmodel.StartupPageViewModel
import com.wellatra.xcrm.request.modules.auth.NewAuthNetApi
import com.wellatra.xcrm.request.modules.auth.SalesNetApi
import com.wellatra.xcrm.request.modules.login.LoginNetApi
import com.wellatra.xcrm.request.modules.operation.OperationNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class StartupPageActivity : AppCompatActivity() {
    private lateinit var rootLinLay: LinearLayout
    private lateinit var startupPageParam: StartupPageParam
    /**
     * These are declared nullable, and the code reaches them only through ?., so a null service
     * means its step is skipped without an error.
     */
    private val webComponent: IWebComponent? = DubboAdapter.get(IWebComponent::class.java)
    private var iLoginInfo: ILoginInfo? = DubboAdapter.get(ILoginInfo::class.java)
    private val crashReport: ICrashReport? = DubboAdapter.get(ICrashReport::class.java)
    private val mainImpl: IMainApi? = DubboAdapter.get(IMainApi::class.java)
    /**
     * These are created while the activity is being constructed, before onCreate, with the
     * activity itself as the second argument.
     */
    private val loginNetApi: LoginNetApi? = NetRepositoryAdapter.create(LoginNetApi::class.java, this)
    private val newAuthNetApi: NewAuthNetApi = NetRepositoryAdapter.create(NewAuthNetApi::class.java, this)
    private val salesNetApi: SalesNetApi = NetRepositoryAdapter.create(SalesNetApi::class.java, this)
    private val statisticApi: IStatisticApi? = DubboAdapter.get(IStatisticApi::class.java)

    private val operationNetApi: OperationNetApi = NetRepositoryAdapter.create(OperationNetApi::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_startup_page)
        rootLinLay = findViewById(R.id.rootLinLay)


        // If the route parameters cannot be parsed, a default StartupPageParam is used, so scene
        // always has a value.
        startupPageParam = RouteParamUtil.parseRouteParam(intent, StartupPageParam::class.java) ?: StartupPageParam()
        iLoginInfo?.setFirstStartApp()
        AppStatusEventCallback.registerAppStatusEvent()

        DensityUtil.initNavigationBarExist(this, null)


        window.setBackgroundDrawable(null)
        StatusBarUtil.setTranslucent(this, 0)
        StatusBarUtil.setLightMode(this)
        //加载服务端tab切换配置信息
        TabManager.getInstance().loadServerTabConfig()

        // These two requests run alongside the privacy and announcement flow, and nothing later
        // depends on their results.
        requestPermissionInterval()
        requestApplicationData()

        // Only the privacy route decides whether the code in this block runs. If the callback is
        // never invoked, the page stays open and doNext is never reached.
        executePrivateAction {
            requestPublishInfo { publishTakeTime ->
                initBuglyOption()
                initStatisticsOption()
                initTrackingOption()
                iLoginInfo?.initOneLoginSDK()


                // The when has no else branch, so a scene other than these two neither continues
                // nor finishes the activity.
                when (startupPageParam.scene) {
                    StartupPageParam.SCENE_DEFAULT -> {
                        doNext(publishTakeTime)
                    }
                    StartupPageParam.SCENE_AWAKE_APP -> {
                        // When the lifecycle stack lists more than one activity, this page closes
                        // instead of starting the main flow again.
                        if (ApplicationWrapper.getAInstance().commonActivityLifecycle.activityStackList.size > 1) {
                            //已经存在其它页面
                            finish()
                        } else {
                            doNext(publishTakeTime)
                        }
                    }
                }
            }
        }
    }

    /**
     * The lambda is passed to the route as extra data under "callBack". When and whether it is
     * invoked is decided by the route's handler.
     */
    private fun executePrivateAction(callback: () -> Unit) {
        WRouter.getInstance().build("/action/privacyPolicy")
                .withAddExtData("callBack", callback)
                .navigation()
    }

    /**
     * The callback receives the milliseconds since the request started. It fires at once on
     * failure, or when appEnabled is false or missing. When appEnabled is true, the announcement
     * page opens with request code 10186, and the callback fires only if that page returns
     * RESULT_OK.
     */
    private fun requestPublishInfo(callback: (Long) -> Unit) {
        val startTime = System.currentTimeMillis()
        operationNetApi.getReleasedAnnouncement().subscribe(object : NetworkResponseSubscriber<BaseResponse<PublishWarnTipOption>>() {
            override fun onFailure(code: String?, message: String?, t: BaseResponse<PublishWarnTipOption>?) {
                val takeTime = System.currentTimeMillis() - startTime
                callback.invoke(takeTime)
            }

            override fun onSuccess(t: BaseResponse<PublishWarnTipOption>) {
                super.onSuccess(t)
                val appEnabled = t.data?.appEnabled ?: false
                val predictFinishedTime = t.data?.predictFinishedTime ?: ""
                val takeTime = System.currentTimeMillis() - startTime
                if (!appEnabled) {
                    callback.invoke(takeTime)
                } else {
                    WRouter.getInstance().build("/main/publishannouncement")
                            .withBundle(Bundle().also {
                                it.putString("predict_finished_time", predictFinishedTime)
                            }).withRequestCode(10186)
                            .withActivityEventListener(object : IActivityEventListener {
                                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                    // The same code is used when building the route, so this check
                                    // matches only the result of that announcement page.
                                    if (requestCode == 10186 && resultCode == Activity.RESULT_OK) {
                                        callback.invoke(System.currentTimeMillis() - startTime)
                                    }
                                }
                            })
                            .navigation()
                }
            }
        })
    }

    /**
     * Fetches a permission interval from the sales API for gray pids and from the login API
     * otherwise. Failures are ignored, and a null data field leaves the stored interval unchanged.
     */
    private fun requestPermissionInterval() {
        // A single subscriber is shared by both branches, because each isGrayPid result triggers
        // only one of the two requests.
        val responseSubscriber = object : NetworkResponseSubscriber<BaseResponse<Long>>() {
            override fun onFailure(code: String?, message: String?, t: BaseResponse<Long>?, throwable: Throwable?) {
            }

            override fun onSuccess(t: BaseResponse<Long>) {
                super.onSuccess(t)
                t.data?.let { mainImpl?.setPermissionAuthInterval(it) }
            }
        }
        iLoginInfo?.isGrayPid { isGrayPid ->
            if (isGrayPid) {
                salesNetApi.timeInternal().subscribe(responseSubscriber)
            } else {
                loginNetApi?.timeInternal()?.subscribe(responseSubscriber)
            }
        }
    }

    /**
     * Pads the splash to 1800 ms. For example, a publishTakeTime of 500 schedules doOnCreate after
     * 1300 ms, while 2000 runs it immediately.
     */
    internal fun doNext(publishTakeTime: Long) {
        L.d("StartPageActivity--doNext--publishTakeTime---->: $publishTakeTime")
        if (publishTakeTime >= 1800) {
            doOnCreate()
        } else {
            // The delayed call is posted through the root view, so doOnCreate runs later on the
            // main thread.
            rootLinLay.postDelayed({
                doOnCreate()
            }, 1800 - publishTakeTime)
        }
    }

    internal fun initBuglyOption() {
        crashReport?.init()
    }

    internal fun initTrackingOption() {
        ThirdStatisticsSDK.getInstance().init()
    }

    internal fun initStatisticsOption() {
        statisticApi?.init()
    }

    /**
     * The view model comes from this activity's ViewModelProviders, and finish is passed as its
     * completion action, so this page closes when the view model calls back.
     */
    private fun doOnCreate() {
        ViewModelProviders.of(this).get(StartupPageViewModel::class.java).onCreate { finish() }
    }

    /**
     * Visitors request with an empty id and false. Signed-in users with a non-zero pid first fetch
     * role info and then request with its dataId and true. In every other case, no request is
     * sent. Data is cached only when functions is non-null.
     */
    private fun requestApplicationData() {
        val subscriber = object : NetworkResponseSubscriber<BaseResponse<MenuInfo>>() {
            override fun onFailure(code: String?, message: String?, t: BaseResponse<MenuInfo>?, throwable: Throwable?) {
            }

            override fun onSuccess(t: BaseResponse<MenuInfo>) {
                super.onSuccess(t)
                t.data?.functions?.let { mainImpl?.cacheApplicationData(it) }
            }
        }
        if (iLoginInfo?.isVisitor() == true) {
            newAuthNetApi.application("100200", "", false).subscribe(subscriber)
        } else if (iLoginInfo?.hasSignIn() == true) {
            // The outer let skips a null pid, and the check below also skips a pid of 0, so role
            // info is fetched only for a real pid.
            iLoginInfo?.loginInfo?.pid?.let {
                val isPidE = iLoginInfo?.loginInfo?.pid == 0L
                if (!isPidE) {
                    mainImpl?.getRoleInfo { roleInfo ->
                        newAuthNetApi.application("100200", roleInfo?.dataId, true)
                                .subscribe(subscriber)
                    }
                }
            }
        }
    }
}
