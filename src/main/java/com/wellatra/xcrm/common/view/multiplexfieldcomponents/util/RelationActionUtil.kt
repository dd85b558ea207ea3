/*
 * Sends a tap on a multiplex form field to the right picker or detail screen, based on the field's
 * association stage, and for in-progress sales-stage fields it runs a stage-change dialog chain.
 * doAction is the entry point. In edit mode, record stages open the client selector and the user
 * stage opens the staff picker web page; in detail mode they open the matching detail page. Picker
 * results come back through an IActivityEventListener that checks RELATION_REQUESTCODE, are
 * wrapped in a RelationInfo and are handed to the component's iOnSelectListener. A stage picked
 * from showDialog may pass through the win or loss dialog and then reaches saveData, whose
 * SaveDataListenter builds the RelationInfo with convertToMap.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.MultiplexfieldComponent
import com.wellatra.xcrm.model.ClientListItemInfo
import com.wellatra.xcrm.model.client.LostStage
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.ProgressInfo
import com.wellatra.xcrm.model.client.RelationInfo
import com.wellatra.xcrm.model.client.SalesStageInfo
import java.util.UUID

/**
 * Has no instance state; everything is called through the companion object, and the members marked
 * JvmStatic can also be called statically from Java.
 */
class RelationActionUtil {

