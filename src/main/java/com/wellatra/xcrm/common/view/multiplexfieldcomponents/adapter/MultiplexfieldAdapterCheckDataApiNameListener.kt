/*
 * Listens for the sub-item selection result. When both request and result codes match and the
 * returned sub-list is non-empty, it replaces the row's option list, refreshes the adapter and
 * opens the final selection screen through the holder.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import android.content.Intent
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.MultiplexfieldLineViewHolder
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.SelectInfo

/**
 * [IActivityEventListener] 事件监听器
 * 检查 ApiName 的数据
 */
internal class MultiplexfieldAdapterCheckDataApiNameListener(
        private val multiplexfieldInfo: MultiplexfieldInfo,
        private val adapter: MultiplexfieldAdapter,
        private val holder: MultiplexfieldLineViewHolder) :
        IActivityEventListener {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        /*接收选中的子单品*/
        if (requestCode == MultiplexfieldAdapter.SELECT_REQUEST_CODE && resultCode == MultiplexfieldAdapter.SELECT_RESULT_CODE) {
            if (null != data) {
                // The extra is read by the key "subSelectList" and cast unchecked to a SelectInfo
                // list.
                val subSelectList = data.getSerializableExtra("subSelectList") as ArrayList<SelectInfo>
                // An empty list leaves the row's options unchanged and opens no screen.
                if (subSelectList.isNotEmpty()) {
                    multiplexfieldInfo.list = subSelectList
                    adapter.notifyDataSetChanged()

                    /*在下一层级中选中数据，直接跳到最终选中数据的界面*/
                    holder.gotoSelectItemActivity()
                }
            }
        }
    }
}
