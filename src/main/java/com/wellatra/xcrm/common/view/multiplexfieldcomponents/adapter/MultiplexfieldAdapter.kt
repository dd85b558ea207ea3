/*
 * Turns a list of grouped field definitions into one flat RecyclerView form and keeps the edited
 * values in step across rows. parseMultiplexfieldGroupInfo flattens multiplexfieldGroupInfos into
 * dataList. It adds header, spacer, block, expand, sync and product rows, and records the
 * positions of the discount, order-amount, product-total and transaction-amount fields.
 * getItemViewType picks a view type from each row's fieldType, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder wires listeners that edit rows or groups and then reparse
 * or notify. Text watchers, muted during layout by the layoutManager callbacks, recompute linked
 * amounts and clear dependent fields. WRouter result listeners write picked data back, and the
 * formart* methods validate the rows and package them for submission.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.recyclerview.layoutmanager.ExLinearLayoutManager
import com.wellatra.library.groups.uis.recyclerview.layoutmanager.OnLayoutChildrenListener
import com.wellatra.library.groups.uis.recyclerview.layoutmanager.OnLayoutCompletedListener
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.databinding.AdapterItemFileSelectBinding
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.common.view.base.viewholder.BaseBlockRecyclerViewHolder
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.BusinessCustomerReflectListener
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.IOnPicListener
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.MultiplexfieldComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.event.SelectClientEvent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.util.multiplexfieldCheckoutManage.MultiplexfieldCheckoutManage
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.ExpandAndCollapseCustomViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldAddViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldAddressViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldAnnexSelectViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldFindCustomViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldLineViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldPicSelectViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldProductAddViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldProductItemViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldProductTitleViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldSearchViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldSelectViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldTextAreaViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldTitleViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.SynchronizeCustomViewHolder
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewmodel.FieldComponentViewModel
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewmodel.MultiComponentViewModel
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.ClientListItemTextInfo
import com.wellatra.xcrm.model.client.BusinessFlowValidatorBo
import com.wellatra.xcrm.model.client.CompanyBusinessCheckInfoVo
import com.wellatra.xcrm.model.client.MultiplexValidateInfo
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldRule
import com.wellatra.xcrm.model.client.QueryObjectsInfo
import com.wellatra.xcrm.model.client.RelationInfo
import com.wellatra.xcrm.model.client.RelationListInfo
import com.wellatra.xcrm.model.client.SalesStageInfo
import com.wellatra.xcrm.model.client.SelectInfo
import com.wellatra.xcrm.model.client.SynChangeLog
import com.wellatra.xcrm.model.product.ProductInfo
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.request.NetworkClientManager
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.modules.client.ClientTradeNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import io.reactivex.Flowable
import java.text.DecimalFormat
import java.util.HashMap
import java.util.UUID
import java.util.regex.Pattern

/**
 * The constructor context is used to inflate every row and is cast to AppCompatActivity to reach
 * FieldComponentViewModel and MultiComponentViewModel. Those casts throw ClassCastException if the
 * context is not an AppCompatActivity. lifecycleOwner may be null and is handed only to the RxBus
 * registration in registerSelectClientEvent.
 */
class MultiplexfieldAdapter(context: Context, lifecycleOwner: LifecycleOwner?) : BaseRecyclerViewAdapter() {

    var lifecycleOwner: LifecycleOwner? = lifecycleOwner
        get() = field

    /**
     * When true, the product title row is built with fillFlag set. formartCommitMultiflexInfos
     * then also rejects an empty product list outside the o_order stage, provided productListInfos
     * is not null.
     */
    var productFillFlag = false

    /**
     * One request code is shared by the follow-record, follow-select, product-choose and
     * product-manager navigations. Each result listener ignores results carrying any other code.
     */
    private val REQUEST_CODE = 103

    /**
     * Holds the flat rows that the adapter positions index into. parseMultiplexfieldGroupInfo
     * refills this same list with clear and addAll instead of replacing it. Field rows are the
     * very objects held in the groups' fieldList, so edits made through dataList survive the next
     * reparse.
     */
    var dataList: ArrayList<MultiplexfieldInfo> = ArrayList()

    val haldle = Handler(Looper.getMainLooper())

    /**
     * Formats amounts with at least one integer digit and exactly two decimals. For example,
     * 1234.5 gives "1234.50" and 0.5 gives "0.50".
     */
    private val numberFormat = DecimalFormat("#0.00")

    /**
     * These apiName keys are matched during parsing to record the row positions of the amount
     * fields, and during binding to decide which text watcher a line row gets.
     */
    val S_DISCOUNT = "s_discount"
    val S_ORDER_AMOUNT = "s_order_amount"
    val S_TOTAL_PRODUCTS_AMOUNT = "s_total_products_amount"
    val S_TRANSACTION_AMOUNT = "s_transaction_amount"

    val listMap: ArrayMap<String, ArrayList<MultiplexfieldInfo>> = ArrayMap()

    /**
     * A main-looper handler. It delays the notifications from subApiName watchers and translate
     * callbacks, and it delays the subscription in translate.
     */
    val handle = Handler(Looper.getMainLooper())

    /**
     * Read only when a collapsed o_niche group is expanded, to fetch the stored plugin type for
     * the logged-in user's pid.
     */
    val baseSP: BaseSP by lazy { BaseSP.getInstance() }

    /**
     * The group list that the current rows were built from. Every reparse replaces it with the
     * list passed in. Click handlers edit this list (remove, insert, swap field lists) and then
     * parse it again.
     */
    var multiplexfieldGroupInfos: ArrayList<MultiplexfieldGroupInfo> = ArrayList()
        get() = field
    var context: Context = context
        get() = field

    /**
     * Replaced on every parse. When it is null, no product block is appended outside the o_order
     * stage, and the commit check for an empty product list is skipped.
     */
    var productListInfos: ProductListInfo? = null

    var relationId: String? = null
        get() = field

    /**
     * Written at the end of formartGroupCommitMultiflexInfos. It ends up as the last non-empty
     * businessValidationBo DPID found among the rows, or null when there is none.
     */
    var DPID: String? = null
        get() = field
    /**
     * When directSelling is true and productEditFlag is false, the product title and product add
     * rows are bound with enableAction false. productEditFlag alone decides whether their clicks
     * navigate at all. Both flags are also sent as route parameters to the product pages.
     */
    var directSelling = false
    var productEditFlag = true

    /**
     * When false, parsing surrounds each group's fields with 105 spacer rows. Bound field rows
     * also receive it as their edit permission.
     */
    var isEdit = true
        get() = field
    var isDetail = false
        get() = field
        private set
    /**
     * The expanded state of the form. When false, most field rows are shown only if they are
     * required or meet the parent rules in onBindViewHolder, and the 103 and 105 block rows are
     * hidden. The 106 row toggles it.
     */
    var isCompleteType = true

    /**
     * While false, product item rows with productIndex 5 or more are hidden, so only the first
     * five show. The 111 row, added when there are more than five products, toggles it.
     */
    private var isProductComplete = false
    /**
     * Decides whether parsing appends the 106 expand/collapse row after all groups.
     */
    var isNeedExpand = true
    /**
     * Decides whether the 106 expand row is visible. The row is still bound and keeps its click
     * listener.
     */
    private var isShowExpand = true
    var fromPage = ""
    /**
     * Maps each group's ModelKey from the last parse to an unused list.
     * formartGroupCommitMultiflexInfos only reads its keys, to create one output bucket per model.
     */
    private var groupKeys: HashMap<String, ArrayList<MultiplexfieldInfo>> = java.util.HashMap()
    /**
     * Set by formartCommitMultiflexInfos to the dataList position of the first row that failed a
     * check. It is not reset when validation passes, so read it only after that method returns
     * null.
     */
    var indexOf = -1
    /**
     * The client API is created with the context as lifecycle owner when the context is one, and
     * with null otherwise.
     */
    private var iClientNetApi = NetworkClientManager.getInstance()
            .networkClient.create(
                    IClientNetApi::class.java, context as? LifecycleOwner)

    /**
     * A TextWatcher with a switch. The layoutManager setter turns every watcher off in
     * onLayoutChildren and back on in onLayoutCompleted. Text that binding puts into an EditText
     * therefore does not look like user input.
     */
    interface CustomerWatcher : TextWatcher {
        var enable: Boolean

    }

    /**
     * Adds the apiName of the child row to clear. The same watcher instance is reused for a
     * position, so this value is reassigned on each bind to follow whatever row now sits there.
     */
    interface SubApiNameWatcher : CustomerWatcher {
        var subApiName: String?
    }

    /**
     * Recomputes the order amount whenever the discount text changes. It uses order amount =
     * product total × discount / 100. For example, a total of "200" and a discount of "85" give
     * 170.0, stored as "170.00". Empty or non-numeric discount text stores "" as the order amount.
     */
    private val discountWatcher: CustomerWatcher = object : CustomerWatcher {
        // Captured in beforeTextChanged. A change that leaves the text identical, such as setting
        // the same value again, is then ignored.
        var oldStr: String? = null
        override var enable = true

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            oldStr = s?.toString() ?: ""
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val v = s?.toString() ?: ""
            if (v == oldStr) {
                return
            }
            // A disabled watcher skips the recalculation. Layout passes set it to disabled, which
            // covers text restored while views are being bound.
            if (!enable) {
                return
            }

            // 总价
            if ((productAmountIndex < 0) || (orderAmountIndex < 0)) {
                return
            }
            //判空
            if (dataList[productAmountIndex].value.isNullOrEmpty() || dataList[productAmountIndex].value?.get(0).isNullOrEmpty()) {
                return
            }
            var total = dataList[productAmountIndex].value?.get(0) ?: "0"
            var allMoney = total.toDouble()
            var d = ""
            s?.run {
                if (isNotEmpty()) {
                    s.toString().toDoubleOrNull()?.let { d = numberFormat.format(allMoney * (it / 100)) }
                }
            }
            if (orderAmountIndex < 0) {
                return
            }
            // Both value and valueStr are replaced, so the submitted value and the shown text
            // agree. notifyItemChanged rebinds only the order-amount row. If the layoutManager
            // setter was used, this watcher and orderAmountWatcher are switched off during that
            // layout.
            dataList[orderAmountIndex].value = arrayListOf(d)
            dataList[orderAmountIndex].valueStr = arrayListOf(d)
            L.w("notifyItemChanged ===>${orderAmountIndex}")
            notifyItemChanged(orderAmountIndex)
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }
    /**
     * The inverse of discountWatcher: discount = order amount / product total × 100. For example,
     * a total of 200 and an amount of 170 give 0.85, shown as "85". A total of 0 uses a ratio of
     * 1.0, giving "100". Non-numeric amount text leaves the discount as "".
     */
    private val orderAmountWatcher: CustomerWatcher = object : CustomerWatcher {
        var oldStr: String? = null
        override var enable: Boolean = true

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            oldStr = s?.toString() ?: ""
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Unlike discountWatcher, the text is compared without a null check. A null s becomes
            // "null", which never equals the saved text.
            if (s.toString() == oldStr) {
                return
            }
            if (!enable) {
                return
            }
            // 总价
            if ((productAmountIndex < 0) || (discountIndex < 0)) {
                return
            }
            //判空
            if (dataList[productAmountIndex].value.isNullOrEmpty() || dataList[productAmountIndex].value?.get(0).isNullOrEmpty()) {
                return
            }

            var total = dataList[productAmountIndex].value?.get(0) ?: "0"
            var allMoney = total.toDouble()
            var discount = ""
            s?.run {
                if (isNotEmpty()) {
                    try {
                        val payMoney = s.toString().toDouble()
                        // The zero guard avoids dividing by zero. 0.0 / 0.0 would otherwise
                        // produce NaN, and a non-zero amount over 0 would produce Infinity.
                        val i = if (allMoney != 0.0) {
                            payMoney / allMoney
                        } else {
                            1.0
                        }
                        // Up to six decimals with no trailing zeros. For example, an amount of 100
                        // on a total of 300 gives 33.333333, and a ratio of 0.5 gives "50".
                        discount = DecimalFormat("#0.######").format(i * 100)
                    } catch (e: Throwable) {
                        // unparsable input leaves the discount empty
                    }
                }
            }
            if (discountIndex < 0) {
                return
            }
            dataList[discountIndex].value = arrayListOf(discount)
            dataList[discountIndex].valueStr = arrayListOf(discount)
            L.w("notifyItemChanged ===>${discountIndex}")
            notifyItemChanged(discountIndex)

        }

