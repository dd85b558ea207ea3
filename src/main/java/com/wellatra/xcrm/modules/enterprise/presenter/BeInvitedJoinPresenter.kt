/*
 * Lists the corps the user was invited to and lets them join one. onCreate reads isFromLogin and
 * the serialized invite list from the activity intent. It wraps each CorpInfo in an
 * InvitedCorpUIModel inside a new InvitedCorpAdapter, then gives that adapter to
 * BeInvitedJoinViewModel before calling the view model's onCreate. The OK button asks the view
 * model to request joining the chosen corp. The right title action opens the create-corp route
 * with isFromLogin set to false.
 */
package com.wellatra.xcrm.modules.enterprise.presenter

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.enterprise.adapter.InvitedCorpAdapter
import com.wellatra.xcrm.modules.enterprise.adapter.uimodel.InvitedCorpUIModel
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityBeInvitedJoinBinding
import com.wellatra.xcrm.modules.enterprise.viewmodel.BeInvitedJoinViewModel

class BeInvitedJoinPresenter : BasePresenter<ActivityBeInvitedJoinBinding>() {
    private lateinit var beInvitedJoinViewModel: BeInvitedJoinViewModel
    private var isFromLogin = false
    /**
     * Null when the extra is missing or is not an ArrayList; the adapter list then stays empty.
     */
    private var inviteCorpVoList: ArrayList<CorpInfo>? = null
    private lateinit var invitedCorpAdapter: InvitedCorpAdapter

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        beInvitedJoinViewModel = getViewModel(BeInvitedJoinViewModel::class.java)
        val intent = (context as? AppCompatActivity)?.intent
        isFromLogin = intent?.getBooleanExtra("isFromLogin", false) ?: false
        // The cast checks only the container type, not the element type.
        inviteCorpVoList = intent?.getSerializableExtra("inviteCorpVoList") as? ArrayList<CorpInfo>

        // Must come before the adapter is handed to the view model, because the lateinit adapter
        // is created here.
        initRecyclerView()

        // Set before the view model's onCreate runs, so the adapter is already present at that
        // point.
        beInvitedJoinViewModel.invitedCorpAdapter = invitedCorpAdapter
        beInvitedJoinViewModel.onCreate(isFromLogin)
    }

    private fun initRecyclerView() {
        invitedCorpAdapter = InvitedCorpAdapter(context)
        inviteCorpVoList?.let {
            // Order is kept: an extra holding two CorpInfo values appends two UI models in the
            // same sequence.
            invitedCorpAdapter.dataList.addAll(it.map { corpInfo ->
                InvitedCorpUIModel().apply {
                    this.corpInfo = corpInfo
                }
            })
        }

        databinding.corpRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = invitedCorpAdapter
        }
    }

    fun okClick(view: View) {
        beInvitedJoinViewModel.requestJoinChooseCorp()
    }

    override fun rightClick(view: View?) {
        WRouter.getInstance().build("/enterprise/create")
            .withBundle(Bundle().apply {
                putBoolean("isFromLogin", false)
            }).navigation()
    }
}
