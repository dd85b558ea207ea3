/*
 * Fetches the application menu tree over the network, trims it for the current account, stores it
 * in the UI model and refills whichever adapter the presenter last assigned. The network APIs and
 * services are all created in init, so a request can run right after construction.
 * requestApplication goes through newRequest, which picks its query by account type and shares one
 * subscriber between both branches. That subscriber clears the adapter, adds the new list, redraws
 * it and then calls notifyChange.
 */
package com.wellatra.xcrm.modules.application.viewmodel

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.model.MenuInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.application.adapter.ApplicationAdapter
import com.wellatra.xcrm.modules.application.adapter.ApplicationV2Adapter
import com.wellatra.xcrm.modules.application.uimodel.ApplicationUIModel
import com.wellatra.xcrm.request.modules.application.ApplicationNetApi
import com.wellatra.xcrm.request.modules.auth.AuthNetApi
import com.wellatra.xcrm.request.modules.auth.NewAuthNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class ApplicationViewModel(application: Application) :
    BaseViewModel<ApplicationUIModel>(application) {

    private lateinit var applicationNetApi: ApplicationNetApi
    private lateinit var authNetApi: AuthNetApi
    private lateinit var newAuthNetApi: NewAuthNetApi
    /**
     * Set by the presenter before each request; if it is null or another adapter type, only the UI
     * model is updated.
     */
    var applicationAdapter: RecyclerView.Adapter<*>? = null
    private lateinit var iMainApi: IMainApi
    private lateinit var iLoginInfo: ILoginInfo


    init {
        // Each API is created with this view model passed in alongside its interface.
        applicationNetApi = NetRepositoryAdapter
                .create(ApplicationNetApi::class.java, this)
        authNetApi = NetRepositoryAdapter
                .create(AuthNetApi::class.java, this)
        newAuthNetApi = NetRepositoryAdapter
            .create(NewAuthNetApi::class.java, this)
        iMainApi = DubboAdapter.get(IMainApi::class.java)
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    fun requestApplication() {
        newRequest()
    }

    /**
     * 旧版本接口逻辑
     */
    private fun oldRequest() {
        // Expects a plain list of menus and fills only an ApplicationAdapter, so with the
        // ApplicationV2Adapter the presenter supplies, the list is stored but not shown.
        authNetApi.application().subscribe(object : NetworkResponseSubscriber<BaseResponse<List<MenuInfo>>>() {
            override fun onSuccess(resp: BaseResponse<List<MenuInfo>>) {
                super.onSuccess(resp)
                uiModel?.apply {
                    setMenuList(resp.data)
                    applicationAdapter.let {
                        if (it is ApplicationAdapter) {
                            it.dataList.clear()
                            getMenuList()?.run {
                                applicationAdapter.let {
                                    if (it is ApplicationAdapter) {
                                        it.dataList.addAll(this)
                                    }
                                }
                            }
                        }
                    }
                    applicationAdapter.let {
                        if (it is ApplicationAdapter) {
                            it.notifyDataSetChanged()
                        }
                    }
                    notifyChange()
                }
            }
        })
    }

    /**
     * 新版本接口逻辑
     */
    private fun newRequest() {
        val subscriber = object :NetworkResponseSubscriber<BaseResponse<MenuInfo>>(){
            override fun onSuccess(resp: BaseResponse<MenuInfo>) {
                super.onSuccess(resp)
                // The response holds one root menu whose functions form the list; a missing root
                // or missing functions ends here and leaves the previous list on screen.
                val functionTree = resp.data?.functions ?: return
                //不能使用第三方sdk时，屏蔽相关菜单入口
                if (!iLoginInfo.canUseThirdSDK()) {
                    //短信群发
                    val saleToolsFunction = functionTree.firstOrNull { it.alias == "销售工具" }
                    // Only the first top-level entry with the matching alias is searched, and its
                    // children with the given alias are removed in place from the response list; a
                    // missing parent or a null children list changes nothing.
                    saleToolsFunction?.childrens?.removeAll { it.alias == "短信群发" }
                    //递名片
                    val pickerFunction = functionTree.firstOrNull { it.alias == "拓客利器" }
                    pickerFunction?.childrens?.removeAll { it.alias == "递名片" }
                }
                // With no UI model, nothing is stored or redrawn.
                uiModel?.apply {
                    setMenuList(functionTree)
                    applicationAdapter.let {
                        if (it is ApplicationV2Adapter) {
                            // Clearing before adding replaces the old entries instead of appending
                            // duplicates on every refresh.
                            it.dataList.clear()
                            getMenuList()?.run {
                                applicationAdapter.let {
                                    if (it is ApplicationV2Adapter) {
                                        it.dataList.addAll(this)
                                    }
                                }
                            }
                        }
                    }
                    applicationAdapter.let {
                        if (it is ApplicationV2Adapter) {
                            it.notifyDataSetChanged()
                        }
                    }
                    notifyChange()
                }
            }

        }

        // Visitors query with an empty role and role filtering off.
        if (iLoginInfo.isVisitor()) { //游客账号的
            newAuthNetApi.application(
                sceneId = "100200"
                ,
                roleId = ""
                ,
                roleFilter = false
            ).subscribe(subscriber)
        } else { //普通账号的
            // Regular accounts wait for role info and then send its dataId, which is null when
            // userInfo is null, with role filtering on.
            iMainApi.getRoleInfo { userInfo ->
                newAuthNetApi.application(
                    sceneId = "100200"
                    ,
                    roleId = userInfo?.dataId
                    ,
                    roleFilter = true
                ).subscribe(subscriber)
            }
        }
    }

}
