/*
 * Assigns one custom clue to a staff member picked on an H5 staff-selection page. doAction reads
 * the business id and display word from the route's JSON param, then opens the picker with request
 * code 10001 and waits for its result in a listener. The first picked user goes to requsetAssign,
 * which asks for confirmation and then sends assignBatch. On success the server message is shown
 * as a toast and an RxBus event is posted. Progress is shown and hidden around the request only
 * when the context is a BaseMvpvmActivity.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.request.modules.customclue.CustomClueNetApi
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.event.CustomClueEvent
import com.wellatra.xcrm.model.ClueBatchSuccessInfo
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class CustomClueAssignAction : IWRouterAction{

    private lateinit var customClueNetApi: CustomClueNetApi

    init {
        customClueNetApi = NetRepositoryAdapter.create(CustomClueNetApi::class.java, this)
    }

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val param = RouteParamUtil.parseWJSONObject(bundle?.getString("param"))
        val businessIds = ArrayList<String>()
        // The list holds at most one id. When the param or its businessId is missing, the list
        // stays empty and is still sent to the server if the user confirms.
        if (param?.getString("businessId") != null) {
            businessIds.add(param.getString("businessId"))
        }
        // A missing translateStr becomes an empty string, so the dialog text then just leaves out
        // the item word.
        val translateStr = param?.getString("translateStr") ?: ""
        WRouter.getInstance()
                .build("/h5/enterprise/select-staffs".addRouteParam("dataKey", "1").addRouteParam("scene", 1).addRouteParam("selectType", 1).addRouteParam("stage", "o_clue").addRouteParam("isActivie", 1))
                .withRequestCode(10001)
                .withActivityEventListener(object : IActivityEventListener {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        // The listener checks the same code, 10001, that withRequestCode
                        // registered, so results for other requests are ignored.
                        if (requestCode == 10001) {
                            if (resultCode == WebViewMethodController.RESULT_CODE_SET_DATA && data != null) {
                                // webData is parsed as a JSON array of users. Only the first
                                // element is used, and an empty array ends the flow without a
                                // dialog.
                                val userInfo: ArrayList<UserInfo> = WJSON.parseObject(data.getStringExtra("webData"), object : WTypeReference<ArrayList<UserInfo>>() {})
                                if (userInfo.isNotEmpty()) {
                                    requsetAssign(context,userInfo[0], businessIds, translateStr)
                                }
                            }
                        }
                    }
                }).navigation()
    }

    private fun requsetAssign(context: Context?,userInfo: UserInfo,businessIds: List<String>,translateStr: String){
        if (context != null) {
            val dialog = UIAlertDialog(context)
            dialog.title("分配提示")
            dialog.message("将1条${translateStr}分配到${userInfo.name}的${translateStr}私海吗？")
            // The confirm button is cloned from the shared blue style before its text and click
            // handler are set. It is then installed as the dialog's right button.
            val leftButton = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
            leftButton.txt = "分配"
            leftButton.onClick = View.OnClickListener {
                dialog.dismiss()
                showProgress(context)
                // userWid is converted to Long, and null is passed when the picked user has none.
                customClueNetApi.assignBatch(userInfo.userWid?.toLong(),businessIds)
                        .subscribe(object : NetworkResponseSubscriber<BaseResponse<ClueBatchSuccessInfo>>() {
                            override fun onSuccess(t: BaseResponse<ClueBatchSuccessInfo>) {
                                super.onSuccess(t)
                                ToastUtil.showCenter(t.data.msg)
                                // Posted after the toast so RxBus subscribers learn that an assign
                                // operation succeeded.
                                RxBus.getInstance().post(CustomClueEvent(CustomClueEvent.TYPE_OPERATE_ASSIGN_SUCCESS))
                            }

                            // This hides the indicator the click handler showed, and it is the
                            // only caller of dismissProgress in this class.
                            override fun onFinish() {
                                super.onFinish()
                                dismissProgress(context)
                            }
                        })
            }
            dialog.rightButton(leftButton)
            dialog.show()
        }
    }

    /**
     * Contexts that are not a BaseMvpvmActivity get no indicator, so show and hide pair up only
     * for such activities.
     */
    private fun showProgress(context: Context?) {
        if (context is BaseMvpvmActivity){
            context.onShowProgress()
        }
    }

    fun dismissProgress(context: Context?){
        if (context is BaseMvpvmActivity){
            context.onHideProgress()
        }
    }
}
