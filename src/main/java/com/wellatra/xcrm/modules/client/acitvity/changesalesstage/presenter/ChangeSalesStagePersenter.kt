/*
 * Drives a screen for choosing a sales stage: it fills a list adapter with stages, sets the page
 * title and whether the bottom button area shows, and on the button click either saves the chosen
 * stage through the view model or hands it back to the calling activity as a result. onCreate
 * reads the launch route; when its source is "2" it asks the view model to load data, which
 * setChangeSaleStageInfo applies to the adapter and fields, and when no route parses it reads the
 * stage list from intent extras instead. The fields id, stage, fieldType, fieldKey and saveType
 * are filled on either path and read later by the click handler, so onCreate must run before
 * either the handler or setChangeSaleStageInfo. A stage of the win process type asks for
 * confirmation first, one of the lose type first shows a list of lose reasons to pick from, and
 * any other stage is saved or returned at once.
 */
package com.wellatra.xcrm.modules.client.acitvity.changesalesstage.presenter

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.ProgressInfo
import com.wellatra.xcrm.model.client.SalesStageInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.acitvity.changesalesstage.adapter.ChangeSalesStageAdapter
import com.wellatra.xcrm.modules.client.acitvity.changesalesstage.viewmodel.ChangeSalesStageViewModel
import com.wellatra.xcrm.modules.client.databinding.ActivityChangeSalesStageBinding
import java.io.Serializable

