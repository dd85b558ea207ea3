/*
 * Decides whether the track list may be shown and, if so, loads it for TrackListPresenter.
 * onCreate reads the "sales-config" remote configuration on a new thread. Back on the main thread,
 * checkPermission takes the plugin type from that config, queries two permission endpoints
 * together and merges their answers into a TracePermissionMergeResult for the presenter. Only a
 * true merged permission leads requestTracks to fetch the first page, while loadMore fetches later
 * pages on its own with caller-supplied paging.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel

import android.app.Application

import com.wellatra.library.groups.apollosdk.ApolloSDK
import com.wellatra.library.groups.apollosdk.interfaces.ApolloCallback
import com.wellatra.library.groups.apollosdk.network.ApolloConfig
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.client.DetailTrack
import com.wellatra.xcrm.model.client.TracePermissionMergeResult
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.TrackListAdapter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.TrackListPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.TracksUIModel
import com.wellatra.xcrm.request.modules.client.IClientPermissionApi
import com.wellatra.xcrm.request.modules.personal.PersonalCardNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

class TrackListViewModel(application: Application) :
    BaseViewModel<TracksUIModel>(application) {

    private val personalCardNetApi =
        NetRepositoryAdapter.create(PersonalCardNetApi::class.java, this)
    private val iClientPermissionApi =
        NetRepositoryAdapter.create(IClientPermissionApi::class.java, this)
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    // the list's adapter, handed over by TrackListPresenter
    var adapter: TrackListAdapter? = null

    fun onCreate(stage: String?, businessId: String?, type: String?, externalId: String?) {
        apolloPermission("sales-config")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                checkPermission(stage, businessId, type, it, externalId)
            }

        uiModel.notifyChange()
    }


    /**
     * Wraps the callback-based ApolloSDK lookup in a Flowable that emits the config for namespace
     * each time onSuccess fires. A null config is replaced by an empty ApolloConfig, so the
     * subscriber gets a value instead of nothing. LATEST backpressure keeps only the newest config
     * if emissions outrun the consumer.
     */
    private fun apolloPermission(namespace: String): Flowable<ApolloConfig?> {
        val flowable =
            Flowable.create<ApolloConfig?>({ it: FlowableEmitter<ApolloConfig?> ->
                ApolloSDK.INSTANCE.getConfig(namespace, object : ApolloCallback {
                    override fun onSuccess(apolloConfig: ApolloConfig?) {
                        if (apolloConfig == null) {
                            it.onNext(ApolloConfig())
                        } else {
                            it.onNext(apolloConfig)
                        }
                    }
                })
            }, BackpressureStrategy.LATEST)
        return flowable
    }

    private fun checkPermission(
        stage: String?,
        businessId: String?,
        type: String?,
        apolloConfig: ApolloConfig?,
        externalId: String?
    ) {
        val bizType: String? = apolloConfig?.getString("market-assistant-plugin-type")
        // Without a config, or with a blank plugin type, nothing is requested, no progress is
        // shown and the track list stays unloaded.
        if (apolloConfig == null || bizType.isNullOrBlank()) {
            return
        }
        // bizTypeInt stays -1 when bizType is not a number: "abc" gives -1, while "12" gives 12.
        // The string form is still what the trace check and the map lookup below use.
        var bizTypeInt = -1
        try {
            bizTypeInt = bizType.toInt()
        } catch (ignored: Throwable) {
        }
        onShowProgress()

        // The gray flag from the login service picks either the New endpoint pair or the older
        // pair; both pairs take the same arguments.
        iLoginInfo.isGrayPid {
            val permissionOnly: Flowable<BaseResponse<Boolean>>
            val permission: Flowable<BaseResponse<HashMap<String, Boolean>>>
            if (it) {
                permissionOnly = iClientPermissionApi.tracePermissionNew(bizType, 1)
                permission = iClientPermissionApi.getPermissionNew(arrayListOf(bizTypeInt))

            } else {
                permissionOnly = iClientPermissionApi.tracePermission(bizType, 1)
                permission = iClientPermissionApi.getPermission(arrayListOf(bizTypeInt))
            }

            // zip waits for one response from each endpoint, so the merge runs only after both
            // have answered.
            Flowable.zip(
                permissionOnly,
                permission,
                BiFunction<BaseResponse<Boolean>, BaseResponse<HashMap<String, Boolean>>, TracePermissionMergeResult> { per, permissions ->
                    var permission = false
                    var permissionDesc = ""
                    var avatarUrl: String? = null
                    // Only an explicit false selects the buy tip and image, and in that branch
                    // permission stays false. A null data falls into the bind branch instead.
                    if (per.data == false) {
//                    没有购买该服务，展示引导
                        permissionDesc =
                            apolloConfig.getString("market-assistant-plugin-permission-buy-tip")
                                .orEmpty()
                        avatarUrl =
                            apolloConfig.getString("market-assistant-plugin-permission-buy-image")
                    } else {
//                    购买了，但是未绑定
                        permissionDesc =
                            apolloConfig.getString("market-assistant-plugin-permission-bind-tip")
                                .orEmpty()
                        avatarUrl =
                            apolloConfig.getString("market-assistant-plugin-permission-bind-image")
                        // The lookup key is the bizType string. For bizType "12" and a map of
                        // {"12": true}, permission becomes true; a missing key or a null map
                        // leaves it false.
                        permissions.data?.get(bizType)?.let {
                            permission = it
                        }
                    }
                    //注：合并结果，permission为true只代表是否绑定了服务号
                    TracePermissionMergeResult(
                        permissionDesc,
                        permission,
                        avatarUrl
                    )
                })
                .subscribe(object :
                    NetworkResponseSubscriber<TracePermissionMergeResult>() {
                    override fun onSuccess(t: TracePermissionMergeResult) {
                        super.onSuccess(t)
                        (presenterView as TrackListPresenter?)?.checkTrackPermission(t)
                        // Within onSuccess the presenter gets the result first, so it can show the
                        // tip and image. Tracks are requested only when permission is true.
                        t.permission?.let { permission ->
                            if (permission) {
                                requestTracks(stage, businessId, type, externalId)
                            }
                        }

                    }

                    // Hides the progress indicator shown before the check, whether or not tracks
                    // are then requested.
                    override fun onFinish() {
                        super.onFinish()
                        onHideProgress()
                    }
                })

        }
    }

    /**
     * Loads the first page, fixed at page 1 with 10 items, passing the logged-in pid, which is
     * null when there is no login info.
     */
    private fun requestTracks(stage: String?, businessId: String?, type: String?, externalId: String?) {
        val loginInfo = iLoginInfo.loginInfo ?: null
        personalCardNetApi.trackList(
            stage,
            businessId,
            type,
            1, 10,
            loginInfo?.pid, externalId
        )
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<DetailTrack>>() {
                override fun onSuccess(t: BaseResponse<DetailTrack>) {
                    super.onSuccess(t)
                    t.data?.let {
                        (presenterView as TrackListPresenter?)?.setTracks(it)
                    }
                    onHideProgress()
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })
    }


    /**
     * Fetches a later page with caller-supplied paging and identifiers and hands it to
     * setMoreTracks. It runs only while uiModel is non-null, skips the permission check and shows
     * no progress indicator.
     */
    fun loadMore(
        stage: String?,
        businessId: String?,
        type: String?,
        pageName: Int,
        pageSize: Int,
        externalId: String?
    ) {
        uiModel?.let {
            val loginInfo = iLoginInfo.loginInfo ?: null
            personalCardNetApi.trackList(
                stage,
                businessId,
                type,
                pageName, pageSize,
                loginInfo?.pid, externalId
            )
                .subscribe(object :
                    NetworkResponseSubscriber<BaseResponse<DetailTrack>>() {
                    override fun onSuccess(t: BaseResponse<DetailTrack>) {
                        super.onSuccess(t)
                        t.data?.let {
                            (presenterView as TrackListPresenter?)?.setMoreTracks(it)
                        }
                    }
                })
        }
    }
}
