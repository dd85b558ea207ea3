/*
 * Displays a list of WeChatProcessInfo messages in a RecyclerView. Each row's holder and layout
 * are chosen from the number WeChatConstants.getType returns for the message's msgtype.
 * getItemViewType computes that number and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder casts the holder back to the class built for that number and passes it the
 * message and the current userId. It then tells the row whether to hide its date, which happens
 * when the previous message falls on the same date. dataList and userId are the shared state;
 * until setUserId is called, holders receive a null id.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.common.util.DateUtil
import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.model.client.WeChatProcessInfo
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder.WeChatProcessBaseViewHolder
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder.WeChatProcessComposeViewHolder
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder.WeChatProcessContentViewHolder
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder.WeChatProcessFileViewHolder
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder.WeChatProcessLinkViewHolder
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder.WeChatProcessPicViewHolder
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder.WeChatProcessUnSupportViewHolder
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder.WeChatProcessVideoViewHolder
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder.WeChatProcessVoiceViewHolder
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.constant.WeChatConstants

class WeChatProcessAdapter(var context: Context) : BaseRecyclerViewAdapter() {
    /**
     * Backing list read by getItemCount, getItemViewType and onBindViewHolder; it is public and
     * mutable, so callers fill or replace it directly.
     */
    var dataList: ArrayList<WeChatProcessInfo> = ArrayList()
    /**
     * Null until setUserId runs; passed unchanged to each holder's setDate.
     */
    private var userId: String? = null
    // view types are the values returned by WeChatConstants.getType
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Types 0 and 1 inflate the same content layout, and types 10 and 11 share the compose
        // layout; only the holder class differs. Any value without a branch falls back to the
        // custom block layout with a plain BaseRecyclerViewHolder.
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_wechat_process_item_content, parent, false)
                WeChatProcessContentViewHolder(view, context)
            }
            0 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_wechat_process_item_content, parent, false)
                WeChatProcessUnSupportViewHolder(view, context)
            }
            2 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_wechat_process_item_pic, parent, false)
                WeChatProcessPicViewHolder(view, context)
            }
            4 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_wechat_process_item_voice, parent, false)
                WeChatProcessVoiceViewHolder(view, context)
            }
            5 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_wechat_process_item_video, parent, false)
                WeChatProcessVideoViewHolder(view, context)
            }
            9 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_wechat_process_item_file, parent, false)
                WeChatProcessFileViewHolder(view, context)
            }
            10 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_wechat_process_item_compose, parent, false)
                WeChatProcessLinkViewHolder(view, context)
            }
            11 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.adapter_wechat_process_item_compose, parent, false)
                WeChatProcessComposeViewHolder(view, context)
            }
            else -> {
                val v = LayoutInflater.from(context).inflate(R.layout.adapter_item_custom_block, parent, false)
                BaseRecyclerViewHolder(v, context)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Recomputes the type from the item, so each cast matches the holder class
        // onCreateViewHolder built for that same value; types without a branch get no setDate
        // call.
        when (getItemViewType(position)) {
            1 -> {
                val holder = holder as WeChatProcessContentViewHolder
                holder.setDate(dataList[position], userId)
            }
            0 -> {
                val holder = holder as WeChatProcessUnSupportViewHolder
                holder.setDate(dataList[position], userId)
            }
            2 -> {
                val holder = holder as WeChatProcessPicViewHolder
                holder.setDate(dataList[position], userId)
            }
            4 -> {
                val holder = holder as WeChatProcessVoiceViewHolder
                holder.setDate(dataList[position], userId)
            }
            5 -> {
                val holder = holder as WeChatProcessVideoViewHolder
                holder.setDate(dataList[position], userId)
            }
            9 -> {
                val holder = holder as WeChatProcessFileViewHolder
                holder.setDate(dataList[position], userId)
            }
            10 -> {
                val holder = holder as WeChatProcessLinkViewHolder
                holder.setDate(dataList[position], userId)
            }
            11 -> {
                val holder = holder as WeChatProcessComposeViewHolder
                holder.setDate(dataList[position], userId)
            }
            else -> {
            }
        }
        // The date handling below runs for every type, after the type-specific setDate.
        val holder = holder as WeChatProcessBaseViewHolder
        val wechatProcessInfo = dataList[position]
        var hideDate = false
        // Only the immediately previous message is compared.
        val bIndex = position - 1
        // Position 0 gives bIndex -1, which is out of range, so the first row always gets hideDate
        // false; for any later position bIndex is at most size - 2, so the check passes. Example:
        // at position 3 the msgtime values of items 3 and 2 are compared, and the date is hidden
        // if DateUtil.isSameDate reports the same date.
        if (bIndex in 0..dataList.size - 2) {
            val bInfo = dataList[bIndex]
            if (DateUtil.isSameDate(DateUtil.toDate(wechatProcessInfo.msgtime), DateUtil.toDate(bInfo.msgtime))) {
                hideDate = true
            }
        }
        // The raw msgtime and the position go along with the flag; the holder decides how to
        // render them.
        holder.setHideDay(hideDate, wechatProcessInfo.msgtime, position)
    }

    override fun getItemViewType(position: Int): Int {
        var viewType = 0
        // A position outside the list returns 0 instead of indexing dataList, so a stale position
        // cannot throw here.
        if (position in 0 until itemCount) {
            val wechatProcessInfo = dataList[position]
            viewType = WeChatConstants.getType(wechatProcessInfo.msgtype)
        }
        return viewType
    }

    /**
     * Only stored; rows that are already bound keep the id they were given until they are bound
     * again.
     */
    fun setUserId(userId: String) {
        this.userId = userId
    }

}
