/*
 * Lets router actions share one flow for picking a contact's phone number and placing a call.
 * doAction registers a one-shot observer on showDialogLiveData. requestContactList then fetches
 * contacts for the subclass's getPhoneActionType and posts the result to that LiveData, whose
 * observer opens a list dialog through showDialog. Tapping a row hands the chosen ContactInfo and
 * the parsed route param object to the subclass's onItemClick, which may use the call helpers
 * below. The class also observes the host lifecycle, so the PhoneStateManager is released when
 * that host is destroyed.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.PhoneUtil
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.library.groups.plugin.prepare.PrepareContext
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.SingleSelectListDialog
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.CallPhoneInfo
import com.wellatra.xcrm.model.ContactContentInfo
import com.wellatra.xcrm.model.ContactInfo
import com.wellatra.xcrm.model.ContactInfoData
import com.wellatra.xcrm.model.SMSContactsPhoneInfo
import com.wellatra.xcrm.model.message.WebSocketMsg
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.adapter.ContactInfoListAdapter
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager
import com.wellatra.xcrm.modules.callcenter.rxbus.PhoneStateEventRxCallback
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.Serializable
import java.net.URLEncoder

/**
 * Subclasses supply the type sent with the contact list request and decide what a tapped row does;
 * the rest runs in the order doAction sets up.
 */
abstract class BasePhoneAction : IWRouterAction, GenericLifecycleObserver {

    /**
     * Holds the UI event channel taken from extMap under "uiEventLiveData". It stays null when
     * that entry is absent or of another type, and every write uses ?., so events are then
     * dropped.
     */
    protected var mMutableLiveData: MutableLiveData<UIEvent>? = null