    companion object {

        /**
         * Receives the chosen sales stage after any loss reason has been written into it, or after
         * the win has been confirmed.
         */
        interface SaveDataListenter {
            fun onSaved(salesStageInfo: SalesStageInfo)
        }

        /**
         * 关联方式跳转
         */
        @JvmStatic
        fun doAction(
            multiplexfieldComponent: MultiplexfieldComponent,
            multiplexfieldInfo: MultiplexfieldInfo,
            isDetail: Boolean,
            mPageRouter: String,
            pageStage: String?,
            sourceStage: String?,
            sourceStageKey: String?,
            dataList: MutableList<MultiplexfieldInfo>,
            mContext: Context
        ) {
            // A field without an associationStage skips everything below, including the
            // sales-stage dialog, because that block sits inside this let.
            multiplexfieldInfo.associationStage?.let { associationStage ->
                if (associationStage == RELATION_CUSTOMER || associationStage == RELATION_CLUE
                    || associationStage == RELATION_NICHE || associationStage == RELATION_CONTACTS
                    || associationStage == RELATION_ORDER
                ) {
                    // Edit mode opens a selector whose result is written back to the field; detail
                    // mode only views the record already linked.
                    if (!isDetail) {
                        WRouter.getInstance()
                            .build(RoutePath.withParam("/client/select", HashMap<String, Any>().apply {
                                put("pageType", 2)
                                multiplexfieldInfo.associationStage?.let {
                                    put("stage", it)
                                }
                                multiplexfieldInfo.associationStageTitleName?.let {
                                    put("title", it)
                                }
                                multiplexfieldInfo.associationStageSearchName?.let {
                                    put("associationStageSearchName", it)
                                }
                                // Single selection, which is why the result handler reads only the
                                // first returned item.
                                put("maxSelectCount", 1)
                                // The source stage and its key are sent only as a pair; if either
                                // is null or empty, neither is sent.
                                if (!sourceStage.isNullOrEmpty() && !sourceStageKey.isNullOrEmpty()) {
                                    put("sourceStage", sourceStage)
                                    put("sourceStageKey", sourceStageKey)
                                }
                                put("searchRouteSource", "createEditOrder")
                                // The parameter map holds non-null values, so a missing pageStage
                                // is sent as an empty string.
                                put("pageStage", pageStage ?: "")
                            }))
                            .withRequestCode(RELATION_REQUESTCODE)
                            .withActivityEventListener(object : IActivityEventListener {
                                override fun onActivityResult(
                                    requestCode: Int,
                                    resultCode: Int,
                                    data: Intent?
                                ) {
                                    // Results with another request code, or cancelled results, are
                                    // ignored.
                                    if (requestCode == RELATION_REQUESTCODE && resultCode == Activity.RESULT_OK) {
                                        val serializable = data?.getSerializableExtra("itemInfoList")
                                        val itemInfoList: ArrayList<ClientListItemInfo> =
                                            serializable as ArrayList<ClientListItemInfo>

                                        // If the component has no select listener, the chosen
                                        // record is dropped.
                                        multiplexfieldComponent.iOnSelectListener?.let {
                                            val info = RelationInfo()
                                            info.id = itemInfoList[0].id
                                            // The selected record's dataList travels with its id,
                                            // so the listener gets the record's data and not only
                                            // its identifier.
                                            info.list = itemInfoList[0].dataList
                                            it.onSelectResult(multiplexfieldInfo, info)
                                        }
                                    }
                                }

                            })
                            .navigation()
                    } else {
                        // In detail mode the stored value's first element is the related record
                        // id; an empty value list or an empty id does nothing.
                        multiplexfieldInfo.value?.let { value ->
                            if (value.isNotEmpty() && value[0].isNotEmpty()) {
                                // Only the first stored value is used as the detail page id.
                                WRouter.getInstance()
                                    .build(RoutePath.withParam("/client/deatil", HashMap<String, Any>().apply {
                                        multiplexfieldInfo.value?.let {
                                            put("id", it[0])
                                        }
                                        multiplexfieldInfo.associationStageTitleName?.let {
                                            put("title", it)
                                        }
                                        multiplexfieldInfo.associationStageSearchName?.let {
                                            put("associationStageSearchName", it)
                                        }
                                    }))
                                    .navigation()
                            }
                        }
                    }
                } else if (associationStage == RELATION_USER) {
                    if (!isDetail) {
                        WRouter.getInstance()
                            .build(
                                RoutePath.withParam(
                                    "/h5/enterprise/select-staffs", HashMap<String, Any>().apply {
                                        // The picker parameters are always added, whether or not
                                        // the field already has a value.
                                        run {
                                            put("scene", 2)
                                            put("selectType", 1)
                                            // A fresh random dataKey is made on each launch of the
                                            // staff picker.
                                            put("dataKey", UUID.randomUUID().toString())
                                        }
                                    }
                                )
                            )
                            .withRequestCode(RELATION_REQUESTCODE)
                            .withActivityEventListener(object : IActivityEventListener {
                                override fun onActivityResult(
                                    requestCode: Int,
                                    resultCode: Int,
                                    data: Intent?
                                ) {
                                    // The staff picker is a web page, so it reports success with
                                    // WebViewMethodController's set-data result code rather than
                                    // RESULT_OK.
                                    if (requestCode == RELATION_REQUESTCODE && resultCode == WebViewMethodController.RESULT_CODE_SET_DATA) {
                                        val webData = data?.getStringExtra("webData")
                                        if (!webData.isNullOrEmpty()) {
                                            // The returned webData is a JSON array of staff
                                            // objects, parsed into a list of maps; a null parse
                                            // result is skipped.
                                            var dataList = WJSON.parseObject<List<HashMap<String, Any>>>(
                                                webData,
                                                object : WTypeReference<List<HashMap<String, Any>>?>() {}.type
                                            )
                                            if (dataList != null) {
                                                val iOnSelectListener =
                                                    multiplexfieldComponent.iOnSelectListener
                                                // An empty list, or a missing listener, means
                                                // nothing is reported.
                                                if (dataList.size > 0 && iOnSelectListener != null) {
                                                    val info = RelationInfo()
                                                    // The relation id is the text of the first staff
                                                    // entry's userWid, and the whole first map is kept
                                                    // as stageInfo.
                                                    info.id = dataList[0]["userWid"].toString()
                                                    info.stageInfo = dataList[0]
                                                    iOnSelectListener.onSelectResult(multiplexfieldInfo, info)
                                                }
                                            }
                                        }
                                    }
                                }

                            })
                            .navigation()
                    } else {
                        // A non-empty value list opens the staff detail page with its first
                        // element as userWid; unlike the record branch, that element itself is not
                        // checked for emptiness.
                        multiplexfieldInfo.value?.let { value ->
                            if (value.size > 0) {
                                WRouter.getInstance()
                                    .build(
                                        RoutePath.withParam("/h5/enterprise/staff-info-detail", HashMap<String, Any>().apply {
                                            multiplexfieldInfo.value?.let {
                                                put("userWid", it[0])
                                            }
                                        })
                                    )
                                    .navigation()
                            }
                        }
                    }
                }
                //销售阶段类型为进行中时弹出阶段选择
                if (null != multiplexfieldInfo.salesStageType && multiplexfieldInfo.salesStageType!! == PROGRESSING_TYPE) {
                    // This check runs after the association branch, so one tap can both navigate
                    // and open the stage dialog; the list of stages is resolved first.
                    var listStage: ArrayList<SalesStageInfo>? = null

                    //按父字段选中的模板取阶段列表
                    if (!multiplexfieldInfo.parentApiName.isNullOrEmpty()) {
                        // The parent is the first field in the same form whose apiName matches
                        // this field's parentApiName.
                        val parentInfo =
                            dataList.find { it -> it.apiName == multiplexfieldInfo.parentApiName }
                        val listTemplate = parentInfo?.listTemplate
                        if (parentInfo != null && listTemplate != null) {
                            // Takes the template whose id, as text, equals the parent's first
                            // value. For example, a parent value ["12"] picks the template with id
                            // 12 and uses its listStage.
                            for (info in listTemplate) {
                                if (parentInfo.value != null && !parentInfo.value!!.isNullOrEmpty()) {
                                    val id = info.id.toString()
                                    if (id == parentInfo.value!![0]) {
                                        listStage = info.listStage
                                        break
                                    }
                                }
                            }
                        }
                    }
                    // Falls back to the field's own stages when there is no parent, no matching
                    // template, or the matching template has no stages.
                    if (listStage.isNullOrEmpty()) {
                        listStage = multiplexfieldInfo.listStage
                    }
                    // In detail mode the stage list is worked out but no dialog is shown.
                    if (!isDetail) {
                        var progressInfo = ProgressInfo()
                        progressInfo.list = listStage
                        // The first stored value, if any, is the current stage; an empty or null
                        // value gives null.
                        progressInfo.salesStage = multiplexfieldInfo.value?.firstOrNull()
                        showDialog(mContext,
                            progressInfo,
                            pageStage,
                            object : SaveDataListenter {
                                override fun onSaved(salesStageInfo: SalesStageInfo) {
                                    multiplexfieldComponent.iOnSelectListener?.let {
                                        val listTemplate = multiplexfieldInfo.listTemplate
                                        // The chosen stage is reported only when this field's
                                        // listTemplate is null or empty; otherwise onSaved does
                                        // nothing.
                                        if (listTemplate.isNullOrEmpty()) {//没有过滤条件
                                            val info = RelationInfo()
                                            info.id = salesStageInfo.id
                                            // lostSaleStageId holds a value only when the stage
                                            // went through showLostDialog; otherwise it is
                                            // whatever the stage info already carried.
                                            info.lostSaleStageId = salesStageInfo.lostSaleStageId
                                            // Every non-null field of the stage goes into
                                            // stageInfo as a string.
                                            info.stageInfo = convertToMap(salesStageInfo)
                                            it.onSelectResult(multiplexfieldInfo, info)
                                        }
                                    }
                                }
                            })
                    }
                }
            }
        }

        /**
         * 显示阶段变更对话框
         */
        private fun showDialog(
            context: Context,
            progressInfo: ProgressInfo,
            pageStage: String?,
            saveDataListenter: SaveDataListenter
        ) {
            // A null or empty stage list shows no dialog, so nothing is reported.
            progressInfo.list?.let {
                if (it.isEmpty()) {
                    return
                }
                progressInfo.salesStage
                // Each option reads as percent then name; for example, stagePercent 60 and
                // stageName "Won" give "60% Won". The stage object itself is kept as the option
                // target.
                var menuList = it.map {
                    SelectMenuInfo("${
                        it.stagePercent
                    }% ${it.stageName}", it)
                }
                var dialog =
                    UIOptionListDialog.createDefaultDialog(context, menuList, 3)
                dialog.title("阶段变更")
                dialog.message("当前状态变更为")
                dialog.setOnItemClickListener(object : UIOptionListDialog.OnItemClickListener {
                    override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
                        var salesStageInfo = menuInfo.target as SalesStageInfo
                        // Win and loss stages get an extra step only on niche pages; on any other
                        // page every stage is saved at once.
                        if (pageStage == RELATION_NICHE) {
                            when (salesStageInfo.stageProcessId) {
                                WINNING_ORDER_TYPE -> {
                                    //展示赢单确认对话框
                                    showWinTipDialog(
                                        context,
                                        salesStageInfo,
                                        dialog,
                                        saveDataListenter
                                    )
                                }
                                LOSE_ORDER_TYPE -> {
                                    //展示丢单原因列表
                                    showLostDialog(
                                        context,
                                        salesStageInfo,
                                        dialog,
                                        saveDataListenter
                                    )
                                }
                                else -> {
                                    saveData(context, salesStageInfo, saveDataListenter)
                                }
                            }
                        } else {
                            saveData(context, salesStageInfo, saveDataListenter)
                        }
                        // The stage list closes right after the click, even when a win or loss
                        // dialog has just opened; that follow-up dialog then does the save.
                        dialog.dismiss()
                    }
                })
                dialog.show()
            }
        }

