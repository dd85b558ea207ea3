/*
 * Router action that, only for a signed-in user, requests the personal detail for the current
 * login's user wid and then asks the main API to show the next notice dialog. On success the next
 * dialog always follows. On failure it follows only if a response body came back and its error
 * code is neither of the two values listed in onFailure.
 */
package com.wellatra.xcrm.modules.enterprise.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.request.modules.personal.PersonalNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import java.util.HashMap

/**
 * 验证用户协议
 */
class CheckUserAgentAction : IWRouterAction {
    private val personalNetApi = NetRepositoryAdapter.create(PersonalNetApi::class.java, this)
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    private val iMainApi = DubboAdapter.get(IMainApi::class.java)

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // Returning here means no request is sent and the next notice dialog is never triggered.
        if (!iLoginInfo.hasSignIn()) {
            return
        }
        requestPersonalDetail()
    }

    /**
     * 获取个人信息
     */
    private fun requestPersonalDetail() {
        // If loginInfo is null, the safe call passes a null wid on to the request.
        personalNetApi.getPersonalDetail(iLoginInfo.loginInfo?.userWid)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<UserInfo>>() {
                override fun onSuccess(t: BaseResponse<UserInfo>) {
                    super.onSuccess(t)

                    iMainApi.dialogNoticeNext()
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<UserInfo>?,
                    throwable: Throwable?
                ) {
                    super.onFailure(code, message, t, throwable)

                    // A null body, for example when no response arrived, stops the dialog chain
                    // here, as does either listed error code; any other code still advances it.
                    if (t != null && !(t.errcode == 4500200220006L || t.errcode == 4500200220007L)) {
                        iMainApi.dialogNoticeNext()
                    }
                }
            })

    }
}
