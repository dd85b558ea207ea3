/*
 * Answers a web page's request for the multi-number dialing card settings. It does this only when
 * a user is signed in. It reads the current configuration and the call-count figures from
 * YHApiUtil and copies them field by field into a WorkSmallCardOption. It then sends that object
 * back to the JavaScript side through callBackJs.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.WorkSmallCardOption
import com.belvavio.apps.db.table.MultiNumber
import com.belvavio.apps.manager.YHApiUtil

import java.lang.reflect.Type
import java.util.HashMap

/**
 *@Description  获取业务小卡片配置
 */
class CallGetWorkSmallCardConfigAction : BaseWebV2Action<MultiNumber>() {

    /**
     * Login service looked up once through DubboAdapter; the init block below fills it at
     * construction, so it is set before any doActionInternal call.
     */
    private lateinit var iLoginInfo: ILoginInfo

    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // When no user is signed in, nothing is sent back to the page.
        if (!iLoginInfo.hasSignIn()) {
            return
        }
        val pojo = WorkSmallCardOption()
        val config  = YHApiUtil.getInstance().getMultiNumberConfig()
        // The count source is read with safe calls below, so a null result here still produces a
        // reply.
        val size  = YHApiUtil.getInstance().getMultiNumberCallSize()
        pojo.mode=config.mode
        pojo.poll=config.poll
        pojo.defaultDial=config.defaultDial
        pojo.pollCall=config.pollCall
        pojo.addUp=config.addUp
        pojo.halfHour=config.halfHour
        pojo.limitDay=config.limitDay
        pojo.callInterval=config.callInterval
        pojo.imsi=config.imsi
        pojo.deputy1_1=config.deputy1_1
        pojo.deputy1_2=config.deputy1_2
        pojo.deputy1_3=config.deputy1_3
        pojo.deputy1_4=config.deputy1_4
        pojo.deputy2_1=config.deputy2_1
        pojo.deputy2_1=config.deputy2_1
        pojo.deputy2_2=config.deputy2_2
        pojo.deputy2_3=config.deputy2_3
        pojo.deputy2_4=config.deputy2_4

        // If size is null, this field and the eleven count fields after it are set to null rather
        // than failing.
        pojo.deputy1=size?.deputy1
        pojo.deputy2=size?.deputy2
        pojo.size1=size?.size1
        pojo.size1_1=size?.size1_1
        pojo.size1_2=size?.size1_2
        pojo.size1_3=size?.size1_3
        pojo.size1_4=size?.size1_4
        pojo.size2=size?.size2
        pojo.size2_1=size?.size2_1
        pojo.size2_2=size?.size2_2
        pojo.size2_3=size?.size2_3
        pojo.size2_4=size?.size2_4

        callBackJs(data = pojo)
    }

    /**
     * Tells the base class how to deserialize the incoming payload: a WebBaseObject wrapping
     * MultiNumber, with the anonymous subclass keeping the generic type at runtime.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<MultiNumber>>() {}.type
    }

}
