/*
 * Plain holder that just keeps the item view; its row carries no data, so there is no bind method.
 */
package com.wellatra.xcrm.modules.message.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 二级消息列表底部的提示条目（adapter_message_bottom_item），没有数据可绑定
 */
public class MessageBottomViewHolder extends BaseMessageViewHolder {

    public MessageBottomViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
