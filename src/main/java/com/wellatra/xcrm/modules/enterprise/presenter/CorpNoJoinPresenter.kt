/*
 * Drives the screen for joining a corp by number. onCreate obtains CorpNoJoinViewModel and then
 * registers the number field's listeners, which depend on it. Every edit makes the view model's
 * uiModel notify its bindings, and gaining focus logs a tap event. Page-view statistics open on
 * resume and close on pause under one key, and the join button delegates to requestJoinCorp.
 */
package com.wellatra.xcrm.modules.enterprise.presenter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityCorpNoJoinBinding
import com.wellatra.xcrm.modules.enterprise.viewmodel.CorpNoJoinViewModel

class CorpNoJoinPresenter : BasePresenter<ActivityCorpNoJoinBinding>(){

    private lateinit var corpNoJoinViewModel: CorpNoJoinViewModel

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        corpNoJoinViewModel = getViewModel(CorpNoJoinViewModel::class.java)
        // Order matters: the text watcher reads corpNoJoinViewModel, so it is registered only
        // after the view model is assigned.
        registerEditextViewListener()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        StatisticsUtil.pv(null,"_add_qynumber")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        StatisticsUtil.pvOut(null,"_add_qynumber")
    }

    fun joinCorpClick(view: View) {
        corpNoJoinViewModel.requestJoinCorp()
    }

    private fun registerEditextViewListener() {
        databinding.corpNoEditView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Fires after every change, so bindings that depend on the entered number refresh on
            // each edit.
            override fun afterTextChanged(s: Editable?) {
                corpNoJoinViewModel.uiModel.notifyChange()
            }

        })

        // Records a tap only when focus is gained, not when it is lost.
        databinding.corpNoEditView.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus) {
                //功能-点击次数
                StatisticsUtil.tap(
                    null,
                    "_add_qynumber",
                    "login_in_qy",
                    Pair("enter", 1)
                )
            }
        }
    }
}
