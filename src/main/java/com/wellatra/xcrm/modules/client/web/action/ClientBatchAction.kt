/*
 * Handles a web-page request to run a batch operation on clients using the native client-list
 * logic. It takes the current top activity and, when it is an AppCompatActivity and the payload
 * has data, reuses that activity's ClientListViewModel. It then builds a fresh presenter and
 * adapter, marks the payload's client ids as selected, and prepares a list request from the
 * payload's stage and public sea. Finally it dispatches the payload's action type through the
 * presenter's bottom-button handler as if that button had been pressed. getType supplies the full
 * generic payload type for parsing.
 */
package com.wellatra.xcrm.modules.client.web.action

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.model.ClientOpFunctionInfo
import com.wellatra.xcrm.model.client.client.ClientListReq
import com.wellatra.xcrm.modules.client.contentlist.adapter.ClientListAdapter
import com.wellatra.xcrm.modules.client.contentlist.presenter.ClientListPresenter
import com.wellatra.xcrm.modules.client.contentlist.viewmodel.ClientListViewModel
import com.wellatra.xcrm.modules.client.web.action.pojo.ClientBatchActionOption

import java.lang.reflect.Type

class ClientBatchAction : BaseWebV2Action<ClientBatchActionOption?>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {

        val topActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
        val option = webBaseObject?.data
        // If either check fails, the action does nothing.
        if (topActivity is AppCompatActivity && option != null) {
            // Scoping to the activity returns the instance already held for that activity, if
            // there is one, so the presenter shares its state.
            val viewModel = ViewModelProviders.of(topActivity)
                .get(ClientListViewModel::class.java)
            viewModel.setLifecycleOwner(topActivity)

            val presenter = ClientListPresenter()
            presenter.init(topActivity)
            presenter.setViewModels(viewModel)

            val adapter = ClientListAdapter(topActivity)
            // Clearing first means only this payload's ids count as selected; entries with null or
            // empty ids are skipped, and a repeated id stays a single map entry.
            adapter.cacheSelectMap.clear()
            option.objects?.forEach {
                if(!it.id.isNullOrEmpty()){
                    adapter.cacheSelectMap.put(it.id, it.id)
                }
            }

            val req = ClientListReq()
            req.stage = option.stage
            req.publicSeaId = option.publicSeaId
            // Runs before the button handler so the presenter already holds the adapter selection
            // and request when the action is handled.
            presenter.prepareForAction(option.pageType, adapter, req)

            // Only btnType is filled in, so the handler sees a button with just the requested
            // action type.
            val pseudoOpInfo = ClientOpFunctionInfo()
            pseudoOpInfo.btnType = option.actionType
            presenter.handlePrivateBottomBtnClick(pseudoOpInfo)
        }

    }

    override fun getType(): Type {
        // The anonymous subclass keeps the nested generic arguments, which a plain class literal
        // would lose to erasure.
        return object : WTypeReference<WebBaseObject<ClientBatchActionOption?>?>() {}.type
    }
}
