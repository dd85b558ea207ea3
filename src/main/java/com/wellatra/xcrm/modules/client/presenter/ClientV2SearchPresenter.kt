/*
 * Drives a client search screen: it reads route parameters, closes at once when no stage is given,
 * and otherwise focuses the field and opens the keyboard. Text changes are debounced, then the
 * search either removes the results fragment for empty text or builds a fresh ClientListFragment
 * with a keyword request and hands it to the view model to place in frameLay. Refresh events for
 * another stage rerun this search, and onDestroy cancels a pending run.
 */
package com.wellatra.xcrm.modules.client.presenter

import android.os.Bundle
import android.text.Editable

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.InputMethodUtil
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.model.client.client.ClientListReq
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.modules.client.contentlist.ClientListFragment
import com.wellatra.xcrm.modules.client.databinding.ActivityClientv2SearchBinding
import com.wellatra.xcrm.modules.client.model.ClientListParam
import com.wellatra.xcrm.modules.client.model.ClientV2SearchParam
import com.wellatra.xcrm.modules.client.viewmodel.ClientV2SearchViewModel

import java.io.Serializable

class ClientV2SearchPresenter : BasePresenter<ActivityClientv2SearchBinding>() {

    private val clientV2SearchViewModel: ClientV2SearchViewModel by lazy {
        getViewModel(ClientV2SearchViewModel::class.java)
    }

    private var clientV2SearchParam: ClientV2SearchParam? = null

    /**
     * Shared by the debounce and the refresh event, so removeCallbacks on frameLay can cancel a
     * pending run.
     */
    private val searchRunnable = Runnable {
        switchFragment()
    }

    private var currFragment:ClientListFragment?=null

    override fun onCreate(lifecycleOwner: LifecycleOwner?) {
        super.onCreate(lifecycleOwner)
        clientV2SearchParam =
            RouteParamUtil.parseRouteParam((context as? AppCompatActivity)?.intent, ClientV2SearchParam::class.java)

        // A null or empty stage finishes the screen without animation and skips event
        // registration, view model setup and the keyboard.
        if (clientV2SearchParam?.stage.isNullOrEmpty()) {
            clientV2SearchViewModel.finishNoAnim()
            return
        }

        (context as LifecycleOwner).run {
            RxBus.registerCommonBindLifecycle(RefreshClientListEvent::class.java, this) {
                // Runs the search at once for any refresh event whose stage differs from this
                // screen's stage, including a null event, since stage is non-empty past the check
                // above.
                if(it?.stage!=clientV2SearchParam?.stage){
                   searchRunnable.run()
                }
            }
        }

        clientV2SearchViewModel.onCreate(clientV2SearchParam?.stage,clientV2SearchParam?.type)

        // After 400 ms, sets the clear-icon margin to 10 dp, focuses the field and shows the
        // keyboard; a null context skips all three.
        databinding.editText.postDelayed({
            context?.run {
                databinding.editText.clearIconMarginRight = DensityUtil.dp2px(10f)
                databinding.editText.requestFocus()
                InputMethodUtil.showSoftInput(this as AppCompatActivity)
            }
        }, 400)
    }


    override fun onDestroy(lifecycleOwner: LifecycleOwner?) {
        super.onDestroy(lifecycleOwner)
        stopSearchRunnable()
    }

    private fun stopSearchRunnable(){
        databinding.frameLay.removeCallbacks(searchRunnable)
    }

    // debounce: the search runs 1s after the last text change
    fun searchTxtAfterTextChanged(editable: Editable) {
        stopSearchRunnable()
        databinding.frameLay.postDelayed(searchRunnable, 1000)
    }

    private fun switchFragment(){
        // Empty text removes the current fragment immediately, ignoring any exception, and clears
        // the reference even if removal failed.
        if(clientV2SearchViewModel.uiModel.searchTxt.isNullOrEmpty()){
            if(currFragment!=null){
                try {
                    (context as AppCompatActivity).supportFragmentManager.beginTransaction()
                        .remove(currFragment!!).commitNowAllowingStateLoss()
                }catch (e:Throwable){
                }
            }
            currFragment=null
            return
        }
        currFragment=ClientListFragment()

        val bundle = Bundle()
        // With a null type the fragment gets pageType -1, while getClientListParam puts type 2 in
        // the request.
        bundle.putInt("pageType", clientV2SearchParam?.type ?:-1)
        bundle.putBoolean("isSearch", true)
        bundle.putSerializable("clientListParam", getClientListParam() as Serializable)
        currFragment?.arguments=bundle

        clientV2SearchViewModel.uiEventLiveData.value = ActivityEvent.obtainReplaceFragmentEvent(databinding.frameLay.id,currFragment!!)
    }


    private fun getClientListParam():ClientListParam{
        val clientListReq=ClientListReq()
        clientListReq.keyword=clientV2SearchViewModel.uiModel.searchTxt
        clientListReq.stage=clientV2SearchParam?.stage
        // A null route type defaults to 2 here; only type 1 also carries the public sea id from
        // clientResourceItemInfoId.
        clientListReq.type= clientV2SearchParam?.type ?:2

        if(clientListReq.type==1){
            clientListReq.publicSeaId=clientV2SearchParam?.clientResourceItemInfoId
        }

        return ClientListParam(clientListReq = clientListReq,clientTabInfo = clientV2SearchParam?.clientTabInfo)
    }

    private fun doRequestList(keywrod: String? = null) {
        val req = ClientListReq()
        req.stage = clientV2SearchParam?.stage
        req.keyword = keywrod
        req.type = clientV2SearchParam?.type ?: -1

        // Apply and assign permissions come from the tab info only for type 1 and stay false
        // otherwise, so type 2 passes false, false.
        var allowApply=false
        var allowAssign=false
        if(clientV2SearchParam?.type==1){
            allowApply = clientV2SearchParam?.clientTabInfo?.allowApply ?:false
            allowAssign = clientV2SearchParam?.clientTabInfo?.allowAssign ?:false
        }
        currFragment?.presenter?.requestListData(req,allowApply,allowAssign)
    }

}
