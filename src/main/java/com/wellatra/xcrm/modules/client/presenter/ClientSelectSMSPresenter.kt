/*
 * Drives a screen for choosing SMS recipients across several client stages. onCreate requests
 * business object info. When it arrives through setOrderListAndTabLayout, a stage menu is built
 * from its top tabs, currStage is set to the first tab, and a list fragment is shown. Each list
 * fragment gets the stage, scope, filters and the per-stage selection cache as arguments. Filter
 * dialogs are created once per stage and reused. The search page receives the current selections
 * and can send back a new set that replaces the whole cache.
 */
package com.wellatra.xcrm.modules.client.presenter

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.SelectListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.ClientBusinessObjInfo
import com.wellatra.xcrm.model.ClientFilterInfo
import com.wellatra.xcrm.model.ClientFilterItemInfo
import com.wellatra.xcrm.model.ClientFilterRes
import com.wellatra.xcrm.model.ClientResourceInfo
import com.wellatra.xcrm.model.ClientTabInfo
import com.wellatra.xcrm.model.ClientV2Sort
import com.wellatra.xcrm.model.IActivityInfo
import com.wellatra.xcrm.model.SMSContactsIdsInfo
import com.wellatra.xcrm.model.client.client.ClientListReq
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.modules.client.contentlist.ClientListFragment
import com.wellatra.xcrm.modules.client.databinding.ActivityClientSelectSmsBinding
import com.wellatra.xcrm.modules.client.filter.ClientFilterDialogFragment
import com.wellatra.xcrm.modules.client.model.ClientListParam
import com.wellatra.xcrm.modules.client.viewmodel.ClientSelectSMSViewModel
import java.util.UUID