class ChangeSalesStagePersenter :
    BasePresenter<ActivityChangeSalesStageBinding>(),
    ChangeSaleStagePresenterView {

    /**
     * Process types are compared with both SalesStageInfo.stageProcessId and salesStageType; the
     * save modes are strings compared with saveType, and a route source of "2" copies that string
     * in, which equals SAVE_TYPE.
     */
    companion object{

        /**
         * 进行中
         * */
        const val PROGRESSING_TYPE = 1

        /**
         * 赢单
         * */
        const val WINNING_ORDER_TYPE = 2

        /**
         * 输单
         * */
        const val LOSE_ORDER_TYPE = 3

        /**
         * 编辑模式
         * */
        const val EDIT_TYPE = "1"
        /**
         * 保存模式
         * */
        const val SAVE_TYPE = "2"
    }


    /**
     * Created in onCreate; every later use goes through a null check, so calls arriving before
     * onCreate leave the list untouched.
     */
    private var adapter: ChangeSalesStageAdapter? = null
    /**
     * Assigned in onCreate; setChangeSaleStageInfo and the click handler read it, so either
     * running earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var changeSalesStageViewModel: ChangeSalesStageViewModel
    /**
     * id and stage are what saveData receives; they come from the route on the request path or
     * from the "id" and "stage" extras otherwise.
     */
    internal var id: String? = null

    internal var stage: String? = null
    private var routerInfo: ClientDetailRoutePageInfo? = null
    /**
     * -1 marks no field type; only values above zero are copied into MultiplexfieldInfo.fieldType,
     * so -1 or 0 leaves that field at its default.
     */
    private var fieldType: Int? = -1
    private var fieldKey: String? = ""
    /**
     * On the extras path this is overwritten by the "saveType" extra and becomes null when the
     * extra is missing; null never equals SAVE_TYPE, so the click then takes the return-result
     * branch.
     */
    private var saveType: String? = EDIT_TYPE
    /**
     * 是否是进行中，赢单，输单,默认为进行中
     * */
    private var salesStageType = PROGRESSING_TYPE

    /**
     * 标识从哪过来
     * */
    private var formeWhere = "1"

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        adapter = ChangeSalesStageAdapter(getContext())
        val recyclerView: ExRecyclerView = databinding.recyclerView
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        changeSalesStageViewModel = getViewModel(ChangeSalesStageViewModel::class.java)
        // When the context is not an Activity, no route or extras are read and no click listener
        // is installed.
        val activity = getContext() as? Activity
        if (activity != null) {
            val routerInfo = RouteParamUtil.parseRouteParam(activity.intent, ClientDetailRoutePageInfo::class.java)
            if (routerInfo != null) {
                this.routerInfo = routerInfo
                // When a route parses but its source is missing or not "2", neither branch below
                // runs, so the list stays empty and no title is set.
                val fromeWhere = routerInfo.fromeWhere
                if (fromeWhere != null) {
                    formeWhere = fromeWhere
                    // Example: a route with source "2" sets saveType to "2", which equals
                    // SAVE_TYPE, so a later click saves through the view model instead of
                    // finishing with a result.
                    if (formeWhere == "2") {
                        saveType = fromeWhere
                        id = routerInfo.id
                        stage = routerInfo.stage
                        getViewModel(ChangeSalesStageViewModel::class.java).requestData(routerInfo.id, routerInfo.stage)
                    }
                }
            }

            // This tests the local routerInfo from the parse above, so extras are read only when
            // no route was found at all.
            if (routerInfo == null) {
                // The as? cast checks only that the extra is an ArrayList; element types are
                // erased, so a wrong element type surfaces later, when the adapter reads the
                // items.
                val listStage = activity.intent.getSerializableExtra("listStage") as? ArrayList<SalesStageInfo>
                val pageTitle = activity.intent.getSerializableExtra("pageTitle") as? String
                val selectItem = activity.intent.getSerializableExtra("selectItem") as? String
                val previousSaleStage = activity.intent.getSerializableExtra("previousSaleStage") as? String
                fieldType = activity.intent.getIntExtra("fieldType", -1)
                val loseSaleStageId = activity.intent.getIntExtra("loseSaleStageId", -1)
                fieldKey = activity.intent.getSerializableExtra("fieldKey") as? String
                id = activity.intent.getSerializableExtra("id") as? String
                stage = activity.intent.getSerializableExtra("stage") as? String
                saveType = activity.intent.getSerializableExtra("saveType") as? String
                // With a missing or empty list the adapter keeps its data and salesStageType stays
                // PROGRESSING_TYPE, giving the edit title and a visible button.
                if (listStage?.isNotEmpty() == true) {
                    val adapter = this.adapter
                    if (adapter != null) {
                        if (previousSaleStage != null) {
                            adapter.previousSaleStage = previousSaleStage
                        }
                        adapter.lostSaleStageId = loseSaleStageId
                        saveType?.let { adapter.savaType = it }
                        // Clearing before addAll makes each load replace the list rather than
                        // append to it.
                        adapter.dataList.clear()
                        adapter.dataList.addAll(listStage)
                        if (!selectItem.isNullOrEmpty()) {
                            salesStageType = adapter.initSelectedItem(selectItem)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }

                // Example: if selectItem names a won stage and initSelectedItem returns 2, the
                // title becomes the view title (or pageTitle when given), and with saveType "2"
                // the button area is hidden.
                if (salesStageType != PROGRESSING_TYPE) {
                    changeSalesStageViewModel.setPageTitle(
                        if (pageTitle.isNullOrEmpty()) "查看销售阶段" else pageTitle)
                     if (saveType == SAVE_TYPE) {
                        databinding.changeButtonLayout.visibility = View.GONE
                    } else {
                         databinding.changeButtonLayout.visibility = View.VISIBLE
                     }
                } else {
                    changeSalesStageViewModel.setPageTitle(
                        if (pageTitle.isNullOrEmpty()) "修改销售阶段" else pageTitle)
                    databinding.changeButtonLayout.visibility = View.VISIBLE
                }
            }


           databinding.changeButtonSave.setOnClickListener { v ->
                val intent = Intent()

                // Nothing happens when the adapter has no selected item; the click is still
                // tracked below.
                this.adapter?.let { adapter -> adapter.getSelectedInfo()?.let { info ->
                    if (saveType == SAVE_TYPE) {
                        // One fieldInfo is built before the branch, so each of the three cases
                        // sends the same object and only the lose case adds lose data to it.
                        val fieldInfo = MultiplexfieldInfo()
                        val id = info.id
                        if (id != null) {
                            val ids = ArrayList<String>()
                            ids.add(id)
                            fieldInfo.value = ids
                        }

                        if (fieldType != null && fieldType!! > 0) {
                            fieldInfo.fieldType = fieldType!!
                        }
                        if (!fieldKey.isNullOrEmpty()) {
                            fieldInfo.fieldKey = fieldKey!!
                        }

                        // stageProcessId chooses the flow: 2 confirms first, 3 shows lose reasons
                        // first, and any other value, null included, saves at once.
                        when (info.stageProcessId) {
                            WINNING_ORDER_TYPE -> {
                                AlertDialog.Builder(adapter.context)
                                    .setMessage("确认要赢单吗？")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定") { dialog, which ->
                                        val fieldList = ArrayList<MultiplexfieldInfo>()
                                        fieldList.add(fieldInfo)
                                        changeSalesStageViewModel.saveData(this@ChangeSalesStagePersenter.id, stage, fieldList)
                                        dialog.dismiss()
                                    }
                                    .create().show()

                            }
                            LOSE_ORDER_TYPE -> {

                                // 将从接口请求的数据（List<LoselistStageInfo>）转成一个SelectMenuInfo数据，因为UIOptionListDialog.createDefaultDialog方法只能接受SelectMenuInfo数据
                                val selectMenuInfoList: List<SelectMenuInfo>? = info.loselistStage
                                    ?.map { it ->
                                        SelectMenuInfo().apply {
                                            title = it.name
                                        }
                                    }
                                // When the stage has no loselistStage, no dialog appears and
                                // nothing is saved.
                                selectMenuInfoList?.let { list ->
                                    val dialog = UIOptionListDialog.createDefaultDialog(adapter.context, list)
                                    dialog.show()
                                    dialog.setOnItemClickListener(object : UIOptionListDialog.OnItemClickListener{
                                        override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
                                            // 将选中项的key保存在info的loseValue属性中
                                            // pos是选中的的index
                                            val selectedItemInfo = info.loselistStage?.get(pos)
                                            // pos indexes loselistStage directly, which works
                                            // because the dialog list was mapped from it in the
                                            // same order.
                                            info.loseValue = selectedItemInfo?.key
                                            info.loseValue?.let {loseValue ->
                                                if (!loseValue.isNullOrEmpty()) {
                                                    fieldInfo.loseValue = loseValue
                                                    // The lose key must be a numeric string, since toInt
                                                    // throws NumberFormatException on anything else; an
                                                    // empty key skips both fields but the save still
                                                    // goes ahead.
                                                    fieldInfo.lostSaleStageId = loseValue.toInt()
                                                }
                                            }

                                            val fieldList = ArrayList<MultiplexfieldInfo>()
                                            fieldList.add(fieldInfo)
                                            changeSalesStageViewModel.saveData(this@ChangeSalesStagePersenter.id, stage, fieldList)
                                            dialog.dismiss()
                                        }
                                    })
                                }

                            }
                            else -> {
                                val fieldList = ArrayList<MultiplexfieldInfo>()
                                fieldList.add(fieldInfo)
                                changeSalesStageViewModel.saveData(this@ChangeSalesStagePersenter.id, stage, fieldList)
                            }
                        }

                    } else {
                        // Return mode: the chosen SalesStageInfo itself is put in the result
                        // intent under "selectedInfo" rather than being saved here.
                        when (info.stageProcessId) {
                            WINNING_ORDER_TYPE -> {

                                AlertDialog.Builder(adapter.context)
                                        .setMessage("确认要赢单吗？")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("确定") { dialog, which ->
                                            intent.putExtra("selectedInfo", info as Serializable)
                                            // setResult must come before finish so the caller
                                            // receives RESULT_OK with the intent.
                                            activity.setResult(Activity.RESULT_OK, intent)
                                            activity.finish()
                                            dialog.dismiss()
                                        }
                                        .create().show()

                            }
                            LOSE_ORDER_TYPE -> {
                                // 将从接口请求的数据（List<LoselistStageInfo>）转成一个SelectMenuInfo数据，因为UIOptionListDialog.createDefaultDialog方法只能接受SelectMenuInfo数据
                                val selectMenuInfoList: List<SelectMenuInfo>? = info.loselistStage
                                        ?.map { it ->
                                            SelectMenuInfo().apply {
                                                title = it.name
                                            }
                                        }
                                selectMenuInfoList?.let { list ->
                                    val dialog = UIOptionListDialog.createDefaultDialog(adapter.context, list)
                                    dialog.show()

                                    dialog.setOnItemClickListener(object : UIOptionListDialog.OnItemClickListener{
                                        override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
                                            // 将选中项的key保存在info的loseValue属性中
                                            // pos是选中的的index
                                            val selectedItemInfo = info.loselistStage?.get(pos)
                                            info.loseValue = selectedItemInfo?.key
                                            info.loseValue?.let {loseValue ->
                                                if (!loseValue.isNullOrEmpty()) {
                                                    // In return mode the parsed key is written onto info
                                                    // itself, not onto fieldInfo, because info is what
                                                    // the caller receives.
                                                    info.lostSaleStageId = loseValue.toInt()
                                                }
                                            }

                                            intent.putExtra("selectedInfo", info as Serializable)
                                            activity.setResult(Activity.RESULT_OK, intent)
                                            activity.finish()
                                            dialog.dismiss()
                                        }
                                    })
                                }
                            }
                            else -> {
                                intent.putExtra("selectedInfo", info as Serializable?)
                                activity.setResult(Activity.RESULT_OK, intent)
                                activity.finish()
                            }
                        }

                    }
                } }


                // Runs for every click, including ones where no stage is selected.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    /**
     * Applies loaded data the same way the extras path does, but keeps fieldType, fieldKey and the
     * adapter's previous and lose stage values when the response leaves them null, empty or not
     * above zero.
     */
    override fun setChangeSaleStageInfo(progressInfo: ProgressInfo) {
        if (progressInfo.fieldType != null && progressInfo.fieldType!! > 0) {
            fieldType = progressInfo.fieldType!!
        }
        if (!progressInfo.fieldKey.isNullOrEmpty()) {
            fieldKey = progressInfo.fieldKey!!
        }


        // 刷新数据
        if (progressInfo.list != null && progressInfo.list!!.size > 0) {
            val adapter = this.adapter
            if (adapter != null) {
                // Null values do not overwrite what the adapter already holds.
                progressInfo.previousSaleStage?.let { adapter.previousSaleStage = it }
                progressInfo.loseSaleStageId?.let { adapter.lostSaleStageId = it }

                adapter.dataList.clear()
                adapter.dataList.addAll(progressInfo.list!!)

                val salesStage = progressInfo.salesStage
                if (!salesStage.isNullOrEmpty()) {
                    // Only a non-empty salesStage can change the mode; otherwise the earlier
                    // salesStageType decides the title and the button area.
                    salesStageType = adapter.initSelectedItem(salesStage)
                }

                adapter.notifyDataSetChanged()
            }
        }


        // Unlike the extras path, a null saleStageTitle leaves the current title unchanged; only
        // an empty one falls back to the default text.
        if (salesStageType != PROGRESSING_TYPE) {
            // 如果显示的不是进行中阶段，他所处的情况是赢单、输单
            // 此时把title改为查看销售阶段，保存模式下隐藏底部确认修改的按钮区域
            progressInfo.saleStageTitle?.let { saleStageTitle ->
                changeSalesStageViewModel.setPageTitle(
                    if (saleStageTitle.isEmpty()) "查看销售阶段" else saleStageTitle)
            }
            // On the request path saveType was set to "2" in onCreate, so a won or lost stage
            // hides the button area here.
            if (saveType == SAVE_TYPE) {
                databinding.changeButtonLayout.visibility = View.GONE
            } else {
                databinding.changeButtonLayout.visibility = View.VISIBLE
            }
        } else {
            progressInfo.saleStageTitle?.let { saleStageTitle ->
                changeSalesStageViewModel.setPageTitle(
                    if (saleStageTitle.isEmpty()) "修改销售阶段" else saleStageTitle)
            }
            databinding.changeButtonLayout.visibility = View.VISIBLE
        }
    }
}
