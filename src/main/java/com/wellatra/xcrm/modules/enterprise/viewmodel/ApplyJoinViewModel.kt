/*
 * Drives the join-enterprise form. onCreate stores the corp and the inviter id, then starts two
 * independent requests: one prefills the name, the other loads the inviter's card only when the id
 * is positive. requestApply checks the name, submits through joinLogined and routes by outcome:
 * the submitted page on success, the empty page with the form values for a listed error code, and
 * the default failure handling otherwise. The inviter id is kept in inviteUserWid so the submit
 * can send it again, and progress is shown only around the submit.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel

import android.app.Application
import android.os.Bundle

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.ActivityUtil
import com.wellatra.xcrm.common.util.ConstantUtil
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinUIModel
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * 申请加入企业: shows the corp (and the inviter when the link carried one) and sends the join
 * application with the typed name and reason.
 */
class ApplyJoinViewModel(application: Application) : BaseViewModel<ApplyJoinUIModel>(application) {

    private val enterpriseNetApi: EnterpriseNetApi =
        NetRepositoryAdapter.create(EnterpriseNetApi::class.java, this)

    /** 0 means the application has no inviter. */
    private var inviteUserWid: Long = 0L

    fun onCreate(corpInfo: CorpInfo?, inviteUserWid: Long) {
        // This is stored before the requests start because requestInviteUserInfo reads the field,
        // not a parameter.
        this.inviteUserWid = inviteUserWid
        uiModel.corpInfo = corpInfo
        uiModel.titleTxt = "加入企业"
        uiModel.notifyChange()
        requestUserName()
        // An id of zero or below means there is no inviter, so no inviter card is requested.
        if (inviteUserWid > 0L) {
            requestInviteUserInfo(corpInfo?.pid)
        }
    }

    /**
     * Prefills the name field with the user's own name; a name typed meanwhile is kept.
     */
    private fun requestUserName() {
        enterpriseNetApi.getUserName().subscribe(object : NetworkResponseSubscriber<BaseResponse<UserInfo?>>() {
            override fun onSuccess(t: BaseResponse<UserInfo?>) {
                super.onSuccess(t)
                // name wins; userName is used only when name is null, so an empty name is not
                // replaced by userName.
                val userName = t.data?.name ?: t.data?.userName
                // The check is isNullOrEmpty, not blank: a field holding only spaces counts as
                // typed and is kept, though requestApply will later refuse it.
                if (uiModel.name.isNullOrEmpty() && !userName.isNullOrEmpty()) {
                    uiModel.name = userName
                    uiModel.notifyChange()
                }
            }
        })
    }

    private fun requestInviteUserInfo(pid: Long?) {
        enterpriseNetApi.inviteUserInfo(inviteUserWid, pid).subscribe(object : NetworkResponseSubscriber<BaseResponse<UserInfo>>() {
            override fun onSuccess(t: BaseResponse<UserInfo>) {
                super.onSuccess(t)
                t.data?.let {
                    // realName stays null when both are null; orEmpty then makes the greeting read
                    // just " 邀请你加入".
                    val realName = it.name ?: it.userName
                    uiModel.iniviteUserIcon = it.headImage
                    // The bare name is kept apart from the greeting because requestApply sends it
                    // with the application.
                    uiModel.iniviteUserRealName = realName
                    uiModel.iniviteUserName = "${realName.orEmpty()} 邀请你加入"
                    uiModel.isInviteUserInfoShow = true
                    uiModel.notifyChange()
                }
            }
        })
    }

    /**
     * 提交加入申请: on success the submitted page opens and the join pages close; a known refusal
     * code opens the empty page, which can apply again with the same name and reason.
     */
    fun requestApply() {
        val name = uiModel.name
        // A name of only spaces is refused here, before any request or progress.
        if (name.isNullOrBlank()) {
            toast("请输入你的姓名")
            return
        }
        val pid = uiModel.corpInfo?.pid
        val reason = uiModel.reason
        StatisticsUtil.tap(null, "_add_reason", "apply_add")
        onShowProgress()
        // pid may be null when onCreate got no corpInfo; the inviter id is sent as null, not 0,
        // when there is none.
        enterpriseNetApi.joinLogined(
            pid, name, reason, 0,
            uiModel.iniviteUserRealName,
            if (inviteUserWid > 0L) inviteUserWid else null
        ).subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
            override fun onSuccess(t: BaseResponse<Any>) {
                super.onSuccess(t)
                WRouter.getInstance().build("/enterprise/applyjoinsuccess").navigation()
                ActivityUtil.exitByRoutePath("/enterprise/corpnojoin", "/enterprise/applyjoin", "/enterprise/empty")
            }

            override fun onFailure(code: String?, message: String?, t: BaseResponse<Any>?, throwable: Throwable?) {
                // super.onFailure is not called for listed codes, so only the empty page handles
                // them.
                if (ConstantUtil.EpErrorCodes.contains(code)) {
                    WRouter.getInstance().build("/enterprise/empty").withBundle(Bundle().apply {
                        putString("errCode", code)
                        // A missing pid goes into the Bundle as 0, because a Bundle long cannot
                        // hold null.
                        putLong("pid", pid ?: 0L)
                        putString("name", name)
                        putString("reason", reason)
                        putString("corpNo", uiModel.corpInfo?.corpNo)
                    }).navigation()
                } else {
                    super.onFailure(code, message, t, throwable)
                }
            }

            override fun onFinish() {
                super.onFinish()
                // This pairs with the onShowProgress call made before the request in requestApply.
                onHideProgress()
            }
        })
    }
}
