/*
 * Opens the plan create/edit web page through the router, and runs a native dialog that loads,
 * saves and deletes one customer plan over the client network API. requestProjectInfo must run
 * first. It records stage and id, fetches the plan, captures planId, and builds the dialog whose
 * buttons call back into save and del. Those methods read the stored fields to choose between
 * create, batch create and update. On success they post refresh events on RxBus and dismiss the
 * dialog, while show and hide progress requests pass through showDialogLiveData as DialogParamData
 * values.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.model.client.BatchCreateCustomPlanResponse
import com.wellatra.xcrm.model.client.CreateProjectCustomInfo
import com.wellatra.xcrm.model.client.PlanStatusInfoResponse
import com.wellatra.xcrm.model.client.QueryCustomPlanResponse
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PlanListPresenter
import com.wellatra.xcrm.modules.client.view.CreateProjectDialog
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Keeps one plan's state between requestProjectInfo and the dialog callbacks, so a second
 * requestProjectInfo call overwrites stage, id, planId and the dialog for the whole instance.
 */
class CreateProjectAction : IWRouterAction {
    private var customInfoList: ArrayList<CreateProjectCustomInfo>? = null
    private var stage: String? = null
    private var createProjectDialog: CreateProjectDialog? = null
    private var id: String? = null
    /**
     * When planId is empty, save creates a new plan; when it is present, save updates that plan.
     */
    private var planId: String? = null
    private var context: Context? = null
    private val iClientNetApi = NetRepositoryAdapter.create(
        IClientNetApi::class.java,
        this
    )
    /**
     * Passed as the request code for the page navigation in doAction; the result listener there
     * never compares it.
     */
    private val PLAN_DETAIL = 30001
    /**
     * setValue must run on the main thread, so onShowProgress and onHideProgress have to be called
     * from it.
     */
    private val showDialogLiveData: MutableLiveData<DialogParamData> = MutableLiveData<DialogParamData>()


