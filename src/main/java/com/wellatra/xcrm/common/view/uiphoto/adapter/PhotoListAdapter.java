/*
 * Shows previews for a list of strings and marks one as current through PreImageViewHolder. A tap
 * reports the item's position to the registered listener, then moves the current index and
 * refreshes the item that was current before. Callers can also move the mark with
 * setCurrentItemIndex.
 */
package com.wellatra.xcrm.common.view.uiphoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter;
import com.wellatra.xcrm.common.view.uiphoto.adapter.viewholder.PreImageViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends BaseRecyclerViewAdapter {

    private PhotoClickListener photoClickListener = null;
    /**
     * Live list returned by getDatas: the adapter never copies it, so the item count and binding
     * follow whatever callers put in it.
     */
    private List<String> datas = new ArrayList<>();

    private final Context context;
    /**
     * Starts at 0, so the first item is marked until a caller or a tap changes it. Setting it does
     * not refresh any item by itself.
     */
    private int currentItemIndex;

    public void setCurrentItemIndex(int currentItemIndex) {
        this.currentItemIndex = currentItemIndex;
    }


    public PhotoListAdapter(Context context) {
        this.context = context;
    }

    public List<String> getDatas() {
        return datas;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_pre_image, viewGroup, false);

        return new PreImageViewHolder(view,context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PreImageViewHolder preImageViewHolder = (PreImageViewHolder) viewHolder;
        preImageViewHolder.setData(datas.get(position), position == currentItemIndex);
        // Reports the position captured at bind time. Without a listener a tap does nothing, and
        // the mark does not move either.
        preImageViewHolder.setOnItemClickListener((index, data) -> {
            if (photoClickListener != null) {
                photoClickListener.onClick(position);
                int lastPosition = currentItemIndex;
                currentItemIndex = position;
                // The tapped holder is marked directly, and notifyItemChanged rebinds the old
                // index so its mark clears. For example, with current 2 and a tap on 5, the
                // listener gets 5, the index becomes 5 and item 2 is rebound unmarked.
                preImageViewHolder.setCurrent(true);
                notifyItemChanged(lastPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnItemClick(PhotoClickListener listener) {
        this.photoClickListener = listener;
    }

    public interface PhotoClickListener {
        void onClick(int position);
    }

}
