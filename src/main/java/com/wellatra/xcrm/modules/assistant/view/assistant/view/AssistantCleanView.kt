/*
 * Shows a stepped lead-cleaning flow inside a ViewFlipper, with the page chosen by viewStep when
 * the view is built. Step 0 calls AssistantKNetApi.checkClue and fills the first page; its button
 * can go on to cleanClue, which reuses the API instance and login info that requestCleanList
 * stored. Step 1 reads the newest saved result from AssistantSpUtils.cleanResultList_2 and flips
 * to the result page. StateViewControl shows and hides loading around requests, and
 * AssistantWindowShowBackEvent is posted on RxBus at several points. canBack lets the host step
 * back through the flipper pages.
 */
package com.wellatra.xcrm.modules.assistant.view.assistant.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.AssistantWindowShowBackEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.AssistantClueInfo
import com.wellatra.xcrm.modules.assistant.databinding.DialogAssistantCleanBinding
import com.wellatra.xcrm.modules.assistant.utils.AssistantSpUtils
import com.wellatra.xcrm.modules.assistant.view.assistant.StateViewControl
import com.wellatra.xcrm.request.NetworkClientManager
import com.wellatra.xcrm.request.modules.assistant.AssistantKNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import java.net.URLEncoder

/**
 * 线索清洗视图
 */
