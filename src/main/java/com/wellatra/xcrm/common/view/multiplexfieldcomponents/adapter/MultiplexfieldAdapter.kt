package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.recyclerview.layoutmanager.ExLinearLayoutManager
import com.wellatra.library.groups.uis.recyclerview.layoutmanager.OnLayoutChildrenListener
import com.wellatra.library.groups.uis.recyclerview.layoutmanager.OnLayoutCompletedListener
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.event.SelectClientEvent
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.ClientListItemTextInfo
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.RelationListInfo
import com.wellatra.xcrm.model.client.SynChangeLog
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.request.NetworkClientManager
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.modules.client.ClientTradeNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import java.text.DecimalFormat

class MultiplexfieldAdapter(context: Context, lifecycleOwner: LifecycleOwner?) : BaseRecyclerViewAdapter() {

    var lifecycleOwner: LifecycleOwner? = lifecycleOwner
        get() = field


    var productFillFlag = false

    private val REQUEST_CODE = 103

    var dataList: ArrayList<MultiplexfieldInfo> = ArrayList()

    val haldle = Handler(Looper.getMainLooper())

    /**
     * Keeps two decimals and at least one integer digit, e.g. 0.5 becomes "0.50".
     */
    private val numberFormat = DecimalFormat("#0.00")

    val S_DISCOUNT = "s_discount"
    val S_ORDER_AMOUNT = "s_order_amount"
    val S_TOTAL_PRODUCTS_AMOUNT = "s_total_products_amount"
    val S_TRANSACTION_AMOUNT = "s_transaction_amount"

    /**
     * Field lists keyed by string, kept in insertion order by ArrayMap.
     */
    val listMap: ArrayMap<String, ArrayList<MultiplexfieldInfo>> = ArrayMap()

    val handle = Handler(Looper.getMainLooper())

    val baseSP: BaseSP by lazy { BaseSP.getInstance() }

    var multiplexfieldGroupInfos: ArrayList<MultiplexfieldGroupInfo> = ArrayList()
        get() = field
    var context: Context = context
        get() = field

    var productListInfos: ProductListInfo? = null

    var relationId: String? = null
        get() = field

    var DPID: String? = null
        get() = field
    var directSelling = false
    var productEditFlag = true

    var isEdit = true
        get() = field
    var isDetail = false
        get() = field
    private var isCompleteType = true

    private var isProductComplete = false
    private var isNeedExpand = true
    private var isShowExpand = true
    private var fromPage = ""
    private var groupKeys: HashMap<String, ArrayList<MultiplexfieldInfo>> = java.util.HashMap()
    private var indexOf = -1
    private var iClientNetApi = NetworkClientManager.getInstance()
            .networkClient.create(
                    IClientNetApi::class.java, context as? LifecycleOwner)

    /**
     * The enable flag lets layout turn off recalculation while views are being bound.
     */
    interface CustomerWatcher : TextWatcher {
        var enable: Boolean

    }

    interface SubApiNameWatcher : CustomerWatcher {
        var subApiName: String?
    }

