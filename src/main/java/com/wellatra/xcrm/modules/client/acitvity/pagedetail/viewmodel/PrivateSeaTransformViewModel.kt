/*
 * Drives the page that turns a clue into a customer: it fetches the field layout, validates the
 * entered fields against the business flow, and submits the conversion. onCreate loads the page
 * data and hands it to PrivateSeaTransformPresenter. checkOut packs the fields into a validate
 * request and returns the result, or null, to that presenter. saveDate submits the params; on
 * success it refreshes the detail page, opens the client detail route and finishes, and on the
 * force-convert code it asks the user through showConfirmDialog, which resubmits the same params.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.viewmodel

import android.app.Application
import android.view.View
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter.MultiplexfieldAdapter
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_type.ComponentType
import com.wellatra.xcrm.model.client.BusinessFlowValidatorBo
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.DialogTipOption
import com.wellatra.xcrm.model.client.MultiplexValidateInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PrivateSeaTransformPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PrivateSeaTransformUIModel
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 *    线索转客户
 */
class PrivateSeaTransformViewModel(application: Application) : BaseViewModel<PrivateSeaTransformUIModel>(application) {
    private lateinit var iClientNetApi: IClientNetApi

    lateinit var multiplexfieldAdapter: MultiplexfieldAdapter

    init {
        iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
    }

    /**
     *  onCreate生命周期
     */
    fun onCreate(id: String?, stage: String?) {

        // 请求数据
        requestPrivateseaTransfromInfo(id, stage)

    }

    /**
     *  设置View
     */
    fun initView(title: String?) {
        // This runs only when a UI model exists; notifyChange pushes the new title and right-hand
        // text to the view.
        getUIModel()?.run {
            // 设置标题
            pageTitle = title
            setRightTxt("保存")
            notifyChange()
        }

    }


    /**
     *  请求线索转客户页面multiplex数据
     */
    private fun requestPrivateseaTransfromInfo(id: String?, stage: String?) {
        onShowProgress()
        iClientNetApi.cluetocustomerpage(id, stage).subscribe(object : NetworkResponseSubscriber<BaseResponse<MultiplexfieldPageInfo>>() {
            override fun onSuccess(t: BaseResponse<MultiplexfieldPageInfo>) {
                super.onSuccess(t)
                // The presenter receives t.data even when it is null; progress is hidden here and
                // again in onFinish.
                getPresenterView<PrivateSeaTransformPresenter>()?.setPageInfo(t.data)
                onHideProgress()
            }

            override fun onFinish() {
                super.onFinish()
                onHideProgress()
            }

        })
    }

    /**
     * 点击保存
     *
     * @Param params 参数列表
     */
    fun saveDate(params: WJSONObject) {
        onShowProgress()
        iClientNetApi.cluetocustomer(params).subscribe(object : NetworkResponseSubscriber<BaseResponse<ClientDetailRoutePageInfo>>() {
            override fun onSuccess(t: BaseResponse<ClientDetailRoutePageInfo>) {
                super.onSuccess(t)
                //刷新详情页
                RxBus.getInstance().post(RefreshPageDetailEvent("${params.get("id")}"))

                val toast = t.appMessage?.toast
                ToastUtil.showCenter(toast)
                // The run { this } step passes data through unchanged, so the block runs only when
                // data is non-null; inside it, id and stage are the returned record's properties,
                // not values from params.
                t.data?.run { this }?.run {
                    val extras: MutableMap<String?, Any?> = HashMap()
                    extras.put("id", id)
                    extras.put("stage", stage)
                    WRouter.getInstance().build(RoutePath.withParam("/client/deatil", extras)).navigation()
                }
                finish()
            }

            override fun onFailure(code: String?, message: String?, t: BaseResponse<ClientDetailRoutePageInfo>?, throwable: Throwable?) {
                //校验业务流程  confirm 是否强制转化 次弹窗
                if (code == "4502000100018") {
                    showConfirmDialog(t?.run { this }?.data?.errorTipInfo, params)
                } else {
                    super.onFailure(code, message, t, throwable)
                }
            }

            override fun onFinish() {
                super.onFinish()
                onHideProgress()
            }

        })


    }


    /**
     * Returns without showing anything when there is no tip info or no top activity to host the
     * dialog.
     */
    internal fun showConfirmDialog(errorTipInfo: DialogTipOption?, params: WJSONObject) {
        errorTipInfo ?: return
        val currentActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.getTopContext() ?: return
        val uiAlertDialog = UIAlertDialog(currentActivity)
        uiAlertDialog.showClose(true)
        uiAlertDialog.title("提示")
        uiAlertDialog.message(errorTipInfo.title ?: "")
        uiAlertDialog.describe(errorTipInfo.tips ?: "")
        val cancelText = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
        cancelText.txt = "放弃"
        cancelText.txtColor = "#999999"
        cancelText.bgColor = "#F5F7FF"
        uiAlertDialog.leftButton(cancelText)

        val sureText = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
        // The confirm button names the target stage; when stageName is absent the label is just
        // "转".
        sureText.txt = "转${errorTipInfo.stageName ?: ""}"
        sureText.onClick = View.OnClickListener {
            uiAlertDialog.dismiss()
            // The flag is set on the same params object before saveDate runs again, so the retry
            // sends every original field plus forceClueToCustomer = true; if the server returns
            // the force code again, the dialog appears again.
            params["forceClueToCustomer"] = true
            saveDate(params)
        }
        uiAlertDialog.rightButton(sureText)
        uiAlertDialog.show()

    }


    /**
     * 校验业务流程
     */
    fun checkOut(id: String?, stage: String, dataList: ArrayList<MultiplexfieldInfo>) {


        val multiplexArray = arrayListOf<MultiplexValidateInfo>()


        dataList.forEach {
            // Fields whose type is in APP_MUTLIPLEX_CUSTOMERS are left out, and each other field
            // becomes one entry keyed by its apiName, so three fields with one such type give two
            // entries.
            if (!ComponentType.APP_MUTLIPLEX_CUSTOMERS.contains(it.fieldType)) {
                val multiplexValidateInfo = MultiplexValidateInfo()
                multiplexValidateInfo.value = it.value
                multiplexValidateInfo.fieldKey = it.apiName
                multiplexValidateInfo.fieldType = it.fieldType
                multiplexArray.add(multiplexValidateInfo)
            }
        }


        val params = WJSONObject()
        params["id"] = id
        params["stage"] = stage

        //线索 o_clue  客户 o_customer
        //线索的情况 转 客户
        if (stage == "o_clue") {
            params["clueList"] = multiplexArray
        } else if (stage == "o_customer") {
            params["customerList"] = multiplexArray
        }

        iClientNetApi.validate(params).subscribe(object : NetworkResponseSubscriber<BaseResponse<BusinessFlowValidatorBo>>() {
            override fun onSuccess(t: BaseResponse<BusinessFlowValidatorBo>) {
                super.onSuccess(t)
                // A success without data leaves the presenter untouched, while a failure passes it
                // null.
                t.data?.run {
                    getPresenterView<PrivateSeaTransformPresenter>()?.setBusinessFlowValidatorResultBoInfo(this)
                }


            }

            override fun onFailure(code: String?, message: String?, t: BaseResponse<BusinessFlowValidatorBo>?, throwable: Throwable?) {
                super.onFailure(code, message, t, throwable)
                getPresenterView<PrivateSeaTransformPresenter>()?.setBusinessFlowValidatorResultBoInfo(null)
            }

        })

    }

}