    @Throws(UnsupportedEncodingException::class)
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val param = bundle?.getString("param")
        var url = "/h5/client/plan-create-edit"
        param?.let {
            // With param "a b&c" the URL gets ?param=a+b%26c; a null or empty param keeps the bare
            // path.
            if (!param.isNullOrEmpty()){
                url = "/h5/client/plan-create-edit?param=${URLEncoder.encode(param, "UTF-8")}"
            }
        }
        WRouter.getInstance().build(url)
            .withRequestCode(PLAN_DETAIL)
            .withActivityEventListener(object : IActivityEventListener{
                // Posts PlanRefreshEvent whenever the page returns, whatever resultCode it
                // returns, so the plan list reloads even after a cancel.
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    //刷新计划列表
                    RxBus.getInstance().post(PlanListPresenter.PlanRefreshEvent())
                }
            })
            .navigation()
    }

    internal fun save(context: Context, planStartDate: String?, planContent: String?) {
        onShowProgress(context)
        // With no planId this is a new plan: a single create when id is known, otherwise a batch
        // create from customInfoList.
        if (planId.isNullOrEmpty()) {
            if (!id.isNullOrEmpty()) {
                iClientNetApi.createCustomPlan(id, stage, planStartDate, planContent)
                    .subscribe(object :
                        NetworkResponseSubscriber<BaseResponse<Any>>() {
                        override fun onSuccess(t: BaseResponse<Any>) {
                            super.onSuccess(t)
                            ToastUtil.showCenter("保存成功")
                            //刷新下对应阶段计划列表
                            RxBus.getInstance().post(RefreshPageDetailEvent(id))
                            RxBus.getInstance().post(RefreshClientListEvent(stage))
                            createProjectDialog?.dismiss()
                        }

                        override fun onFinish() {
                            super.onFinish()
                            // Runs after success and failure alike, balancing the onShowProgress
                            // call at the top of save.
                            onHideProgress(context)
                        }
                    })
            } else if (!customInfoList.isNullOrEmpty()) {
                iClientNetApi.batchCreateCustomPlan(customInfoList, planStartDate, planContent)
                    .subscribe(object :
                        NetworkResponseSubscriber<BaseResponse<BatchCreateCustomPlanResponse>>() {
                        override fun onSuccess(t: BaseResponse<BatchCreateCustomPlanResponse>) {
                            super.onSuccess(t)
                            ToastUtil.showCenter("保存成功")
                            //刷新下对应阶段计划列表
                            RxBus.getInstance().post(RefreshClientListEvent(stage))
                            createProjectDialog?.dismiss()
                        }

                        override fun onFinish() {
                            super.onFinish()
                            onHideProgress(context)
                        }
                    })
            }
        } else {
            // Sends the id and stage captured by requestProjectInfo along with planId.
            iClientNetApi.updateCustomPlan(planId, id, stage, planStartDate, planContent)
                .subscribe(object :
                    NetworkResponseSubscriber<BaseResponse<Any>>() {
                    override fun onSuccess(t: BaseResponse<Any>) {
                        super.onSuccess(t)
                        ToastUtil.showCenter("保存成功")
                        RxBus.getInstance().post(RefreshPageDetailEvent(id))
                        RxBus.getInstance().post(RefreshClientListEvent(stage))
                        createProjectDialog?.dismiss()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        onHideProgress(context)
                    }
                })

        }
    }


    internal fun del(context: Context) {
        val planIdTmpList = ArrayList<String>()
        // If planId is null, the list stays empty and the delete request is still sent with it.
        planId?.let {
            planIdTmpList.add(it)
        }
        iClientNetApi.delCustomPlan(planIdTmpList)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<PlanStatusInfoResponse>>() {
                override fun onSuccess(t: BaseResponse<PlanStatusInfoResponse>) {
                    super.onSuccess(t)
                    // If data is present with a delNum of 0, the already-deleted message shows. A
                    // null data or any other count shows the one-deleted message, and the refresh
                    // and dismiss steps follow in both cases.
                    if (t.data != null && t.data.delNum == 0) {
                        ToastUtil.showCenter("计划已删除");
                    } else {
                        ToastUtil.showCenter("删除成功1条");
                    }
                    RxBus.getInstance().post(RefreshPageDetailEvent(id))
                    RxBus.getInstance().post(RefreshClientListEvent(stage))
                    createProjectDialog?.dismiss()
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress(context)
                }
            })
    }


    private fun registerShowDialog(context: Context) {
        //显示加载dialog observer
        val showObserver =
            Observer { param: DialogParamData? ->
                if (param != null) {
                    if (param.type == DialogParamData.SHOW_PROGRESS) {
                        doShowProgress(param.context)
                    } else if (param.type == DialogParamData.DISMISS_PROGRESS) {
                        doHideProgress(param.context)
                    }
                }
            }
        // The cast throws ClassCastException unless context is a LifecycleOwner. The observer then
        // fires only while that owner is at least started, and it is removed when the owner is
        // destroyed.
        showDialogLiveData.observe(context as LifecycleOwner, showObserver)
    }

    /**
     * Pairs the target context with SHOW_PROGRESS (0) or DISMISS_PROGRESS (1); the observer
     * ignores any other type.
     */
    private class DialogParamData(var context: Context,var type: Int) {
        companion object {
            val SHOW_PROGRESS = 0
            val DISMISS_PROGRESS = 1
        }
    }

    private fun onShowProgress(context: Context) {
        showDialogLiveData.setValue(
            DialogParamData(
                context,
                DialogParamData.SHOW_PROGRESS
            )
        )
    }

    private fun doShowProgress(context: Context) {
        if (context is BaseMvpvmActivity) {
            // Skips the call when progress is already showing, so overlapping requests don't
            // stack; hiding has no such check, and any context other than BaseMvpvmActivity is
            // ignored.
            if (!context.isProgressShowing) {
                context.onShowProgress()
            }
        }
    }

    private fun doHideProgress(context: Context) {
        if (context is BaseMvpvmActivity) {
            context.onHideProgress()
        }
    }

    fun onHideProgress(context: Context) {
        showDialogLiveData.setValue(
            DialogParamData(context, DialogParamData.DISMISS_PROGRESS)
        )
    }


    /**
     * 计划详情获取
     */
    fun requestProjectInfo(context: Context, stage: String?, id: String?) {
        // Stored before the request, so save and del use these values even if the query fails.
        this.stage = stage
        this.id = id
        onShowProgress(context)
        iClientNetApi.queryCustomPlan(id, stage)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<QueryCustomPlanResponse>>() {
                override fun onSuccess(t: BaseResponse<QueryCustomPlanResponse>) {
                    super.onSuccess(t)
                    val data = t.data?.plan
                    // A null plan leaves planId and the previous dialog untouched and shows
                    // nothing.
                    if (data != null) {
                        // A plan without an id leaves planId null, so a later save goes down the
                        // create path.
                        planId = data.id?.toString()
                        // Builds a fresh dialog on every successful fetch and replaces the field.
                        // The listener captures this context so that save and del hide progress on
                        // it.
                        createProjectDialog = CreateProjectDialog(context);
                        createProjectDialog?.setData(data)
                        createProjectDialog?.onProjectButtonClickListener = object :
                            CreateProjectDialog.OnProjectButtonClickListener {
                            override fun onDel() {
                                del(context)
                            }

                            override fun onSave(planStartDate: String?, planContent: String?) {
                                save(context, planStartDate, planContent)
                            }

                        }
                        createProjectDialog?.show()
                    }
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<QueryCustomPlanResponse>?,
                    throwable: Throwable?
                ) {
                    // Only delegates to the base class; progress is hidden in onFinish, which
                    // follows.
                    super.onFailure(code, message, t, throwable)
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress(context)
                }
            })
    }

}
