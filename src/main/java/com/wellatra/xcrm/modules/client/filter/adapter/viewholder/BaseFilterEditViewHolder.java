/*
 * Common holder type for every row in the filter editing list, so the adapter handles header and
 * field holders under one type.
 */
package com.wellatra.xcrm.modules.client.filter.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 筛选编辑基类ViewHolder
 **/

public class BaseFilterEditViewHolder extends RecyclerView.ViewHolder {

    public BaseFilterEditViewHolder(View itemView) {
        super(itemView);
    }
}
