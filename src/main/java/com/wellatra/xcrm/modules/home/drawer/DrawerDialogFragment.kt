/*
 * Shows a drawer anchored on the right that lists entries loaded from the network and saves the
 * user's reordering back to the server. onCreateView builds the list, subscribes to two RxBus
 * events and starts the load; onStart then sizes the window. The adapter's moveDrawerInfoMap is
 * the shared state. While it is non-empty, either dismiss path and the save-move event first
 * upload the moved entries' function codes, and any dismiss is deferred until that request
 * finishes. onDestroy disposes both subscriptions and clears the map.
 */
package com.wellatra.xcrm.modules.home.drawer

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.event.DrawerDialogActionEvent
import com.wellatra.xcrm.common.event.SaveMoveDrawerInfoEvent
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.model.HomeDrawerInfo
import com.wellatra.xcrm.model.HomeDrawerItemInfo
import com.wellatra.xcrm.modules.home.drawer.adapter.DrawerDialogAdapter
import com.wellatra.xcrm.modules.home.drawer.adapter.edit.DrawerDialogEditFragment
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.request.modules.auth.AuthNetApi
import com.wellatra.xcrm.request.modules.home.HomeNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import io.reactivex.disposables.Disposable

/**
 * @desc 侧边栏
 */
class DrawerDialogFragment : DialogFragment() {

    private val homeNetApi: HomeNetApi = NetRepositoryAdapter.create(HomeNetApi::class.java, this)
    private val authNetApi: AuthNetApi = NetRepositoryAdapter.create(AuthNetApi::class.java, this)

    private var recyclerView: ExRecyclerView? = null
    private var dialogAdapter: DrawerDialogAdapter? = null

