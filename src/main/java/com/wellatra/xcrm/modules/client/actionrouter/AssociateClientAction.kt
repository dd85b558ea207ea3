/*
 * Lets the user link a client of a chosen type to the current record. The route bundle supplies a
 * list of stage entries, which are shown in a stage list dialog. Tapping an entry with a non-null
 * key opens the client selection page, limited to one pick. The first client it returns under the
 * matching request code is posted on RxBus as a SelectClientEvent together with that key. Control
 * comes back asynchronously through the activity result listener, so the action keeps no state
 * besides its request code.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.event.SelectClientEvent
import com.wellatra.xcrm.model.ClientListItemInfo
import com.wellatra.xcrm.model.client.StageItemInfo
import com.wellatra.xcrm.modules.client.view.dialog.UIStageListDialog
import com.wellatra.xcrm.modules.client.view.dialog.adapter.UIStageListAdapter
import com.wellatra.xcrm.request.modules.client.IClientNetApi

/**
 * 关联客资
 */
class AssociateClientAction : IWRouterAction {
    /**
     * Route parameters parsed from the bundle; list holds the stage entries shown in the dialog,
     * and a null or empty list makes the action do nothing.
     */
    class Param(var list: ArrayList<StageItemInfo>? = null)

    /**
     * Sent with the navigation to the selection page and checked again in the result listener, so
     * only results from that navigation are handled.
     */
    val REQUEST_CODE = 3112
    private var iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        showDialog(context, bundle, extMap)
    }

    /**
     * Returns silently when the bundle cannot be parsed into Param, when context is null, or when
     * the list is null or empty; extMap is never read.
     */
    private fun showDialog(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val paramObj = RouteParamUtil.parseRouteParam(
            bundle,
            Param::class.java
        ) ?: return
        if (context != null) {
            // Comparing isNotEmpty() with != true treats a null list the same as an empty one,
            // which is also what makes the later !! on the list hold.
            if (paramObj.list?.isNotEmpty() != true) {
                return
            }
            val dialog = UIStageListDialog(context)
            val recyclerView = dialog.recyclerView
            recyclerView.layoutManager = LinearLayoutManager(context)
            val stageListAdapter = UIStageListAdapter(context)
            stageListAdapter.dataList.addAll(paramObj.list!!)
            recyclerView.adapter = stageListAdapter
            dialog.setRecyclerViewHeight()
            dialog.title("选择关联客资类型")
            dialog.setOnItemClickListener(object : UIStageListDialog.OnItemClickListener {
                override fun onItemClick(pos: Int, menuInfo: StageItemInfo) {
                    // Entries with a null key do nothing on tap, because the key is both sent as
                    // the stage route parameter and carried in the resulting event.
                    val stage = menuInfo.key
                    // The selection page is opened with maxSelectCount 1, and its title joins a
                    // fixed prefix with the tapped entry's value, so one tap leads to at most one
                    // linked client.
                    if (stage != null) {
                        //选择要关联的客资
                        WRouter.getInstance().build(
                            RoutePath.withParam(
                                "/client/select", hashMapOf<String, Any>(
                                    "stage" to stage,
                                    "pageType" to 2,
                                    "title" to "关联${menuInfo.value}",
                                    "maxSelectCount" to 1,
                                    "useBox" to 1,
                                    "btnTitle" to "确认关联"
                                )
                            )
                        ).withActivityEventListener(object : IActivityEventListener {
                            override fun onActivityResult(
                                requestCode: Int,
                                resultCode: Int,
                                data: Intent?
                            ) {
                                // The result code is not checked: any result under this request
                                // code that carries a non-empty itemInfoList is accepted, and a
                                // list of two clients posts only the first.
                                if (requestCode == REQUEST_CODE) {
                                    // The safe cast gives null when the extra is missing or is not
                                    // an ArrayList, and the next check then skips posting.
                                    val infos =
                                        data?.getSerializableExtra("itemInfoList") as? ArrayList<ClientListItemInfo>
                                    if (infos != null && infos.isNotEmpty()) {
                                        //通知客资详情列表 关联成功
                                        RxBus.getInstance().post(SelectClientEvent(infos[0], stage))
                                    }
                                }
                            }
                        }).withRequestCode(REQUEST_CODE)
                            .navigation()
                    }
                }
            })
            // The click listener is attached before the dialog is shown, so every tap on a stage
            // entry reaches it.
            dialog.show()
        }

    }
}
