/*
 * Handles the network work behind the multiplex field components: uploading attachments, images
 * and voice recordings, checking customers for duplicates, and searching business records. Each
 * upload method first checks the path (plus size and, for stream uploads, file format), then shows
 * the progress overlay before subscribing and hides it when the call returns. Results go to a
 * lambda or listener the caller supplies. Plain uploads without a lambda, and all voice uploads,
 * instead hand the result to the presenter view, cast to IFieldPresenterView or
 * IVoiceFieldPresenterView. The client API is built in init, while the upload client is only built
 * on the first upload.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewmodel

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.util.CRMAppUtil
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.BusinessCustomerReflectListener
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.SearchResultListener
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.presenter.IFieldPresenterView
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.presenter.IVoiceFieldPresenterView
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.uimodel.FieldComponentUIModel
import com.wellatra.xcrm.model.client.CompanyBusinessCheckInfoVo
import com.wellatra.xcrm.model.client.MultiplexGroupValidateInfo
import com.wellatra.xcrm.model.client.MultiplexValidateInfo
import com.wellatra.xcrm.model.uploadresponse.UploadResponseInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.modules.upload.CrmUploadClient
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class FieldComponentViewModel(application: Application) :
    BaseViewModel<FieldComponentUIModel>(application) {

    /**
     * Size cap for requestUpload: 10 * 1024 * 1024 = 10,485,760 bytes, matching the 10M toast.
     */
    private val fileLimite = 10 * 1024 * 1024L
    /**
     * Size cap for requestUploadFile: 104,857,600 bytes, matching the 100M toast; because the
     * check is strictly greater-than, a file of exactly this size still passes.
     */
    private val attachmentFileLimit = 100 * 1024 * 1024L


    /**
     * Built on first use by an upload method, with this view model cast to LifecycleOwner, so the
     * cast needs BaseViewModel to implement that interface.
     */
    private val crmUploadClient: CrmUploadClient by lazy {
        CrmUploadClient(this as LifecycleOwner)
    }

    private lateinit var clientNetApi: IClientNetApi

    init {
        // Set in init so the lateinit field is ready before any request method runs.
        clientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
    }

    //通过流上传文件到媒体中心
    fun requestUploadFile(position: Int, filePath: String?, success: ((Int, String?, String) -> Unit)? = null) {
        // A null or empty path returns silently, with no toast and no overlay.
        if (filePath.isNullOrEmpty()) return
        // File.length() gives 0 for a missing file, so a nonexistent path gets past this check and
        // is left to the format check and the upload itself.
        if (File(filePath).length() > attachmentFileLimit) {
            ToastUtil.showCenter("上传文件最大支持100M！")
            return
        }

        // The size check runs first, so a file that is both oversized and of an unsupported type
        // gets the size toast.
        if (!CRMAppUtil.checkSupportFlisList(filePath)) {
            ToastUtil.showCenter("暂不支持该文件格式")
            return
        }
        //显示遮盖层
        onShowProgress()
        // The upload runs on a new thread and results are observed on the main thread, so the
        // toasts and overlay calls below run on the UI thread.
        crmUploadClient.uploadFileToMediaCenterFlow(filePath).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                //隐藏遮盖层
                onHideProgress()
                // If the response carries no data, the overlay is still hidden, but success is not
                // called and no toast appears.
                result.data?.let {
                    // The callback gets the row position, the uploaded URL (which may be null) and
                    // the original local path.
                    success?.invoke(position, it.url, filePath)
                }
            }, { e ->
                //隐藏遮盖层
                onHideProgress()
                // The error toast appends the throwable's message, which may be null.
                ToastUtil.showCenter("上传文件上传失败！${e.message}")
            })
    }

    //通过file上传文件
    //如果success为空 调refreshPicData
    fun requestUpload(position: Int, filePath: String?, success: ((Int, String?, String) -> Unit)? = null) {
        // Unlike requestUploadFile, there is no format check here; only emptiness and the 10M cap
        // are enforced.
        if (filePath.isNullOrEmpty()) return
        if (File(filePath).length() > fileLimite) {
            ToastUtil.showCenter("上传文件最大支持10M！")
            return
        }
        //显示遮盖层
        onShowProgress()
        // The !! cannot throw here, because isNullOrEmpty returned false above.
        crmUploadClient.upload(filePath!!)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<UploadResponseInfo>>() {

                override fun onSuccess(response: BaseResponse<UploadResponseInfo>) {
                    super.onSuccess(response)
                    // Without a callback, the result goes to the presenter view instead; if
                    // presenterView is null, the result is dropped.
                    if (success == null) {
                        (presenterView as IFieldPresenterView?)?.refreshPicData(position, response.data?.url, filePath)
                    } else {
                        success(position, response.data?.url, filePath)
                    }

                }

                // Hides the overlay shown before subscribing; the success branch above does not
                // hide it itself.
                override fun onFinish() {
                    super.onFinish()
                    //隐藏遮盖层
                    onHideProgress()
                }
            })
    }

    /**
     * 上传音频
     */
    fun requestVoiceUpload(position: Int, filePath: String?, changeLogId: String?, voiceTimeLength: Int?) {
        // Voice uploads skip the size and format checks; only a null or empty path returns early.
        if (filePath.isNullOrEmpty()) return
        //显示遮盖层
        onShowProgress()
        // changeLogId is passed to the upload client, but voiceTimeLength is not sent and only
        // comes back through refreshVoiceData.
        crmUploadClient.uploadVoice(filePath!!, changeLogId)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<UploadResponseInfo>>() {

                // The result always goes to the presenter view cast to IVoiceFieldPresenterView; a
                // null presenter drops it.
                override fun onSuccess(response: BaseResponse<UploadResponseInfo>) {
                    super.onSuccess(response)
                    (presenterView as IVoiceFieldPresenterView?)?.refreshVoiceData(
                        position,
                        response.data?.url,
                        filePath, voiceTimeLength
                    )

                }

                override fun onFinish() {
                    super.onFinish()
                    //隐藏遮盖层
                    onHideProgress()
                }
            })
    }

    /**
     * 客户查重
     */
    fun getBusinessCustomerReflect(
        originalId: String?,
        entName: String?,
        stage: String?,
        businessCustomerReflectListener: BusinessCustomerReflectListener
    ) {
        // Requests as long as at least one key is present, e.g. originalId null with entName "abc"
        // still sends the request.
        if (originalId.isNullOrEmpty() && entName.isNullOrEmpty()) return
        clientNetApi.getBusinessCustomerReflect(originalId, entName, stage)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<List<MultiplexGroupValidateInfo>>>() {

                override fun onSuccess(response: BaseResponse<List<MultiplexGroupValidateInfo>>) {
                    super.onSuccess(response)
                    // Null data means onResult is never called, so the listener hears neither a
                    // result nor a failure.
                    response.data?.let { groupList ->
                        val itemList: MutableList<MultiplexValidateInfo> = mutableListOf()
                        // Taken from the group whose code is o_customer: if several match, the
                        // last one wins, and it stays null if none matches.
                        var currentNodeDpid: String? = null
                        groupList.forEach { group ->
                            if (group.groupCode == "o_customer") {
                                currentNodeDpid = group.DPID
                            }
                            // Flattens all groups into one list and tags each item with its group
                            // code, e.g. group A with 2 items followed by o_customer with 1 item
                            // gives 3 items tagged A, A, o_customer.
                            group.list?.forEach {
                                it.appGroupApiName = group.groupCode
                                itemList.add(it)
                            }
                        }
                        businessCustomerReflectListener.onResult(itemList, currentNodeDpid)
                    }
                }

                override fun onFailure(
                    errCode: String?,
                    errMsg: String?,
                    response: BaseResponse<List<MultiplexGroupValidateInfo>>?,
                    t: Throwable?
                ) {
                    super.onFailure(errCode, errMsg, response, t)
                    // Only the error message reaches the listener; the error code and throwable
                    // stop here.
                    businessCustomerReflectListener.onFailure(errMsg)
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
    }

    fun requestBusinessCirclesSearch(input: String?, searchResultListener: SearchResultListener) {
        // Null or empty input returns without calling the listener.
        if (input.isNullOrEmpty()) return
        clientNetApi.getSearchResult(input)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<List<CompanyBusinessCheckInfoVo>>>() {

                override fun onSuccess(response: BaseResponse<List<CompanyBusinessCheckInfoVo>>) {
                    super.onSuccess(response)
                    // data may be null, and is passed to the listener as is.
                    searchResultListener.onResult(response.data)
                }

                override fun onFailure(
                    errCode: String?,
                    errMsg: String?,
                    response: BaseResponse<List<CompanyBusinessCheckInfoVo>>?,
                    t: Throwable?
                ) {
                    super.onFailure(errCode, errMsg, response, t)
                    // Failure reports null, the same as a success with null data, so the listener
                    // cannot tell the two apart.
                    searchResultListener.onResult(null)
                }
            })
    }


}
