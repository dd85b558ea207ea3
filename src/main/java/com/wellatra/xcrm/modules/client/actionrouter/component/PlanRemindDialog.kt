/*
 * Shows a full-width reminder dialog at the top of the screen for an upcoming client plan.
 * createDefaultDialog builds it: the constructor's create() inflates the layout and sizes the
 * window, a close-all bus subscription is added, then initData fills the views and wires the
 * buttons. The done button sends a batch update, shows a toast and posts a page-refresh event. The
 * complete button routes to planInfo.toCompleteRoute and posts CloseAllPlanRemindDialogEvent,
 * which dismisses every factory-made dialog. dismiss ends the subscription.
 */
package com.wellatra.xcrm.modules.client.actionrouter.component

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.model.ClientPlanInfo
import com.wellatra.xcrm.modules.client.R as ClientR
import com.wellatra.xcrm.modules.client.actionrouter.component.eventbus.CloseAllPlanRemindDialogEvent
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import io.reactivex.disposables.Disposable
import java.io.Serializable

class PlanRemindDialog: Dialog {

    /**
     * Set in initView during onCreate, which the constructor triggers, so these views exist before
     * initData runs.
     */
    private lateinit var planTitle: TextView
    private lateinit var iconTop: ImageView
    private lateinit var iconClose: ImageView
    private lateinit var planContent: TextView
    private lateinit var planTime: TextView
    private lateinit var planKeyName: TextView
    private lateinit var btnHasComplete: TextView
    private lateinit var btnToComplete: TextView

    private lateinit var clientNetApi: ClientNetApi
    /**
     * Non-null only for dialogs built by createDefaultDialog; it is disposed in dismiss.
     */
    private var closeAllEventDispose: Disposable? = null

    /**
     * Calling create() here runs onCreate at once, so the lateinit views are bound before the
     * factory calls initData.
     */
    constructor(context: Context):super(context,R.style.common_full_screen_dialog){
        create()
        clientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ClientR.layout.dialog_client_plan_remind)
        initView()
        iniWindow()
    }

    override fun show() {
        // Any exception from super.show() is caught and dropped, so show never throws to its
        // caller.
        try {
            super.show()
        } catch (e: Exception) {

        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
            // Runs only if super.dismiss() returned normally; after it, this dialog ignores later
            // close-all events.
            closeAllEventDispose?.dispose()
        } catch (e: Exception) {

        }
    }

    companion object{
        @JvmStatic
        fun createDefaultDialog(context: Context, planInfo: ClientPlanInfo):PlanRemindDialog{
            val dialog = PlanRemindDialog(context)
            dialog.initCloseAllEvent()
            dialog.setCanceledOnTouchOutside(false)
            dialog.initData(planInfo)
            return dialog
        }

    }

    private fun initCloseAllEvent(){
        // Each factory-made dialog holds its own subscription, so one posted event dismisses all
        // open reminders.
        closeAllEventDispose = RxBus.registerCommon(CloseAllPlanRemindDialogEvent::class.java) {
            dismiss()
        }
    }

    private fun initView(){
        iconTop = findViewById(ClientR.id.iconTop)
        iconClose = findViewById(ClientR.id.iconClose)
        planTitle = findViewById(ClientR.id.planTitle)
        planContent = findViewById(ClientR.id.planContent)
        planTime = findViewById(ClientR.id.planTime)
        planKeyName = findViewById(ClientR.id.planKeyName)
        btnHasComplete = findViewById(ClientR.id.btnHasComplete)
        btnToComplete = findViewById(ClientR.id.btnToComplete)
        iconClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Only the icon is set when planInfo.plan is null; the texts then keep their layout values and
     * neither button gets a listener.
     */
    private fun initData(planInfo:ClientPlanInfo){
        ImageLoader.getInstance().displayImage(planInfo.iconUrl?: "",iconTop,null)
        planInfo.plan?.apply {
            // With num = 3 the title reads "3条计划即将开始", the done button is hidden and the other
            // button's left margin is set to 0; with num null or 1 both buttons stay.
            planTitle.text = if (planInfo.num != null && planInfo.num!! > 1) {
                "${planInfo.num}条计划即将开始".also { _ ->
                    btnHasComplete.visibility = View.GONE
                    val layoutParams = (btnToComplete.layoutParams as LinearLayout.LayoutParams)
                    layoutParams.leftMargin = 0
                }
            } else {
                "计划即将开始"
            }
            // The qualifier is needed because inside apply the plan's own planContent property
            // shadows the TextView field.
            this@PlanRemindDialog.planContent.text = planContent?: ""
            planTime.text = planStartDate?: ""
            planKeyName.text = keyName?: ""
            // The single id is wrapped in a list, so the batch request marks only this plan.
            val ids = listOf(id)
            val key = key
            btnHasComplete.setOnClickListener {
                val map: HashMap<String, Any> = HashMap()
                map["ids"] = ids
                hasComplete(map,key)
                // The dialog closes right away without waiting for the response; onSuccess calls
                // dismiss again.
                dismiss()
            }
            btnToComplete.setOnClickListener {
                // With a null route the click does nothing; otherwise this dialog closes through
                // the close-all event only if the factory registered it.
                planInfo.toCompleteRoute?.apply {
                    WRouter.getInstance().build(this).navigation()
                    RxBus.getInstance().post(CloseAllPlanRemindDialogEvent())
                }
            }
        }
    }

    /**
     * Runs from onCreate after setContentView.
     */
    private fun iniWindow(){
        val window: Window? = window
        window?.apply {
            setGravity(Gravity.TOP)
            var layoutParams = this.attributes
            if (layoutParams == null) {
                layoutParams = WindowManager.LayoutParams()
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.attributes = layoutParams
            //窗口动画
            setWindowAnimations(R.style.common_top_in_out_anim)
        }
    }

    /**
     * Only onSuccess is overridden; other outcomes fall to NetworkResponseSubscriber. On success,
     * RefreshPageDetailEvent carries the plan key to its listeners.
     */
    private fun hasComplete(paramObj: Serializable?,key:String?) {
        clientNetApi.batchUpdateCustomPlan(paramObj)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any?>>() {

                override fun onSuccess(t: BaseResponse<Any?>) {
                    super.onSuccess(t)
                    ToastUtil.showCenter("计划已完成")
                    RxBus.getInstance().post(RefreshPageDetailEvent(key))
                    dismiss()
                }
            })
    }


}
