/*
 * Embeds a client list in a related-records tab of a detail page and shows a header for it.
 * onCreate reads the request, title and creation route from the fragment arguments and passes the
 * same bundle to a new ClientListFragment. onResume sets header visibility, switches that fragment
 * into the frame, then hands the child presenter a count LiveData and requests data. refreshList
 * repeats that request, so onCreate must have run first.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.model.client.client.ClientListReq
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel.DetailRelatedViewModel
import com.wellatra.xcrm.modules.client.contentlist.ClientListFragment
import com.wellatra.xcrm.modules.client.databinding.FragmentDetailRelatedBinding

/*
 * 相关详情页
 */
class DetailRelatedPresenter : BasePresenter<FragmentDetailRelatedBinding>() {
    /**
     * Its UI event LiveData carries the request that swaps the child fragment into the frame.
     */
    private lateinit var detailRelatedView:DetailRelatedViewModel
    private var clientListReq: ClientListReq? = null
    /**
     * Built once in onCreate and reused on every resume; it gets the same arguments bundle as this
     * page.
     */
    private lateinit var clientListFragment:ClientListFragment
    /**
     * Null or empty hides the count text and add view in setTitle.
     */
    private var creatName: String? = ""
    /**
     * Null or empty hides the add view in setCreatRouter, and addClick then does not navigate.
     */
    private var creatRouter:String? = ""


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        detailRelatedView = getViewModel(DetailRelatedViewModel::class.java)

        val bundle = fragment.arguments
        clientListFragment = ClientListFragment()
        clientListFragment.arguments = bundle
        // The safe casts turn a missing or wrongly typed entry into null instead of throwing.
        clientListReq = bundle?.getSerializable("clientListReq") as? ClientListReq
        creatName = bundle?.getSerializable("creatName") as? String
        creatRouter = bundle?.getSerializable("creatRouter") as? String

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        setTitle(creatName)
        setCreatRouter(creatRouter)
        detailRelatedView.uiEventLiveData.value =
            ActivityEvent.obtainSwitchFragmentEvent(databinding.frameLay.id, clientListFragment)
        // The child presenter is read inside post, after the switch event was set; if it is still
        // null, no listener is wired and no request is made.
        databinding.frameLay.post {
            var presente = clientListFragment.presenter

            if(presente != null) {
                val data = MutableLiveData<HashMap<String, Int>>()
                // Only the entry keyed by the request's sourceStage matters: with {stageA: 3} and
                // sourceStage stageA, the header shows a count of 3; a value of 0 hides it.
                data.observe(owner, { map ->
                    map?.keys?.forEach { key ->
                        if (key == clientListReq?.sourceStage!!) {
                            if (map[clientListReq?.sourceStage!!]!! > 0) {
                                databinding.labelTitleLayout.visibility = View.VISIBLE
                                databinding.labelCountTxtView.text ="共有${map?.get(clientListReq?.sourceStage!!)}条数据"
                            } else {
                                databinding.labelTitleLayout.visibility = View.GONE
                            }
                        }
                    }

                })
                // The LiveData is handed over before the request so the child has somewhere to
                // publish counts.
                presente.setExLiveData(data)
                presente.requestListData(clientListReq, false, false)
            }
        }
    }

    /**
     * 刷新列表数据
     */
    fun refreshList() {
        var presente = clientListFragment.presenter
        if(presente != null) {
            presente.requestListData(clientListReq, false, false)
        }
    }


    /**
     * Logs a statistic only for the three listed stages (any other stage logs nothing), then opens
     * the creation route when one is set.
     */
    fun addClick(view: View){
        clientListReq?.stage?.let {
            when(it){
                "o_niche"->{//商机
                    StatisticsUtil.tap(context, "_client_deatil", "new_sj", Pair("page_type", clientListReq?.sourceStage))
                }
                "o_order"->{//订单
                    StatisticsUtil.tap(context, "_client_deatil", "new_order", Pair("page_type", clientListReq?.sourceStage))
                }
                "o_contacts"->{//联系人
                    StatisticsUtil.tap(context, "_client_deatil", "new_relation_lxr", Pair("page_type", clientListReq?.sourceStage))
                }
            }
        }
        val router = creatRouter
        if (!router.isNullOrEmpty()){
            WRouter.getInstance()
                .build(router)
                .navigation()
        }
    }

    /**
     * 根据标题是否为空显示或隐藏计数与添加视图
     */
    fun setTitle(creatName: String?) {
        // Count text and add view follow the title together; setCreatRouter runs next in onResume
        // and may hide the add view again.
        if(creatName.isNullOrEmpty()){
            databinding.labelCountTxtView.visibility = View.GONE
            databinding.labelCountAddView.visibility = View.GONE
        }else{
            databinding.labelCountTxtView.visibility = View.VISIBLE
            databinding.labelCountAddView.visibility = View.VISIBLE
        }
    }
    /**
     * 是否添加
     */
    fun setCreatRouter(creatRouter: String?) {
        // Because it runs after setTitle, an empty route hides the add view even when a title
        // exists.
        if(creatRouter.isNullOrEmpty()){
            databinding.labelCountAddView.visibility = View.GONE
        }else{
            databinding.labelCountAddView.visibility = View.VISIBLE
        }


    }
}
