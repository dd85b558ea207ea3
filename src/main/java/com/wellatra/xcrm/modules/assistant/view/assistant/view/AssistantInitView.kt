/*
 * A vertical LinearLayout that shows a title and a list of assistant messages, loads that list as
 * soon as it is built, and passes the type of a tapped entry to an ActionListener. The messages
 * come from the AssistantMsgInfo given to the constructor or, if none is given, from getMsgList,
 * using the login info and the message types stored in AssistantSpUtils. The StateViewControl is
 * shown while the request runs and hidden when it ends. setActionLister must be called before any
 * item can be tapped.
 */
package com.wellatra.xcrm.modules.assistant.view.assistant.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.AssistantMsgInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.assistant.R
import com.wellatra.xcrm.modules.assistant.adapter.AssistantInitAdapter
import com.wellatra.xcrm.modules.assistant.utils.AssistantSpUtils
import com.wellatra.xcrm.modules.assistant.view.assistant.StateViewControl
import com.wellatra.xcrm.request.NetworkClientManager
import com.wellatra.xcrm.request.modules.assistant.AssistantKNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class AssistantInitView(context: Context, private val stateView: StateViewControl, var assistantMsgInfo: AssistantMsgInfo? = null, var typeList: ArrayList<Int>? = null) : LinearLayout(context){
    private var iLoginInfo : ILoginInfo? = null
    private lateinit var assistantKNetApi: AssistantKNetApi
    /**
     * Set only by setActionLister; a tap before that throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: ActionListener
    private var initAdapter: AssistantInitAdapter? = null
    private val recyclerView: RecyclerView
    private val title: TextView


    init { 
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.dialog_assistant_init,this)
        initAdapter = AssistantInitAdapter()
        recyclerView = findViewById(R.id.recyclerView)
        title = findViewById(R.id.title)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = initAdapter
        initAdapter?.setOnItemClickListener(object :
            BaseDataBindingAdapter.OnItemClickListener {
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                // Turns the clicked position into the type of that entry in the adapter's data
                // list.
                listener.onActionItemClick( initAdapter!!.dataList[pos].type)
            }
        })
        // Must be created before requestMsgList on the next line, because the network branch calls
        // this API.
        assistantKNetApi = NetworkClientManager.getInstance().networkClient.create(AssistantKNetApi::class.java)
        requestMsgList()

    }

    fun showInitState(){
        title.visibility = VISIBLE
    }

    //加载默认的消息列表
    fun requestMsgList() {
        // The login service is looked up once and kept for later calls.
        if (iLoginInfo == null ) {
            iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        }
        // Sends 1 when a last message is stored, for example "hi" gives 1, and 0 when the stored
        // text is empty.
        var isShowVoice = if (AssistantSpUtils.lastMsg.length > 0) {
            1
        } else {
            0
        }

        // Builds the type list from the "type" field of each stored message, or an empty list if
        // nothing is stored. The result is kept in typeList, so later calls reuse it.
        if (typeList == null){
            val allMsgJsonObj = AssistantSpUtils.allMsgJsonObj
            val list = ArrayList<Int>()
            if (null != allMsgJsonObj && !allMsgJsonObj.isEmpty()) {
                for (jsonmsgs in allMsgJsonObj){
                    list.add(jsonmsgs.getIntValue("type"))
                }
            }
            typeList = list
        }
        if (assistantMsgInfo != null){
            showMsgList(assistantMsgInfo!!,typeList!!)
        }else{
            stateView.show()
            // pid and userWid are passed as null when the login info is missing.
            assistantKNetApi.getMsgList(iLoginInfo?.loginInfo?.pid,isShowVoice,typeList!!,iLoginInfo?.loginInfo?.userWid)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<AssistantMsgInfo>>(){
                    override fun onSuccess(bean: BaseResponse<AssistantMsgInfo>) {
                        super.onSuccess(bean)
                        stateView.hide()
                        val msgInfo = bean.data
                        // If a response succeeds with null data, the list and the title both stay
                        // hidden.
                        if (msgInfo != null) {
                            showMsgList(msgInfo,typeList!!)
                        }
                    }

                    override fun onFailure(code: String?, message: String?, body: BaseResponse<AssistantMsgInfo>?, throwable: Throwable?) {
                        stateView.hide()
                        // On failure only the title is shown; the list stays empty.
                        showInitState()
                    }
                })
        }
    }


    fun showMsgList(data: AssistantMsgInfo,typeList:ArrayList<Int>) {

        val msgList = data.msgList
        if (msgList.isNullOrEmpty().not()) {
            // New entries are added after any already in the adapter, so a second load adds to the
            // list instead of replacing it.
            initAdapter?.dataList?.addAll(msgList)
            initAdapter?.notifyDataSetChanged()
            // The title appears only when the list has entries and no types were sent, for example
            // when no messages were stored.
            if (typeList.isEmpty()){
                title.visibility = VISIBLE
            }
        }
    }


    fun setActionLister(listener: ActionListener) {
        this.listener = listener
    }

    interface ActionListener {
        fun onActionItemClick(type: Int)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        L.e("AssistantInitView销毁")
    }


}