        override fun afterTextChanged(s: Editable?) {
        }

    }

    /**
     * Keyed by adapter position, not by field. One watcher is created per position and reused on
     * later binds, and the entry is removed when the row at that position has no subApiName. The
     * layout callbacks enable or disable every entry together with the two amount watchers.
     */
    private val subApiNameWatcherMap: ArrayMap<Int, SubApiNameWatcher> = ArrayMap()
    /**
     * Cleared at the start of each parse and refilled with one entry per group that has
     * closeAssoccontactButton set. The 9999 add row uses its size to cap those groups at ten, and
     * the 1010 and 9999 handlers clear it before reparsing.
     */
    var cacheRelationList: ArrayList<RelationListInfo> = ArrayList()
    /**
     * Each index is a position in dataList, or -1 when the field is absent. Parsing resets the
     * four amount indexes and sets them again from the rows it builds, so they are valid only for
     * the latest parse.
     */
    private var productAmountIndex = -1
    private var transactionAmountIndex = -1
    private var discountIndex = -1
    private var orderAmountIndex = -1
    private var productTitleIndex = -1
    private var productAddIndex = -1
    private var followTitleIndex = -1
    private var followIndex = -1

    /**
     * Drives stage-specific behaviour. o_order places products right after the o_order group,
     * o_niche and o_customer select product scene "2", and o_customer with o_ret_money copies
     * owner and order code. The value is also sent as a route parameter.
     */
    internal var stage: String? = null
    private var iLoginInfo: ILoginInfo? = DubboAdapter.get(ILoginInfo::class.java)
    internal var objectId: String? = null
    internal var id: String? = null

    /**
     * Setting this property installs the listeners that disable every CustomerWatcher while
     * children are laid out and enable them again afterwards. If the layout manager is attached
     * without going through this setter, the watchers stay enabled all the time.
     */
    var layoutManager: ExLinearLayoutManager? = null
        get() = field
        set(value) {
            field = value
            // On completion, all watchers are enabled again, including those in
            // subApiNameWatcherMap created since the last layout.
            field?.onLayoutCompletedListener = object : OnLayoutCompletedListener {
                override fun onLayoutCompleted(state: RecyclerView.State?) {
                    discountWatcher.enable = true
                    orderAmountWatcher.enable = true
                    subApiNameWatcherMap.keys.forEach {
                        subApiNameWatcherMap[it]?.apply {
                            enable = true
                        }
                    }
                }
            }

            // Watchers are switched off before children are laid out. Binding during layout can
            // then set EditText contents without triggering recalculation or clearing child
            // fields.
            field?.onLayoutChildrenListener = object : OnLayoutChildrenListener {
                override fun onLayoutChildren(state: RecyclerView.State?) {
                    discountWatcher.enable = false
                    orderAmountWatcher.enable = false
                    subApiNameWatcherMap.keys.forEach {
                        subApiNameWatcherMap[it]?.apply {
                            enable = false
                        }
                    }
                }

            }
        }

    /**
     * Registered through RxBus with lifecycleOwner. When a client is selected, each group of
     * fieldType 2 looks up the event's stage key in its listMap and parses that entry into a field
     * list. Its first field gets the client's id as value and the first display text as valueStr.
     * That list then replaces the group's fieldList and the form is reparsed. Groups without
     * listMap, or without a key for the stage, are skipped.
     */
    fun registerSelectClientEvent() {
        RxBus.registerCommonBindLifecycle(SelectClientEvent::class.java, lifecycleOwner) { event ->
            multiplexfieldGroupInfos.forEach { info ->
                if (info.fieldType != 2) {
                    return@forEach
                }
                // A null listMap or a missing stage entry skips only this group, because
                // return@forEach acts like continue.
                val groupListMap: JSONObject = info.listMap ?: return@forEach
                val stageFields = groupListMap[event.stage] ?: return@forEach
                val list: ArrayList<MultiplexfieldInfo>? = WJSON.parseObject(stageFields.toString(),
                        object : WTypeReference<ArrayList<MultiplexfieldInfo>>() {})
                // An empty parsed list leaves the group unchanged. Note that every group that does
                // match triggers its own full reparse.
                if (!list.isNullOrEmpty()) {
                    list[0].valueStr = arrayListOf<String>().apply {
                        val textInfo: ClientListItemTextInfo? = event.item.dataList?.get(0)
                        textInfo?.value?.let { add(it) }
                    }
                    list[0].value = arrayListOf<String>().apply {
                        event.item.id?.let { add(it) }
                    }
                    info.fieldList = list
                    parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos, productListInfos, true,
                            directSelling, productEditFlag)
                }
            }
        }
    }

    /**
     * Exposed as static fields for Java callers. SELECT_REQUEST_CODE tags the transparent
     * select-list navigation in checkDataApiName.
     */
    companion object {
        @JvmField
        var SELECT_REQUEST_CODE = 1001
        @JvmField
        var SELECT_RESULT_CODE = 1002
    }

    private var clientOrderNetApi = NetRepositoryAdapter.create(
            ClientOrderNetApi::class.java,
            this
    )
    /**
     * Used only for queryPidByPhone when a c_kehuPID row fetches its list.
     */
    private var clientTradeNetApi = NetRepositoryAdapter.create(
            ClientTradeNetApi::class.java,
            this
    )

    /**
     * Hands objects to H5 pages. Data is stored under a fresh random UUID key, and the key travels
     * to the page as the dataKey route parameter.
     */
    private var webComponent: IWebComponent? = DubboAdapter.get(IWebComponent::class.java)

    /**
     * When non-null at parse time, a 107 row is placed first and bound with this log.
     */
    private var synChangeLog: SynChangeLog? = null

    /**
     * These getters return the shared instances. A holder can remove exactly the watcher the
     * adapter added, because TextWatcher removal matches by instance.
     */
    fun getDiscountWatcher(): CustomerWatcher {
        return discountWatcher
    }

    fun getOrderAmountWatcher(): CustomerWatcher {
        return orderAmountWatcher
    }

    fun getSubApiNameWatcherMap(): ArrayMap<Int, SubApiNameWatcher> {
        return subApiNameWatcherMap
    }

    fun setDetail(isDetail: Boolean) {
        this.isDetail = isDetail
    }

    fun isEdit(isEdit: Boolean) {
        this.isEdit = isEdit
    }

    /**
     * id is given to 18 search holders when they are created and to line holders on every bind. A
     * change after creation reaches existing search holders only if they are created again.
     */
    fun setId(id: String?) {
        this.id = id
    }

    /**
     * stage is set into line and search holders when they are created, and line holders get it
     * again on each bind. It is read at click time for routes and stage-specific rules.
     */
    fun setStage(stage: String?) {
        this.stage = stage
    }

    fun setObjectId(objectId: String?) {
        this.objectId = objectId
    }

    /** 显示商机相似客户信息  */
    private fun getBusinessCustomerReflect(apiName: String?, value: String?, isExactQuery: Boolean, position: Int, businessCustomerReflectBean: CompanyBusinessCheckInfoVo? = null) {
        // The result goes to a MultiplexfieldAdapterBusinessCustomerReflectListener. It receives
        // the adapter, the row position, the exact-query flag and any known check info, so the
        // reply can be applied to this row.
        val activity = context as AppCompatActivity
        ViewModelProviders.of(activity)[FieldComponentViewModel::class.java].getBusinessCustomerReflect(apiName, value, stage,
                MultiplexfieldAdapterBusinessCustomerReflectListener(apiName, this, businessCustomerReflectBean, isExactQuery, position))
    }

    /**
     * Fetches reflected values for the given id and stage. On a result, dpid is pushed into every
     * row that has businessValidationBo. Each returned entry's value and valueStr are copied into
     * rows whose appGroupApiName and apiName both match. Then the form is expanded and address
     * values are normalised. A null result changes nothing, and failures are ignored.
     */
    internal fun requestEnterpriseWechatReflectInfo(id: String?, stage: String?) {
        ViewModelProviders.of(context as AppCompatActivity)[MultiComponentViewModel::class.java].requestEnterpriseWechatReflect(id, stage, object : BusinessCustomerReflectListener {
            override fun onResult(companyInfos: List<MultiplexValidateInfo>?, dpid: String?) {
                if (companyInfos == null) return
                for (multiplexFieldSubApiInfo in dataList) {
                    if (multiplexFieldSubApiInfo.businessValidationBo != null) {
                        //把 dpid set到列表中每个item中
                        multiplexFieldSubApiInfo.businessValidationBo?.DPID = dpid
                    }
                    // Copies of the returned lists are stored, so later edits to the row do not
                    // change the response objects.
                    for (companyInfo in companyInfos) {
                        if (multiplexFieldSubApiInfo.appGroupApiName == companyInfo.appGroupApiName
                                && multiplexFieldSubApiInfo.apiName == companyInfo.apiName) {
                            multiplexFieldSubApiInfo.value = ArrayList(companyInfo.value)
                            multiplexFieldSubApiInfo.valueStr = ArrayList(companyInfo.valueStr)
                        }
                    }
                }
                // Switching to the expanded state before formartMultiflexInfos notifies makes all
                // the filled rows visible.
                isCompleteType = true
                formartMultiflexInfos()
            }

            override fun onFailure(response: String?) {

            }
        })
    }

    /**
     * Binding runs in two when blocks. The first handles editable field rows and their visibility,
     * and the second handles structural rows such as titles, blocks, expand toggles and products.
     * A type not listed in either block binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // isEdit is captured once so every holder bound in this call sees the same permission.
        val canEdit = isEdit
        val itemViewType = getItemViewType(i)
        when (itemViewType) {
            // These types share the line holder, the select and template listeners, and the
            // parent-based visibility rules. fieldType 10002 is the follow-record field set up
            // during parsing.
            2, 3, 14, 10002 -> {
                val lineViewHolder = holder as MultiplexfieldLineViewHolder
                with(lineViewHolder) {
                    setFromPage(fromPage)
                    setIsCanEdit(canEdit)
                    setFromDetail(isDetail)
                    setMultiplexfieldInfo(dataList[i], dataList)
                    setPageId(id)
                    setObjectId(objectId)
                    setOnSelectResultListener(object : MultiplexfieldComponent.IOnSelectListener {
                        override fun onSelectResult(multiplexfieldInfo: MultiplexfieldInfo, relationInfo: RelationInfo?) {
                            // flag is 1 when the picked id differs from the stored first value, or
                            // when nothing was stored, and 0 when it is the same. It stays 0 when
                            // relationInfo or its id is null. Dependent rows are cleared only when
                            // flag is not 0. For example, stored ["A"] and picked "B" gives flag
                            // 1.
                            var flag = 0
                            // Selecting a fieldType 2 option refills the dependent drop-down chain
                            // and applies inheritor show/hide rules. The whole list is then
                            // refreshed, because rows anywhere may have changed.
                            if (multiplexfieldInfo.fieldType == 2) {
                                recursiveDataSubApiName(multiplexfieldInfo.subApiName, multiplexfieldInfo.subSelectList
                                        , multiplexfieldInfo.associationStage)
                                parseInheritorApiName(multiplexfieldInfo, dataList)
                                notifyDataSetChanged()
                            } else if (multiplexfieldInfo.fieldType == 14) {
                                // fieldType 14 is a relation pick. The new id replaces the value,
                                // and the display text comes from parserelationInfo.
                                val id = relationInfo?.id

                                //判断关联字段的值是否与本次选中的值一致
                                if (relationInfo != null && id != null) {
                                    flag = if (multiplexfieldInfo.value.isNullOrEmpty()) {
                                        1
                                    } else {
                                        if (multiplexfieldInfo.value?.get(0) == id) {
                                            0
                                        } else {
                                            1
                                        }
                                    }
                                    val stringList = ArrayList<String>()
                                    stringList.add(id)
                                    multiplexfieldInfo.value = stringList
                                }
                                if (relationInfo != null) {
                                    if (relationInfo.lostSaleStageId != null) {
                                        multiplexfieldInfo.lostSaleStageId = relationInfo.lostSaleStageId!!
                                    }
                                }
                                // valueStr is rebuilt even when relationInfo is null, which leaves
                                // it empty.
                                multiplexfieldInfo.valueStr = parserelationInfo(multiplexfieldInfo, relationInfo)
                                //如果当前页面是客户私海的新建
                                if (fromPage == "/client/private/create" && stage == "o_niche") {
                                    requestRelationConstactsTab(relationInfo?.id)
                                }
                                // Each row gets three independent checks: type 15 rows in the same
                                // associationStage copy the picked id, child rows of this field
                                // are locked and possibly cleared, and the o_ret_money owner copy
                                // is applied.
                                for (groupInfo in dataList) {
                                    if (multiplexfieldInfo.associationStage == groupInfo.associationStage) {
                                        if (groupInfo.fieldType != null) {
                                            // A fieldType 15 row mirrors the relation picked in
                                            // its associationStage. When the relation or its id is
                                            // null, it is given an empty value.
                                            if (groupInfo.fieldType!! == 15) {
                                                //同阶段的其他 当前模板= 字段，当前选中值不是空的，赋值给当前同阶段模板=字段
                                                val copyValueList = ArrayList<String>()
                                                if (relationInfo != null && relationInfo.id != null) {
                                                    copyValueList.add(relationInfo.id!!)
                                                }
                                                groupInfo.value = copyValueList
                                                groupInfo.valueStr = parserelationInfo(groupInfo, relationInfo)
                                            }
                                        }
                                    }
                                    // Children are marked editDisplay 0 on every pick. Their
                                    // values are emptied only when the pick changed, so the same
                                    // choice keeps the children's data.
                                    if (groupInfo.parentApiName == multiplexfieldInfo.apiName) {
                                        groupInfo.editDisplay = 0
                                        if (flag != 0) {
                                            groupInfo.value = ArrayList()
                                            groupInfo.valueStr = ArrayList()
                                        }
                                    }
                                    // For the return-money stage of a customer, a changed pick
                                    // copies the relation's s_owner value and text into the
                                    // s_performance_owner row. Missing values leave the new lists
                                    // empty.
                                    if (objectId == "o_customer" && stage == "o_ret_money") {
                                        if (flag != 0 && groupInfo.apiName == "s_performance_owner" && relationInfo != null) {
                                            relationInfo.list?.forEach { relationItemChild ->
                                                if (relationItemChild.apiName == "s_owner") {
                                                    val tempValueList = ArrayList<String>()
                                                    relationItemChild.value?.let {
                                                        tempValueList.add(it)
                                                    }
                                                    groupInfo.value = tempValueList
                                                    val tempValueStrList = ArrayList<String>()
                                                    relationItemChild.valueStr?.let {
                                                        tempValueStrList.add(it)
                                                    }
                                                    groupInfo.valueStr = tempValueStrList
                                                }
                                            }
                                        }
                                    }
                                }
                                // Here the field shows the relation's s_order_code text instead of
                                // the text from parserelationInfo. This is done after the loop, so
                                // it overrides the earlier assignment.
                                if (objectId == "o_customer" && stage == "o_ret_money" && flag != 0 && relationInfo != null) {
                                    relationInfo.list?.forEach {
                                        if (it.apiName == "s_order_code") {
                                            val orderCodeList = ArrayList<String>()
                                            if (it.valueStr != null) {
                                                orderCodeList.add(it.valueStr!!)
                                            }
                                            multiplexfieldInfo.valueStr = orderCodeList
                                        }
                                    }
                                }
                                notifyDataSetChanged()
                            }
                            //获取需要校验的值
                            val backCheckValue = if (multiplexfieldInfo.value.isNullOrEmpty()) {
                                ""
                            } else {
                                multiplexfieldInfo.value!![0]
                            }

                            // Runs after every select result, whatever the fieldType. It posts the
                            // first value, or "" when there is none, to the checkout manager.
                            MultiplexfieldCheckoutManage.getInstance().postCheckout(backCheckValue)
                        }

                        override fun onSelectClick(multiplexfieldInfo: MultiplexfieldInfo) {

                            when {
                                // fieldType 14 opens the contact picker only when goContact is 1.
                                // fieldType 10002 opens the follow-record page. Any other type
                                // goes through checkDataApiName.
                                multiplexfieldInfo.fieldType == 14 -> {
                                    //判断是否需要取联系人
                                    if (multiplexfieldInfo.goContact != 1) {
                                        return
                                    }
                                    //组装去重id
                                    val suppressIds: ArrayList<String> = ArrayList()
                                    // Collects the values of every goContact type 14 row, this one
                                    // included, as excludeIds. Contacts already chosen in any such
                                    // row cannot be picked again.
                                    for (groupInfo: MultiplexfieldInfo in dataList) {
                                        if (groupInfo.fieldType != 14) {
                                            continue
                                        }
                                        val contactGoContact: Int? = groupInfo.goContact
                                        if (contactGoContact != 1) {
                                            continue
                                        }
                                        if (groupInfo.value != null) {
                                            suppressIds.addAll(groupInfo.value!!)
                                        }
                                    }
                                    //跳转去选择联系人
                                    val map = HashMap<String, Any>()
                                    // nicheId is filled by requestRelationConstactsTab when the
                                    // contact tab group is loaded.
                                    if (multiplexfieldInfo.nicheId != null) {
                                        map["id"] = multiplexfieldInfo.nicheId!!
                                    }
                                    // An o_customer association always sends stage o_customer.
                                    // Other associations send the adapter's stage, and they send
                                    // no stage when it is null.
                                    if (multiplexfieldInfo.associationStage == "o_customer") {
                                        //选择客户的联系人，只传客户可以
                                        map["stage"] = "o_customer"
                                    } else if (stage != null) {
                                        map["stage"] = stage!!
                                    }
                                    //多选 参数 excludeIds
                                    map["excludeIds"] = suppressIds
                                    //选择历史联系人
                                    WRouter.getInstance()
                                            .build(
                                                    RoutePath.withParam(
                                                            "/client/private/selectrelationcontacts"
                                                            , map)
                                            )
                                            .withRequestCode(1000)
                                            .withActivityEventListener(MultiplexfieldAdapterSelectClickResultListener(multiplexfieldInfo, this@MultiplexfieldAdapter))
                                            .navigation()
                                }
                                multiplexfieldInfo.fieldType == 10002 -> {
                                    //点击添加
                                    jumpToCreateFollow(multiplexfieldInfo, i)
                                }
                                else -> {
                                    //校验是否需要跳转
                                    checkDataApiName(multiplexfieldInfo, lineViewHolder)
                                }
                            }
                        }

                        // Follows the same steps as the type 14 branch of onSelectResult, without
                        // the o_ret_money copies and without the checkout post. It also rebinds
                        // this holder at once, before the full refresh, so the picked text appears
                        // immediately.
                        override fun onTemplateResult(index: Int,
                            multiplexfieldInfo: MultiplexfieldInfo,
                            relationInfo: RelationInfo?) {
                            var flag = 0
                            val id = relationInfo?.id
                            //判断关联字段的值是否与本次选中的值一致
                            if (relationInfo != null && id != null) {
                                flag = if (multiplexfieldInfo.value.isNullOrEmpty()) {
                                    1
                                } else {
                                    if (multiplexfieldInfo.value?.get(0) == id) {
                                        0
                                    } else {
                                        1
                                    }
                                }
                                val stringList = ArrayList<String>()
                                stringList.add(id)
                                multiplexfieldInfo.value = stringList
                            }
                            if (relationInfo != null) {
                                if (relationInfo.lostSaleStageId != null) {
                                    multiplexfieldInfo.lostSaleStageId = relationInfo.lostSaleStageId!!
                                }
                            }
                            multiplexfieldInfo.valueStr = parserelationInfo(multiplexfieldInfo, relationInfo)
                            // The holder is updated directly with the edited row.
                            // notifyDataSetChanged below then redraws the rows whose values were
                            // copied or cleared.
                            lineViewHolder.setMultiplexfieldInfo(multiplexfieldInfo, dataList)
                            //如果当前页面是客户私海的新建
                            if (fromPage == "/client/private/create" && stage == "o_niche") {
                                requestRelationConstactsTab(relationInfo?.id)
                            }
                            for (groupInfo in dataList) {
                                if (multiplexfieldInfo.associationStage == groupInfo.associationStage) {
                                    if (groupInfo.fieldType != null) {
                                        if (groupInfo.fieldType!! == 15) {
                                            //同阶段的其他 当前模板= 字段，当前选中值不是空的，赋值给当前同阶段模板=字段
                                            val copyValueList = ArrayList<String>()
                                            if (relationInfo != null && relationInfo.id != null) {
                                                copyValueList.add(relationInfo.id!!)
                                            }
                                            groupInfo.value = copyValueList
                                            groupInfo.valueStr = parserelationInfo(groupInfo, relationInfo)
                                        }
                                    }
                                }
                                if (groupInfo.parentApiName == multiplexfieldInfo.apiName) {
                                    groupInfo.editDisplay = 0
                                    if (flag != 0) {
                                        groupInfo.value = ArrayList()
                                        groupInfo.valueStr = ArrayList()
                                    }
                                }
                            }
                            notifyDataSetChanged()

                        }

                    })
                    // Only a c_kehuPID row gets a fetch callback. It finds the row named by its
                    // parentApiName and queries a PID with that row's first value. If the parent
                    // has no value, no request is sent. The search stops at the first parent row
                    // with that apiName.
                    if (dataList[i].apiName == "c_kehuPID") {
                        setSelectItemCallback(object : MultiplexfieldComponent.ISelectItemCallback {
                            override fun fetchList(component: MultiplexfieldComponent,
                                multiplexfieldInfo: MultiplexfieldInfo) {
                                //客户ID 取值 映射ID,组装请求数据
                                if (!multiplexfieldInfo.parentApiName.isNullOrEmpty()) {
                                    //客户id字段，取的是他的父字段手机
                                    for (groupInfo in dataList) {
                                        if (multiplexfieldInfo.parentApiName == groupInfo.apiName) {
                                            if (!groupInfo.value.isNullOrEmpty()) {
                                                //发起请求
                                                clientTradeNetApi.queryPidByPhone(groupInfo.value!![0])
                                                        .subscribe(MultiplexfieldAdapterFetchListSubscriber(multiplexfieldInfo, component))
                                            }
                                            return
                                        }
                                    }
                                }
                            }

                        })
                    } else {
                        // A recycled holder may have served a c_kehuPID row before, so the
                        // callback is cleared explicitly.
                        setSelectItemCallback(null)
                    }
                    // When collapsed, a row shows if it is required or is the follow-record
                    // trigger. A row without a parent is hidden. Otherwise it shows only if some
                    // row whose apiName equals its parentApiName is required. For example, a child
                    // of a required phone row shows, and a child of an optional one is hidden.
                    if (!isCompleteType) {
                        val groupInfo: MultiplexfieldInfo = dataList[i]
                        if (groupInfo.editFillFlag != null && groupInfo.editFillFlag!! == 1) {
                            multiplefieldcomponent.visibility = View.VISIBLE
                        } else if (groupInfo.onClickAddFollow != null && groupInfo.onClickAddFollow!! == 1) {
                            multiplefieldcomponent.visibility = View.VISIBLE
                        } else if (groupInfo.parentApiName.isNullOrEmpty()) {
                            multiplefieldcomponent.visibility = View.GONE
                        } else {
                            var flag = true
                            //父对象的 编辑填写有一个是 1 显示
                            for (groupInfoParent in dataList) {
                                if (groupInfo.parentApiName == groupInfoParent.apiName) {
                                    if (groupInfoParent.editFillFlag == null || groupInfoParent.editFillFlag!! != 1) {
                                        continue
                                    }
                                    flag = false
                                }
                            }
                            multiplefieldcomponent.visibility = if (flag) View.GONE else View.VISIBLE
                        }
                    } else {
                        multiplefieldcomponent.visibility = View.VISIBLE
                    }
                    // isDisplay false, set by parseInheritorApiName, hides the row last, so it
                    // overrides every rule above.
                    if (!dataList[i].isDisplay) {
                        multiplefieldcomponent.visibility = View.GONE
                    }
                }
            }
            // Text-based line rows. Holders are recycled between positions, so all known watchers
            // are removed first. Only the watcher matching this row's apiName is then added back,
            // which keeps a discount watcher from following an old EditText into another field.
            200, 1, 5, 6, 7, 8, 9, 10, 12, 13, 15, 19 -> {
                val lineViewHolder = holder as MultiplexfieldLineViewHolder
                lineViewHolder.setIsCanEdit(canEdit)
                lineViewHolder.setFromDetail(isDetail)
                lineViewHolder.removeTextChangedListener(discountWatcher)
                lineViewHolder.removeTextChangedListener(orderAmountWatcher)
                subApiNameWatcherMap.values.forEach { lineViewHolder.removeTextChangedListener(it) }
                lineViewHolder.setMultiplexfieldInfo(dataList[i], dataList)
                lineViewHolder.setPageId(id)
                lineViewHolder.setPageStage(stage)
                val apiName = dataList[i].apiName
                // Removing before adding guarantees a single copy of the watcher on the holder.
                // This holds even if the holder was already bound to this row.
                if (apiName == S_DISCOUNT) {
                    lineViewHolder.removeTextChangedListener(discountWatcher)
                    lineViewHolder.addTextChangedListener(discountWatcher)
                } else if (apiName == S_ORDER_AMOUNT) {
                    lineViewHolder.removeTextChangedListener(orderAmountWatcher)
                    lineViewHolder.addTextChangedListener(orderAmountWatcher)
                } else {
                    lineViewHolder.removeTextChangedListener(discountWatcher)
                    lineViewHolder.removeTextChangedListener(orderAmountWatcher)
                }
                // Typing in a field that has a subApiName clears the value of the child row with
                // that apiName. The watcher is reused for this position and is given the current
                // child name after being attached.
                if (!dataList[i].subApiName.isNullOrEmpty()) {
                    //当前字段内容变化时，清空子字段的值并刷新
                    val watcher: SubApiNameWatcher? = if (subApiNameWatcherMap.containsKey(i) && subApiNameWatcherMap[i] != null) {
                        subApiNameWatcherMap[i] as SubApiNameWatcher?
                    } else {
                        val newWatcher = object : SubApiNameWatcher {
                            var oldStr: String? = null
                            override var subApiName: String? = null
                            override var enable = true

                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                oldStr = s?.toString() ?: ""
                            }

                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                if (s.toString() == oldStr) {
                                    return
                                }
                                if (!enable) {
                                    return
                                }
                                if (subApiName.isNullOrEmpty()) {
                                    return
                                }
                                // Only the first row whose apiName equals subApiName is cleared.
                                // Its redraw is posted with a 300 ms delay on handle instead of
                                // being notified inside the text callback.
                                for ((index, subInfo) in dataList.withIndex()) {
                                    if (subApiName == subInfo.apiName) {
                                        subInfo.value = ArrayList()
                                        subInfo.valueStr = ArrayList()
                                        handle.postDelayed({ notifyItemChanged(index) }, 300L)
                                        break
                                    }
                                }
                            }

                            override fun afterTextChanged(s: Editable) {
                            }
                        }
                        subApiNameWatcherMap[i] = newWatcher
                        newWatcher
                    }
                    lineViewHolder.addTextChangedListener(watcher)
                    // subApiName is set after attaching. A reused watcher from another row at this
                    // position then clears this row's child, not the old one.
                    watcher?.subApiName = dataList[i].subApiName
                } else {
                    // Rows without a child field drop this position's watcher from the map and
                    // from the holder.
                    lineViewHolder.removeTextChangedListener(subApiNameWatcherMap.remove(i))
                }
                // Plain line rows use a simpler collapsed rule than types 2, 3, 14 and 10002: only
                // required rows stay visible.
                if (!isCompleteType) {
                    if (dataList[i].editFillFlag != null && dataList[i].editFillFlag!! == 1) {
                        lineViewHolder.multiplefieldcomponent.visibility = View.VISIBLE
                    } else {
                        lineViewHolder.multiplefieldcomponent.visibility = View.GONE
                    }
                } else {
                    lineViewHolder.multiplefieldcomponent.visibility = View.VISIBLE
                }
                if (!dataList[i].isDisplay) {
                    //不显示
                    lineViewHolder.multiplefieldcomponent.visibility = View.GONE
                }
            }
            4 -> {
                val multiplexfieldTextAreaViewHolder = holder as MultiplexfieldTextAreaViewHolder
                multiplexfieldTextAreaViewHolder.setIsCanEdit(canEdit)
                multiplexfieldTextAreaViewHolder.setFromDetail(isDetail)
                multiplexfieldTextAreaViewHolder.setMultiplexInfo(dataList[i])

                if (!isCompleteType) {
                    if (dataList[i].editFillFlag != null && dataList[i].editFillFlag!! == 1) {
                        multiplexfieldTextAreaViewHolder.layout.visibility = View.VISIBLE
                    } else {
                        multiplexfieldTextAreaViewHolder.layout.visibility = View.GONE
                    }
                } else {
                    multiplexfieldTextAreaViewHolder.layout.visibility = View.VISIBLE
                }
                if (!dataList[i].isDisplay) {
                    //不显示
                    multiplexfieldTextAreaViewHolder.layout.visibility = View.GONE
                }
            }
            // Address rows, type 16. Their value is reshaped for submission by
            // formartMultiflexInfos and formartCommitMultiflexInfos.
            16 -> {
                val multiplexfieldAddressViewHolder = holder as MultiplexfieldAddressViewHolder
                multiplexfieldAddressViewHolder.setIsCanEdit(canEdit)
                multiplexfieldAddressViewHolder.setFromDetail(isDetail)
                multiplexfieldAddressViewHolder.setMultiplexInfo(dataList[i])
                if (!isCompleteType) {
                    if (dataList[i].editFillFlag != null && dataList[i].editFillFlag!! == 1) {
                        multiplexfieldAddressViewHolder.layout.visibility = View.VISIBLE
                    } else {
                        multiplexfieldAddressViewHolder.layout.visibility = View.GONE
                    }
                } else {
                    multiplexfieldAddressViewHolder.layout.visibility = View.VISIBLE
                }
                if (!dataList[i].isDisplay) {
                    //不显示
                    multiplexfieldAddressViewHolder.layout.visibility = View.GONE
                }
            }
            11 -> {
                val multiplexfieldPicSelectViewHolder = holder as MultiplexfieldPicSelectViewHolder
                multiplexfieldPicSelectViewHolder.setCanEdit(canEdit)
                multiplexfieldPicSelectViewHolder.setCompentData(dataList[i])
                //设置 上传的最大值
                val validateRuleList: List<MultiplexfieldRule>? = dataList[i].validateRuleList
                // The UPLOAD_COUNT rule value sets the image limit. With no rules and read-only
                // mode, the limit is the number of images already present. For example, three
                // stored paths give a limit of 3, and a null list gives 0.
                if (!validateRuleList.isNullOrEmpty()) {
                    if (validateRuleList.size > 0) {
                        for (validateRule: MultiplexfieldRule in validateRuleList) {
                            if (validateRule.validateRuleKey == "UPLOAD_COUNT") {
                                multiplexfieldPicSelectViewHolder.setUpLoadCount(validateRule.value)
                            }
                        }
                    }
                } else {
                    if (!canEdit) {
                        val valueStr: List<String>? = dataList[i].valueStr
                        if (valueStr != null) {
                            multiplexfieldPicSelectViewHolder.setUpLoadCount(valueStr.size)
                        } else {
                            multiplexfieldPicSelectViewHolder.setUpLoadCount(0)
                        }
                    }
                }
                // Any limit still 0 becomes 9. This includes a read-only row with no images and an
                // editable row with no rules.
                if (multiplexfieldPicSelectViewHolder.upLoadView.maxCount == 0) {
                    //默认9张
                    multiplexfieldPicSelectViewHolder.setUpLoadCount(9)
                }
                //是否隐藏上传按钮
                multiplexfieldPicSelectViewHolder.changeShowHiddenUploadView(dataList[i].valueStr)
                //设置当前已有的文件
                val valueStr: List<String>? = dataList[i].valueStr
                if (valueStr != null) {
                    if (valueStr.size > 0) {
                        multiplexfieldPicSelectViewHolder.setImgPathList(valueStr)
                    }
                }
                //监听
                multiplexfieldPicSelectViewHolder.setOnPicListener(
                        object : IOnPicListener {
                            // Deletion removes the url from both lists in place. No notification
                            // is sent, because the picker view already shows the change.
                            override fun onDelItem(url: String?) {
                                //当前位置删除的url
                                if (url != null) {
                                    dataList[i].value?.remove(url)
                                    dataList[i].valueStr?.remove(url)
                                }
                            }
                            // Uploading goes through FieldComponentViewModel with the row
                            // position. Only an AppCompatActivity context can start it, and the
                            // response handling lives in the view model.
                            override fun onAddFile(filePath: String) {
                                if (context is AppCompatActivity) {
                                    //去上传
                                    val fieldComponentViewModel = ViewModelProviders.of(context as AppCompatActivity).get(FieldComponentViewModel::class.java)
                                    fieldComponentViewModel.requestUpload(i, filePath)
                                }
                            }
                        }
                )
                if (!isCompleteType) {
                    if (dataList[i].editFillFlag != null && dataList[i].editFillFlag!! == 1) {
                        multiplexfieldPicSelectViewHolder.layout.visibility = View.VISIBLE
                    } else {
                        multiplexfieldPicSelectViewHolder.layout.visibility = View.GONE
                    }
                } else {
                    multiplexfieldPicSelectViewHolder.layout.visibility = View.VISIBLE
                }
                if (!dataList[i].isDisplay) {
                    multiplexfieldPicSelectViewHolder.layout.visibility = View.GONE

                }
            }
            // Search rows, type 18, have no visibility rules here. A free-text query looks up
            // similar customers with an inexact match.
            18 -> {
                val multiplexfieldSearchViewHolder = holder as MultiplexfieldSearchViewHolder
                multiplexfieldSearchViewHolder.setMultiplexInfo(dataList[i],
                        object : MultiplexfieldSearchViewHolder.IOnBackfillListener {
                            override fun onDepthQueryResult(input: String) {
                                getBusinessCustomerReflect(null, input, false, i)
                            }

                            // A picked company passes its dpid as the first argument of
                            // getBusinessCustomerReflect, together with the check info. It then
                            // validates the dpid on the server for this row.
                            override fun onSelectResult(dpid: String, force: Boolean,
                                checkInfo: CompanyBusinessCheckInfoVo?) {
                                getBusinessCustomerReflect(dpid, null, force, i, checkInfo)
                                validateDPID(dpid, i)
                            }
                        })
            }
            20 -> {
                val multiplexfieldAnnexSelectViewHolder = holder as MultiplexfieldAnnexSelectViewHolder
                val component = dataList[i]
                multiplexfieldAnnexSelectViewHolder.setCompentData(component)
                //设置 上传的最大值
                val validateRuleList: List<MultiplexfieldRule>? = component.validateRuleList
                // The attachment limit defaults to 10. An UPLOAD_COUNT rule replaces it, and a
                // null rule value also gives 10. The last such rule wins.
                var upLoadCount = 10
                if (validateRuleList != null) {
                    for (validateRule: MultiplexfieldRule in validateRuleList) {
                        if (validateRule.validateRuleKey == "UPLOAD_COUNT") {
                            upLoadCount = validateRule.value ?: 10
                        }
                    }
                }
                multiplexfieldAnnexSelectViewHolder.setUpLoadCount(upLoadCount)
                //设置当前已有的文件
                multiplexfieldAnnexSelectViewHolder.setImgPathList(component.value)
                // Two upload paths exist. setOnFileAdd goes through requestUploadFile and setOnAdd
                // through requestUpload. Each passes the row position and a callback that receives
                // the path and the adapter.
                multiplexfieldAnnexSelectViewHolder.setOnFileAdd { filePath ->
                    //去上传附件
                    if (context is AppCompatActivity) {
                        val fieldComponentViewModel = ViewModelProviders.of(context as AppCompatActivity)
                                .get(FieldComponentViewModel::class.java)
                        fieldComponentViewModel.requestUploadFile(i, filePath, MultiplexfieldAdapterFilePathCallback(filePath, this@MultiplexfieldAdapter, i))
                    }
                }
                multiplexfieldAnnexSelectViewHolder.setOnAdd { filePath ->
                    //去上传
                    if (context is AppCompatActivity) {
                        val fieldComponentViewModel = ViewModelProviders.of(context as AppCompatActivity)
                                .get(FieldComponentViewModel::class.java)
                        fieldComponentViewModel.requestUpload(i, filePath, OnBindViewHolderFileCallback(filePath, this@MultiplexfieldAdapter, i))
                    }
                }
                // After a delete, both lists are rebuilt from the remaining elements, each
                // serialised to a JSON string. For example, two remaining files give two JSON
                // strings in value and in valueStr. No remaining files leave both lists empty.
                multiplexfieldAnnexSelectViewHolder.setOnDelete { _, els ->
                    dataList[i].value = arrayListOf()
                    dataList[i].valueStr = arrayListOf()
                        if (els.isEmpty()) {
                            notifyItemChanged(i)
                            return@setOnDelete
                        }
                        for (element in els) {
                            val s = WJSON.toJSONString(element)
                            dataList[i].value?.let {
                                it.add(s)
                            } ?: let {
                                val v = arrayListOf(s)
                                dataList[i].value = v
                            }

                            dataList[i].valueStr?.let {
                                it.add(s)
                            } ?: let {
                                val v = arrayListOf(s)
                                dataList[i].valueStr = v
                            }
                        }
                    notifyItemChanged(i)
                }

                if (!isCompleteType) {
                    if (component.editFillFlag != null && component.editFillFlag!! == 1) {
                        multiplexfieldAnnexSelectViewHolder.layout.visibility = View.VISIBLE
                    } else {
                        multiplexfieldAnnexSelectViewHolder.layout.visibility = View.GONE
                    }
                } else {
                    multiplexfieldAnnexSelectViewHolder.layout.visibility = View.VISIBLE
                }
                if (!component.isDisplay) {
                    multiplexfieldAnnexSelectViewHolder.layout.visibility = View.GONE

                }
            }
        }
        // Structural rows. The holders in this block are cast with as? where a wrong holder would
        // return silently.
        when (itemViewType) {
            // 1010 is the header of an associated-contact group. Its delete removes the group at
            // objectIndex, which is the group's index from the last parse. The remaining groups
            // are then reparsed.
            1010 -> {
                val multiplexfieldTitleViewHolder: MultiplexfieldTitleViewHolder =
                    holder as? MultiplexfieldTitleViewHolder ?: return
                with(multiplexfieldTitleViewHolder) {
                    setMultiplexfieldInfo(dataList[i])
                    setOnTitleRightTextClickListener(object : MultiplexfieldTitleViewHolder.OnTitleRightTextClickListener {
                        override fun onClick(multiplexfieldInfo: MultiplexfieldInfo?) {
                            // A null info or null objectIndex leaves the groups as they are, but
                            // the cache is still cleared and the form still reparsed.
                            multiplexfieldInfo ?: return
                            //删除了 关联子对象
                            multiplexfieldInfo.objectIndex?.let {
                                multiplexfieldGroupInfos.removeAt(it)
                            }
                            //打乱原本关联的关系
                            cacheRelationList.clear()
                            //重新走数据刷新
                            parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                    , productListInfos, true, directSelling, productEditFlag);
                        }

                        override fun onLeftClick(multiplexfieldInfo: MultiplexfieldInfo?) {
                        }
                    })
                }
            }
            // Title rows of types 100, 101, 102, 108 and 112. The left click matters only for 108,
            // and the right-side click dispatches on fieldType.
            100, 101, 102, 108, 112 -> {
                val multiplexfieldTitleViewHolder: MultiplexfieldTitleViewHolder =
                    holder as? MultiplexfieldTitleViewHolder ?: return
                with(multiplexfieldTitleViewHolder) {
                    setMultiplexfieldInfo(dataList[i])
                    setOnTitleRightTextClickListener(object : MultiplexfieldTitleViewHolder.OnTitleRightTextClickListener {
                        override fun onLeftClick(multiplexfieldInfo: MultiplexfieldInfo?) {
                            multiplexfieldInfo ?: return
                            // For a 108 row, the group's WeChat user info is stored under a new
                            // UUID key. The H5 import page is then opened with that key, with
                            // request code 2020. The result is handled by the separate left-click
                            // listener.
                            if (multiplexfieldInfo.fieldType == 108) {
                                val dataKey = UUID.randomUUID().toString()
                                //把微信用户信息交给H5页面
                                multiplexfieldInfo.objectIndex?.let {
                                    multiplexfieldGroupInfos[it].appWeChatUserInfo?.let { weChatUserInfo ->
                                        webComponent?.putWebData(dataKey, weChatUserInfo)
                                    }
                                }
                                val map = HashMap<String, Any>()
                                map["dataKey"] = dataKey
                                WRouter.getInstance()
                                        .build(RoutePath.withParam("/h5/client/import-client", map))
                                        .withRequestCode(2020)
                                        .withActivityEventListener(MultiplexfieldAdapterLeftClickResultListener(this@MultiplexfieldAdapter, multiplexfieldInfo))
                                        .navigation()
                            }
                        }

                        // Every click ends with a reparse at the bottom, in addition to any
                        // reparse done inside a branch. Types without a branch, such as 100, still
                        // refresh.
                        override fun onClick(multiplexfieldInfo: MultiplexfieldInfo?) {
                            multiplexfieldInfo ?: return
                            // 108 clears relationId and the group's WeChat info, which removes the
                            // imported contact.
                            when (multiplexfieldInfo.fieldType) {
                                108 -> {
                                    relationId = null
                                    multiplexfieldInfo.objectIndex?.let {
                                        multiplexfieldGroupInfos[it].appWeChatUserInfo = null
                                        parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                                , productListInfos, true, directSelling, productEditFlag)
                                    }
                                }
                                // Opens or closes a 101 group depending on whether its fieldList
                                // is empty. An empty list is restored from exisCoustomer, and a
                                // full list is saved into exisCoustomer and set to null. Both
                                // moves go through a JSON round trip, so each side holds its own
                                // copy.
                                101 -> {
                                    multiplexfieldInfo.objectIndex?.let { index ->
                                        val groupInfo = multiplexfieldGroupInfos[index]
                                        // Setting -1 stops parsing from collapsing the group
                                        // again. Parsing collapses an open group only when
                                        // defaultCloseButton is 0.
                                        groupInfo.defaultCloseButton = -1
                                        val existJson = WJSON.toJSONString(groupInfo.exisCoustomer)
                                        if (groupInfo.fieldList.isNullOrEmpty()) {
                                            //展开：已有字段恢复为字段列表
                                            groupInfo.fieldList = WJSON.parseObject(existJson,
                                                    MultiplexfieldAdapterOnBindClick2InfoListA)
                                            // Expanding an o_niche group decides whether products
                                            // show. Plugin type 2 passes an empty ProductListInfo,
                                            // which adds the product block, and any other type
                                            // passes null. Without login info, no reparse happens
                                            // in this branch.
                                            if (groupInfo.apiName == "o_niche") {
                                                val loginInfo = iLoginInfo?.loginInfo
                                                if (loginInfo != null) {
                                                    // The stored plugin-type JSON is keyed by a fixed
                                                    // prefix plus the user's pid.
                                                    val pluginTypeObject = WJSON.parseWJSONObject(
                                                            baseSP.getString("xk_client_plagin_type_" + loginInfo.pid))
                                                    if (pluginTypeObject != null && pluginTypeObject.getInteger("crmPluginType") == 2) {
                                                        parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                                                , ProductListInfo(), true, directSelling, productEditFlag)
                                                    } else {
                                                        parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                                                , null, true, directSelling, productEditFlag)
                                                    }
                                                }
                                            } else {
                                                parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                                        , productListInfos, true, directSelling, productEditFlag)
                                            }
                                        } else {
                                            //收起：字段列表存回已有字段
                                            groupInfo.exisCoustomer = WJSON.parseObject(WJSON.toJSONString(groupInfo.fieldList),
                                                    onBindClick2InfoListB)
                                            // An o_niche group that is closed reparses with no
                                            // product info, which drops the product block.
                                            groupInfo.fieldList = null
                                            if (groupInfo.apiName == "o_niche") {
                                                parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                                        , null, true, directSelling, productEditFlag)
                                            } else {
                                                parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                                        , productListInfos, true, directSelling, productEditFlag)
                                            }
                                        }
                                    }
                                }
                                112 -> {
                                    handleFollowingSelection(multiplexfieldInfo)
                                }
                                // 102 swaps a group between its existing-customer fields and its
                                // own fields. If backButtonName is set, the two lists and the two
                                // button names trade places. Otherwise the existing fields move
                                // into fieldList and exisCoustomer becomes null. For example,
                                // buttonName "X" and backButtonName "Y" become "Y" and "X".
                                102 -> {
                                    multiplexfieldInfo.objectIndex?.let { index ->
                                        val exisCoustomer = multiplexfieldGroupInfos[index].exisCoustomer
                                        // A single existing field of fieldType 14 is flagged
                                        // isAutoRouter before being copied.
                                        if (!exisCoustomer.isNullOrEmpty() && exisCoustomer.size == 1) {
                                            if (exisCoustomer[0].fieldType == 14) {
                                                exisCoustomer[0].isAutoRouter = true
                                            }
                                        }
                                        val existJson = WJSON.toJSONString(exisCoustomer)
                                        var backButtonName: String? = null
                                        var buttonName: String? = null
                                        var fieldListJson: String? = null
                                        if (!multiplexfieldGroupInfos[index].backButtonName.isNullOrEmpty()) {
                                            backButtonName = multiplexfieldGroupInfos[index].backButtonName
                                            buttonName = multiplexfieldGroupInfos[index].buttonName
                                            fieldListJson = WJSON.toJSONString(multiplexfieldGroupInfos[index].fieldList)
                                        }
                                        multiplexfieldGroupInfos[index].fieldList = WJSON.parseObject(existJson,
                                                MultiplexfieldAdapterOnBindClick3InfoListA)
                                        if (!fieldListJson.isNullOrEmpty()) {
                                            multiplexfieldGroupInfos[index].exisCoustomer = WJSON.parseObject(fieldListJson,
                                                    MultiplexfieldAdapterOnBindClick3InfoListB)
                                            //按钮名称互换
                                            multiplexfieldGroupInfos[index].buttonName = backButtonName
                                            multiplexfieldGroupInfos[index].backButtonName = buttonName
                                        } else {
                                            multiplexfieldGroupInfos[index].exisCoustomer = null
                                        }
                                    }
                                }
                            }
                            //重新走数据刷新
                            parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                    , productListInfos, true, directSelling, productEditFlag)
                        }
                    })
                }
            }
            // Block rows 103 and 105 show only in the expanded state.
            103, 105 -> {
                val blockViewHolder = holder as BaseBlockRecyclerViewHolder
                if (isCompleteType) {
                    blockViewHolder.layout.visibility = View.VISIBLE
                } else {
                    blockViewHolder.layout.visibility = View.GONE
                }
            }
            // The 106 row flips isCompleteType and redraws everything. Every row's visibility then
            // follows the new state.
            106 -> {
                val holderEXPAND_COLLAPSECUSTOM = holder as ExpandAndCollapseCustomViewHolder
                if (!isShowExpand) {
                    holderEXPAND_COLLAPSECUSTOM.itemView.visibility = View.GONE
                } else {
                    holderEXPAND_COLLAPSECUSTOM.itemView.visibility = View.VISIBLE
                }
                holderEXPAND_COLLAPSECUSTOM.setExpandStatus(isCompleteType)
                holderEXPAND_COLLAPSECUSTOM.setOnItemClick(object : ExpandAndCollapseCustomViewHolder.OnExpandStatusChangeListener {
                    override fun change() {
                        isCompleteType = !isCompleteType
                        //通知刷新
                        notifyDataSetChanged()
                    }
                })
            }
            // Shows the source names and route taken from a group's fromSource.
            104 -> {
                val findCustomViewHolder = holder as MultiplexfieldFindCustomViewHolder
                findCustomViewHolder.setMultiplexInfo(dataList[i])

            }
            // The association selector row shares one click-listener object across all such rows.
            1013 -> {
                val multiplexfieldSelectViewHolder =
                    holder as? MultiplexfieldSelectViewHolder ?: return
                with(multiplexfieldSelectViewHolder) {
                    setMultiplexfieldInfo(dataList[i])
                    addClickListener = MultiplexfieldAdapterAssociateClientClickListener
                }
            }
            // The add row inserts a new associated-contact group just before the last group, with
            // closeAssoccontactButton 1 and the given fields. The limit counts the entries in
            // cacheRelationList from the last parse. For example, ten groups with that flag
            // already present show a toast instead.
            9999 -> {
                val multiplexfieldAddViewHolder = holder as? MultiplexfieldAddViewHolder ?: return
                with(multiplexfieldAddViewHolder) {
                    setName(dataList[i])
                    setOnAddClickLisenter(object : MultiplexfieldAddViewHolder.OnAddClickLister {
                        override fun onAddClick(multiplexfieldInfos: List<MultiplexfieldInfo>) {
                            if (cacheRelationList.size < 10) {
                                multiplexfieldGroupInfos.add(multiplexfieldGroupInfos.size - 1,
                                    MultiplexfieldGroupInfo().apply {
                                        closeAssoccontactButton = 1 //关闭联系人删除
                                        val infoList = ArrayList<MultiplexfieldInfo>()
                                        infoList.addAll(multiplexfieldInfos)
                                        fieldList = infoList
                                    })
                                //打乱原本关联的关系
                                cacheRelationList.clear()
                                //重新走数据刷新
                                parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos
                                    , productListInfos, true, directSelling, productEditFlag);
                            } else {
                                ToastUtil.showCenter("最多创建10条关联联系人")
                            }

                        }
                    })
                }
            }
            // The 107 sync row shows synChangeLog, which parsing adds only when it is non-null.
            107 -> {
                (holder as SynchronizeCustomViewHolder).setValue(synChangeLog)
            }
            // Product item rows. The first five, productIndex 0 to 4, always show. Later ones show
            // only after the 111 row has expanded the list. A null productIndex counts as 0.
            10000 -> {
                val multiplexfieldProductItemViewHolder =
                    holder as? MultiplexfieldProductItemViewHolder ?: return
                with(multiplexfieldProductItemViewHolder) {
                    setMultiplexfieldInfo(dataList[i])
                    //大于5 并且 不是完成状态
                    if (dataList[i].productIndex
                            ?: 0 >= 5 && !isProductComplete) {
                        group.visibility = View.GONE
                    } else {
                        group.visibility = View.VISIBLE
                    }
                }
            }
            // The product title row is inactive for direct selling without product edit rights.
            // Its click opens the product manager page only when productEditFlag is true.
            109 -> {
                val multiplexfieldProductTitleViewHolder =
                    holder as? MultiplexfieldProductTitleViewHolder ?: return
                with(multiplexfieldProductTitleViewHolder) {
                    if (directSelling && !productEditFlag) {
                        enableAction = false
                    } else {
                        enableAction = true
                    }
                    setMultiplexfieldInfo(dataList[i])
                    setOnTitleRightTextClickListener(object :
                        MultiplexfieldProductTitleViewHolder.OnTitleRightTextClickListener {
                        override fun onClick(multiplexfieldInfo: MultiplexfieldInfo) {
                            //判断 productEditFlag
                            if (productEditFlag) {
                                jumpToProduct()
                            }
                        }
                    })

                }
            }
            // The add-product row appears only when the product list is empty. Its click opens the
            // product chooser only when productEditFlag is true.
            10001 -> {
                val multiplexfieldProductAddViewHolder =
                    holder as? MultiplexfieldProductAddViewHolder ?: return
                with(multiplexfieldProductAddViewHolder) {
                    if (directSelling && !productEditFlag) {
                        enableAction = false
                    } else {
                        enableAction = true
                    }
                    setMultiplexfieldInfo(dataList[i])
                    addClickListener = object :
                        MultiplexfieldProductAddViewHolder.OnAddClickListener {
                        override fun onClick(multiplexfieldInfo: MultiplexfieldInfo) {
                            //判断 productEditFlag
                            if (productEditFlag) {
                                jumpToProductSelect()
                            }
                        }

                    }
                }
            }
            // The 110 spacer needs no binding. The cast only checks the holder type.
            110 -> {
                holder as BaseBlockRecyclerViewHolder
            }
            // 111 toggles isProductComplete, which shows or hides product rows from index 5 on.
            111 -> {
                val holderEXPAND_COLLAPSECUSTOM = holder as ExpandAndCollapseCustomViewHolder
                holderEXPAND_COLLAPSECUSTOM.setExpandStatus(isProductComplete)
                holderEXPAND_COLLAPSECUSTOM.setOnItemClick(object : ExpandAndCollapseCustomViewHolder.OnExpandStatusChangeListener {
                    override fun change() {
                        isProductComplete = !isProductComplete
                        //通知刷新
                        notifyDataSetChanged()
                    }
                })
            }
            else -> {
            }
        }
    }

    /**
     * Shows or hides the rows named in this field's inheritorApiNameList. It looks up
     * inheritorApiNameMap under the field's first value, or "" when there is none. Listed rows are
     * shown, and the others are hidden with their values cleared. For example, value ["A"] with
     * map {A: [x]} and list [x, y] shows x and hides and clears y.
     */
    private fun parseInheritorApiName(multiplexfieldInfo: MultiplexfieldInfo, dataList: ArrayList<MultiplexfieldInfo>) {
        dataList.forEach {
            if (multiplexfieldInfo.inheritorApiNameList?.contains(it.apiName) == true) {
                //获取是否需要多一级控制，如果有'控制字段'，那么需要查询它的value来决定subApiName的控制
                val choiceArray = multiplexfieldInfo.inheritorApiNameMap?.get(multiplexfieldInfo.value?.getOrNull(0) ?: "") as JSONArray? ?: JSONArray()

                // A missing map or key gives an empty array, so every listed row is hidden.
                if (choiceArray.contains(it.apiName)) {
                    //展示隐藏的字段
                    it.isDisplay = true
                } else {
                    //非当前选项的subApiName，需要隐藏
                    it.isDisplay = false
                    //如果不展示的时候，需要把value/valueStr 置空
                    it.value = arrayListOf()
                    it.valueStr = arrayListOf()
                }
            }
        }
    }

    /**
     * Divides by 1024 with integer division until the value drops below 1024, counting the steps
     * as the unit index. For example, 1536 gives "1KB", 1048576 gives "1MB" and 500 gives "500B".
     */
    internal fun formatSize(length: Long): String {
        val units = arrayOf("B", "KB", "MB", "G", "T")
        var len = length
        var i = 0
        while (len >= 1024) {
            len /= 1024
            i += 1
        }
        return len.toString() + units[i]
    }

    /**
     * Opens the H5 follow-create page. EMPTY gets a new data key. WROTE gets a new key plus the
     * previously written record parsed from the first value. RELATED goes to the follow-select
     * page instead. Any other state, such as null, opens the page without a data key.
     */
    private fun jumpToCreateFollow(multiplexfieldInfo: MultiplexfieldInfo, index: Int) {
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["stage"] = stage
        map["sense"] = "clue2Customer"
        var dataKey: String? = null
        when (multiplexfieldInfo.followState) {
            MultiplexfieldInfo.FollowState.EMPTY -> {
                dataKey = UUID.randomUUID().toString()
                map["dataKey"] = dataKey
            }
            MultiplexfieldInfo.FollowState.WROTE -> {
                dataKey = UUID.randomUUID().toString()
                map["dataKey"] = dataKey
                if (!multiplexfieldInfo.value.isNullOrEmpty()) {
                    multiplexfieldInfo.value?.get(0)?.let { webDataStr ->
                        val webCreateData: WJSONObject = WJSON.parseWJSONObject(webDataStr)
                        webComponent?.putWebData(dataKey, webCreateData)
                    }
                }
            }
            MultiplexfieldInfo.FollowState.RELATED -> {
                jumpToFollowingSelect(multiplexfieldInfo)
                return
            }
            else -> {
                //异常
            }
        }
        WRouter.getInstance()
            .build(RoutePath.withParam("/h5/client/follow-create", map))
            .withRequestCode(REQUEST_CODE)
            .withActivityEventListener(object : IActivityEventListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    // The returned webData key is stored as the first value of the row at the
                    // clicked position. The row becomes WROTE and enabled, and only that row is
                    // redrawn.
                    if (requestCode != REQUEST_CODE) return
                    val key = data?.getStringExtra("webData")
                    val multiplexInfo = dataList[index]
                    if (key.isNullOrBlank()) {
                        //网页过来返回的key为null
                        return
                    }
                    multiplexInfo.followState = MultiplexfieldInfo.FollowState.WROTE
                    multiplexInfo.isEnable = true
                    // An empty value is first given one placeholder element, so set(0, ...) has a
                    // slot to replace.
                    if (multiplexInfo.value.isNullOrEmpty()) {
                        multiplexInfo.value =
                            arrayListOf<String>().apply { add("") }
                    }
                    multiplexInfo.value?.set(0, key)
                    this@MultiplexfieldAdapter.notifyItemChanged(index)
                }
            })
            .navigation()
    }

    /**
     * Called from the 112 title. followIndex must point at a row from 1 to the end of dataList.
     * EMPTY and WROTE open follow-select. RELATED unlinks the record, resets it to EMPTY with no
     * value, and reparses so the title shows buttonName again.
     */
    private fun handleFollowingSelection(groupItem: MultiplexfieldInfo) {
        if (followIndex < 1 || dataList.size <= followIndex) {
            return
        }
        val dataItem = dataList[followIndex]
        when (dataItem.followState) {
            MultiplexfieldInfo.FollowState.EMPTY,
            MultiplexfieldInfo.FollowState.WROTE -> {
                //回写或编辑跟进记录
                jumpToFollowingSelect(dataItem)
            }
            MultiplexfieldInfo.FollowState.RELATED -> {
                //已经编辑跟进记录
                //关联跟进记录
                dataItem.followState = MultiplexfieldInfo.FollowState.EMPTY
                dataItem.value = arrayListOf()
                //刷新业务流程
                parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos, productListInfos, true, directSelling, productEditFlag)
            }
            null -> {}
        }
    }

    /**
     * Opens follow-select with the current first value as logId, or null when there is none. The
     * returned "data" extra becomes the single value with state RELATED. The reparse then shows
     * backButtonName on the 112 title, because the title text is taken from the group's follow
     * field.
     */
    private fun jumpToFollowingSelect(multiplexfieldInfo: MultiplexfieldInfo) {
        val logId = if (multiplexfieldInfo.value.isNullOrEmpty()) null else multiplexfieldInfo.value?.get(0)
        val routePath = "/client/following/select".addRouteParam("id", id).addRouteParam("stage", stage).addRouteParam("logId", logId)
        WRouter.getInstance()
            .build(routePath)
            .withRequestCode(REQUEST_CODE)
            .withActivityEventListener(object : IActivityEventListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (requestCode != REQUEST_CODE) {
                        return
                    }
                    val recordId = data?.getStringExtra("data") ?: return
                    multiplexfieldInfo.followState = MultiplexfieldInfo.FollowState.RELATED
                    multiplexfieldInfo.value = arrayListOf(recordId)
                    multiplexfieldInfo.isEnable = true
                    parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos, productListInfos, true, directSelling, productEditFlag)
                }
            })
            .navigation()
    }

    /**
     * Hands the current product list to the H5 chooser under a new data key. The scene is "2" for
     * o_niche and o_customer and "1" otherwise. A returned product list is parsed and fed back
     * through a reparse, which replaces productListInfos and recomputes the totals.
     */
    private fun jumpToProductSelect() {
        val dataKey = UUID.randomUUID().toString()
        webComponent?.putWebData(dataKey, productListInfos?.list ?: arrayListOf<ProductInfo>())
        WRouter.getInstance()
            .build(
                "/h5/client-product/choose".addRouteParam("dataKey", dataKey)
                    .addRouteParam(
                        "scene",
                        when (stage) {
                            "o_niche", "o_customer" -> "2"
                            else -> "1"
                        }
                    )
                    .addRouteParam("id", id)
                    .addRouteParam("stage", stage)
                    .addRouteParam("directSelling", directSelling)
                    .addRouteParam("productEditFlag", productEditFlag)
            )
            .withRequestCode(REQUEST_CODE)
            .withActivityEventListener(object : IActivityEventListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    // 619 is the result code the product page returns with its selection
                    if (resultCode == WebViewMethodController.RESULT_CODE_SET_DATA && requestCode == REQUEST_CODE && data != null) {
                        val productInfos = WJSON.parseObject(data.getStringExtra("webData"), object : WTypeReference<ArrayList<ProductInfo>>() {})
                        parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos, ProductListInfo().apply { list = productInfos }, true, directSelling, productEditFlag)
                    }
                }
            })
            .navigation()
    }

    /**
     * Same flow as jumpToProductSelect, but opens the product manager page. The list it returns
     * likewise replaces the current products.
     */
    private fun jumpToProduct() {
        val dataKey = UUID.randomUUID().toString()
        webComponent?.putWebData(dataKey, productListInfos?.list ?: arrayListOf<ProductInfo>())
        WRouter.getInstance()
            .build(
                "/h5/client-product/manager".addRouteParam("dataKey", dataKey)
                    .addRouteParam(
                        "scene",
                        when (stage) {
                            "o_niche", "o_customer" -> "2"
                            else -> "1"
                        }
                    )
                    .addRouteParam("id", id)
                    .addRouteParam("stage", stage)
                    .addRouteParam("directSelling", directSelling)
                    .addRouteParam("productEditFlag", productEditFlag)
            )
            .withRequestCode(REQUEST_CODE)
            .withActivityEventListener(object : IActivityEventListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    // 619 is the result code the product page returns with its selection
                    if (resultCode == WebViewMethodController.RESULT_CODE_SET_DATA && requestCode == REQUEST_CODE && data != null) {
                        val productInfos = WJSON.parseObject(data.getStringExtra("webData"), object : WTypeReference<ArrayList<ProductInfo>>() {})
                        parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos, ProductListInfo().apply { list = productInfos }, true, directSelling, productEditFlag)
                    }
                }
            })
            .navigation()
    }

    /**
     * An empty dpid sends no request. Otherwise the server checks the dpid against the page id,
     * and the row is marked valid when the returned message is empty. It is marked invalid with
     * that message as validateTxt when it is not.
     */
    private fun validateDPID(dpid: String?, index: Int) {
        if (dpid.isNullOrEmpty()) return
        iClientNetApi
            ?.validateDPID(id, dpid)
            ?.subscribe(object : NetworkResponseSubscriber<BaseResponse<BusinessFlowValidatorBo>>() {
                override fun onSuccess(response: BaseResponse<BusinessFlowValidatorBo>) {
                    super.onSuccess(response)
                    response.data?.let {
                        val field = dataList[index]
                        if (it.message.isNullOrEmpty()) {
                            field.isValidator = true
                            field.validateTxt = ""
                        } else {
                            field.isValidator = false
                            field.validateTxt = it.message ?: ""
                        }
                    }
                    // The row is redrawn even when the response carries no data, leaving the
                    // previous validation state.
                    notifyItemChanged(index)
                }

                override fun onFailure(code: String?, message: String?, t: BaseResponse<BusinessFlowValidatorBo>?, throwable: Throwable?) {
                    super.onFailure(code, message, t, throwable)
                }
            })
    }

    /**
     * Finds rows whose subApiName equals the clicked field's apiName, that is, drop-downs that
     * control it. A controlling fieldType 2 row with a value opens the transparent select page for
     * that row, and the list is refreshed on return. The first matching row that fails this ends
     * the method, because return inside the inline forEach exits checkDataApiName.
     */
    private fun checkDataApiName(multiplexfieldInfo: MultiplexfieldInfo?, multiplexfieldLineViewHolder: MultiplexfieldLineViewHolder?) {
        multiplexfieldInfo ?: return
        dataList.forEach {
            if (multiplexfieldInfo.apiName == it.subApiName) {
                // fieldType 2 is a drop-down list field
                if (it.fieldType == 2 && !it.value.isNullOrEmpty()) {
                    //复位下拉选项
                    WRouter.getInstance()
                        .build("/common/selectlisttransparent")
                        .withBundle(Bundle().apply {
                            putSerializable("multiplexfieldInfo", it)
                        })
                        .withTransition(0, 0)
                        .withRequestCode(SELECT_REQUEST_CODE)
                        .withActivityEventListener(object : IActivityEventListener {
                            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                if (requestCode != SELECT_REQUEST_CODE) return
                                notifyDataSetChanged()
                            }
                        })
                        .navigation()
                } else {
                    return
                }
            }
        }
    }

    /**
     * Resets the fieldType 2 row named subApiName in the same associationStage. It gets the given
     * options, its value is cleared, and the option with default "true" is chosen if there is one.
     * It then recurses into that row's own child with null options, so in a chain A → B → C,
     * picking A refills B and empties C.
     */
    private fun recursiveDataSubApiName(subApiName: String?, subSelectList: ArrayList<SelectInfo>?, associationStage: String?) {
        subApiName ?: return
        dataList.forEach {
            if (it.fieldType == 2 && subApiName == it.apiName && associationStage == it.associationStage) {
                it.apply {
                    list = subSelectList
                    value = null
                    valueStr = null
                }
                // Only the default option's non-null id and name are copied. Without a default,
                // the row stays empty with value null.
                it.list?.find { selectInfo -> selectInfo.default == "true" }?.apply defaultItem@{
                    if (this.id != null) {
                        it.value = arrayListOf<String>().apply {
                            add(this@defaultItem.id.toString())
                        }
                    }
                    if (this.name != null) {
                        it.valueStr = arrayListOf<String>().apply {
                            add(this@defaultItem.name.toString())
                        }
                    }
                }
                recursiveDataSubApiName(it.subApiName, null, it.associationStage)
            }
        }
    }

    //取关联对象中与字段对应的值,没有时取阶段信息
    private fun parserelationInfo(dataItem: MultiplexfieldInfo, relationInfo: RelationInfo?): ArrayList<String> {
        // Builds display text for a relation. First come the values of relation items whose
        // apiName equals associationApiName, then one entry from stageInfo: the value under
        // associationApiName, or "name" when that is null or missing. A null relationInfo yields
        // an empty list.
        val list = ArrayList<String>()
        relationInfo?.let { relation ->
            val items = relation.list
            if (items != null && items.size > 0) {
                items.forEach { info: ClientListItemTextInfo ->
                    if (dataItem.associationApiName == info.apiName) {
                        info.value?.let { list.add(it) }
                    }
                }
            }
            relation.stageInfo?.let { stageInfo ->
                dataItem.associationApiName?.let { stageInfo[it] }?.let { list.add(it.toString()) }
                    ?: stageInfo["name"]?.let { list.add(it.toString()) }
            }
        }
        return list
    }

    /**
     * One layout per view-type group. Types without a case get the empty layout and a plain
     * holder, which onBindViewHolder leaves alone.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1010, 100, 101, 102, 108, 112 -> {
                //普通标题
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_multiplexfield_title, parent, false)
                MultiplexfieldTitleViewHolder(view, context)
            }

            // All these types share one layout. The view type is passed to the holder, and stage
            // is set once at creation.
            200, 1, 2, 3, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 19, 10002 -> {
                //普通item
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_pagedatail, parent, false)
                MultiplexfieldLineViewHolder(view, context, viewType).also {
                    it.setPageStage(stage)
                }
            }

            1013 -> {
                //标题下带选项
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_multiplexfield_title_select, parent, false)
                MultiplexfieldSelectViewHolder(view, context)
            }

            // id and stage are copied into the search holder only at creation.
            18 -> {          //搜索
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_sreach_item, parent, false)
                MultiplexfieldSearchViewHolder(view, context, true).also {
                    it.id = id
                    it.stage = stage
                }
            }

            4 ->          //文本域
            {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_area_item, parent, false)
                MultiplexfieldTextAreaViewHolder(view, context)
            }

            11 ->          //图片
            {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_pic_select, parent, false)
                MultiplexfieldPicSelectViewHolder(view, context)
            }

            // The attachment holder is built from view binding, unlike the other rows, which
            // inflate a layout resource.
            20 -> {          //附件
                val adapterPicSelectBinding = AdapterItemFileSelectBinding.inflate(LayoutInflater.from(context), parent, false)
                MultiplexfieldAnnexSelectViewHolder(adapterPicSelectBinding, context)
            }
            16 ->          //地址
            {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_address_select, parent, false)
                MultiplexfieldAddressViewHolder(view, context)
            }

            109 ->      //产品标题
            {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_multiplexfield_product_title, parent, false)
                MultiplexfieldProductTitleViewHolder(view, context)
            }

            10001 ->      //新增产品
            {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_multiplexfield_product_add, parent, false)
                MultiplexfieldProductAddViewHolder(view, context)
            }

            10000 ->      //产品item
            {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_multiplexfield_product_item, parent, false)
                MultiplexfieldProductItemViewHolder(view, context)
            }
            9999 ->                          //新增按钮 带标题
            {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_multiplexfield_title, parent, false)
                MultiplexfieldAddViewHolder(view, context)
            }
            104 ->
            {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_process_tips_item, parent, false)
                MultiplexfieldFindCustomViewHolder(view, context)
            }
            103, 110 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_multiplexfield_block, parent, false)
                BaseBlockRecyclerViewHolder(view, context)
            }
            // Both toggles share a holder: 106 expands the form and 111 expands the product list.
            106, 111 ->{
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_custom_expand_and_collapse, parent, false)
                ExpandAndCollapseCustomViewHolder(view, context)
            }
            107 ->{
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_custom_synchronize, parent, false)
                SynchronizeCustomViewHolder(view, context)
            }
            105 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_custom_block, parent, false)
                BaseBlockRecyclerViewHolder(view, context)
            }

            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_empty, parent, false)
                BaseRecyclerViewHolder(view, context)
            }
        }
    }

    /**
     * Computing the view type also changes the row. When refFieldType is above 0, the original
     * fieldType is saved once into originalFieldType and fieldType is overwritten. Commit reads
     * originalFieldType to undo this. A type 1 row with businessValidationBo is shown as 18, but
     * its fieldType stays 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position >= 0 && position < itemCount) {
            var fieldType = 0
            val multiplexfieldInfo = dataList[position]
            //填写或转换的类型
            if (multiplexfieldInfo.refFieldType ?: 0 > 0) {
                // originalFieldType is recorded only the first time. Repeated calls would
                // otherwise store the already-overwritten type.
                if (multiplexfieldInfo.originalFieldType == null) {
                    multiplexfieldInfo.originalFieldType = multiplexfieldInfo.fieldType
                }
                multiplexfieldInfo.fieldType = multiplexfieldInfo.refFieldType ?: 0
                fieldType = multiplexfieldInfo.refFieldType ?: 0
            } else {
                fieldType = multiplexfieldInfo.fieldType ?: 0
            }
            if(fieldType == 1){
               var validata =multiplexfieldInfo.businessValidationBo
                if(validata != null){
                    fieldType = 18
                }
            }
            fieldType
        } else {
            // Positions outside the list map to 0, which onCreateViewHolder serves with the empty
            // layout.
            0
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Loads the contacts group for the picked relation. goContact type 14 fields in it get the
     * relation id as nicheId. The group replaces an existing o_contacts group, or is appended when
     * there is none. It is removed instead when its display flag is false, and then the form is
     * reparsed.
     */
    fun requestRelationConstactsTab(contactId: String?) {
        iClientNetApi?.relationContactsTab(contactId, stage)
            ?.subscribe(object : NetworkResponseSubscriber<BaseResponse<MultiplexfieldGroupInfo>>() {
                override fun onSuccess(t: BaseResponse<MultiplexfieldGroupInfo>) {
                    super.onSuccess(t)
                    if (null != t.data) {
                        t.data.let {
                            if (!it?.fieldList.isNullOrEmpty()) {
                                //联系人关系 字段类型为14的字段 添加id
                                it?.fieldList?.forEach {
                                    if (it.fieldType == 14 && it.goContact == 1) {
                                        it.nicheId = contactId
                                    }
                                }
                            }

                        }
                        //添加 联系人关系中常用联系人
                        var relationIndex = -1
                        // The loop keeps the index of the last o_contacts group seen.
                        multiplexfieldGroupInfos.forEach {
                            if (it.apiName == "o_contacts") {
                                relationIndex = multiplexfieldGroupInfos.indexOf(it)
                            }
                        }
                        if (relationIndex >= 0) {
                            if(t.data.display){
                                multiplexfieldGroupInfos[relationIndex] = t.data
                            }else{
                                multiplexfieldGroupInfos.removeAt(relationIndex)
                            }
                        } else {
                            if(t.data.display){
                                multiplexfieldGroupInfos.add(t.data)
                            }
                        }
                        // The reparse reuses the current products and flags, so only the contacts
                        // group changes.
                        parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos, productListInfos, true, directSelling,productEditFlag)
                    }
                }

                override fun onFailure(code: String?, message: String?, t: BaseResponse<MultiplexfieldGroupInfo>?, throwable: Throwable?) {
                    super.onFailure(code, message, t, throwable)
                }
            }

            )
    }

    /**
     * Reparses without product info and with the current directSelling and productEditFlag. No
     * product block is added in any stage, because appendProduct runs only with non-null info.
     */
    fun parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos: java.util.ArrayList<MultiplexfieldGroupInfo>) {
        parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos, null,true, directSelling,productEditFlag)
    }

    /**
     *
     * 解析数据
     *
     * @param [multiplexfieldGroupInfos]
     */
    fun parseMultiplexfieldGroupInfo(
        multiplexfieldGroupInfos: ArrayList<MultiplexfieldGroupInfo>,
        infos: ProductListInfo?,
        isCount: Boolean,
        directSelling: Boolean,
        productEditFlag: Boolean
    ) {
        // The passed list and products become the adapter's current state before the rows are
        // built. Every caller passes the whole group list back in.
        this.multiplexfieldGroupInfos = multiplexfieldGroupInfos
        this.productListInfos = infos

        // Rows and model keys are built in new collections and moved into dataList and groupKeys
        // only at the end. The recorded indexes are positions in newDatas that become dataList
        // positions after the swap.
        val newDatas = ArrayList<MultiplexfieldInfo>()
        val newKeys = HashMap<String, ArrayList<MultiplexfieldInfo>>()
        cacheRelationList.clear()
        // The amount indexes start at -1. A field missing from this parse then cannot keep a
        // position from the previous one.
        productAmountIndex = -1
        transactionAmountIndex = -1
        discountIndex = -1
        orderAmountIndex = -1

        //添加SyncView标志点
        synChangeLog?.let {
            newDatas.add(MultiplexfieldInfo(fieldType = 107))
        }

        //添加功能型的数据
        val inheritorAndInQueryCons: ArrayList<Int> = ArrayList()
        this.directSelling = directSelling
        this.productEditFlag = productEditFlag
        // Each group gets at most one header row, picked by the first condition that matches.
        // fieldType 2 gives 1013, the follow trigger gives 112, existing customers without a
        // closeButton give 102, closeButton 1 gives 101, and an associated-contact flag gives
        // 1010. After those come WeChat import (108) and a non-empty innerTitle (100); otherwise
        // there is no header.
        multiplexfieldGroupInfos.forEachIndexed { indexGroup, it ->
            if (it.fieldType == 2) {
                //如果是关联类型
                newDatas.add(
                    MultiplexfieldInfo(
                        fieldType = 1013,
                        fieldName = it.innerTitle,
                        objectIndex = indexGroup,
                        editFillFlag = it.editFillFlag,
                        stageList = it.list,
                        value = arrayListOf("1"),//当前版本，都为树形框
                        valueStr = arrayListOf(it.closeText ?: "")
                    ).apply {
                        // The select header keeps the group's disabled option keys so the holder
                        // can block them.
                        selectKeyDisabled = it.selectKeyDisabled
                    })
            } else if (it.onClickAddFollow == 1) {
                //不显示字段，显示填写跟进记录
                var showText = arrayListOf("")
                //动态修改文案
                it.fieldList?.firstOrNull { it.onClickAddFollow == 1 }?.apply {
                    // 10002：跟进记录字段
                    fieldType = 10002
                    // A follow field starts as EMPTY. Its fieldType becomes 10002, which
                    // onBindViewHolder routes to jumpToCreateFollow.
                    if (followState == null) {
                        followState = MultiplexfieldInfo.FollowState.EMPTY
                    }
                    // RELATED shows backButtonName. Every other state shows buttonName, and a
                    // missing name becomes "".
                    showText = when (followState) {
                        MultiplexfieldInfo.FollowState.EMPTY -> {
                            arrayListOf(it.buttonName ?: "")
                        }
                        MultiplexfieldInfo.FollowState.WROTE -> {
                            //已经填写了跟进记录
                            arrayListOf(it.buttonName ?: "")
                        }
                        MultiplexfieldInfo.FollowState.RELATED -> {
                            //关联到别的业务，展示返回按钮
                            arrayListOf(it.backButtonName ?: "")
                        }
                        else -> {
                            arrayListOf(it.buttonName ?: "")
                        }
                    }

                }
                // followTitleIndex is the position the 112 header will occupy.
                followTitleIndex = newDatas.size
                newDatas.add(
                    MultiplexfieldInfo(
                        fieldType = 112, fieldName = it.innerTitle,
                        onClickAddFollow = it.onClickAddFollow,
                        followState = MultiplexfieldInfo.FollowState.EMPTY,
                        valueStr = showText,
                        objectIndex = indexGroup
                    )
                )

            } else if (it.exisCoustomer != null && it.closeButton == null) {

                //已有客户，展示按钮文案
                val showText = arrayListOf<String>()
                // The 102 header shows the group's buttonName, or no text when it is null.
                it.buttonName?.apply {
                    showText.add(this)
                }
                newDatas.add(
                    MultiplexfieldInfo(
                        fieldType = 102,
                        fieldName = it.innerTitle,
                        valueStr = showText,
                        objectIndex = indexGroup
                    )
                )
            } else if (it.closeButton != null && it.closeButton == 1) {
                // A group with closeButton 1 can be opened and closed. If it has fields, a JSON
                // copy is saved to exisCoustomer. The fields are dropped when defaultCloseButton
                // is 0, which makes 0 the closed state until a 101 click sets -1.
                var closeButton = arrayListOf<String>()
                if (it.fieldList != null) {
                    //如果是开着的门，那么填充，数据集合
                    val typeToken = MultiplexfieldGroupInfoTypeReference()
                    it.exisCoustomer =
                        WJSON.parseObject<ArrayList<MultiplexfieldInfo>>(
                            WJSON.toJSONString(
                                it.fieldList
                            ), typeToken
                        )
                    if (it.defaultCloseButton == 0) {
                        //如果是开着的门，需要关闭，一定会把字段变成不能显示。
                        it.fieldList = null
                        it.closeText?.apply {
                            closeButton = arrayListOf(this)
                        }
                    }
                } else {
                    it.closeText?.apply {
                        closeButton = arrayListOf(this)
                    }
                }

                // The header shows closeText only when the group has just been closed or had no
                // fields. An open group shows an empty button text.
                newDatas.add(
                    MultiplexfieldInfo(
                        fieldType = 101,
                        fieldName = it.innerTitle,
                        valueStr = closeButton,
                        objectIndex = indexGroup
                    )
                )
            } else if (it.closeAssoccontactButton != null) {
                // Only value 1 adds the header. Any non-null value still records the group in
                // cacheRelationList, which counts toward the ten-group limit.
                if (it.closeAssoccontactButton == 1) {
                    //闭合按钮，因为是盒子闭合按钮
                    newDatas.add(
                        MultiplexfieldInfo(
                            fieldType = 1010, fieldName = "关联联系人",
                            valueStr = null, objectIndex = indexGroup
                        )
                    )
                }
                // The relation fields are cached for every group that has closeAssoccontactButton
                // set, even when no 1010 row is added. cacheRelationList is cleared at the start of
                // each parse, so it holds only the current groups.
                cacheRelationList.add(RelationListInfo(indexGroup, it.fieldList))

            } else if (it.isWeChatImport) {
                // The 108 header keeps the external user id as its value. Its text is the fixed
                // link label followed by the contact's display source, when present.
                val closeButton = arrayListOf<String>()
                val params = arrayListOf<String>()

                // 客户与线索阶段暂无单独处理
                when (stage) {
                    "o_customer" -> {
                    }
                    "o_clue" -> {
                    }
                }
                closeButton.add("关联企微好友")
                it.appWeChatUserInfo?.apply {
                    this.externalContact?.apply {
                        externalUserid?.apply {
                            params.add(this)
                        }
                    }
                    this.externalContact?.apply {
                        appDisplayFromSource?.apply {
                            closeButton.add(this)
                        }
                    }
                }

                newDatas.add(
                    MultiplexfieldInfo(
                        fieldType = 108,
                        fieldName = it.innerTitle,
                        value = params,
                        valueStr = closeButton,
                        objectIndex = indexGroup
                    )
                )
            } else if (!it.innerTitle.isNullOrEmpty()) {
                var showText = arrayListOf("")
                newDatas.add(
                    MultiplexfieldInfo(
                        fieldType = 100,
                        fieldName = it.innerTitle,
                        valueStr = showText,
                        objectIndex = indexGroup
                    )
                )
            }
            //添加来源，这是一个扩展位
            it.fromSource?.apply {
                // A group with fromSource adds a 104 row after its header. The row holds the
                // source name and object name, when present, and the route.
                newDatas.add(
                    MultiplexfieldInfo(
                        fieldType = 104,
                        valueStr = arrayListOf<String>().apply {
                            fromSourceName?.apply { add(this) }
                            objectName?.apply { add(this) }
                        },
                        route = route
                    )
                )
            }
            //添加分组信息
            it.ModelKey?.apply {
                // Each ModelKey becomes a bucket key for formartGroupCommitMultiflexInfos.
                newKeys[this] = java.util.ArrayList()
            }

            //添加字段信息
            it.fieldList?.apply {
                //前插
                var level = 1
                forEachIndexed { itemPosi, itemEntity ->
                    if (itemPosi == 0 && !isEdit) {
                        // In read-only mode, each group's fields begin with a 105 spacer.
                        newDatas.add(
                            MultiplexfieldInfo(fieldType = 105)
                        )
                    }
                    // The group's apiName and ModelKey are stamped on each field. Reflect results
                    // are matched by appGroupApiName, and commit output is bucketed by modelKey.
                    itemEntity.appGroupApiName = it.apiName
                    itemEntity.modelKey = it.ModelKey
                    itemEntity.isGrounpLastItem = itemPosi == size - 1
                    val tempactive = this[itemPosi].active ?: 0
                    // When a field's active level rises above the current level, the previous
                    // field is marked last of its section and a 103 block is inserted before it,
                    // with 105 spacers around it in read-only mode. For example, actives [1, 1, 2,
                    // 2, 3] insert blocks before the third and fifth fields.
                    if (tempactive > level) {
                        level = tempactive
                        getOrNull(itemPosi - 1)?.isGrounpLastItem = true

                        if (!isEdit) {
                            newDatas.add(
                                MultiplexfieldInfo(fieldType = 105)
                            )

                        }

                        newDatas.add(
                            MultiplexfieldInfo(
                                fieldType = 103
                            )
                        )
                        if (!isEdit) {
                            newDatas.add(
                                MultiplexfieldInfo(fieldType = 105)
                            )
                        }
                    }
                    newDatas.add(itemEntity)
                    //这里处理关联字段
                    if (!itemEntity.inheritorApiNameList.isNullOrEmpty()) {
                        // Positions of fields with inheritor lists are collected. The show/hide
                        // rules are applied once every row exists.
                        inheritorAndInQueryCons.add(newDatas.size - 1)
                    }
                    (itemEntity.fieldType)?.apply {
                        // followIndex is set only when a 10002 field is added, so it keeps its old
                        // value in a parse without one.
                        if (this == 10002) {
                            followIndex = newDatas.size - 1
                        }
                    }
                    // An amount index is the field's position in the new list, and a later field
                    // with the same apiName takes over the index.
                    itemEntity.apiName.apply {
                        when (this) {
                            S_DISCOUNT -> {
                                discountIndex = newDatas.size - 1
                            }
                            S_ORDER_AMOUNT -> {
                                orderAmountIndex = newDatas.size - 1
                            }
                            S_TOTAL_PRODUCTS_AMOUNT -> {
                                productAmountIndex = newDatas.size - 1
                            }
                            S_TRANSACTION_AMOUNT -> {
                                transactionAmountIndex = newDatas.size - 1
                            }
                        }
                    }

                    // Read-only groups also end with a 105 spacer after their last field.
                    if (itemPosi == size - 1 && !isEdit) {
                        newDatas.add(
                            MultiplexfieldInfo(fieldType = 105)
                        )
                    }
                }
            }
            //最后一行做下标志做处理
            newDatas.apply {
                get(size - 1).apply {
                    // Whatever row was added last, even one from an earlier group when this group
                    // added none, carries this group's salesStageType.
                    this.salesStageType = it.salesStageType
                }
            }

            //添加订单商品信息
            if (this.stage == "o_order" && it.apiName == "o_order") {
                // In the o_order stage, products follow the o_order group itself instead of the
                // end of the form.
                infos?.apply {
                    appendProduct(
                        newDatas,
                        this,
                        isCount,
                        directSelling,
                        productEditFlag
                    )
                }
            }
        }

        //如果需要展开，增加一条展开的
        if (isNeedExpand) {
            // The expand row comes after every group, and before products in stages other than
            // o_order.
            newDatas.add(MultiplexfieldInfo(fieldType = 106))
        }

        //处理有关联选项的数据
        inheritorAndInQueryCons.forEach {
            // Inheritor rules run after all rows exist, so fields named in later groups are found
            // too.
            parseInheritorApiName(newDatas[it], newDatas)
        }

        //非订单阶段，追加商品信息
        if (this.stage != "o_order" && (infos != null)) {
            // Outside o_order, any product info goes at the very end, and it is the only product
            // block appended.
            appendProduct(
                newDatas,
                infos,
                isCount,
                directSelling,
                productEditFlag
            )
        }

        //填充数据
        groupKeys = newKeys
        // dataList is filled in place, so holders and watchers keep referring to the same list
        // object.
        dataList.clear()
        dataList.addAll(newDatas)

        L.w("notifyItemChanged")
        notifyDataSetChanged()
    }

    /**
     * Appends the product block: a 110 spacer and a 109 title, then a 10001 add row only when the
     * list is empty. After them come one 10000 row per product and a 111 toggle when there are
     * more than five. When isCount is set, it also writes the product total into the total and
     * transaction fields and recomputes the order amount.
     */
    private fun appendProduct(
            multiplexfieldInfos: ArrayList<MultiplexfieldInfo>, infos: ProductListInfo,
            isCount: Boolean, directSelling: Boolean = false, productEditFlag: Boolean = true) {
        //组头的间隔空间
        multiplexfieldInfos.add(MultiplexfieldInfo().apply { fieldType = 110 })
        // The title reads "产品信息" for orders and "意向产品" elsewhere, and it is marked required when
        // productFillFlag is set.
        MultiplexfieldInfo().apply {
            //标题
            fieldType = 109
            fieldName = if (stage == "o_order") "产品信息" else "意向产品"
            fillFlag = if (productFillFlag) true else false
            //管理产品
            buttonName = "管理产品"
        }.let { multiplexfieldInfos.add(it) }

        //标题
        productTitleIndex = multiplexfieldInfos.size - 1

        // A null or empty product list shows the add row in place of product items.
        if (infos.list == null || infos.list!!.isEmpty()) {
            MultiplexfieldInfo().apply {
                //点击增加产品
                fieldType = 10001
                fieldName = "添加产品"
            }.let { multiplexfieldInfos.add(it) }
        }
        // When products exist, no add row is appended and this index points at the title row.
        productAddIndex = multiplexfieldInfos.size - 1

        // Renames the product title and add rows once the translated name for o_product arrives.
        // The callback uses dataList, not the list being built, and runs after translate's 300 ms
        // delay. The redraws are then posted 300 ms and 305 ms later.
        translate("o_product", { stageName ->
            //标题
            if (productTitleIndex >= 0) {
                dataList!![productTitleIndex].apply {
                    fieldName?.let {
                        fieldName = it.replace("产品", stageName)
                    }
                    buttonName?.let {
                        buttonName = it.replace("产品", stageName)
                    }
                    handle.postDelayed({
                        notifyItemChanged(productTitleIndex)
                    }, 300)
                }
            }

            //添加产品
            if (productAddIndex >= 0) {
                dataList!![productAddIndex].apply {
                    fieldName?.let {
                        fieldName = it.replace("产品", stageName)
                    }
                    handle.postDelayed({
                        notifyItemChanged(productAddIndex)
                    }, 305)
                }
            }
        })

        //产品信息
        infos.list?.let { productList ->
            var productAmountAll = 0.0
            // Sums each product's subtotal, treating null as 0. For example, subtotals 100, 50.5
            // and null total 150.5, which is stored as "150.50".
            productList.forEachIndexed { index, productInfo ->
                MultiplexfieldInfo().apply {
                    fieldType = 10000
                    this.productInfo = productInfo
                    this.productIndex = index
                }.let { multiplexfieldInfos.add(it) }
                productAmountAll += productInfo.subtotal ?: 0.0
            }
            if (productList.size > 5) {
                MultiplexfieldInfo().apply {
                    fieldType = 111
                }.let { multiplexfieldInfos.add(it) }
            }

            //产品总金额
            if (productAmountIndex > 0 && isCount) {
                // Totals are written only when isCount is true and the product total field sits
                // above position 0. They go into the rows being built, before they reach dataList.
                multiplexfieldInfos!![productAmountIndex].value = ArrayList<String>().apply { add(numberFormat.format(productAmountAll)) }
                multiplexfieldInfos!![productAmountIndex].valueStr = ArrayList<String>().apply { add(numberFormat.format(productAmountAll)) }
                //产品整单折扣率 有值并且承单金额的下标大于等于0
                if (discountIndex >= 0 && orderAmountIndex >= 0) {
                    // An existing discount recomputes the order amount as discount × total / 100.
                    // For example, a discount of "90" on 150.5 gives 135.45, stored as "135.45".
                    // An empty discount leaves the order amount unchanged.
                    multiplexfieldInfos!![discountIndex].value?.takeIf { it.isNotEmpty() && !it.get(0).isNullOrEmpty() }?.let {
                        val discountAmount = multiplexfieldInfos!![discountIndex].value?.get(0)
                                ?: "0"
                        val orderAmount = discountAmount.toDouble() * productAmountAll / 100
                        multiplexfieldInfos!![orderAmountIndex].value = ArrayList<String>().apply { add(numberFormat.format(orderAmount)) }
                        multiplexfieldInfos!![orderAmountIndex].valueStr = ArrayList<String>().apply { add(numberFormat.format(orderAmount)) }
                    }
                }
            }
            //总交易额
            if (transactionAmountIndex > 0 && isCount) {
                // The transaction amount is set equal to the product total under the same
                // conditions.
                multiplexfieldInfos!![transactionAmountIndex].value = ArrayList<String>().apply { add(numberFormat.format(productAmountAll)) }
                multiplexfieldInfos!![transactionAmountIndex].valueStr = ArrayList<String>().apply { add(numberFormat.format(productAmountAll)) }
            }
        }

    }

    /**
     * 字段名称国际化
     */
    private fun translate(stage: String, function: (stageName: String) -> Unit) {
        // Builds the query at once but subscribes 300 ms later on handle. On success, it passes
        // the translateName of the first object whose objectKey matches to the callback and stops.
        // No match or a null name calls nothing, and failures are ignored.
        val listFlow: Flowable<BaseResponse<List<QueryObjectsInfo>>>? = iClientNetApi?.queryObjects()
        handle.postDelayed({
            listFlow?.subscribe(object : NetworkResponseSubscriber<BaseResponse<List<QueryObjectsInfo>>>() {
                override fun onSuccess(t: BaseResponse<List<QueryObjectsInfo>>) {
                    super.onSuccess(t)
                    t.data?.forEach {
                        // return leaves onSuccess, so later entries with the same key are never
                        // used.
                        if (it.objectKey == stage) {
                            it.translateName?.let { it1 -> function(it1) }
                            return
                        }
                    }
                }

                override fun onFailure(code: String?, message: String?, t: BaseResponse<List<QueryObjectsInfo>>?, throwable: Throwable?) {
                    super.onFailure(code, message, t, throwable)
                }
            })
        }, 300)
    }

    /**
     * 格式化 dataList 中类型为16的字段的值，便于提交后台
     */
    fun formartMultiflexInfos() {
        // Reshapes address values for submission. A seven-part value keeps only parts three and
        // four joined by "@#". For example, [a, b, c, d, e, f, g] becomes ["c@#d"]. A bare "@#",
        // meaning both parts were empty, becomes "". Values already reshaped pass through
        // unchanged, so repeated calls are harmless.
        dataList.forEach {
            if (it.fieldType != null && it.fieldType == 16) {
                //有7个值时只取第三个和第四个，用@#拼接
                if (!it.value.isNullOrEmpty() && it.value!!.size == 7) {
                    it.value = ArrayList<String>().apply {
                        add(it.value!![2] + "@#" + it.value!![3])
                    }
                    if (it.value!![0] == "@#") it.value = ArrayList<String>().apply {
                        add("")
                    }
                } else if (!it.value.isNullOrEmpty() && it.value!!.size == 1) {
                    if (it.value!![0] == "@#") it.value = ArrayList<String>().apply {
                        add("")
                    }
                }

            }
        }
        notifyDataSetChanged()
    }

    /**
     * 校验并组装提交字段，校验不通过时返回null
     */
    fun formartCommitMultiflexInfos(): ArrayList<MultiplexfieldInfo>? {
        // Validates in stages and returns the submit list, or null on failure after redrawing.
        // Address values are reshaped and required rows that are empty are excluded. The first
        // empty required row is reported, then field rules are checked. Required groups with no
        // fields and a missing product list fail last. indexOf marks the first failing row.
        var isPass = true
        val multiplexfieldInfos = ArrayList<MultiplexfieldInfo>()
        var productInfoCount = 0
        dataList.forEach {
            if (it.fieldType != null && it.fieldType == 16) {
                //有7个值时只取第三个和第四个，用@#拼接
                if (!it.value.isNullOrEmpty() && it.value!!.size == 7) {
                    it.value = ArrayList<String>().apply {
                        add(it.value!![2] + "@#" + it.value!![3])
                    }
                    if (it.value!![0] == "@#") it.value = ArrayList<String>().apply {
                        add("")
                    }
                } else if (!it.value.isNullOrEmpty() && it.value!!.size == 1) {
                    if (it.value!![0] == "@#") it.value = ArrayList<String>().apply {
                        add("")
                    }
                }
            }
            //必填项判断
            if (checkValue(it)) {
                MultiplexfieldInfo().apply {
                    fieldKey = it.apiName
                    value = it.value
                    fieldType = it.fieldType
                }.let { multiplexfieldInfos.add(it) }
            } else {
                // Only the first failure records indexOf. Later failures still drop their rows
                // silently.
                if (isPass) {
                    isPass = false
                    indexOf = dataList.indexOf(it)
                }
            }
        }
        //判断必选项
        for (index in dataList.indices) {
            // This pass stops at the first required, displayed row with an empty first value and
            // shows a toast. It also stops at the first rule failure.
            val item = dataList.get(index)
            //1 1. 判断必填值填写情况
            if ((item.value.isNullOrEmpty() || item.value?.get(0)
                            .isNullOrEmpty()) && item.editFillFlag != null && item.editFillFlag == 1 && item.isDisplay) {
                // Choice-type fields (2, 3, 14, 13, 20, 7) say the field must be selected, and all
                // others say it must be filled in.
                if (item.fieldType == 2 || item.fieldType == 3 || item.fieldType == 14 || item.fieldType == 13 || item.fieldType == 20 || item.fieldType == 7)
                    ToastUtil.showCenter(item.fieldName + "是必选项")
                else ToastUtil.showCenter(item.fieldName + "是必填项")
                //必填项提示
                indexOf = dataList.indexOf(item)
                isPass = false
                break
            }
            //2 判断工规则项数据规则
            if (!item.value.isNullOrEmpty() && !item.value?.get(0).isNullOrEmpty()) {
                // Rules are checked only while isPass is still true, so a failure from the first
                // pass suppresses every rule check.
                if (isPass) {
                    isPass = checkRule(item)
                    if (!isPass) {
                        indexOf = dataList.indexOf(item)
                        break
                    }
                }
            }
            // Product rows are counted only up to the row where the loop broke.
            item.productInfo?.let { productInfoCount++ }
        }

        //3 判断独立分组是否为空
        for (index in multiplexfieldGroupInfos.indices) {
            // A group marked required fails when its fieldList is null or empty. A group closed
            // through 101 has a null fieldList, so it fails too.
            multiplexfieldGroupInfos.get(index).apply {
                if (editFillFlag == 1) {
                    fieldList?.takeIf { !it.isNullOrEmpty() }?.let {

                    } ?: run {
                        ToastUtil.showCenter(this?.innerTitle + "不能为空")
                        isPass = false
                    }
                }
            }
        }

        //判断产品
        if ((productListInfos != null) && (productInfoCount <= 0) && isPass && (stage == "o_order" || productFillFlag)) {
            // Products are required in the o_order stage or when productFillFlag is set. The check
            // runs only if product info exists and every earlier check passed.
            isPass = false
            ToastUtil.showCenter("产品信息不能为空！")
        }

        // The redraw lets rows marked not enabled by checkValue show their state.
        if (!isPass) {
            notifyDataSetChanged()
            return null
        }

        return multiplexfieldInfos
    }

    //获取是否能提交的方法
    fun checkEnable() = dataList.all { it.isEnable }

    /**
     * Fills params with one list per ModelKey, each entry holding fieldKey, loseValue, value and
     * the original fieldType. It also adds the product list, a followupInfo object when a follow
     * trigger exists, and "wine" = true when a sales or customer stage value maps to
     * stageProcessId 2. params is changed in place and returned.
     */
    fun formartGroupCommitMultiflexInfos(params: WJSONObject): WJSONObject {
        val groups = hashMapOf<String, ArrayList<MultiplexfieldInfo>>()
        // Holds the last non-empty DPID among the rows and is stored to this.DPID at the end.
        var DPID:String? =null
        var hasStat: Boolean = false
        //根据modelKey 进行数据组合
        groupKeys.keys.forEach {
            // Every model from the last parse gets a bucket, even if no row fills it.
            groups[it] = arrayListOf()
        }
        //获取产品数据对象
        val products = arrayListOf<ProductInfo?>()
        //遍历组合数据
        dataList.forEach { item: MultiplexfieldInfo ->
           //获取DPID值
            item.businessValidationBo?.DPID.let {
                if (!it.isNullOrEmpty()){
                    DPID=it
                }
            }
            //处理跟进者，特殊
            if (item.onClickAddFollow == 1) {
                //跟进者特殊字段
                val item=dataList[followIndex]
                val followUpInfo = WJSONObject().apply {
                    val loginInfo: ILoginInfo? =
                        DubboAdapter.get(
                            ILoginInfo::class.java
                        )
                    val info = loginInfo?.loginInfo
                    this["pid"] = info?.pid
                    this["userWid"] = info?.userWid
                    // WROTE sends addFollow with the "cooked" field of the stored record JSON.
                    // RELATED sends referenceFollow with the record id, or "". Other states send
                    // only pid and userWid.
                    when (item.followState) {
                        MultiplexfieldInfo.FollowState.WROTE -> {
                            this["operationKey"] = "addFollow"
                            if (!item.value.isNullOrEmpty()){
                                this["followRecord"] =  WJSON.parseWJSONObject(item.value?.get(0))?.get("cooked")
                            }
                        }
                        MultiplexfieldInfo.FollowState.RELATED -> {
                            this["operationKey"] = "referenceFollow"
                            this["followRecordId"] =
                                    if (item.value.isNullOrEmpty()) "" else item.value?.get(0)
                        }
                        else -> {
                        }
                    }
                }
                params["followupInfo"] = followUpInfo
                return@forEach
            } else
                if (!item.modelKey.isNullOrEmpty()) {
                // A row with a modelKey goes into the bucket of the same key. A key unknown to
                // groupKeys drops the row.
                groups.keys.forEach {
                    if (item.modelKey == it) {
                        groups[it]?.let { multiplexfieldInfos: ArrayList<MultiplexfieldInfo> ->
                            val filedInfo = MultiplexfieldInfo()
                            filedInfo.fieldKey = item.apiName
                            //失败类型
                            filedInfo.loseValue =
                                if (!item.loseValue.isNullOrEmpty())
                                    // The failure reason is loseValue when present, and otherwise
                                    // the lostSaleStageId copied from a relation pick.
                                    item.loseValue
                                else item.lostSaleStageId?.toString()

                            // A single empty string counts as no value. For example, [""] is sent
                            // as [].
                            filedInfo.value =
                                if (item.value.isNullOrEmpty() || (item.value!!.size == 1 && item.value!![0].isEmpty())) {
                                    arrayListOf()
                                } else {
                                    item.value
                                }
                            //判断类型是否存在，不存在则使用外层类型
                            filedInfo.fieldType =
                                 if ((item.originalFieldType ?: 0) > 0) item.originalFieldType else item.fieldType
                            // originalFieldType, when above 0, undoes the refFieldType override
                            // made by getItemViewType, so the server gets the defined type.
                            multiplexfieldInfos.add(filedInfo)
                        }
                        //阶段变更记录拼装校验
                        if (stage == "o_niche" || stage == "o_customer") {
                            // For o_niche and o_customer, "wine" is flagged when the chosen stage
                            // id matches a listStage entry with stageProcessId 2.
                            if (item.apiName == "s_sales_stage" || item.apiName == "s_customer_stage") {
                                item.value?.let { value ->
                                    item.listStage?.let { listStage: ArrayList<SalesStageInfo> ->
                                        listStage.forEach { basic ->
                                            if (value[0] == basic.id) {
                                                if (basic.stageProcessId == 2) {
                                                    hasStat = true
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every row with productInfo contributes, whatever its position, so the list follows
            // the current product rows.
            item.productInfo?.let { products.add(it) }
        }
        //保存DPID值
        this.DPID=DPID
        // Each bucket is written under its ModelKey. Empty buckets are sent as empty lists.
        groups.keys.forEach {
            params[it] = groups[it]
        }
        params["products"] = products
        if (hasStat) {
            params["wine"] = true
        }
        return params
    }

    /**
     * 检查字段数据
     * */
    private fun checkValue(item: MultiplexfieldInfo): Boolean {
        // Only required and displayed rows are checked. They are marked enabled or not, which
        // checkEnable reads, while other rows pass without their isEnable being touched.
        if (item.editFillFlag == 1 && item.isDisplay) {
            if (item.value == null || (item.value?.size == 0) || item.value?.get(0).isNullOrEmpty()
            ) {
                item.isEnable = false
                return false
            }else{
                item.isEnable=true
            }
        }else{
            return true
        }
        return true
    }

    /**
     * 校验数据
     * */
    private fun checkRule(item: MultiplexfieldInfo): Boolean {
        // Checks the first value. A MIN_LENGTH rule needs at least that many characters:
        // MIN_LENGTH 6 with "abc" shows a toast and fails. A present but empty rule list returns
        // true at once, skipping the URL and email checks. fieldType 10 must match the link
        // patterns and 9 the email pattern.
        var vars=""
        val validateList = if (item.validateRuleList == null) null else getValidateRuleList(item.validateRuleList)
        item.value?.getOrNull(0)?.let {
            vars=it
        }
        if (validateList != null) {
            if (validateList.size <= 0) {
                return true
            } else if (item.value.isNullOrEmpty()) {
                return true
            }
            run breaking@{
                validateList.forEach { (t, _) ->
                    when (t) {
                        "MIN_LENGTH" -> {
                            // A MIN_LENGTH rule with a null value compares against 0, so it always
                            // passes.
                            if (vars.length < validateList["MIN_LENGTH"]?:0) {
                                ToastUtil.showCenter(item.fieldName + "长度不能小于" + validateList["MIN_LENGTH"])
                                return false
                            }
                        }
                    }
                }
            }
        }
        //根据用户输入的所有链接判断是否符合规范。
        if (item.fieldType?.equals(10) == true){
            //http://||https://||www
            if (Pattern.matches("\\bhttps?://[a-zA-Z0-9\\-.]+(?::(\\d+))?(?:(?:/[a-zA-Z0-9\\-._?,'+\\&%\$=~*!():@\\\\]*)+)?",vars)||
                Pattern.matches("^www[.]+([\\w\\-\\.,@?^=%&:/~\\+#]*[\\w\\-\\@?^=%&/~\\+#])?",vars)){
                // Pattern.matches requires the whole value to match. It accepts an http or https
                // scheme with a host, an optional port and an optional path, or a value starting
                // with www and a dot.
                return true
            }else{
                ToastUtil.showCenter(item.fieldName+"格式有误")
                return false
            }
        }
        //简单邮箱匹配
        if (item.fieldType?.equals(9) == true) {
            // Requires letters, digits, CJK characters or ". _ + -" before the @ sign, then a
            // domain with at least one dot-separated part. Any failure shows a format toast.
            val EMAIL_ADDRESS_PATTERN = "^[\\.A-Za-z0-9_+\\-\\u4e00-\\u9fa5]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+\$"
            if (Pattern.matches(EMAIL_ADDRESS_PATTERN, vars)){
                return true
            }else{
                ToastUtil.showCenter(item.fieldName + "格式有误")
                return false
            }
        }
        return true
    }

    /**
     * Flattens the rules into key → value. Rules with a null key are skipped, and a later rule
     * with the same key overwrites an earlier one.
     */
    private fun getValidateRuleList(validateRuleList: ArrayList<MultiplexfieldRule>?): HashMap<String, Int?> {
        var resultMap = hashMapOf<String, Int?>()
        if (validateRuleList != null && validateRuleList.size > 0) {
            validateRuleList.forEach {
                it.validateRuleKey?.let { key ->
                    resultMap[key] = it.value
                }
            }
        }
        return resultMap
    }
}
