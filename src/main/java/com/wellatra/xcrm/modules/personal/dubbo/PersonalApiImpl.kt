/*
 * Switches the user's current company. It skips the request when the id is null or matches the
 * logged-in one; otherwise it calls the change-corp API, stores the returned ids in login info,
 * and reloads the server tab config. Only after that reload does it post ChangeCorpEvent and
 * report success. changeCorpIdAndGoHomeTab builds on changeCorpId: on success it checks two web
 * modules, then after a delay opens the main screen on the home tab and shows a toast naming the
 * new company.
 */
package com.wellatra.xcrm.modules.personal.dubbo

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.INavigationListener
import com.wellatra.xcrm.common.event.ChangeCorpEvent
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.ActivityUtil
import com.wellatra.xcrm.common.util.CRMToastUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.dubbo.modules.personal.IPersonalApi
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.request.modules.personal.PersonalNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 个人中心dubbo接口
 */
class PersonalApiImpl : IPersonalApi {


    private val iLoginInfo: ILoginInfo = DubboAdapter.get<ILoginInfo>(ILoginInfo::class.java)

    private val personalNetApi: PersonalNetApi = NetRepositoryAdapter.create<PersonalNetApi>(PersonalNetApi::class.java, this)

    private val mainApi: IMainApi = DubboAdapter.get<IMainApi>(IMainApi::class.java)
    internal val webComponent: IWebComponent? = DubboAdapter.get<IWebComponent>(IWebComponent::class.java)


    companion object {
        // Shared by all instances, so a newer switch cancels a toast still pending from an earlier
        // one.
        var tipDispose: Disposable? = null
    }


    override fun changeCorpId(pid: Long?, requestCallback: ((isSuccess: Boolean) -> Unit)?) {
        // A null id returns without invoking the callback, so the caller gets no result at all.
        if (pid == null) {
            return
        }

        val oldPid = iLoginInfo.loginInfo?.pid

        // Switching to the current company reports false and sends no request. oldPid is null when
        // there is no login info, and then any pid goes ahead.
        if (oldPid == pid) {
            requestCallback?.invoke(false)
            return
        }
        //切换到其他公司
        personalNetApi.changeCorp(pid)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<CorpInfo>>() {

                    override fun onSuccess(t: BaseResponse<CorpInfo>) {
                        super.onSuccess(t)
                        // Local state takes its ids from the response, while the event below uses
                        // the requested pid; null data passes nulls to changeCorpId.
                        val corpInfo = t.data

                        //更新本地数据
                        iLoginInfo.changeCorpId(corpInfo?.pid, corpInfo?.userWid)
                        //更新tab
                        mainApi.loadServerTabConfig(true) {
                            //切换公司成功
                            RxBus.getInstance().post(ChangeCorpEvent(pid, oldPid))
                            // True is reported only inside the tab config callback, after the
                            // event has been posted to listeners.
                            requestCallback?.invoke(true)

                        }

                    }

                    override fun onFailure(errorId: String?, message: String?, baseResponse: BaseResponse<CorpInfo>?, t: Throwable?) {
                        super.onFailure(errorId, message, baseResponse, t)
                        // Any network or server failure reports false and leaves local login info
                        // unchanged.
                        requestCallback?.invoke(false)
                    }


                })


    }


    override fun changeCorpIdAndGoHomeTab(pid: Long?, corpName: String?, requestCallback: ((isSuccess: Boolean) -> Unit)?) {
       changeCorpId(pid, {
            // The caller hears the result first, before modules are checked and navigation is
            // scheduled.
            requestCallback?.invoke(it)
            if (it) {
                webComponent?.checkModule("treasure")
                webComponent?.checkModule("client")

                // Navigation and the toast wait 1000 ms after a successful switch.
                UIOnMainThread.postDelayed({

                    WRouter.getInstance().build(RoutePath.withParam("/main/index", mapOf("tabRoute" to "/tab/home/index")))
                            .withNavigationListener(object : INavigationListener{
                                override fun onNavigationSuccess() {
                                    super.onNavigationSuccess()
                                    // Runs only once navigation succeeds, passing the main route
                                    // to ActivityUtil.exitAndExcept.
                                    ActivityUtil.exitAndExcept("/main/index")
                                }

                            })
                            .navigation()

                    if (!corpName.isNullOrEmpty()) {
                        tipDispose?.dispose()
                        // The zero-second timer on a new thread, observed on the main thread,
                        // shows the toast on a later main-thread pass rather than inline.
                        tipDispose = Flowable.timer(0, TimeUnit.SECONDS, Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    // Clears any toast already on screen before showing the new
                                    // company name.
                                    CRMToastUtil.cancel()
                                    CRMToastUtil.show("已经切换至: $corpName", true, true)
                                }
                    }

                }, 1000)
            }
        })
    }


}