    /**
     * Carries one DialogParamData from the contact list response to the dialog. registerShowDialog
     * replaces it with a fresh instance on each action, so an earlier value is not replayed to the
     * new observer.
     */
    protected var showDialogLiveData = MutableLiveData<DialogParamData>()
    /**
     * Network APIs are created with this action passed to NetRepositoryAdapter.create.
     * requestContactList and requestContactsPhone use clientNetApi.
     */
    protected var clientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)
    protected var callCenterNetApi = NetRepositoryAdapter.create(CallCenterNetApi::class.java, this)
    /**
     * Login source read by doSystemCallPhoneV2 for the pid and userWid it sends.
     */
    protected var iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    /**
     * Does nothing unless both context and bundle are non-null.
     */
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context != null && bundle != null) {
            registerShowDialog(context)

            //事件类型
            mMutableLiveData = extMap["uiEventLiveData"] as? MutableLiveData<UIEvent>
            // The observer is already registered at this point, so the value written in onSuccess
            // lands on the LiveData being observed.
            requestContactList(context, bundle);
        }
    }

    /**
     * 注册显示号码列表弹窗的观察者
     */
    protected fun registerShowDialog(context: Context) {
        showDialogLiveData = MutableLiveData()
        // context must be a LifecycleOwner or the cast throws. The observer gets values only while
        // that owner is started, and it removes itself after its first value, so each registration
        // shows at most one dialog.
        showDialogLiveData.observe(context as LifecycleOwner,
            object : Observer<DialogParamData> {
                override fun onChanged(dialogParamData: DialogParamData?) {
                    dialogParamData?.let {
                        showDialog(it.context, it.paramObj, it.contactInfoList,
                            it.contentText)
                    }
                    // It is removed even when the value is null, so a later post needs another
                    // registerShowDialog call.
                    showDialogLiveData.removeObserver(this)
                }

            })
    }

    /**
     * Nothing is sent when the "param" string does not parse. Event 3 is posted before the request
     * and event 4 in onFinish, so event 4 follows both success and failure. The parsed object gets
     * "type" added and is the same object later passed to showDialog and onItemClick.
     */
    protected open fun requestContactList(context: Context, bundle: Bundle) {
        val pObj = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
        pObj?.let {
            mMutableLiveData?.value = ActivityEvent.event(3)
            it["type"] = getPhoneActionType()
            clientNetApi.getContactlist(it)
                .subscribe(object :
                    NetworkResponseSubscriber<BaseResponse<ContactInfoData>>() {
                    override fun onSuccess(raw: BaseResponse<ContactInfoData>) {
                        super.onSuccess(raw)
                        //显示联系人列表
                        showDialogLiveData.value =
                            DialogParamData(context, pObj, raw.data.list, raw.data.contentText)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        mMutableLiveData?.value = ActivityEvent.event(4)
                    }
                })
        }
    }

    protected open fun requestContactsPhone(
        param: WJSONObject,
        iContactsPhoneListener: IContactsPhoneListener,
    ) {
        // Passes the response data, which may be null, to the listener. The listener is called
        // only from onSuccess, so a failed request never reaches it.
        clientNetApi.getContactsPhone(param as Serializable?)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<List<SMSContactsPhoneInfo>>>() {
                override fun onSuccess(raw: BaseResponse<List<SMSContactsPhoneInfo>>) {
                    super.onSuccess(raw)
                    iContactsPhoneListener.getRequestData(raw.data)
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
    }

    /**
     * 显示列表的弹窗
     */
    protected open fun showDialog(
        context: Context,
        pObj: WJSONObject,
        contactInfoList: List<ContactInfo>?,
        contentText: ContactContentInfo?,
    ) {
        // A missing or empty list returns before any dialog is built.
        if (contactInfoList == null || contactInfoList.isEmpty()) {
            return
        }

        // The dialog is built on the current top context, not on the context that started the
        // action. If there is no top context, nothing is shown.
        PrepareContext.prepare {
            val topContext =
                ApplicationWrapper.getAInstance().commonActivityLifecycle.topContext ?: return@prepare

            val singleItemHeight = DensityUtil.dp2px(74f)
            // Height is 74dp per row plus 50dp for the header when contentText is present, capped
            // at 83% of screen height. For example, at 2 px per dp, 3 rows with a header give
            // 3*148+100 = 544 px, under a 1593 px cap on a 1920 px screen. With 20 rows the total
            // is 2960+100 = 3060, so it is cut to 1593.
            var maxHeight = contactInfoList.size * singleItemHeight + if (contentText != null) DensityUtil.dp2px(50f) else 0
            val maxScreenHeight = (DensityUtil.getScreenHeight() * 0.83f).toInt()
            if (maxHeight > maxScreenHeight) {
                maxHeight = maxScreenHeight
            }

            val dialog = SingleSelectListDialog(topContext, maxHeight)
            dialog.showHiddenCancelBtn(true)
            val contactInfoListAdapter = ContactInfoListAdapter()
            contactInfoListAdapter.dataList.addAll(contactInfoList)
            // The dialog is dismissed and its forward context cleared before the subclass's
            // onItemClick runs with the top context and the original pObj.
            contactInfoListAdapter.onItemClickListener = object : BaseDataBindingAdapter.OnItemClickListener {
                override fun onItemClick(viewHolder: RecyclerView.ViewHolder, position: Int) {
                    dialog.dismiss()
                    ForwardDialogSupport.dismissDialogContext(dialog)
                    val contactInfo = contactInfoListAdapter.dataList[position]
                    this@BasePhoneAction.onItemClick(topContext, contactInfo, pObj)
                }
            }

            dialog.recyclerView?.apply {
                setPadding(0, 0, 0, 0)
                // Any header left from an earlier use is removed first, so at most one header is
                // present. A new one is set only when getHeaderView returns a view.
                if (headerView != null) {
                    removeHeaderView()
                }
                val headerView = this@BasePhoneAction.getHeaderView(topContext, contentText);
                if (headerView != null) {
                    setHeaderView(headerView)
                }
            }
            dialog.setAdapter(contactInfoListAdapter)
            // Clears the forward dialog context whenever the dialog is dismissed, not only after a
            // row tap.
            dialog.setOnDismissListener { dialogInterface ->
                ForwardDialogSupport.dismissDialogContext(
                    dialog)
            }
            dialog.show()
        }
    }

    /**
     * Returns null when there is no contentText. The header is inflated without a parent, so
     * layoutParams is normally null and the run branch gives it full screen width and 50dp height,
     * matching the 50dp counted in showDialog. Any exception while binding is printed, and the
     * partly bound view is still returned.
     */
    internal fun getHeaderView(context: Context, contentText: ContactContentInfo?): View? {
        if (contentText == null) {
            return null
        }
        val headerView = LayoutInflater.from(context).inflate(R.layout.layout_phone_list_header, null)
        try {
            headerView.layoutParams?.let {
                it.width = DensityUtil.getScreenWidth()
                it.height = DensityUtil.dp2px(50f)
            } ?: run {
                headerView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    width = DensityUtil.getScreenWidth()
                    height = DensityUtil.dp2px(50f)
                }
            }

            val headerRootView = headerView.findViewById<LinearLayout>(R.id.headerRootView)
            // A null or empty backgroundColor falls back to #F4F7FF. A malformed non-empty value
            // makes parseColor throw, and the catch below absorbs it.
            headerRootView.setBackgroundColor(
                Color.parseColor(
                    if (contentText.backgroundColor.isNullOrEmpty()) "#F4F7FF" else contentText.backgroundColor
                )
            )
            // Every tap is recorded as a statistic; navigation happens only when route is
            // non-empty.
            headerRootView.setOnClickListener {
                StatisticsUtil.tap(context, "_callphone_dxws", "buy_dxws", "action_field" to "购买智呼助手意向")
                if (!contentText.route.isNullOrEmpty()) {
                    WRouter.getInstance().build(contentText.route).navigation()
                }
            }
            contentText.routeIconUrl?.let {
                ImageLoader.getInstance().displayImage(it, headerView.findViewById<ImageView>(R.id.logoIcon), null)
            }
            headerView.findViewById<TextView>(R.id.contentDesc).text = Html.fromHtml(contentText.callProtectMessage, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return headerView
    }


    /**
     * With no contactInfo or an empty msg, the callback runs at once. Otherwise a notice titled
     * with contactInfo.title, or the default title, shows msg, and callBack is not run on that
     * path. Nothing is shown when there is no top activity or a notice is already open.
     */
    private fun riskInterception(contactInfo: ContactInfo?, callBack: Runnable?) {
        if (contactInfo == null || contactInfo.msg.isNullOrEmpty()){
            callBack?.run()
            return;
        }
        val topActivity = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity
        if(topActivity != null && !isDialogShow){
            isDialogShow = true;
            UIAlertDialog(topActivity).apply {
                title(contactInfo.title?: "温馨提示")
                message(contactInfo.msg)
                leftButton(UIAlertDialog.ButtonStyle())
                rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                    txt = "我知道了"
                    onClick = View.OnClickListener { view ->
                        dismiss()
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                setOnDismissListener {
                    isDialogShow = false;
                }
                show()
            }
        }
    }

    /**
     * 拨打电话
     */
    @Deprecated("")
    protected fun doSystemCallPhone(context: Context, contactInfo: ContactInfo, pObj: WJSONObject) {
        // The cast throws if context is not a LifecycleOwner. Removing before adding keeps this
        // action registered at most once, even when this method is called repeatedly with the same
        // owner.
        var lifecycleOwner = context as LifecycleOwner
        lifecycleOwner?.let {
            it.lifecycle.removeObserver(this)
            it.lifecycle.addObserver(this)
        }
        val permission = Manifest.permission.CALL_PHONE
        // The call is placed only after CALL_PHONE is granted, and the phone state callback is
        // registered just before it. When a rationale is needed, a dialog offers to open the app
        // settings; a denial does nothing.
        APermission.getInstance()
            .checkAndRequestPermissions(arrayOf(permission), object : ICheckRequestPermissionsListener {
                override fun onPermissionGranted(permissions: Array<out String>) {
                    PhoneStateManager.getInstance()
                        .registerPhoneStateEvent(context as? LifecycleOwner, AndroidSchedulers.mainThread(),
                            PhoneStateEventRxCallback(contactInfo.phone, "system", pObj))
                    PhoneUtil.callPhone(contactInfo.phone)
                }

                override fun onPermissionShouldRationale(permissions: Array<out String>) {
                    PrepareContext.prepare {
                        val topContext =
                            ApplicationWrapper.getAInstance().commonActivityLifecycle.topContext ?: return@prepare

                        val dialog = AlertDialog.Builder(topContext).setMessage("打电话需要您授权哦？").setNegativeButton("取消",
                            null).setPositiveButton("去设置") { dialog, which ->
                            APermission.getInstance().goToAppDetail()
                            dialog.dismiss()
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        }.create()
                        dialog.setOnDismissListener { dialogInterface ->
                            ForwardDialogSupport.dismissDialogContext(
                                dialog)
                        }
                        dialog.show()
                    }

                }

                override fun onPermissionDenied(refusedPermissions: Array<out String>) {

                }

            })
    }

    /**
     * System拨打电话v2
     */
    @Deprecated("")
    protected fun doSystemCallPhoneV2(contactInfo: ContactInfo, pObj: WJSONObject) {
        // Builds a WebSocketMsg from the login pid and userWid and from pObj's "id" and "stage",
        // each null when missing. It then sends the message as JSON, URL-encoded in UTF-8, in the
        // param query of the pccallphone route.
        val loginInfo = iLoginInfo.loginInfo
        val webSocketMsg = WebSocketMsg()
        webSocketMsg.pid = loginInfo?.pid
        webSocketMsg.userWid = loginInfo?.userWid
        webSocketMsg.id = pObj["id"]?.toString()
        webSocketMsg.stage = pObj["stage"]?.toString()

        WRouter
            .getInstance()
            .build("/action/callcenter/pccallphone?param=" +
                    URLEncoder.encode(WJSON.toJSONString(webSocketMsg), "UTF-8"))
            .navigation()
    }


    /**
     * 触发智能拨号的方式呼出
     */
    @Deprecated("")
    protected fun doCallCenterPhone(contactInfo: ContactInfo, pObj: WJSONObject) {
        val instance = WRouter.getInstance()
        // pObj is changed in place, so the caller's object also carries phone, contactName and
        // phoneStatus after this call.
        pObj.put("phone", contactInfo.phone)
        pObj.put("contactName", contactInfo.contactName)
        pObj.put("phoneStatus", CallPhoneInfo.PHONE_STATUS_CALL_OUT)
        instance.build(RoutePath.withParam("/callcenter/callphonewindow", pObj)).navigation()
    }

    /**
     * Runs for hosts registered in doSystemCallPhone. On ON_DESTROY, the PhoneStateManager
     * singleton is released.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_DESTROY) {
            PhoneStateManager.getInstance().release()
        }
    }

    /**
     * 请求号码列表时传入的拨打类型
     */
    abstract fun getPhoneActionType(): Int

    /**
     * 号码列表条目点击回调
     */
    abstract fun onItemClick(context: Context, contactInfo: ContactInfo, pObj: WJSONObject)

    /**
     * Bundles the dialog inputs so the response can travel through showDialogLiveData as one
     * value.
     */
    protected class DialogParamData(var context: Context,
                                    var paramObj: WJSONObject,
                                    var contactInfoList: List<ContactInfo>,
                                    var contentText: ContactContentInfo? = null)

    /**
     * Receives the result of requestContactsPhone.
     */
    interface IContactsPhoneListener {
        /**
         * 拿到请求数据的回调
         *
         * @param requestData
         */
        fun getRequestData(requestData: List<SMSContactsPhoneInfo>?)
    }

    companion object {
        /**
         * Shared by every instance and subclass, so across all of them only one riskInterception
         * notice is open at a time. It is set when the notice opens and cleared when it is
         * dismissed.
         */
        private var isDialogShow = false;
    }
}