    /**
     * These subscription handles are kept so that re-registering and onDestroy can dispose the
     * earlier subscriptions.
     */
    private var actionEventDispose: Disposable? = null
    private var saveMoveEventDispose: Disposable? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        L.d("DrawerDialogFragment====> onCreateDialog")
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        L.d("DrawerDialogFragment====> onCreateView")
        return initViewState(inflater, container)
    }

    override fun onStart() {
        super.onStart()
        L.d("DrawerDialogFragment====> onStart")
        val dialogWindow: Window = dialog!!.window!!
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        lp.gravity = Gravity.RIGHT //右侧显示
        dialogWindow.attributes = lp
        // The window is sized to 80% of the screen width at full height; for example, a 1080 px
        // wide screen gives an 864 px wide drawer.
        val activity = activity!!
        //设置背景白色
        dialogWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.white))
        //从右侧进入动画
        dialogWindow.setWindowAnimations(com.wellatra.xcrm.common.R.style.DialogRightAnimation)
        //获取屏幕的高度和宽度
        val dm = DisplayMetrics()
        //获取WindowManager
        val wm = activity.windowManager
        //获取屏幕的默认分辨率
        val defaultDisplay = wm.defaultDisplay
        //把默认分辨率的数据放入dm
        defaultDisplay.getMetrics(dm)
        //设置宽高
        dialogWindow.setLayout((dm.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onResume() {
        super.onResume()
        StatisticsUtil.pv(context, "_home_slidedrawer")
        L.d("DrawerDialogFragment====> onResume")
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The real dismiss is wrapped in a Runnable so it can be postponed until the save request
        // completes.
        val action = Runnable {
            super.onDismiss(dialog)
        }
        val adapter = dialogAdapter
        // With pending moves, saveDrawerInfo runs the action from its request's onFinish; with no
        // pending moves, the dialog closes at once.
        if (adapter != null && !adapter.moveDrawerInfoMap.isEmpty()) {
            saveDrawerInfo(action)
        } else {
            action.run()
        }
    }

    /**
     * This is the same deferral as onDismiss, applied to the path that the "dismiss" bus action
     * and the edit fragment use.
     */
    override fun dismissAllowingStateLoss() {
        val action = Runnable {
            super.dismissAllowingStateLoss()
        }
        val adapter = dialogAdapter
        if (adapter != null && !adapter.moveDrawerInfoMap.isEmpty()) {
            saveDrawerInfo(action)
        } else {
            action.run()
        }
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtil.pvOut(context, "_home_slidedrawer")

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterActionEvent()
        unregisterSaveMoveEvent()
        // Clearing the map drops unsaved moves, so a stale reorder cannot be carried forward.
        dialogAdapter?.moveDrawerInfoMap?.clear()
    }

    /**
     * Order matters: the adapter must exist before initData runs, because the load callback fills
     * dialogAdapter. If the recyclerView is not found, the adapter stays null and the loaded data
     * is ignored.
     */
    private fun initViewState(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.dialog_drawfragment, container, false)
        view.also {
            recyclerView = it.findViewById(R.id.recyclerView)
        }
        recyclerView?.also {
            setupRecyclerViewAdapter(it)
        }
        registerActionEvent()
        registerSaveMoveEvent()
        initData()
        return view
    }

    private fun setupRecyclerViewAdapter(recyclerView: ExRecyclerView) {
        val context = recyclerView.context
        recyclerView.also {
            //设置布局管理器
            val layoutManager = LinearLayoutManager(context)
            it.layoutManager = layoutManager
            //设置是否允许加载
            it.enableHeaderRefresh(false)
            it.enableFooterRefresh(false)
            //设置适配器
            dialogAdapter = DrawerDialogAdapter(context)
            it.adapter = dialogAdapter
        }
    }

    private fun registerActionEvent() {
        // Disposing first keeps a repeated onCreateView from stacking duplicate subscriptions.
        unregisterActionEvent()
        actionEventDispose = RxBus.registerCommon(DrawerDialogActionEvent::class.java) { event ->
            event?.also {
                // Null events and any action other than "dismiss" or "edit" are ignored.
                when (it.action) {
                    "dismiss" -> dismissAllowingStateLoss()
                    "edit" -> editDrawerItem()
                }
            }
        }
    }

    private fun registerSaveMoveEvent() {
        unregisterSaveMoveEvent()
        // The event's content is unused; it only triggers a save. Nothing is run afterwards
        // because the runnable is null.
        saveMoveEventDispose = RxBus.registerCommon(SaveMoveDrawerInfoEvent::class.java) { event ->
            val adapter = dialogAdapter
            if (adapter != null && !adapter.moveDrawerInfoMap.isEmpty()) {
                saveDrawerInfo(null)
            }
        }
    }

    private fun unregisterActionEvent() {
        actionEventDispose?.dispose()
        actionEventDispose = null
    }

    private fun unregisterSaveMoveEvent() {
        saveMoveEventDispose?.dispose()
        saveMoveEventDispose = null
    }

    /**
     * Opens the edit screen as a child fragment. A manual close reloads the list, which also
     * discards pending moves; any other close dismisses the drawer too.
     */
    private fun editDrawerItem() {
        val editFragment = DrawerDialogEditFragment().apply {
            setOnDismissListener(object : DrawerDialogEditFragment.OnStateChangeListener {
                override fun onDismiss(isManualClose: Boolean) {
                    if (isManualClose) {
                        this@DrawerDialogFragment.initData()
                    } else {
                        this@DrawerDialogFragment.dismissAllowingStateLoss()
                    }
                }
            })
        }
        // showNow commits the child transaction immediately rather than scheduling it.
        editFragment.showNow(childFragmentManager, "edit")
    }

    /**
     * Replaces the whole list with the server data and clears pending moves. A null data payload
     * leaves the current list and moves unchanged.
     */
    private fun initData() {
        authNetApi.getDrawerInfo().subscribe(object : NetworkResponseSubscriber<BaseResponse<List<HomeDrawerInfo>>>() {
            public override fun onSuccess(t: BaseResponse<List<HomeDrawerInfo>>) {
                super.onSuccess(t)
                val data = t.data
                if (data == null) {
                    return
                }
                dialogAdapter?.also {
                    it.dataList.clear()
                    it.moveDrawerInfoMap.clear()
                    it.dataList.addAll(data)
                    recyclerView?.adapter = it
                    it.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * The runnable runs in every branch: immediately when there are no moves or no usable codes,
     * otherwise from the request's onFinish.
     */
    private fun saveDrawerInfo(runnable: Runnable?) {
        val adapter = dialogAdapter
        if (adapter != null && !adapter.moveDrawerInfoMap.isEmpty()) {
            val moveDrawerList = getMoveDrawerList(adapter.moveDrawerInfoMap)

            L.d("moveDrawerList===: " + WJSON.toJSONString(moveDrawerList))

            // The map can be non-empty while yielding no codes, for example when every entry lacks
            // a functionCode. In that case no request is sent.
            if (moveDrawerList.isEmpty()) {
                runnable?.run()
                return
            }

            authNetApi.saveDrawerInfo("2", moveDrawerList).subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {

                override fun onSuccess(t: BaseResponse<Any>) {
                    super.onSuccess(t)
                    L.d("saveDrawerInfo====> onSuccess")
                }

                override fun onFailure(errorCode: String?, errorMsg: String?, t: BaseResponse<Any>?, e: Throwable?) {
                    super.onFailure(errorCode, errorMsg, t, e)
                    L.d("saveDrawerInfo====> onFailure")
                }

                override fun onFinish() {
                    super.onFinish()
                    runnable?.run()
                }
            })
        } else {
            runnable?.run()
        }
    }

    /**
     * Collects function codes in the map's insertion order, skipping null entries and null codes.
     * For example, {3→A with code "x", 1→B with a null code} gives ["x"].
     */
    private fun getMoveDrawerList(moveDrawerInfoMap: LinkedHashMap<Int, HomeDrawerItemInfo>): List<String> {
        val list = mutableListOf<String>()
        for (key in moveDrawerInfoMap.keys) {
            val info = moveDrawerInfoMap[key] ?: continue
            val code = info.functionCode ?: continue
            list.add(code)
        }
        return list
    }
}
