/*
 * Lists SMS texts using the sms_template_item layout, in one of two modes chosen by isHistory:
 * saved history messages or named templates. Each bind builds the display string, inserts the
 * signed-in employee's phone number and toggles the divider. A click notifies the listener,
 * remembers the clicked id and redraws every row.
 */
package com.wellatra.xcrm.modules.assistant.adapter

import android.view.View
import android.view.ViewGroup

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.SMSTemplateInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.assistant.R
import com.wellatra.xcrm.modules.assistant.adapter.viewholder.SMSTemplateViewHolder
import com.wellatra.xcrm.modules.assistant.databinding.SmsTemplateItemBinding

class SMSTemplateAdapter :
    BaseDataBindingAdapter<SMSTemplateInfo, SMSTemplateViewHolder, SmsTemplateItemBinding>() {
    private var selectedDataId: Long? = null
    /**
     * When true, rows show each item's stored content as it is. When false, they show the template
     * name followed by the template text.
     */
    var isHistory = false

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.sms_template_item
    }

    override fun createViewHolder(parent: ViewGroup, view: View): SMSTemplateViewHolder {
        return SMSTemplateViewHolder(view)
    }

    override fun onBindViewHolder(holder: SMSTemplateViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The divider is shown under every row except the last.
        if (position != dataList.size - 1) {
            holder.dataBinding.line.visibility = View.VISIBLE
        } else {
            holder.dataBinding.line.visibility = View.GONE
        }
        // Null history content becomes an empty string. A template named A with text B is shown as
        // 【A】:B.
        val content =
            if (isHistory) dataList[position].content ?: "" else "【${dataList[position].templateName}】:${dataList[position].templateText}"
        // 替换员工手机号占位符
        val phone = iLoginInfo?.loginInfo?.phone ?: ""
        val contentString = content.replace("{员工手机号}", phone)

        holder.dataBinding.templateTitle.text = contentString
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(holder, position)
            // Set after the listener call. notifyDataSetChanged then rebinds every row, not only
            // the tapped one.
            selectedDataId = dataList[position].id
            notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Looked up once when the adapter is created. If the lookup or its login info is null, the
     * placeholder is replaced with an empty string.
     */
    private var iLoginInfo: ILoginInfo? = DubboAdapter.get(ILoginInfo::class.java)
}
