/*
 * Shows a right-side dialog that loads the editable drawer groups, lets the user pick apps through
 * DrawerEditAdapter, and saves the picks. initViewState builds the list and starts initData. Its
 * response replaces the adapter's rows and seeds editDrawerInfoMap, keyed by function code with
 * titles as values. Confirm sends the map's keys to saveDrawerInfo and dismisses in the request's
 * onFinish, while cancel dismisses at once. Both buttons set isManualClose, which onDismiss hands
 * to the listener and onStart resets. Several lifecycle overrides also report events to the
 * analytics tracker.
 */
package com.wellatra.xcrm.modules.home.drawer.adapter.edit

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.model.HomeDrawerInfo
import com.wellatra.xcrm.modules.home.drawer.adapter.edit.adapter.DrawerEditAdapter
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.request.modules.auth.AuthNetApi
import com.wellatra.xcrm.request.modules.home.HomeNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class DrawerDialogEditFragment : DialogFragment() {

    private val homeNetApi: HomeNetApi = NetRepositoryAdapter.create(HomeNetApi::class.java, this)
    private val authNetApi: AuthNetApi = NetRepositoryAdapter.create(AuthNetApi::class.java, this)

    private var dialogAdapter: DrawerEditAdapter? = null

    private var recyclerView: ExRecyclerView? = null

    private var listener: OnStateChangeListener? = null

    /**
     * Set true only by the cancel and confirm buttons. Any other dismissal reaches onDismiss with
     * it still false.
     */
    private var isManualClose: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return initViewState(inflater, container)
    }

    override fun onStart() {
        super.onStart()
        // Reset on every start so a value from an earlier showing is not reported for this one.
        isManualClose = false//重置
        dialog?.window!!.let {
            val attributes = it.attributes
            //修改对话框显示位置
            attributes.gravity = Gravity.RIGHT
            it.attributes = attributes
            it.setBackgroundDrawable(ContextCompat.getDrawable(activity!!, R.color.white))
            //设置动画显示方式
            it.setWindowAnimations(com.wellatra.xcrm.common.R.style.DialogRightAnimation)
            //修改宽高
            val display = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(display)
            // Width is 80% of the screen, truncated, and height fills it. For example, a
            // 1080-pixel-wide display gives an 864-pixel-wide dialog. These window settings are
            // reapplied on each start.
            it.setLayout((display.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Without a listener, the dismissal is not reported anywhere.
        listener?.onDismiss(isManualClose)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the adapter's selection map; initData reseeds it the next time data loads.
        dialogAdapter?.editDrawerInfoMap?.clear()
    }

    private fun initViewState(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.dialog_edit_drawfragment, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)

        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            isManualClose = true
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Confirm does not dismiss here. updateDrawerInfo does it, either at once when there is no
        // adapter or in the save request's onFinish.
        view.findViewById<TextView>(R.id.confirm).setOnClickListener {
            isManualClose = true
            updateDrawerInfo()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // If the layout has no recyclerView, dialogAdapter stays null. Loaded data is then
        // dropped, and confirm only dismisses.
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.enableHeaderRefresh(false)
            it.enableFooterRefresh(false)
            dialogAdapter = DrawerEditAdapter(requireContext())
            it.adapter = dialogAdapter
        }
        // Loading starts after the adapter is attached, so the response has an adapter to fill.
        initData()
        return view
    }

    private fun updateDrawerInfo() {
        if (dialogAdapter == null) {
            dismiss()
            return;
        }
        val publicIdList: ArrayList<String> = ArrayList<String>()
        val nameList: ArrayList<String> = ArrayList<String>()
        // Keys and names are gathered in one pass, so both lists follow the same key order. A key
        // whose value is null is still added to publicIdList but gets no name.
        for (key: String in dialogAdapter!!.editDrawerInfoMap.keys) {
            publicIdList.add(key)
            nameList.add(dialogAdapter!!.editDrawerInfoMap[key] ?: continue)
        }
        // The selected titles are joined by commas, so titles A and B give "A,B".
        StatisticsUtil.tap(context, "_home_slidedrawer", "confirm",
                Pair("application_list", nameList.joinToString(",")))
        authNetApi.saveDrawerInfo("1", publicIdList)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                    // Success only logs; the dialog is closed by onFinish below.
                    override fun onSuccess(response: BaseResponse<Any>) {
                        super.onSuccess(response)
                        L.d("saveDrawerInfo===>onSuccess")
                    }

                    override fun onFinish() {
                        dismiss()
                    }
                })
    }

    private fun initData() {
        authNetApi.getDrawerEditInfo().subscribe(object : NetworkResponseSubscriber<BaseResponse<List<HomeDrawerInfo>>>() {
            override fun onSuccess(response: BaseResponse<List<HomeDrawerInfo>>) {
                super.onSuccess(response)
                // A response with null data leaves the current rows and map as they were.
                if (response.data != null) {
                    dialogAdapter?.let {
                        it.dataList.clear()
                        // Clears earlier edits and puts in the loaded list's preselected apps, so
                        // the map holds them whether or not their rows are ever bound.
                        it.editDrawerInfoMap.clear()
                        it.dataList.addAll(response.data!!)
                        // Only menu items whose selection is "1" are seeded, each stored under
                        // functionCode with its title, or an empty string if there is none. Items
                        // without a code are skipped, and groups with null menus add nothing.
                        response.data!!.forEach { group -> group.menus?.filter { item -> item.selection == "1" }
                                ?.forEach { item -> item.functionCode?.let { code -> it.editDrawerInfoMap[code] = item.title ?: "" } } }
                        // The whole list was replaced, so everything is redrawn.
                        it.notifyDataSetChanged()
                    }
                }
            }
        })

    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    fun setOnDismissListener(listener: OnStateChangeListener) {
        this.listener = listener
    }

    /**
     * This and the hooks below call super first, then tell FragmentTrackHelper about hidden
     * changes, pause, view creation and visible-hint changes, as onResume does for resume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * onDismiss calls this each time the dialog is dismissed, passing whether a button closed it.
     */
    interface OnStateChangeListener {
        /**
         * @param isManualClose 是否主动关闭弹框
         */
        fun onDismiss(isManualClose: Boolean)
    }
}
