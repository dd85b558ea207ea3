/*
 * Runs the in-app guide after sign-in through a chain of callbacks. doAction prepares the shared
 * UIGuideManager, and requestPersonalDetail loads the user. startPreGuide then asks the server
 * which guide groups are already done, and doGuide registers a config, stops those groups and
 * starts the rest. Results pass between steps through the userInfo and hasDoneGroupList fields, so
 * doGuide must run only after both requests have set them. When user info is missing, when every
 * group is already done, or when the last group stops, DialogManager.next hands control to the
 * next queued dialog.
 */
package com.wellatra.xcrm.modules.actionrouter

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.util.GuideConfig
import com.wellatra.xcrm.common.view.uiguide.UIGuideManager
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.modules.main.dialog.DialogManager
import com.wellatra.xcrm.request.modules.main.MainNetApi
import com.wellatra.xcrm.request.modules.personal.PersonalNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class UserGuideAction : IWRouterAction {

  /**
   * Group codes sent to accessStatusList to ask which of them this user has already completed.
   */
  private val GUIDE_GROUP_LIST: List<String> = ArrayList<String>().apply {
    add("tabHome")
    add("tabClient")
    add("tabApplication")
    add("tabPersonal")
  }

  /**
   * Group codes the server reports as done; stays null until accessStatusList succeeds, in which
   * case doGuide stops no group up front.
   */
  private var hasDoneGroupList: List<String>? = null

  private lateinit var iLoginInfo: ILoginInfo

  private lateinit var mainNetApi: MainNetApi
  private lateinit var personalNetApi: PersonalNetApi

  private var userInfo: UserInfo? = null

  init {
    iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    mainNetApi = NetRepositoryAdapter.create(MainNetApi::class.java, this)
    personalNetApi = NetRepositoryAdapter.create(PersonalNetApi::class.java, this)
  }

  override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
    // Skips when signed out or when a guide is already running, so a repeated route does not
    // restart the chain.
    if (!iLoginInfo.hasSignIn() || UIGuideManager.getInstance().isStart()){
      return
    }
    // An absent account id gives an empty user id.
    UIGuideManager.getInstance().userId = iLoginInfo.loginInfo?.accountId?.toString() ?: ""
    UIGuideManager.getInstance().setHeightOffset(-DensityUtil.dp2px(60F))
    requestPersonalDetail()
  }

  //获取是否可展示指引组件接口
  private fun requestAccessStatusList() {
    if (!iLoginInfo.hasSignIn()) {
      return
    }
    mainNetApi.accessStatusList(GUIDE_GROUP_LIST, userInfo?.userType)
      .subscribe(object : NetworkResponseSubscriber<BaseResponse<MutableList<String>>>() {
        override fun onSuccess(t: BaseResponse<MutableList<String>>) {
          super.onSuccess(t)
          // A null data field leaves no group force-stopped, so every registered group is offered.
          hasDoneGroupList = t.data
          doGuide()
        }

        override fun onFailure(
          code: String?,
          message: String?,
          t: BaseResponse<MutableList<String>>?,
          throwable: Throwable?
        ) {
          super.onFailure(code, message, t, throwable)
        }

        override fun onFinish() {
          super.onFinish()
        }
      })
  }

  //更改是否可展示指引组件接口
  private fun requestAccessStatusUpdate(groupCode: String?, userType: Int?) {
    // Reports one finished group; a failure here is ignored and does not affect the running guide.
    mainNetApi.accessStatusUpdate(groupCode, userType)
      .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
        override fun onSuccess(t: BaseResponse<Any>) {
          super.onSuccess(t)
        }

        override fun onFailure(
          code: String?,
          message: String?,
          t: BaseResponse<Any>?,
          throwable: Throwable?
        ) {
        }

        override fun onFinish() {
          super.onFinish()
        }
      })
  }

  private fun requestPersonalDetail() {
    personalNetApi.getPersonalDetail(iLoginInfo.loginInfo?.userWid)
      .subscribe(object : NetworkResponseSubscriber<BaseResponse<UserInfo>>() {
        override fun onSuccess(t: BaseResponse<UserInfo>) {
          super.onSuccess(t)
          // A null data field sends startPreGuide down its fallback branch, which only advances
          // the dialog chain.
          userInfo = t.data
          startPreGuide()
        }

        override fun onFailure(
          code: String?,
          message: String?,
          t: BaseResponse<UserInfo>?,
          throwable: Throwable?
        ) {
          super.onFailure(code, message, t, throwable)
        }

        override fun onFinish() {
          super.onFinish()
        }
      })
  }


  private fun startPreGuide() {
    if (userInfo != null){
      //查询是否可展示指引flag
      requestAccessStatusList()
    }else{
      DialogManager.getInstance().next()
    }
  }

  private fun doGuide() {
    if (userInfo == null){
      DialogManager.getInstance().next()
    }else{
      // userType 2 or 3 counts as operator: 3 gives userType "2" and the manager config, while 1
      // or null gives "1" and the sale config.
      var isOperator = 2 == userInfo?.userType || 3 == userInfo?.userType
      if (isOperator) {
        //操作员端
        UIGuideManager.getInstance().userType = "2"
        UIGuideManager.getInstance().registerConfig(GuideConfig.GUIDE_CONFIG_MANAGER)
      } else {
        //店员
        UIGuideManager.getInstance().userType = "1"
        UIGuideManager.getInstance().registerConfig(GuideConfig.GUIDE_CONFIG_SALE)
      }

      // Marks groups the server lists as done; for example ["tabHome"] leaves the other three
      // groups to show.
      hasDoneGroupList?.forEach {
        UIGuideManager.getInstance().forceStopByGroup(it)
      }

      // If nothing remains, the guide is never started and the dialog chain advances at once.
      if (UIGuideManager.getInstance().isAllStop()) {
        DialogManager.getInstance().next()
      } else {
        // Set before start so each stopped group is reported to the server and the last one to
        // stop advances the dialog chain.
        UIGuideManager.getInstance().onEventListener = object : UIGuideManager.OnEventListener {
          override fun stop(groupCode: String) {
            requestAccessStatusUpdate(groupCode, userInfo?.userType)
            UIGuideManager.getInstance()
              .log("isAllStop=====>" + UIGuideManager.getInstance().isAllStop())
            if (UIGuideManager.getInstance().isAllStop()) {
              DialogManager.getInstance().next()
            }
          }
        }
        UIGuideManager.getInstance().start()
      }
    }
  }


}
