/*
 * Switches the user's current enterprise for a web page, using the new pid from a
 * PersonalChangeCorpOption payload. Visitors go through changeCorpId. On success that path also
 * shows a toast, posts a LoginResultEvent and closes the enterprise-change web page. Other users
 * go through changeCorpIdAndGoHomeTab with the corp name. Every path answers the page through
 * callBackJs.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.event.LoginResultEvent
import com.wellatra.xcrm.common.util.ActivityUtil
import com.wellatra.xcrm.dubbo.modules.personal.IPersonalApi
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.modules.web.router.action.pojo.PersonalChangeCorpOption
import java.lang.reflect.Type

/**
 * [PersonalChangeCorpAction]
 *
 * @description          切换企业
 */
class PersonalChangeCorpAction : BaseWebAction<PersonalChangeCorpOption?>() {
    private val iPersonalApi = DubboAdapter.get(IPersonalApi::class.java)

    //Web组件接口
    private val iWebComponent = DubboAdapter.get(IWebComponent::class.java)

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val data = webBaseObject?.data
        // This check covers both a missing payload and a missing pid, and lets data and pid be
        // used as non-null below.
        if (data?.pid == null) {
            //没有传新pid，相当于没有修改，则直接返回
            callBackJs()
            return
        }
        // A null isFromVisitor counts as false and takes the other branch.
        if (data.isFromVisitor == true) {
            iPersonalApi.changeCorpId(data.pid) { aBoolean ->
                if (aBoolean) {
                    ToastUtil.showCenter("登录成功")
                    //发送登录成功消息
                    RxBus.getInstance().post(LoginResultEvent(true))
                    //关闭页面
                    ActivityUtil.exitByRoutePathWitWebPath(
                        arrayOf<String>("/h5/enterprise/change-enterprise"),
                        iWebComponent
                    )
                }
                // The result goes back to the page on failure too, and on success only after the
                // toast, event and page close have run.
                callBackJs(data = aBoolean)
            }
        } else {
            iPersonalApi.changeCorpIdAndGoHomeTab(data.pid, data.corpName) { aBoolean -> callBackJs(data = aBoolean) }
        }
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<PersonalChangeCorpOption>>() {}.type
    }
}
