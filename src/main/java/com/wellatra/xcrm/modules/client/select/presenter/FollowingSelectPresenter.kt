/*
 * Sets up the screen for choosing a linked follow-up record. onCreate first writes the title into
 * the binding. It then posts a replace-fragment event through the view model's UI event LiveData
 * to put a LogSelectListFragment into the listContent container. back closes the host activity.
 */
package com.wellatra.xcrm.modules.client.select.presenter

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.databinding.ActivityFollowingSelectBinding
import com.wellatra.xcrm.modules.client.select.fragment.LogSelectListFragment
import com.wellatra.xcrm.modules.client.select.viewmodel.FollowingSelectViewModel

/**
 * 关联跟进记录列表选择器
 *
 */

class FollowingSelectPresenter : BasePresenter<ActivityFollowingSelectBinding>() {

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)

        initData()

        //加载列表
        val viewModel = getViewModel(FollowingSelectViewModel::class.java)
        val fragment = LogSelectListFragment()
        // The fragment swap is posted as an event rather than done here, and the safe call means
        // nothing is posted when uiEventLiveData is null.
        viewModel.uiEventLiveData?.value =
            ActivityEvent.obtainReplaceFragmentEvent(R.id.listContent, fragment)

    }

    /**
     * The View argument is unused, and when context is not an Activity the cast gives null and
     * nothing happens.
     */
    fun back(view: View) {
        (context as? Activity)?.finish()
    }


    private fun initData() {
        databinding.title.text = "关联跟进记录"
    }
}
