/*
 * Wraps an item view in a RecyclerView holder flagged non-recyclable, so RecyclerView keeps it out
 * of its reuse pool.
 */
package com.wellatra.library.groups.uis.recyclerview.headerfooter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

    public HeaderFooterViewHolder(View itemView) {
        super(itemView);
        setIsRecyclable(false);
    }
}
