/*
 * Wraps an item view as a BaseDataBindingViewHolder typed to SmsTemplateItemBinding; it adds
 * nothing beyond the constructor.
 */
package com.wellatra.xcrm.modules.assistant.adapter.viewholder

import android.view.View
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.assistant.databinding.SmsTemplateItemBinding

class SMSTemplateViewHolder(itemVIew: View) : BaseDataBindingViewHolder<SmsTemplateItemBinding>(
        itemVIew)
