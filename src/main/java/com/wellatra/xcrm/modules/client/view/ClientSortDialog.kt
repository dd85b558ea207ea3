/*
 * A full-screen dialog, anchored to the top, where the user picks client list sort options from
 * grouped rows shown by ClientSortAdapter. setData flattens each ClientV2Sort group into a header
 * row followed by its items, tags each item with its group's type and a parent id, and then
 * selects the defaults. The adapter's selectedMap holds the live selection, while cacheSelectedMap
 * holds only what was last confirmed with OK. Each show restores from that cache, so changes made
 * without pressing OK are dropped. Callers read results through getSelectedList and the by-type
 * lookups, and learn of OK and reset through the two callbacks.
 */
package com.wellatra.xcrm.modules.client.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager.LayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellatra.library.groups.uis.R
import com.wellatra.xcrm.model.ClientV2Sort
import com.wellatra.xcrm.model.ClientV2SortInfo
import com.wellatra.xcrm.modules.client.view.adapter.ClientSortAdapter

/**
 * @Description:V2客户列表排序
 */
class ClientSortDialog(
    context: Context,
    okClickBlock: (() -> Unit)? = null,
    resetClickBlock: (() -> Unit)? = null,
) : Dialog(context, R.style.uis_full_screen_dialog), LifecycleOwner {

    private lateinit var recyclerView: androidx.recyclerview.widget.RecyclerView
    private lateinit var resetTxtView: android.widget.TextView
    private lateinit var okTxtView: android.widget.TextView
    private lateinit var closeImgView: android.widget.ImageView

    private val clientSortAdapter by lazy {
        ClientSortAdapter(context)
    }
    private val cacheSelectedMap = hashMapOf<String, ClientV2SortInfo>()
    /**
     * The context must implement LifecycleOwner, or this cast throws when the dialog is
     * constructed.
     */
    private val lifecycleOwner: LifecycleOwner = context as LifecycleOwner
    var okClickBlock: (() -> Unit)? = okClickBlock
    var resetClickBlock: (() -> Unit)? = resetClickBlock

    init {
        // Calling create() here runs onCreate at once, so the views and the adapter exist before
        // setData, which may be called before show.
        create()
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleOwner.lifecycle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            com.wellatra.xcrm.modules.client.R.layout.dialog_client_sort
        )
        initView()
        iniWindow()
    }


    private fun initView() {
        recyclerView = findViewById(com.wellatra.xcrm.modules.client.R.id.recyclerView)
        resetTxtView = findViewById(com.wellatra.xcrm.modules.client.R.id.resetTxtView)
        okTxtView = findViewById(com.wellatra.xcrm.modules.client.R.id.okTxtView)
        closeImgView = findViewById(com.wellatra.xcrm.modules.client.R.id.closeImgView)
        closeImgView.setOnClickListener {
            dismiss()
        }
        resetTxtView.setOnClickListener {
            // Reset changes only the live selection; cacheSelectedMap keeps the last confirmed
            // choice, so closing after a reset and reopening brings that choice back.
            resetDefaultSelected()
            clientSortAdapter.notifyDataSetChanged()
            resetClickBlock?.invoke()

        }
        okTxtView.setOnClickListener {
            // The cache is filled before dismissing and invoking okClickBlock, so
            // isSelectedAllDefault, called from the callback, already sees the new confirmed
            // state.
            cacheSelectedMap.clear()
            cacheSelectedMap.putAll(clientSortAdapter.selectedMap)
            dismiss()
            okClickBlock?.invoke()
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = clientSortAdapter
    }


    private fun iniWindow() {
        val window = window
        if (window != null) {
            window.setGravity(Gravity.TOP)
            var params = window.attributes
            if (params == null) {
                params = LayoutParams()
            }
            params.width = LayoutParams.MATCH_PARENT
            params.height = LayoutParams.MATCH_PARENT
            window.attributes = params
            window.setWindowAnimations(R.style.uis_bottom_in_out_anim)
        }
    }

    override fun show() {
        super.show()
        // The selection is restored on every show, which discards any edits from the last opening
        // that were not confirmed with OK.
        restoreSelected()
    }

    /**
     * 恢复之前的选择的排序
     */
    private fun restoreSelected() {
        // An empty cache means nothing has been confirmed yet, so the dialog falls back to the
        // default items.
        if (cacheSelectedMap.isNotEmpty()) {
            clientSortAdapter.selectedMap.clear()
            clientSortAdapter.selectedMap.putAll(cacheSelectedMap)
        } else {
            resetDefaultSelected()
        }
        clientSortAdapter.notifyDataSetChanged()
    }

    /**
     * 重置默认选择
     */
    private fun resetDefaultSelected() {
        clientSortAdapter.selectedMap.clear()
        clientSortAdapter.dataList.forEach {
            // Header rows never get an appParentId, so they are never selected; of the item rows,
            // only those whose default is exactly true are selected.
            if (!it.appParentId.isNullOrEmpty() && it.default != null && it.default == true) {
                clientSortAdapter.addSelected(it)
            }
        }
    }


    /**
     * 设置列表数据
     */
    fun setData(clientV2SortList: List<ClientV2Sort>) {
        var dataList = arrayListOf<ClientV2SortInfo>()
        clientV2SortList?.let {
            it.forEach { sort ->
                if (sort.list != null && sort.list!!.isNotEmpty()) {
                    // The header row carries only the group title in fieldName.
                    val sortInfo = ClientV2SortInfo().apply { this.fieldName = sort.title }
                    dataList.add(sortInfo)
                    sort.list!!.forEach {
                        it.appType = sort.type
                        // For example, a group with title "Time" and type 1 gives its items
                        // appParentId "Time-1".
                        it.appParentId = "${sort.title}-${sort.type}"
                        dataList.add(it)
                    }
                }

            }

        }
        clientSortAdapter.dataList.clear()
        clientSortAdapter.dataList.addAll(dataList)
        // New data replaces the live selection with the defaults, but cacheSelectedMap is left
        // untouched until the next show or OK.
        resetDefaultSelected()
        clientSortAdapter.notifyDataSetChanged()
    }

    /**
     * 当前选中的是否为默认排序
     */
    fun isSelectedAllDefault(): Boolean {
        // This reads the confirmed cache, so it returns true when nothing has been confirmed yet.
        // Only an explicit default == false fails the check; a null default counts as default.
        val iterator: MutableIterator<ClientV2SortInfo> = cacheSelectedMap.values.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().default == false) {
                return false
            }
        }
        return true
    }

    /**
     * 获取当前选中的排序结果
     */
    fun getSelectedList(): List<ClientV2SortInfo> {
        // This reads the live adapter selection, not the confirmed cache, so it also reflects a
        // reset that OK has not confirmed.
        return clientSortAdapter.selectedMap.values.toList()
    }


    /**
     * 按类型获取当前选择的排序项
     */
    fun getSelectedByType(type: Int): ClientV2SortInfo? {
        getSelectedList().apply {
            // Returns the first selected item whose appType matches the given type, or null when
            // none does.
            return this.find { type == it.appType }
        }
    }

    /**
     * 获取当前选择的排序字段
     */
    fun getSelectedSort(): ClientV2SortInfo? {
        return getSelectedByType(1)
    }

    /**
     * 获取当前选择的排序属性
     */
    fun getSelectedSortAttribute(): ClientV2SortInfo? {
        return getSelectedByType(2)
    }

}