class AssistantCleanView(context: Context, private var stateView: StateViewControl, var viewStep: Int) :
    LinearLayout(context) {

    /**
     * Set in requestCleanList and dereferenced with !! in cleanClue, so cleanClue depends on
     * requestCleanList having run first.
     */
    private var iLoginInfo: ILoginInfo? = null

    /**
     * Taken from the checkClue response when code is not 0, with null turned into empty, and
     * passed back to cleanClue.
     */
    private var uuidCode = ""

    /**
     * Property initializers and init blocks run in declaration order, so fields that initView
     * writes must keep their initializers above this block or those initializers would overwrite
     * what initView set.
     */
    init {
        initView()
    }

    private lateinit var binding: DialogAssistantCleanBinding


    private var dismissEvent: (() -> Unit)? = null

    private fun initView() {
        setOrientation(LinearLayout.VERTICAL)
        binding = DialogAssistantCleanBinding.inflate(LayoutInflater.from(context), this, true)

        // A viewStep other than 0 or 1, or step 1 with an empty saved list, leaves the first page
        // as inflated with no request.
        if (viewStep == 0) {
            requestCleanList()
        } else if (viewStep == 1 && AssistantSpUtils.cleanResultList_2.isNotEmpty()) {
            // Uses the newest entry, for example index 2 when three are saved; an entry without
            // "text" is skipped entirely.
            val wjsonObject = RouteParamUtil.parseWJSONObject(
                AssistantSpUtils.cleanResultList_2[(AssistantSpUtils.cleanResultList_2.size - 1)]
            )
            wjsonObject?.getString("text")?.let {
                loadCleanResule(
                    it, wjsonObject.getString("taskId"), wjsonObject.getBoolean("highQualityButton")
                )
            }
        }
    }

    private lateinit var assistantKNetApi: AssistantKNetApi
    private fun requestCleanList() {

        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        assistantKNetApi =
            NetworkClientManager.getInstance().networkClient.create(AssistantKNetApi::class.java)
        stateView.show()
        assistantKNetApi.checkClue(
            iLoginInfo!!.loginInfo?.pid,
            iLoginInfo!!.loginInfo?.accountId,
            iLoginInfo!!.loginInfo?.userWid
        )
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<AssistantClueInfo>>() {
                override fun onSuccess(baseResponse: BaseResponse<AssistantClueInfo>) {
                    super.onSuccess(baseResponse)

                    binding.one.apply {
                        stepOneTitle.text = baseResponse.data.content
                        // code 为 0 时隐藏操作按钮和提示
                        baseResponse.data.apply {
                            if (code == 0) {
                                stepOneActionBtn.visibility = View.GONE
                                stepOneHint.visibility = View.GONE

                                RxBus.getInstance().post(AssistantWindowShowBackEvent())
                            } else {
                                // Only stored on this path, so after a code 0 response uuidCode
                                // stays empty.
                                this@AssistantCleanView.uuidCode = baseResponse.data.uuidCode ?: ""
                                // Example: remainCount 10 and needCount 5 offers cleaning,
                                // remainCount 3 falls in 1 until 5 and offers recharge,
                                // remainCount 0 offers a trial. A negative remainCount matches no
                                // branch and leaves the button as in the layout; with needCount 0
                                // the first branch wins.
                                if (remainCount >= needCount) {
                                    stepOneHint.text = "本次清洗将扣除智呼助手${needCount}通"
                                    stepOneActionBtn.visibility = View.VISIBLE
                                    stepOneActionBtn.text = "去清洗"
                                    stepOneActionBtn.setOnClickListener {
                                        cleanClue()
                                    }
                                } else if (remainCount in 1 until needCount) {
                                    stepOneHint.text = "智呼助手余量不足"
                                    stepOneActionBtn.visibility = View.VISIBLE
                                    stepOneActionBtn.text = "去充值"
                                    stepOneActionBtn.setOnClickListener {
                                        // routeUrl comes from the response data through the
                                        // enclosing apply.
                                        WRouter.getInstance().build(routeUrl).navigation()
                                    }
                                } else if (remainCount == 0) {
                                    /**
                                     * remainCount == 0 去试试
                                     */
                                    stepOneHint.visibility = View.GONE
                                    stepOneActionBtn.visibility = View.VISIBLE
                                    stepOneActionBtn.text = "去试试"
                                    stepOneActionBtn.setOnClickListener {
                                        WRouter.getInstance().build(routeUrl).navigation()
                                    }
                                }
                            }
                        }
                    }
                }

                // Hides loading after checkClue ends, whether it succeeded or failed.
                override fun onFinish() {
                    super.onFinish()
                    stateView.hide()
                }
            })
    }


    /**
     * Sends the uuidCode from the earlier check so the server can tie this clean to that result.
     */
    private fun cleanClue() {
        stateView.show()
        RxBus.getInstance().post(AssistantWindowShowBackEvent())
        assistantKNetApi.cleanClue(
            iLoginInfo!!.loginInfo?.pid,
            iLoginInfo!!.loginInfo?.accountId,
            iLoginInfo!!.loginInfo?.userWid,
            uuidCode
        )
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<AssistantClueInfo>>() {
                override fun onSuccess(baseResponse: BaseResponse<AssistantClueInfo>) {
                    super.onSuccess(baseResponse)

                    // The loading view stays up with this text after success, because no onFinish
                    // override here hides it; only a failure hides it.
                    stateView.show("加速清洗中...")



                }

                override fun onFailure(code: String?, message: String?, t: BaseResponse<AssistantClueInfo>?, throwable: Throwable?) {
                    super.onFailure(code, message, t, throwable)
                    stateView.hide()
                }

            })

    }

    /**
     * Steps the flipper forward from the first page to the result page; canBack can later step
     * back.
     */
    private fun loadCleanResule(resultStr: String, taskId: String, highQualityButton: Boolean) {
        binding.viewFlipper.showNext()
        binding.three.apply {
            stepThreeTitle.text = resultStr
            sendSMSBtn.visibility = if (highQualityButton) View.VISIBLE else View.GONE
            RxBus.getInstance().post(AssistantWindowShowBackEvent())

            seeAllBtn.setOnClickListener {
                // The parameters are serialized to JSON and URL-encoded into a single "param"
                // query value for the router.
                val map: MutableMap<String, String?> = HashMap()
                map["isRead"] = "-1"
                map["taskId"] = taskId
                map["titleName"] = "检测结果"
                map["stage"] = "o_clue"
                val routePath = ("/action/assistant/cluelist?param=" +
                        URLEncoder.encode(WJSON.toJSONString(map), "UTF-8"))
                L.v("清洗线索点击全部", routePath)
                WRouter.getInstance()
                    .build(routePath)
                    .navigation()
            }

            // The listener is only attached when the button is visible.
            if (highQualityButton) sendSMSBtn.setOnClickListener {
                val map: MutableMap<String, String?> = HashMap()
                map["taskId"] = taskId
                val routePath =
                    "/action/sms/send?param=" + URLEncoder.encode(WJSON.toJSONString(map), "UTF-8")
                L.v("清洗线索点击发短信", routePath)
                WRouter.getInstance()
                    .build(routePath)
                    .navigation()
            }

            // Removes the newest saved entry, the one just shown, so the next step 1 view shows
            // the entry before it.
            AssistantSpUtils.removeLastCleanResult()

        }


    }

    /**
     * Stores the callback in dismissEvent.
     */
    fun setDismissEvent(block: () -> Unit) {
        dismissEvent = block
    }


    /**
     * Returns true after moving back one page when past the first page, and false on the first
     * page so the host can handle back itself.
     */
    fun canBack(): Boolean {
        if (binding.viewFlipper.displayedChild > 0) {
            binding.viewFlipper.showPrevious()
            return true
        }
        return false
    }


}
