/*
 * Loads a customer's interaction tracks from the network and hands each page to TracksPresenter
 * for display. onCreate triggers requestTracks, which fetches the first page with a progress
 * indicator; loadMore then fetches later pages using a caller-supplied page number and size,
 * without a progress indicator. Both calls silently stop when no login info is available, and the
 * source value selects which endpoint path is queried.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel

import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.model.client.Tracks
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.TracksAdapter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.TracksPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.TracksUIModel
import com.wellatra.xcrm.request.modules.personal.PersonalCardNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class TracksViewModel(application: Application) : BaseViewModel<TracksUIModel>(application) {
    /**
     * Created once in the init block; every request goes through it.
     */
    private lateinit var personalCardNetApi: PersonalCardNetApi
    // the list's adapter, handed over by TracksPresenter
    var adapter: TracksAdapter? = null

    init {
        personalCardNetApi = NetRepositoryAdapter.create(PersonalCardNetApi::class.java, this)
    }

    /**
     * notifyChange runs right after the request is issued, not after its response arrives.
     */
    fun onCreate(unionId: String?, customerName: String?, userWid: Long?, source: Int, customerUUID: String?, externalId: String?) {
        uiModel.apply {
            requestTracks(unionId, customerName, userWid, source, customerUUID, externalId)
        }.notifyChange()
    }

    private fun requestTracks(unionId: String?, customerName: String?, userWid: Long?, source: Int, customerUUID: String?, externalId: String?) {
        // With no login service or login info, nothing is requested and no progress is shown.
        val loginInfo: LoginInfo = DubboAdapter.get(ILoginInfo::class.java)?.loginInfo ?: return
        // The login pid must be non-null here, or !! throws.
        val sqId: Long = loginInfo.pid!!
        // A missing userWid becomes -1, which is sent in both wid positions of the request.
        val wid = userWid ?: -1L
        val path: String = getPathBySource(source)
        onShowProgress()
        // The first load always asks for page 1 with 20 items, so later pages come through
        // loadMore.
        personalCardNetApi.getTracks(path, customerUUID, wid, sqId, 0, wid, 0, unionId, externalId, customerName, 2, 1, 20).subscribe(
                object : NetworkResponseSubscriber<BaseResponse<Tracks>>() {
                    override fun onSuccess(t: BaseResponse<Tracks>) {
                        super.onSuccess(t)
                        t.data?.let { data ->
                            getPresenterView<TracksPresenter>()?.setTracks(data)
                        }
                        // Progress is hidden here and again in onFinish, so it is cleared even
                        // when the response carries no data.
                        onHideProgress()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        onHideProgress()
                    }
                }
        )
    }

    fun loadMore(unionId: String?, customerName: String?, userWid: Long?, pageName: Int, pageSize: Int, source: Int, customerUUID: String?, externalId: String?) {
        // Does nothing if the UI model is absent.
        uiModel ?: return
        val loginInfo: LoginInfo = DubboAdapter.get(ILoginInfo::class.java)?.loginInfo ?: return
        val sqId: Long = loginInfo.pid!!
        val wid = userWid ?: -1L
        val path: String = getPathBySource(source)
        personalCardNetApi.getTracks(path, customerUUID, wid, sqId, 0, wid, 0, unionId, externalId, customerName, 2, pageName, pageSize).subscribe(
                object : NetworkResponseSubscriber<BaseResponse<Tracks>>() {
                    override fun onSuccess(t: BaseResponse<Tracks>) {
                        super.onSuccess(t)
                        // A response without data is dropped, so the list is left unchanged.
                        val data = t.data ?: return
                        getPresenterView<TracksPresenter>()?.setMoreTracks(data)
                    }
                }
        )
    }

    private fun getPathBySource(source: Int): String {
        // Only source 1 uses the first path; any other value, such as 0 or 2, falls back to the
        // union-id endpoint.
        return if (source == 1) {
            "/visitor/interaction/list"
        } else {
            "/visitor/interaction/listByUnionId"
        }
    }
}
