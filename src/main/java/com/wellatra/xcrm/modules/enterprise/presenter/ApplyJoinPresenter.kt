/*
 * Drives the join-request screen. onCreate reads the target corp and the inviter id from the
 * hosting activity's intent and passes them to ApplyJoinViewModel, then wires the name and reason
 * fields. Each edit to the name field makes the view model's uiModel notify its bindings, and
 * focus on either field logs a tap event. Page-view statistics open on resume and close on pause
 * under one key, and the apply button hands the request to the view model.
 */
package com.wellatra.xcrm.modules.enterprise.presenter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityApplyJoinBinding
import com.wellatra.xcrm.modules.enterprise.viewmodel.ApplyJoinViewModel

class ApplyJoinPresenter : BasePresenter<ActivityApplyJoinBinding>() {

    /**
     * Assigned in onCreate. The listeners and applyClick both read it, so neither may run before
     * onCreate.
     */
    private lateinit var applyJoinViewModel: ApplyJoinViewModel

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        applyJoinViewModel = getViewModel(ApplyJoinViewModel::class.java)
        // If the context is not an AppCompatActivity, intent is null, so corpInfo becomes null and
        // inviteUserWid falls back to 0.
        val intent = (context as? AppCompatActivity)?.intent
        val corpInfo = intent?.getSerializableExtra("corpInfo") as? CorpInfo
        val inviteUserWid = intent?.getLongExtra("inviteUserWid", 0L) ?: 0L

        applyJoinViewModel.onCreate(corpInfo, inviteUserWid)

        // Runs after the view model is assigned, because afterTextChanged dereferences it.
        registerEditextViewListener()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Paired with pvOut in onPause under the same page key, so every resume has a matching
        // close.
        StatisticsUtil.pv(null,"_add_reason")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        StatisticsUtil.pvOut(null,"_add_reason")
    }

    private fun registerEditextViewListener() {
        databinding.userNameEditTxt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // notifyChange refreshes every binding on uiModel, so views that depend on the typed
            // name update after each edit.
            override fun afterTextChanged(s: Editable?) {
                applyJoinViewModel.uiModel.notifyChange()
            }

        })

        // Logs only when focus is gained; losing focus records nothing.
        databinding.userNameEditTxt.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus) {
                //功能-点击次数
                StatisticsUtil.tap(
                    null,
                    "_add_reason",
                    "add_name",
                    Pair("enter", 1)
                )
            }
        }

        databinding.reasonEditTxt.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus) {
                //功能-点击次数
                StatisticsUtil.tap(
                    null,
                    "_add_reason",
                    "add_reason",
                    Pair("enter", 1)
                )
            }
        }
    }

    fun applyClick(view: View) {
        applyJoinViewModel.requestApply()
    }
}
