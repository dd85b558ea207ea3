/*
 * Adds no state or behavior to RecyclerView.ViewHolder; subclasses only pass their inflated item
 * view up.
 */
package com.wellatra.xcrm.modules.message.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 二级消息列表（MessageAdapter）各类条目的ViewHolder基类
 */
public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {

    public BaseMessageViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
