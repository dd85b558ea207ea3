/*
 * ViewHolder for refresh header items that is flagged as non-recyclable when constructed.
 */
package com.wellatra.library.groups.uis.recyclerview.refresh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RefreshViewHolder extends RecyclerView.ViewHolder {

    public RefreshViewHolder(View itemView) {
        super(itemView);
        //设置刷新头部不可回收
        setIsRecyclable(false);
    }
}
