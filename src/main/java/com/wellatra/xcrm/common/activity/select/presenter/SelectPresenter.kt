/*
 * Drives the select screen. On create it attaches a vertical list backed by SelectAdapter to the
 * bound layout's recyclerView, then passes the activity's Intent to SelectViewModel. Label lists
 * arrive through setLabelList, which replaces the adapter's whole contents.
 */
package com.wellatra.xcrm.common.activity.select.presenter

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wellatra.xcrm.common.activity.select.adapter.SelectAdapter
import com.wellatra.xcrm.common.activity.select.viewmodel.SelectViewModel
import com.wellatra.xcrm.common.databinding.ActivitySelectBinding
import com.wellatra.xcrm.model.LabelInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter

class SelectPresenter : BasePresenter<ActivitySelectBinding>(), ISelectPresenterView {

    private val selectAdapter by lazy { SelectAdapter() }
    private val selectViewModel by lazy { getViewModel(SelectViewModel::class.java) }

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        initRecyclerView()
        // Casting context to AppCompatActivity gives access to the launching Intent; any other
        // context type makes this cast throw.
        selectViewModel.onCreate((context as AppCompatActivity).intent)
    }

    private fun initRecyclerView() {
        databinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = selectAdapter
        }
    }

    override fun setLabelList(list: List<LabelInfo>?) {
        // A null list still clears the old rows and leaves the list empty; notifyDataSetChanged
        // then redraws every row.
        selectAdapter.dataList.clear()
        list?.run {
            selectAdapter.dataList.addAll(list)
        }
        selectAdapter.notifyDataSetChanged()
    }

}
