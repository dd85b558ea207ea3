/*
 * Drives a paged, searchable list of either SMS templates or sent-message history, chosen by the
 * fragment's "type" argument. onCreate builds the views, reads arguments, subscribes to refresh
 * events and loads page 1; results arrive through setTemplateList or setHistoryRecord and are
 * merged by loadListData. pageNum is the shared state: searching, clearing the box and a refresh
 * event reset it to 1, and load-more advances it. A tapped row is published to an activity-scoped
 * view model.
 */
package com.wellatra.xcrm.modules.assistant.presenter

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.InputMethodUtil
import com.wellatra.library.groups.uis.recyclerview.refresh.IOnRefreshListener
import com.wellatra.xcrm.common.event.SMSTemplateRefreshEvent
import com.wellatra.xcrm.model.SMSTemplateInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.assistant.adapter.SMSTemplateAdapter
import com.wellatra.xcrm.modules.assistant.databinding.FragmentSmsTemplateBinding
import com.wellatra.xcrm.modules.assistant.presenter.views.ISMSTemplateView
import com.wellatra.xcrm.modules.assistant.viewmodel.SMSTemplateViewModel
import com.wellatra.xcrm.modules.assistant.viewmodel.TemplateDataViewModel
import io.reactivex.disposables.Disposable

class SMSTemplatePresenter : BasePresenter<FragmentSmsTemplateBinding>(), ISMSTemplateView {
    private lateinit var smsTemplateViewModel: SMSTemplateViewModel
    var mAdapter: SMSTemplateAdapter? = null
    private var smsTemplateRefreshEvent: Disposable? = null
    /**
     * Taken from the activity, so every component using that activity's TemplateDataViewModel sees
     * posted selections.
     */
    private var templateDataViewModel: TemplateDataViewModel? = null

    var templateType = 1//1-template 2-history

    /**
     * 1-based page sent with each request; in loadListData, page 1 means replace rather than
     * append.
     */
    private var pageNum = 1
    private val pageSize = 20
    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        smsTemplateViewModel = getViewModel(SMSTemplateViewModel::class.java)
        templateDataViewModel = ViewModelProviders.of(context as AppCompatActivity).get(
            TemplateDataViewModel::class.java
        )
        // Order matters: initData sets isHistory on the adapter that initView creates, and
        // templateType must be read before requestData picks which list to load.
        initView()
        initData()
        requestData()
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        // Stops the refresh subscription so later events no longer call requestData here.
        smsTemplateRefreshEvent?.dispose()
        smsTemplateRefreshEvent = null
        super.onDestroy(lifecycleOwner)
    }

    private fun initView() {
        mAdapter = SMSTemplateAdapter().apply {
            setOnItemClickListener(object : BaseDataBindingAdapter.OnItemClickListener {
                override fun onItemClick(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    // Marks the tapped item with the current mode before publishing it, so the
                    // published item records which list it came from.
                    val smsTemplateInfo = mAdapter?.dataList?.get(pos)?.apply {
                        isHistory = templateType == 2
                    }
                    templateDataViewModel?.smsTemplateInfo?.postValue(smsTemplateInfo)
                }
            })
        }
        databinding.recyclerViewTemplate.run {
            layoutManager = LinearLayoutManager(context)
            enableHeaderRefresh(false)
            enableFooterRefresh(true)
            adapter = mAdapter
            setOnRefreshListener(object : IOnRefreshListener {
                override fun onLoadMore() {
                    // Because pageNum is no longer 1, the returned page is appended.
                    pageNum += 1
                    requestData()
                }

                override fun onRefresh() {
                }
            })
        }

        databinding.searchEditTxt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                databinding.ivClear.visibility =
                    if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Clearing the search box reloads the list unfiltered, from page 1.
                if (s.isNullOrEmpty()) {
                    pageNum = 1
                    requestData()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        databinding.searchEditTxt.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard search action is handled: hide the keyboard and reload page 1
                // with the current text; other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    context?.let {
                        InputMethodUtil.hiddenSoftInput(it as Activity?)
                    }
                    pageNum = 1
                    requestData()
                    return true
                }
                return false
            }

        })
        databinding.ivClear.setOnClickListener {
            // Emptying the text fires afterTextChanged, which hides this icon and reloads page 1.
            databinding.searchEditTxt.setText("")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }

    private fun initData() {
        // Without arguments, template mode (1) is used.
        templateType = fragment.arguments?.getInt("type") ?: 1
        if (templateType == 2) {
            mAdapter?.isHistory = true
            databinding.emptyViewContent.text = "您还没有发送过短信哦"
        }
        smsTemplateRefreshEvent =
            RxBus.registerCommon<SMSTemplateRefreshEvent>(SMSTemplateRefreshEvent::class.java) {
                pageNum = 1
                requestData()
            }
    }

    /**
     * templateType 1 requests templates and any other value requests history; both send the page,
     * page size and search text, which is empty when unfiltered.
     */
    fun requestData() {
        if (templateType == 1)
            smsTemplateViewModel.getTemplateList(
                pageNum,
                pageSize,
                databinding.searchEditTxt.text.toString()
            )
        else
            smsTemplateViewModel.getMessageHistoryRecord(
                pageNum,
                pageSize,
                databinding.searchEditTxt.text.toString()
            )
    }


    /**
     * Both result callbacks share loadListData.
     */
    override fun setTemplateList(smsTemplateInfo: SMSTemplateInfo) {
        loadListData(smsTemplateInfo)
    }

    override fun setHistoryRecord(smsTemplateInfo: SMSTemplateInfo) {
        loadListData(smsTemplateInfo)
    }

    /**
     * Page 1 replaces the adapter's rows and later pages append; a null list adds nothing but
     * still updates the paging and empty state.
     */
    fun loadListData(smsTemplateInfo: SMSTemplateInfo) {
        mAdapter?.run {
            if (pageNum == 1) {
                dataList.clear()
            }
            smsTemplateInfo.list?.let {
                dataList.addAll(it)
            }
            notifyDataSetChanged()
        }
        // A short page ends paging: with pageSize 20, a 20-item page calls onLoadMoreComplete,
        // while 7 items or a null list (counted as 0) calls onLoadNoMoreComplete.
        if ((smsTemplateInfo.list?.size ?: 0) < pageSize)
            databinding.recyclerViewTemplate.onLoadNoMoreComplete()
        else
            databinding.recyclerViewTemplate.onLoadMoreComplete()
        //EmptyView
        if (mAdapter?.dataList?.size == 0) {
            // Shown only when the adapter holds no rows after merging.
            databinding.emptyView.visibility = View.VISIBLE
            databinding.recyclerViewTemplate.visibility = View.GONE
        } else {
            databinding.emptyView.visibility = View.GONE
            databinding.recyclerViewTemplate.visibility = View.VISIBLE
        }
    }

}
