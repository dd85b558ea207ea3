/*
 * Drives the tag-setting page. On creation it attaches a TagGridAdapter to the grid, reads the
 * client id and stage from the activity's route parameters and asks TagPageViewModel to load,
 * finishing the activity if either value is missing. setData replaces the adapter's items, and
 * saveClick sends the id, stage and checked tags to the view model. onCreate must run before
 * setData or saveClick, because adapter and tagPageViewModel are lateinit.
 */
package com.wellatra.xcrm.common.activity.tagpage.presenter

import android.app.Activity
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.wellatra.xcrm.common.activity.tagpage.adapter.TagGridAdapter
import com.wellatra.xcrm.common.activity.tagpage.viewmodel.TagPageViewModel
import com.wellatra.xcrm.common.databinding.ActivityLayoutSetTagBinding
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.model.ClientListTagInfo
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter

import java.util.ArrayList

/**
 * @Description 设置标签页面的presenter
 */
class TagPagePresenter : BasePresenter<ActivityLayoutSetTagBinding>(), ITagPagePresenter {
    private lateinit var tagPageViewModel: TagPageViewModel
    private lateinit var adapter: TagGridAdapter
    /**
     * Stays empty until onCreate reads valid route parameters, and saveClick sends it as it
     * stands.
     */
    private var stage: String = ""

    private var id: String = ""

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        tagPageViewModel = getViewModel(TagPageViewModel::class.java) as TagPageViewModel
        adapter = TagGridAdapter(context)
        databinding.gvTagList.adapter = adapter
        tagPageViewModel.let { pageViewModel ->
            getContext().let {
                if (it is Activity) {
                    val param = RouteParamUtil.parseRouteParam(it.intent, ClientDetailRoutePageInfo::class.java)
                    // When no parameter is parsed, nothing loads and the activity stays open.
                    if (param != null) {
                        if (param.id.isNullOrEmpty() || param.stage.isNullOrEmpty()) {
                            it.finish()
                        } else {
                            // The null-or-empty check above ensures these values are non-null
                            // here.
                            id = param.id!!
                            stage = param.stage!!
                            pageViewModel.onCreate(param.id!!, param.stage!!)
                        }
                    }
                }
            }
        }
    }

    override fun setData(info: ArrayList<ClientListTagInfo>) {
        // Clearing first makes each call a full replacement rather than an append.
        adapter.dataList.clear()
        adapter.dataList.addAll(info)
        adapter.notifyDataSetChanged()
    }

    fun saveClick(view: View) {
        tagPageViewModel.save(id, stage, adapter.getCheckedList())
    }
}