        /**
         *丢单对话框
         */
        internal fun showLostDialog(
            context: Context,
            salesStageInfo: SalesStageInfo,
            salesStageInfoDialog: Dialog,
            saveDataListenter: SaveDataListenter
        ) {
            // A loss stage with no loss reasons returns without saving, so that choice is not
            // reported.
            val list = salesStageInfo.loselistStage
            if (list.isNullOrEmpty()) {
                return
            }
            var menuList = list.map {
                SelectMenuInfo(
                    it.name.toString(),
                    it
                )
            }
            var dialog = UIOptionListDialog.createDefaultDialog(context, menuList)
            dialog.title("输单原因")
            dialog.setOnItemClickListener(object : UIOptionListDialog.OnItemClickListener {
                override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
                    var loseData = menuInfo.target as LostStage
                    // The reason key is stored both as raw text and as an Int; a key that is not
                    // numeric leaves lostSaleStageId null.
                    salesStageInfo.loseValue = loseData.key
                    salesStageInfo.lostSaleStageId = loseData.key?.toIntOrNull()
                    // The stage goes on to the listener with the loss reason already written into
                    // it.
                    saveData(context, salesStageInfo, saveDataListenter)
                    dialog.dismiss()
                }
            })
            dialog.show()
        }

        /**
         * 赢单语言提示对话框
         */
        internal fun showWinTipDialog(
            context: Context,
            salesStageInfo: SalesStageInfo,
            salesStageInfoDialog: Dialog,
            saveDataListenter: SaveDataListenter
        ) {
            // A one-button confirmation; the win stage is reported only when that button is
            // tapped.
            var dialog =
                UIAlertDialog(context)
            dialog.message("确认要赢单？")
            // A clone of the blue-background button style gets this dialog's text and click
            // handler.
            var rightButton = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
            rightButton.txt = "赢单"
            rightButton.onClick = View.OnClickListener {
                saveData(context, salesStageInfo, saveDataListenter)
                dialog.dismiss()
            }
            dialog.rightButton(rightButton)
            dialog.show()
        }

        /**
         * 保存数据
         */
        internal fun saveData(
            context: Context,
            salesStageInfo: SalesStageInfo,
            saveDataListenter: SaveDataListenter?
        ) {
            // Forwards the stage unchanged; a null listener means nothing happens.
            saveDataListenter?.onSaved(salesStageInfo)
        }

        /**
         * 对象反射解析为map
         */
        @Throws(Exception::class)
        fun convertToMap(obj: Any): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            // declaredFields holds only this class's own fields, private ones included, and none
            // from its superclasses.
            val fields = obj.javaClass.declaredFields
            val fieldCount = fields.size
            for (i in 0 until fieldCount) {
                val s = fields[i].name
                val flag = fields[i].isAccessible
                // Access is forced so private fields can be read, then set back to its earlier
                // state after each read.
                fields[i].isAccessible = true
                val o = fields[i].get(obj)
                // Null fields are left out of the map, and every other value is stored as its
                // toString text.
                if (null != o) {
                    map[s] = o.toString()
                }
                fields[i].isAccessible = flag
            }
            return map
        }

        /**
         * Association stage codes, compared with the field's associationStage; RELATION_NICHE is
         * also compared with pageStage.
         */
        private var RELATION_CUSTOMER = "o_customer"//客户
        private var RELATION_CLUE = "o_clue"//线索
        internal var RELATION_NICHE = "o_niche"//商机
        private var RELATION_CONTACTS = "o_contacts"//联系人
        private var RELATION_ORDER = "o_order"//订单
        private var RELATION_USER = "o_user"//负责人
        /**
         * One request code is shared by the client and staff pickers, and each result listener
         * checks it.
         */
        internal var RELATION_REQUESTCODE = 1000//请求码
        /**
         * Compared with salesStageType to decide whether the stage dialog opens.
         */
        private val PROGRESSING_TYPE = 1//进行中案件
        /**
         * Compared with a chosen stage's stageProcessId on niche pages to show the win
         * confirmation.
         */
        internal val WINNING_ORDER_TYPE = 2//赢单案件
        /**
         * Compared with stageProcessId on niche pages to ask for a loss reason.
         */
        internal val LOSE_ORDER_TYPE = 3//输单案件

    }

}
