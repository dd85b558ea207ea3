/*
 * Opens or updates a client filter dialog for a web page and reports the chosen filters back to
 * the page's script callback. doActionInternal builds a tag from the page options and looks for an
 * existing dialog fragment with that tag. It keeps a found dialog only when search memory is on
 * and matches that dialog's own setting; otherwise it fetches filter data through ClientNetApi
 * first. doClientFilterDialogAction then reuses or creates the fragment, attaches the callbacks,
 * and either shows it or applies the fetched filters, depending on actionType.
 */
package com.wellatra.xcrm.modules.client.web.action

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.ClientFilterRes
import com.wellatra.xcrm.modules.client.filter.ClientFilterDialogFragment
import com.wellatra.xcrm.modules.client.web.action.pojo.ClientFilterDialogOption
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import java.lang.reflect.Type

/**
 * Describe:
 * 客户筛选
 **/
class ClientFilterDialogAction : BaseWebV2Action<ClientFilterDialogOption>() {
    /**
     * Shared by every lookup in this class, so it must be set in doActionInternal before
     * getClientFilterDialogFragment or doClientFilterDialogAction runs.
     */
    private var dialogTag = ""

    override fun doActionInternal(
        context: Context, ext: Bundle?, extMap: HashMap<String, Any>
    ) {
        val activity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
        val option = getWebBaseObject()?.data
        if (activity != null && activity is AppCompatActivity && option != null) {
            // The tag keys the fragment by page, stage and contact type; for example pageType 1,
            // stage "A" and a null contactType give "ClientFilterDialogFragment-1-A-null".
            dialogTag = "ClientFilterDialogFragment-${option.pageType}-${option.stage}-${option.contactType}"
            var dialog = getClientFilterDialogFragment()
            /**
             * 当 dialog 不为 null 时：
             * 若未开启筛选记忆，或与已有弹窗的筛选记忆设置不一致，则移除旧弹窗并重新请求筛选数据
             */
            if (
                dialog != null
                && (option.searchMemory == null || option.searchMemory == false
                || dialog.isSearchMemory != option.searchMemory)
            ) {
                // The removal commits synchronously, so the later lookup by tag finds nothing and
                // a new fragment is built with fresh arguments.
                dialog.isCallDismiss = false
                (activity as AppCompatActivity).supportFragmentManager?.beginTransaction()
                    ?.remove(dialog)
                    ?.commitNowAllowingStateLoss()
                dialog = null
            }
            if (dialog == null) {
                requestFilterData(
                    stage = option.stage,
                    type = option.pageType,
                    routeSource = option.routeSource,
                    publicSeaId = option.publicSeaId,
                    searchMemory = option.searchMemory,
                    contactType = option.contactType
                )
            } else {
                // The existing dialog is reused with no new filter data; for actionType 1 this
                // only reports its current selection.
                doClientFilterDialogAction(null)
            }
        }
    }

    private fun doClientFilterDialogAction(filterRes: ClientFilterRes?) {
        val activity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
        val option = getWebBaseObject()?.data
        if (activity != null && activity is AppCompatActivity && option != null) {
            val manager = activity.supportFragmentManager
            // A new fragment gets its arguments from the option: a missing searchMemory becomes
            // false, a missing contactType becomes -1, and routeSource is put only when present.
            val dialogFragment = getClientFilterDialogFragment() ?: ClientFilterDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("pageType", option.pageType)
                    putString("stage", option.stage)
                    putString("publicSeaId", option.publicSeaId)
                    putBoolean("searchMemory", option.searchMemory ?: false)
                    putInt("contactType", option.contactType ?: -1)
                    if (null != option.routeSource) {
                        putInt("routeSource", option.routeSource!!)
                    }
                }
                create(manager, dialogTag)
            }
            dialogFragment.apply {
                // Both callbacks send the current selectedFilterList with code 0; dialogActionType
                // tells the page whether filtering finished (0) or the dialog was dismissed (1).
                setOnFilterListener {
                    val result = HashMap<String, Any>()
                    result["dialogActionType"] = 0
                    result["selectedFilterList"] = selectedFilterList
                    callBackJs(0, null, result)
                    StatisticsUtil.tap(activity, null, "done_filter", Pair("page_type", option.stage))
                }

                setOnDismissListener {
                    val result = HashMap<String, Any>()
                    result["dialogActionType"] = 1
                    result["selectedFilterList"] = selectedFilterList
                    callBackJs(0, null, result)
                }
            }
            // Only 0 shows the dialog and 1 works without showing it; any other actionType leaves
            // only the callbacks attached.
            when (option.actionType) {
                0 -> {
                    dialogFragment.apply {
                        showNow(manager, dialogTag)
                    }
                }
                1 -> {
                    val extMap = HashMap<String, Any>()
                    extMap["dialogActionType"] = 0
                    // With no fetched data the selection is reported at once; otherwise it is
                    // reported only after setFilterInfo calls back, so the page sees the applied
                    // filters.
                    if (filterRes == null) {
                        extMap["selectedFilterList"] = dialogFragment.selectedFilterList
                        callBackJs(0, null, extMap)
                    } else {
                        // 设置筛选条件
                        dialogFragment.setFilterInfo(filterRes) {
                            extMap["selectedFilterList"] = dialogFragment.selectedFilterList
                            callBackJs(0, null, extMap)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when the top activity is not an AppCompatActivity, when no fragment has
     * dialogTag, or when the fragment found is of another type.
     */
    private fun getClientFilterDialogFragment(): ClientFilterDialogFragment? {
        val activity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
        return (activity as? AppCompatActivity)?.supportFragmentManager?.findFragmentByTag(dialogTag) as? ClientFilterDialogFragment
    }

    fun requestFilterData(stage: String?,
                          type: Int,
                          routeSource: Int?,
                          publicSeaId: String?,
                          searchMemory: Boolean? = false,
                          contactType: Int? = -1) {
        // The request is asynchronous; on success the top activity and option are read again, so
        // the dialog goes to whatever activity is on top when the response arrives.
        clientNetApi.getScreenList(stage = stage,
            type = type,
            routeSource = routeSource,
            publicSeaId = publicSeaId,
            searchMemory = searchMemory,
            contactType = if (contactType ?: -1 < 0) null else contactType)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<ClientFilterRes?>>() {

                override fun onSuccess(response: BaseResponse<ClientFilterRes?>) {
                    super.onSuccess(response)
                    doClientFilterDialogAction(filterRes = response.data)
                }

                // A failed request opens no dialog and sends nothing to the page from this class.
                override fun onFailure(
                    statusCode: String?,
                    msg: String?,
                    response: BaseResponse<ClientFilterRes?>?,
                    throwable: Throwable?
                ) {
                    super.onFailure(statusCode, msg, response, throwable)
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
    }

    /**
     * Gives the generic type used to parse the web payload into
     * WebBaseObject<ClientFilterDialogOption>, whose data is the option read above.
     */
    override fun getType(): Type = object : WTypeReference<WebBaseObject<ClientFilterDialogOption>>() {}.type

    private val clientNetApi: ClientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this@ClientFilterDialogAction)
    private val loginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)
}
