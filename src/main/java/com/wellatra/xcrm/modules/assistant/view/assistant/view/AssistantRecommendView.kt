/*
 * Shows at most three recommended clues in a list and lets the user claim them all at once.
 * Construction runs initView, initRecyclerView and initRequest in that order, because the first
 * request needs the inflated views and the adapter to exist. requestRecommendClueList fetches the
 * clues and keeps the response in mData for the "show more" route, and loadData puts them in the
 * adapter. The receive button fetches a version first, then sends the ids shown in the adapter to
 * batchReceive, and a successful claim reloads the list. The StateViewControl passed in shows the
 * loading, message and error states.
 */
package com.wellatra.xcrm.modules.assistant.view.assistant.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.AssistantClueInfo
import com.wellatra.xcrm.model.BatchReceiveInfo
import com.wellatra.xcrm.model.TreasureMemoryVersionInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.assistant.R
import com.wellatra.xcrm.modules.assistant.adapter.AssistantRecommendAdapter
import com.wellatra.xcrm.modules.assistant.utils.AssistantSpUtils
import com.wellatra.xcrm.modules.assistant.view.assistant.StateViewControl
import com.wellatra.xcrm.request.NetworkClientManager
import com.wellatra.xcrm.request.modules.assistant.AssistantKNetApi
import com.wellatra.xcrm.request.modules.assistant.TreasureNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class AssistantRecommendView constructor(context: Context, private val stateView: StateViewControl) :
    LinearLayout(context) {
    private lateinit var showMore: TextView
    private lateinit var receive: TextView
    private lateinit var recommendRecyclerView: ExRecyclerView
    private var showMoreBlock: (() -> Unit)? = null
    private var recommendAdapter: AssistantRecommendAdapter? = null
    private lateinit var assistantKNetApi: AssistantKNetApi
    private lateinit var treasureNetApi: TreasureNetApi
    private var iLoginInfo: ILoginInfo? = null
    /**
     * The last response body, stored even when its code is non-zero; goTreasureHome reads its url.
     */
    private var mData: AssistantClueInfo? = null

    init {
        initView()
        initRecyclerView()
        initRequest()
    }

    private fun initView() {
        orientation = VERTICAL
        // Passing this as the root attaches the layout's children to this LinearLayout, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.dialog_assistant_recommend, this)
        showMore = findViewById(R.id.showMore)
        receive = findViewById(R.id.receive)
        recommendRecyclerView = findViewById(R.id.recommendRecyclerView)
        showMore.setOnClickListener {
            goTreasureHome()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        receive.setOnClickListener {
            requestVersion()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun initRecyclerView() {
        recommendAdapter = AssistantRecommendAdapter()
        recommendRecyclerView.layoutManager =
            LinearLayoutManager(recommendRecyclerView.context)
        recommendRecyclerView.adapter = recommendAdapter
        recommendAdapter?.setOnItemClickListener(object : BaseDataBindingAdapter.OnItemClickListener {
            // The position indexes the adapter's dataList, which loadData has filled with the
            // displayed clues.
            override fun onItemClick(holder: RecyclerView.ViewHolder, position: Int) {
                recommendAdapter?.run {
                    WRouter.getInstance().build(dataList[position].routeUrl).navigation()
                }
            }
        })
    }

    /**
     * Public, so calling it again recreates both API clients and reloads the list.
     */
    fun initRequest() {
        assistantKNetApi = NetworkClientManager.getInstance().networkClient.create(
            AssistantKNetApi::class.java
        )
        treasureNetApi = NetworkClientManager.getInstance().networkClient.create(
            TreasureNetApi::class.java
        )
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        requestRecommendClueList()
    }

    /**
     * stateView.show() shows the loading state first. Only code 0 with a non-null clueList reaches
     * loadData, which hides it; a non-zero code shows content, and with code 0 and a null clueList
     * the state view stays shown.
     */
    private fun requestRecommendClueList() {
        stateView.show()
        assistantKNetApi.corpClueList(
            iLoginInfo!!.loginInfo?.pid,
            iLoginInfo!!.loginInfo?.accountId,
            iLoginInfo!!.loginInfo?.userWid
        ).subscribe(object : NetworkResponseSubscriber<BaseResponse<AssistantClueInfo>>() {
            override fun onSuccess(t: BaseResponse<AssistantClueInfo>) {
                super.onSuccess(t)
                mData = t.data
                if (t.data.code == 0) {
                    t.data.clueList?.let {
                        loadData(it)
                    }
                } else {
                    t.data.content?.let {
                        stateView.show(it, false)
                    }
                }
            }

            override fun onFailure(
                code: String?,
                message: String?,
                t: BaseResponse<AssistantClueInfo>?,
                throwable: Throwable?
            ) {
                // Any failure shows this fixed message, whatever code or message the server
                // returned.
                stateView.show("网络异常", false)
            }
        })
    }

    /**
     * Keeps the first three clues, so 5 items become items 0 to 2 and 2 items stay as both. The
     * adapter's contents are replaced, not appended to.
     */
    fun loadData(list: MutableList<AssistantClueInfo>) {
        stateView.hide()
        val ids = ArrayList<String>()
        val nList = ArrayList<AssistantClueInfo>()
        if (list.size > 3) {
            nList.addAll(list.subList(0, 3))
        } else {
            nList.addAll(list)
        }
        nList.forEach {
            // return@forEach skips only the clue with a null id, so ids can be shorter than nList.
            ids.add(it.id ?: return@forEach)
        }
        recommendAdapter?.dataList?.clear()
        recommendAdapter?.dataList?.addAll(nList)
        recommendAdapter?.notifyDataSetChanged()
        // The height is set only when layoutParams is non-null, which means the view already has
        // params from its parent. For example, a screen height of 2340 gives 2340 × 0.5281227 ≈
        // 1235.8, which toInt truncates to 1235.
        val layoutParams = layoutParams
        layoutParams?.let {
            it.height = (DensityUtil.getScreenHeight() * 0.5281227f).toInt()
            this.layoutParams = layoutParams
        }
        // The page view records the displayed ids, and tj_type is 1 when AssistantSpUtils.lastMsg
        // is non-empty, otherwise 0.
        StatisticsUtil.pv(
            context,
            "_ai_recommend",
            Pair("qy_id_list", ids),
            Pair("tj_type", if (AssistantSpUtils.lastMsg.isNotEmpty()) 1 else 0)
        )
    }

    /**
     * The ids come from the adapter, not from mData, so only the clues on screen are claimed; with
     * a null or empty list nothing is sent.
     */
    fun requestVersion() {
        treasureNetApi.queryXunkeMemoryVersion()
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<TreasureMemoryVersionInfo>>() {
                override fun onSuccess(t: BaseResponse<TreasureMemoryVersionInfo>) {
                    super.onSuccess(t)
                    val list = recommendAdapter?.dataList
                    if (list.isNullOrEmpty()) return
                    val ids = ArrayList<String>()
                    list.forEach {
                        ids.add(it.id ?: return@forEach)
                    }
                    // The nextType field of the version response is passed on as the version
                    // argument.
                    requestBatchReceive(ids, t.data.nextType)
                }
            })
    }

    /**
     * On success the server's resultInfo is shown as a toast, and the list is fetched again so
     * that claimed clues are replaced.
     */
    fun requestBatchReceive(infoCodes: List<String>, version: Int) {
        treasureNetApi.batchReceive(infoCodes, version)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<BatchReceiveInfo>>() {
                override fun onSuccess(t: BaseResponse<BatchReceiveInfo>) {
                    super.onSuccess(t)
                    ToastUtil.showCenter(t.data.resultInfo)
                    requestRecommendClueList()
                }
            })
    }

    fun showVipDialog() {
        UIAlertDialog(context)
            .run {
                title("领取失败")
                message("会员已到期")
                leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().run {
                    txt = "确定"
                    this
                })
                rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().run {
                    txt = "立即开通"
                    // The pay page route carries pluginType=1, which addRouteParam adds to the
                    // path.
                    setOnClick {
                        WRouter.getInstance().build(
                            addRouteParam(
                                "/h5/common/pay",
                                "pluginType",
                                1
                            )
                        ).navigation()
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    this
                })
            }.show()
    }

    /**
     * Before the first response arrives, mData is null, so build receives a null route.
     */
    fun goTreasureHome() {
        WRouter.getInstance().build(mData?.url).navigation()
    }

    /**
     * Replaces any callback stored earlier.
     */
    fun showMoreEvent(block: () -> Unit) {
        showMoreBlock = block
    }
}
