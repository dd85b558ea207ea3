/*
 * Drives a client-detail list fragment that shows payment-return records with paging, a header of
 * summary cards and an empty state. onCreate reads the fragment arguments and obtains two view
 * models. The stage argument decides which one serves each page request. onResume builds the list
 * and its header, sets the add button and asks for page 1. The returned data is pushed back in
 * through loadData for a first page and moreData for later pages, and enableLoadMore turns the
 * footer on or off. The header binding is created inside initRecyclerView, so every method that
 * touches it needs onResume to have run first.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.presenter

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleOwner

import com.alibaba.fastjson.JSONObject
import com.wellatra.library.groups.common.util.DensityUtil.dp2px
import com.wellatra.library.groups.uis.recyclerview.layoutmanager.ExLinearLayoutManager
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.model.ret.DetailReturnListInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.adapter.DetailReturnAdapter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.viewmodel.CustomerDetailReturnViewModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.viewmodel.DetailReturnViewModel
import com.wellatra.xcrm.modules.client.databinding.FragmentDetailReturnListBinding
import com.wellatra.xcrm.modules.client.databinding.FragmentReturnMoneyHeaderBinding

import java.util.ArrayList

class DetailReturnPresenter : BasePresenter<FragmentDetailReturnListBinding>() {
    private var id: String? = null
    /**
     * Selects the data source: only "o_order" and "o_customer" issue requests, and any other
     * value, including null, leaves the list unloaded.
     */
    private var stage: String? = null
    private var fromPage: String? = null


    /**
     * Route opened by the add buttons; a null or empty value hides the add button and leaves both
     * add buttons without click handlers.
     */
    private var creatRouter:String? = ""
    private var creatName:String? = ""

    private lateinit var detailReturnViewModel: DetailReturnViewModel
    private lateinit var customerDetailReturnViewModel: CustomerDetailReturnViewModel
    private lateinit var adapter: DetailReturnAdapter

    /**
     * When true, pull-to-refresh on the list header is turned off; it is read from the arguments
     * and defaults to false.
     */
    private var isForbidenTopRefresh: Boolean = false
    private var otherDataMapList: ArrayList<JSONObject>? = null
    /**
     * Page number of the last request; it is reset to 1 on refresh and raised by one before each
     * load-more request.
     */
    private var lastPageNum = 1

    /**
     * Inflated in iniHeaderView; it must not be read before initRecyclerView has run.
     */
    private lateinit var headerBinding: FragmentReturnMoneyHeaderBinding

    /**
     * Reads every argument once; a missing bundle leaves the string fields null and the refresh
     * flag false.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        detailReturnViewModel = getViewModel(DetailReturnViewModel::class.java)
        customerDetailReturnViewModel = getViewModel(CustomerDetailReturnViewModel::class.java)

        val bundle = fragment.arguments
        id = bundle?.getString("id")
        stage = bundle?.getString("stage")
        fromPage = bundle?.getString("fromPage")
        isForbidenTopRefresh = bundle?.getBoolean("isForbidenTopRefresh", false) ?: false
        otherDataMapList = bundle?.getSerializable("otherDataMapList") as ArrayList<JSONObject>?
        creatName = bundle?.getSerializable("creatName") as? String
        creatRouter = bundle?.getSerializable("creatRouter") as? String
    }

    /**
     * Runs on every resume, so the adapter and header are built again and page 1 is requested
     * again each time the fragment comes back.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        initRecyclerView()
        // Must follow initRecyclerView, because it writes to the header binding that
        // initRecyclerView inflates.
        setCreatRouter(creatRouter)
        refresh()
    }


    /**
     * Shows the add button for any non-empty route and hides it for null or "".
     */
    fun setCreatRouter(creatRouter: String?) {
        if(creatRouter.isNullOrEmpty()){
            headerBinding.add.visibility = View.GONE
        }else{
            headerBinding.add.visibility = View.VISIBLE
        }

    }

    //刷新数据
    private fun refresh() {
        // Both sources get page 1 with a page size of 20, matching the size later used for paging.
        lastPageNum = 1
        if (stage == "o_order") {
            detailReturnViewModel.loadFromOrder(id, stage,1,20)
        } else if (stage == "o_customer") {
            customerDetailReturnViewModel.loadFromOrder(id, stage,1,20)
        }
    }

    //初始化recycleview
    private fun initRecyclerView() {
        // A new adapter is built here, so rows held by the previous adapter are dropped until the
        // next response arrives.
        adapter = DetailReturnAdapter()
        databinding.returnList.run {
            layoutManager = ExLinearLayoutManager(context)
            // Header pull-to-refresh follows the argument flag, while footer load-more always
            // starts on.
            enableHeaderRefresh(!isForbidenTopRefresh)
            enableFooterRefresh(true)
            setHeaderView(iniHeaderView())
            setAdapter(this@DetailReturnPresenter.adapter)
            // Manual refresh and load-more share lastPageNum, so a refresh makes the next
            // load-more ask for page 2 again.
            setOnRefreshListener(object : IOnRefreshListener {
                override fun onRefresh() {
                    lastPageNum = 1
                    if (stage == "o_order") {
                        detailReturnViewModel.loadFromOrder(this@DetailReturnPresenter.id, stage,lastPageNum,20)
                    } else if (stage == "o_customer") {
                        customerDetailReturnViewModel.loadFromOrder(this@DetailReturnPresenter.id, stage,lastPageNum,20)
                    }
                    // Turns the footer back on after a refresh, in case an earlier
                    // enableLoadMore(false) switched it off.
                    enableLoadMore(true)
                }

                override fun onLoadMore() {
                    // The counter is raised before the request, so the first load-more after page
                    // 1 asks for page 2 and the next for page 3.
                    lastPageNum += 1
                    if (stage == "o_order") {
                        detailReturnViewModel.moreFromOrder(this@DetailReturnPresenter.id, stage,lastPageNum,20)
                    } else if (stage == "o_customer") {
                        customerDetailReturnViewModel.moreFromOrder(this@DetailReturnPresenter.id, stage,lastPageNum,20)
                    }
                }
            })

        }
    }


    private fun iniHeaderView(): View {
        // Inflated with attachToRoot false, because the list adds the header itself through
        // setHeaderView.
        headerBinding = FragmentReturnMoneyHeaderBinding.inflate(
            LayoutInflater.from(context),
                databinding.returnList, false
        )

        if (!TextUtils.isEmpty(fromPage)){
            // The empty-state styling is applied only for this path, compared without regard to
            // case; other pages keep the layout defaults.
            if (fromPage.equals("/client/deatil",true)) {
                databinding.returnList.setBackgroundColor(context.resources.getColor(R.color.white))
                headerBinding.emptyView.setGravity(Gravity.CENTER_HORIZONTAL)
                headerBinding.emptyView.setPadding(0, dp2px(35f), 0, 0)
                headerBinding.emptyIcon.layoutParams = LinearLayout.LayoutParams(dp2px(130f), dp2px(130f))
                headerBinding.emptyIcon.setImageDrawable(context.resources.getDrawable(R.drawable.ic_bg_empty_view))
                headerBinding.emptyText.setText("暂无相关数据")

                // The route is checked here, so the listeners below see a non-empty value when
                // they run.
                if (!creatRouter.isNullOrEmpty()){
                    headerBinding.emptyAdd.visibility = View.VISIBLE
                    var drawable =
                        context.resources.getDrawable(R.drawable.icon_pagedetail_add)
                    // The bounds must be set by hand, since setCompoundDrawables draws nothing for
                    // a drawable without bounds; 11dp square.
                    drawable.setBounds(
                        0,
                        0,
                        dp2px(11f),
                        dp2px(11f)
                    )
                    headerBinding.emptyAdd.setCompoundDrawables(
                        drawable,
                        null,
                        null,
                        null
                    )
                    headerBinding.emptyAdd.setOnClickListener {
                        addClick(it,creatRouter!!)
                    }

                    // The header add button and the empty-state add button open the same route.
                    headerBinding.add.setOnClickListener {
                        addClick(it,creatRouter!!)
                    }
                }
            }

        }

        return headerBinding.root
    }

    /**
     * Rebuilds the summary cards from scratch on each call, adding one card for each non-empty
     * amount, in a fixed order.
     */
    private fun initCardArea(bean: DetailReturnListInfo?) {
        if (bean != null) {
            headerBinding.cardArea.visibility = View.VISIBLE
            headerBinding.cardArea.removeAllViews()
            var perCardId = -1//找到前一个卡片的id,当第一个卡片时,设置该参数为-1.
            val cardLayoutConstraintSet = ConstraintSet()//创建一个约束布局的动态设置类
            cardLayoutConstraintSet.clone(headerBinding.cardArea)

            //根据后台的数据进行创建
            if(!bean.alreadyReturnMoney.isNullOrEmpty()){
                val jsonObject = JSONObject()
                jsonObject.put("已回款金额",bean.alreadyReturnMoney)
                perCardId =  addCard(cardLayoutConstraintSet,jsonObject, perCardId)
            }
            if(!bean.waitReturnMoney.isNullOrEmpty()){
                val jsonObject = JSONObject()
                jsonObject.put("待回款金额",bean.waitReturnMoney)
                perCardId =  addCard(cardLayoutConstraintSet,jsonObject, perCardId)
            }
            // The last card is tied to the parent's right edge, which closes the horizontal chain
            // started at the parent's left edge.
            cardLayoutConstraintSet.connect(perCardId,ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,ConstraintSet.RIGHT)
            //创建水平Chain属性设置，使用约束集合布局.
            cardLayoutConstraintSet.setHorizontalChainStyle(perCardId, ConstraintSet.CHAIN_SPREAD_INSIDE)

            //应用最新的变化到约束集合布局中.
            cardLayoutConstraintSet.applyTo(headerBinding.cardArea)
        }
    }

    /**
     * Adds one card to cardArea, links it to the card before it and returns the new card's id for
     * use as the next call's perCardId.
     */
    private fun addCard(cardLayoutConstraintSet : ConstraintSet,eachJsonObject: JSONObject,perCardId:Int):Int{
        val eachCardView = createCard(eachJsonObject)
        //AutoConnect To Constraint
        //设置他的Margin属性
        cardLayoutConstraintSet.setMargin(eachCardView.id, ConstraintSet.LEFT, dp2px(8f))
        cardLayoutConstraintSet.setMargin(eachCardView.id, ConstraintSet.RIGHT, dp2px(8f))
        cardLayoutConstraintSet.setMargin(eachCardView.id, ConstraintSet.TOP, dp2px(16f))
        cardLayoutConstraintSet.setMargin(eachCardView.id, ConstraintSet.BOTTOM, dp2px(40f))

        // A negative perCardId marks the first card, which is linked to the parent; later cards
        // are linked both ways to the previous card to form a chain. With two cards: parent, then
        // card A, then card B, then parent.
        if (perCardId < 0) {
            //连接新的Card到父控件.
            cardLayoutConstraintSet.connect(
                eachCardView.id,
                ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT
            )
        } else {
            //1.将perCardId的右边与当前的这个EachCardId的左边连接起来
            cardLayoutConstraintSet.connect(
                perCardId,
                ConstraintSet.RIGHT,
                eachCardView.id,
                ConstraintSet.LEFT
            )
            //2.将当前的这个EachCardId的左边与上一个PerCardId的右边连接起来.
            cardLayoutConstraintSet.connect(
                eachCardView.id,
                ConstraintSet.LEFT,
                perCardId,
                ConstraintSet.RIGHT
            )
        }
        //将CardView的上下边连接到父控件.
        cardLayoutConstraintSet.connect(
            eachCardView.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP
        )
        cardLayoutConstraintSet.connect(
            eachCardView.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )

        //最后将他增加到我们的参数当中
        val layoutParams = ConstraintLayout.LayoutParams(0, dp2px(80f))
        // Width 0 lets the constraints set each card's width, so the chained cards share the row;
        // height is fixed at 80dp.
        headerBinding.cardArea.addView(eachCardView, layoutParams)
        return eachCardView.id
    }

    /**
     * 根据列表创建 每一个的CardView
     */
    private fun createCard(jsonObject: JSONObject): CardView {
        var cardView = CardView(context)
        // A generated id is needed, because ConstraintSet refers to views only by id.
        cardView.id = View.generateViewId()
        cardView.run {
            radius = dp2px(4f).toFloat()  // 设置cardview的圆角角度。
            setCardBackgroundColor(Color.parseColor("#FFFFFF")) // 设置cardview的背景色。
            cardElevation = dp2px(10f).toFloat() // 设置cardview的阴影高度。
            setContentPadding(
                dp2px(4f), dp2px(4f),
                dp2px(4f), dp2px(4f)
            )
        }


        //上方显示 金额,下方显示 名称
        val valueTv = TextView(context)
        val valueTvLayout =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(dp2px(6f), dp2px(14f), 0, 0)
            }
        valueTv.run {
            setPadding(0, 0, 0, 0)
            includeFontPadding = false
            maxLines = 2
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            setTextColor(Color.parseColor("#333333"))
        }
        cardView.addView(valueTv, valueTvLayout)


        val keyTv = TextView(context)
        val keyTvLayout =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(dp2px(12f), dp2px(42f), 0, 0)
            }

        keyTv.run {
            setPadding(0, 0, 0, 0)
            includeFontPadding = false
            maxLines = 1
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            setTextColor(Color.parseColor("#666666"))
        }
        cardView.addView(keyTv, keyTvLayout)

        var valueStr = ""
        // Only the first key is used: its name becomes the label and its value the amount, with a
        // fixed prefix character in front.
        for (key in jsonObject.keys) {
            keyTv.text = key
            valueStr = "${jsonObject.get(key)}"
            valueTv.text = "\uffe5$valueStr"
            break
        }

        // Long amounts shrink to 12dp: "1234567.89" has 10 characters and keeps 20dp, while
        // "12345678.90" has 11 and drops to 12dp. The prefix character is not counted.
        if (valueStr.length > 10) {
            valueTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        }

        return cardView
    }


    private fun addClick(v: View, creatRouter: String) {
        // The clicked view is not used; the route string alone decides the target.
        WRouter.getInstance().build(creatRouter).navigation()
    }

    /**
     * The empty view and the add area are toggled as a pair, so only one of them is visible at a
     * time.
     */
    private fun showEmpty() {
        headerBinding.run {
            emptyView.visibility = View.VISIBLE
            addArea.visibility = View.GONE
        }
    }

    private fun hiddenEmpty() {
        headerBinding.run {
            emptyView.visibility = View.GONE
            addArea.visibility = View.VISIBLE
        }
    }


    /**
     * Handles a first-page response: a non-null response with a non-empty list replaces the
     * adapter rows, and anything else shows the empty state.
     */
    fun loadData(data: DetailReturnListInfo?){
        if (data != null && !data.list.isNullOrEmpty()){
            hiddenEmpty()
            // totalCount is shown as given by the response, not counted from the rows.
            headerBinding.dataCount.setText("共" + data.totalCount + "条数据")
            data.list?.let {
                adapter.dataList = it
                adapter.notifyDataSetChanged()
            }
        }else{
            showEmpty()
        }

        // Cards are built for any non-null response, even one whose list is empty, so the amounts
        // still show beside the empty state.
        if (data != null) {
            initCardArea(data)
        }
    }

    fun moreData(data: DetailReturnListInfo?){
        // Load-more is ended before the null check, so the footer spinner stops even when the
        // response is null.
        databinding.returnList.onLoadMoreComplete()
        if (data != null) {
            data.list?.let {
                // Appends to the adapter's current rows, so the next page is added after what
                // loadData or an earlier moreData put there.
                adapter.dataList.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * A null argument counts as false and turns the footer off.
     */
    fun enableLoadMore(enable: Boolean?){
        if (enable == true){
            databinding.returnList.enableFooterRefresh(true)
        }else{
            databinding.returnList.enableFooterRefresh(false)
        }
    }


}