    private val discountWatcher: CustomerWatcher = object : CustomerWatcher {
        var oldStr: String? = null
        override var enable = true

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            oldStr = s?.toString() ?: ""
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val v = s?.toString() ?: ""
            // Skips events where the text did not actually change, such as rebinding the same
            // value, so notifyItemChanged does not rebind and refire in a loop.
            if (v == oldStr) {
                return
            }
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
                    // The order amount is the product total times the discount percentage, e.g.
                    // total 200 and input 85 give 200 * 0.85 = "170.00". Empty input writes an
                    // empty order amount.
                    d = numberFormat.format(allMoney * (s.toString().toDouble() / 100))
                }
            }
            if (orderAmountIndex < 0) {
                return
            }
            dataList[orderAmountIndex].value = arrayListOf(d)
            dataList[orderAmountIndex].valueStr = arrayListOf(d)
            L.w("notifyItemChanged ===>${orderAmountIndex}")
            notifyItemChanged(orderAmountIndex)
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }
    private val orderAmountWatcher: CustomerWatcher = object : CustomerWatcher {
        var oldStr: String? = null
        override var enable: Boolean = true

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            oldStr = s?.toString() ?: ""
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Same guard as the discount watcher: an unchanged text means no recalculation and no
            // rebind.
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
                        // The discount is the paid amount as a percentage of the total, e.g. 170
                        // of 200 gives "85". A zero total counts as ratio 1, so the result is
                        // "100" instead of dividing by zero.
                        val i = if (allMoney != 0.0) {
                            payMoney / allMoney
                        } else {
                            1.0
                        }
                        // Up to six decimals are kept so that converting back to an order amount
                        // stays close to the typed value.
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
     * Keyed by Int. Every watcher here is toggled together with the discount and order amount
     * watchers during layout.
     */
    private val subApiNameWatcherMap: ArrayMap<Int, SubApiNameWatcher> = ArrayMap()
    private var cacheRelationList: ArrayList<RelationListInfo> = ArrayList()
    /**
     * Positions in dataList of the special rows. -1 means the row is not present, and every use
     * checks this first.
     */
    private var productAmountIndex = -1
    private var transactionAmountIndex = -1
    private var discountIndex = -1
    private var orderAmountIndex = -1
    private var productTitleIndex = -1
    private var productAddIndex = -1
    private var followTitleIndex = -1
    private var followIndex = -1

    private var stage: String? = null
    private var iLoginInfo: ILoginInfo? = DubboAdapter.get(ILoginInfo::class.java)
    private var objectId: String? = null
    private var id: String? = null

    /**
     * While RecyclerView lays out children, bound EditTexts get text set programmatically. All
     * watchers are disabled at layout start and re-enabled once layout completes, so those writes
     * are not treated as user edits that recalculate and notify other rows.
     */
    var layoutManager: ExLinearLayoutManager? = null
        get() = field
        set(value) {
            field = value
            field?.setOnLayoutCompletedListener(object : OnLayoutCompletedListener {
                override fun onLayoutCompleted(state: RecyclerView.State?) {
                    discountWatcher.enable = true
                    orderAmountWatcher.enable = true
                    subApiNameWatcherMap.keys.forEach {
                        subApiNameWatcherMap[it]?.apply {
                            enable = true
                        }
                    }
                }
            })

            field?.setOnLayoutChildrenListener(object : OnLayoutChildrenListener {
                override fun onLayoutChildren(state: RecyclerView.State?) {
                    discountWatcher.enable = false
                    orderAmountWatcher.enable = false
                    subApiNameWatcherMap.keys.forEach {
                        subApiNameWatcherMap[it]?.apply {
                            enable = false
                        }
                    }
                }

            })
        }

    /**
     * Only groups with fieldType 2 react. The event's stage selects that group's field list from
     * listMap, and a stage with no entry leaves the group unchanged.
     */
    fun registerSelectClientEvent() {
        RxBus.registerCommonBindLifecycle(SelectClientEvent::class.java, lifecycleOwner) { event ->
            multiplexfieldGroupInfos.forEach { info ->
                if (info.fieldType != 2) {
                    return@forEach
                }
                val groupListMap: JSONObject = info.listMap ?: return@forEach
                val stageFields = groupListMap[event.stage] ?: return@forEach
                val list: ArrayList<MultiplexfieldInfo>? = WJSON.parseObject(stageFields.toString(),
                        object : WTypeReference<ArrayList<MultiplexfieldInfo>>() {})
                if (!list.isNullOrEmpty()) {
                    // The first field shows the selected item's first text value and stores the
                    // item's id as its value. A null text or id leaves the list empty instead of
                    // holding null.
                    list[0].valueStr = arrayListOf<String>().apply {
                        val textInfo: ClientListItemTextInfo? = event.item.dataList?.get(0)
                        textInfo?.value?.let { add(it) }
                    }
                    list[0].value = arrayListOf<String>().apply {
                        event.item.id?.let { add(it) }
                    }
                    // The group's fields are replaced and the groups are re-parsed with the
                    // current product info and flags, so dependent rows are rebuilt.
                    info.fieldList = list
                    parseMultiplexfieldGroupInfo(multiplexfieldGroupInfos, productListInfos, true,
                            directSelling, productEditFlag)
                }
            }
        }
    }

    companion object {
        /**
         * Exposed as plain static fields so Java callers can share the same request and result
         * codes.
         */
        @JvmField
        var SELECT_REQUEST_CODE = 1001
        @JvmField
        var SELECT_RESULT_CODE = 1002
    }

    private var clientOrderNetApi = NetRepositoryAdapter.create(
            ClientOrderNetApi::class.java,
            this
    )
    private var clientTradeNetApi = NetRepositoryAdapter.create(
            ClientTradeNetApi::class.java,
            this
    )

    private var webComponent: IWebComponent? = DubboAdapter.get(IWebComponent::class.java)

    private var synChangeLog: SynChangeLog? = null
}