class ClientSelectSMSPresenter :
    BasePresenter<ActivityClientSelectSmsBinding>(), BaseClientV2ListPresenterView {

    /**
     * Resolved on first use, which is the request in onCreate.
     */
    private val clientSelectSMSViewModel by lazy {
        getViewModel(ClientSelectSMSViewModel::class.java)
    }
    /**
     * Built only in findClientTabInfo, so it stays null until business info with at least one top
     * tab arrives, and titleClick does nothing before that.
     */
    private var scopeMenuDialog: SelectListDialog? = null
    private var currFragment: ClientListFragment? = null
    /**
     * One filter dialog per stage key. The map itself is created on the first filter click, so it
     * is null until then.
     */
    private var filterDialogFragmentMap: HashMap<String, ClientFilterDialogFragment>? = null
    private var businessObjInfo: ClientBusinessObjInfo? = null
    /**
     * Stage of the selected tab. It decides the list request stage, which filter dialog is used,
     * and the statistics page_type.
     */
    var currStage: String? = null

    // stage -> selected ids (each id mapped to itself)
    private val cacheSmsSelectStateMap: HashMap<String, HashMap<String, String>> = hashMapOf()

    /**
     * Sent with the business info request, the fragment arguments, the list request and each
     * filter dialog.
     */
    private val pageType = 2

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        // Only starts the request. The scope menu is built later, in setOrderListAndTabLayout.
        clientSelectSMSViewModel.requestBusinessObjInfo(pageType)
    }

    /**
     * The title is null when no menu exists yet, and it is passed to the view model as null.
     */
    fun changeTitle() {
        val target = scopeMenuDialog?.selectMenuInfo
        val title = target?.title
        clientSelectSMSViewModel.changeTitle(title)
    }

    /**
     * A new fragment is created on every call. Its list request is snapshotted from currStage, the
     * selected scope and the stage's filters at this moment, so callers change those first.
     */
    fun switchFragment() {
        currFragment = ClientListFragment()
        val bundle = Bundle()
        bundle.putInt("pageType", pageType)
        bundle.putInt("realType", 9005)
        bundle.putSerializable("clientListParam", getClientListParam())
        bundle.putSerializable("cacheSmsSelectMap", cacheSmsSelectStateMap)
        currFragment?.arguments = bundle
        // LiveData.setValue must run on the main thread. The force unwrap holds because
        // currFragment was assigned just above.
        clientSelectSMSViewModel.uiEventLiveData.value =
            ActivityEvent.obtainReplaceFragmentEvent(
                databinding.frameLay.id, currFragment!!
            )
    }

    private fun changeToMulti(){
        currFragment?.presenter?.multipeOp()
    }

    private fun getClientListParam(): ClientListParam {
        val req = ClientListReq()
        req.stage = currStage
        req.type = pageType
        // The safe cast leaves resourcesScope null, instead of throwing, when the selected target
        // is not a ClientFilterItemInfo.
        val target = scopeMenuDialog?.selectMenuInfo
        val targetItem = target?.target as? ClientFilterItemInfo
        req.resourcesScope = targetItem?.id
        // screenList is set only when a filter dialog already exists for currStage. Before the
        // first filter click the request carries no screen list.
        filterDialogFragmentMap?.let {
            currStage?.let {
                val filterDialogFragment =
                    filterDialogFragmentMap!![currStage!!]
                filterDialogFragment?.let {
                    req.screenList = filterDialogFragment.selectedFilterList
                }
            }
        }
        return ClientListParam(req, null)
    }

    fun titleClick(view: View) {
        scopeMenuDialog?.show()
    }

    fun searchClick(view: View) {
        // A random key under which the selections are stored for the web page to read.
        val dataKey = UUID.randomUUID().toString()
        val cacheAllPos = HashMap<String, ArrayList<String>>()
        // Converts the cache from stage to id set into ids key to id list, for example {"o_clue":
        // {"a": "a"}} becomes {"clueIds": ["a"]}. A stage outside the four known ones lands under
        // the empty-string key.
        cacheSmsSelectStateMap.keys.forEach { stage_key ->
            val idsKeyList = arrayListOf<String>()
            cacheSmsSelectStateMap[stage_key]?.entries?.forEach {
                idsKeyList.add(it.key)
            }
            cacheAllPos[getIdsKey(stage_key)] = idsKeyList
        }
        // If no IWebComponent was found, nothing is stored, but the page still opens.
        webComponent?.putWebData(dataKey, cacheAllPos)
        // Request code 10023 must match the check in the result listener below.
        WRouter.instance
            .build(
                "/h5/search-client/list".addRouteParam("complexCheck", true)
                    .addRouteParam("dataKey", dataKey).addRouteParam("version", 2)
            )
            .withRequestCode(10023)
            .withActivityEventListener(object : IActivityEventListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    // Results are ignored unless they carry this request code, the set-data result
                    // code and an Intent.
                    if (requestCode == 10023 && resultCode == WebViewMethodController.RESULT_CODE_SET_DATA && data != null) {
                        val value = data.getStringExtra("webData")
                        if (!value.isNullOrEmpty()) {
                            var smsContactsIdsInfo: SMSContactsIdsInfo? =
                                WJSON.parseObject(value, object : WTypeReference<SMSContactsIdsInfo>() {})
                            if(null != smsContactsIdsInfo){
                                // Replaces the selection for every stage, not just the current
                                // one. All four stage keys are written back afterwards, each with
                                // an empty map when the matching id list is null.
                                cacheSmsSelectStateMap.clear()

                                // Each id maps to itself, so duplicate ids in the returned list
                                // collapse to one entry.
                                val clueIdHasList = HashMap<String,String>()
                                smsContactsIdsInfo.clueIds?.forEach { it ->
                                    clueIdHasList[it] = it
                                }
                                val nicheIdHasList = HashMap<String,String>()
                                smsContactsIdsInfo.nicheIds?.forEach { it ->
                                    nicheIdHasList[it] = it
                                }
                                val customerIdHasList = HashMap<String,String>()
                                smsContactsIdsInfo.customerIds?.forEach { it ->
                                    customerIdHasList[it] = it
                                }
                                val contactsIdHasList = HashMap<String,String>()
                                smsContactsIdsInfo.contactsIds?.forEach { it ->
                                    contactsIdHasList[it] = it
                                }

                                // getStgeWithIdsKey turns the JSON field name back into a stage,
                                // for example "clueIds" becomes "o_clue".
                                cacheSmsSelectStateMap[getStgeWithIdsKey("clueIds")] = clueIdHasList
                                cacheSmsSelectStateMap[getStgeWithIdsKey("nicheIds")] = nicheIdHasList
                                cacheSmsSelectStateMap[getStgeWithIdsKey("customerIds")] = customerIdHasList
                                cacheSmsSelectStateMap[getStgeWithIdsKey("contactsIds")] = contactsIdHasList

                                // Runs only after the cache has been rebuilt. It does nothing if
                                // no list fragment exists yet.
                                currFragment?.presenter?.refreshSmsData()
                            }
                        }
                    }
                }
            }).navigation()
    }

    fun multiAllClick(view: View) {
        currFragment?.presenter?.allIn()
    }

    fun filterClick(view: View) {
        // Business info and currStage must be present, or no dialog is created or shown. The
        // statistics tap is still recorded.
        iniFilterDialog()
        StatisticsUtil.tap(context, null, "fiter", "page_type" to currStage)
    }

    /**
     * Maps a stage to the field name used by the web page, for example "o_niche" becomes
     * "nicheIds". Null or unknown stages give "".
     */
    private fun getIdsKey(stage: String?): String {
        if(null == stage){
            return ""
        }
        var idsKey = ""
        when (stage) {
            "o_niche" -> {
                idsKey = "nicheIds"
            }
            "o_clue" -> {
                idsKey = "clueIds"
            }
            "o_contacts" -> {
                idsKey = "contactsIds"
            }
            "o_customer" -> {
                idsKey = "customerIds"
            }
        }
        return idsKey
    }

    /**
     * Inverse of getIdsKey, for example "customerIds" becomes "o_customer". Null or unknown keys
     * give "".
     */
    private fun getStgeWithIdsKey(key: String?): String {
        if(null == key){
            return ""
        }
        var idsKey = ""
        when (key) {
            "nicheIds" -> {
                idsKey = "o_niche"
            }
            "clueIds" -> {
                idsKey = "o_clue"
            }
            "contactsIds" -> {
                idsKey = "o_contacts"
            }
            "customerIds" -> {
                idsKey = "o_customer"
            }
        }
        return idsKey
    }

    /**
     * The first click for a stage creates, registers and stores a dialog, then requests its filter
     * data. That dialog is shown later by setFilterInfo. Later clicks only call showNow on the
     * stored dialog. The context must be an AppCompatActivity for the casts.
     */
    private fun iniFilterDialog() {
        val info = this.businessObjInfo ?: return
        val tabInfoList = info.top
        if (tabInfoList.isNullOrEmpty()) {
            return
        }
        val dataMap = filterDialogFragmentMap
            ?: HashMap<String, ClientFilterDialogFragment>().also { filterDialogFragmentMap = it }
        this.currStage?.let { key ->
            var filterDialogFragment = dataMap[key]
            if (filterDialogFragment == null) {
                filterDialogFragment =
                    ClientFilterDialogFragment()
                val bundle = Bundle()
                bundle.putInt("pageType", pageType)
                bundle.putString("stage", key)
                filterDialogFragment.arguments = bundle
                // Applying filters rebuilds the list fragment, so getClientListParam picks up the
                // new selectedFilterList.
                filterDialogFragment.setOnFilterListener {
                    switchFragment()
                    StatisticsUtil.tap(filterDialogFragment?.context, null, "done_filter", "page_type" to currStage)
                }
                filterDialogFragment.setOnDismissListener {
                    // Keeps the filter tab highlight in step after the dialog closes.
                    switchFilterTabStatus()
                }
                filterDialogFragment.create(
                    (context as AppCompatActivity).supportFragmentManager,
                    "ClientFilterDialogFragment"
                )
                // Stored before the request so setFilterInfo can find the dialog under currStage.
                dataMap[key] = filterDialogFragment
                clientSelectSMSViewModel.requestFilterData(currStage, pageType, null)
            } else {
                filterDialogFragment.showNow(
                    (context as AppCompatActivity).supportFragmentManager,
                    "ClientFilterDialogFragment"
                )
            }
        }
    }

    fun switchFilterTabStatus() {
        // Stays false when there is no stage or no dialog for it. Otherwise it is true if filters
        // are selected or isBakHasSelected is set.
        var hasSelect = false
        this.currStage?.let {currStage ->
            this.filterDialogFragmentMap?.let {filterDialogFragmentMap ->
                filterDialogFragmentMap[currStage]?.let {filterDialogFragment ->
                    hasSelect = filterDialogFragment.selectedFilterList.isNotEmpty() || filterDialogFragment.isBakHasSelected
                }
            }
        }
        clientSelectSMSViewModel.switchFilterTabStatus(hasSelect)
    }

    override fun setOrderListAndTabLayout(businessObjInfo: ClientBusinessObjInfo?) {
        this.businessObjInfo = businessObjInfo
        findClientTabInfo()
    }

    /**
     * Menu items follow tab order. The first tab is both the default menu item and the initial
     * currStage, so an empty or missing tab list leaves everything unbuilt.
     */
    private fun findClientTabInfo() {
        val info = this.businessObjInfo ?: return
        val tabInfoList = info.top
        if (tabInfoList.isNullOrEmpty()) {
            return
        }
        val menuList = ArrayList<SelectMenuInfo>()
        var defaultM = SelectMenuInfo(tabInfoList[0].objectName, tabInfoList[0])
        currStage = tabInfoList[0].stage
        tabInfoList.forEachIndexed { index, clientTabInfo ->
            val menu = SelectMenuInfo(clientTabInfo.objectName, clientTabInfo)
            menuList.add(menu)
            if (index == 0) {
                defaultM = menu
            }
        }
        scopeMenuDialog = SelectListDialog.createDefaultDialog(
            context,
            menuList,
            defaultM,
            object : CustomRecyclerBaseAdapter.OnItemClickListener {
                override fun onItemClick(holder: RecyclerView.ViewHolder, position: Int, id: Long) {
                    menuList[position].run {
                        // The cast holds because every menu item above was built with a
                        // ClientTabInfo target.
                        val clientTabInfo = target as ClientTabInfo
                        // Stage must change before changeTitle and switchFragment, since both read
                        // the current selection and stage.
                        this@ClientSelectSMSPresenter.currStage = clientTabInfo.stage
                        changeTitle()
                        switchFragment()
                        switchFilterTabStatus()
                    }
                }
            })
        // Shows the title and list for the first tab right after the menu is built.
        changeTitle()
        switchFragment()
    }

    override fun setFilterInfo(clientFilterRes: ClientFilterRes?) {
        // The response is applied to the dialog of the stage current at arrival, then that dialog
        // is shown. Nothing happens when no dialog exists for it.
        currStage?.let {
            val filterDialogFragment = filterDialogFragmentMap?.get(it)
            filterDialogFragment?.setFilterInfo(
                clientFilterRes
            ){switchFilterTabStatus()}
            filterDialogFragment?.showNow(
                (filterDialogFragment.context as AppCompatActivity).supportFragmentManager,
                "ClientFilterDialogFragment"
            )
        }
    }

    /**
     * These view callbacks are received but have no effect on this screen.
     */
    override fun showActivityEntry(mgmActivityInfo: IActivityInfo) {}

    override fun setResourceScope(resourceScopeInfo: ClientFilterInfo?) {}

    override fun setResourceScopeV2(resourceScopeInfos: List<ClientResourceInfo>?) {}

    override fun setSortList(sortList: List<ClientV2Sort>?) {}

    /**
     * Looked up once at construction and may be null. searchClick uses it through a safe call.
     */
    private val webComponent : IWebComponent? = DubboAdapter.get(IWebComponent::class.java)
}
