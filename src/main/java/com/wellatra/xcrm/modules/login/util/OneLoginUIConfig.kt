/*
 * Builds a new ShanYan authorization-page config on each call. One flag derived from type switches
 * both the title and the button text. The agreement URLs come from the web component and the
 * checkbox state from the login service, both looked up once per instance through DubboAdapter.
 */
package com.wellatra.xcrm.modules.login.util

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import java.io.Serializable

/**
 * 一键登录授权页的界面配置：登录与一键绑定手机号各自的标题和按钮文字，销氪的两份协议，协议勾选框沿用已记录的勾选状态
 */
class OneLoginUIConfig {

    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    private val iWebComponent = DubboAdapter.get(IWebComponent::class.java)

    /**
     * @param type ILoginInfo.TYPE_ONE_KEY_LOGIN 或 ILoginInfo.TYPE_ONE_KEY_BIND_PHONE
     * @param target 授权目标（绑定时为第三方标识），界面不随它变化
     */
    fun getCJSConfig(type: Int, target: Serializable?): ShanYanUIConfig {
        // Any type other than bind-phone, including an unknown value, gets the login texts.
        val isBindPhone = type == ILoginInfo.TYPE_ONE_KEY_BIND_PHONE
        return ShanYanUIConfig.Builder()
            .setNavText(if (isBindPhone) "绑定手机号" else "一键登录")
            .setLogBtnText(if (isBindPhone) "本机号码一键绑定" else "本机号码一键登录")
            .setAppPrivacyOne("《销氪用户协议》", iWebComponent.getUserAgreementUrl())
            .setAppPrivacyTwo("《销氪个人信息保护政策》", iWebComponent.getPrivacyPolicyUrl())
            .setPrivacyState(iLoginInfo.isPolicyChecked())
            .build()
    }
}
