/*
 * Shows InviteShareInfo items in rows from adapter_invite_mate_item, handing each holder its item,
 * index, the total count and shared image options. A click listener attached on every bind
 * forwards taps to the inherited onItemClickListener and then reports the click through
 * SensorsDataAutoTrackHelper.
 */
package com.wellatra.xcrm.modules.enterprise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions;
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter;
import com.wellatra.xcrm.model.InviteShareInfo;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.adapter.viewholder.InviteMateViewHolder;

public class InviteMateAdapter extends CustomRecyclerBaseAdapter<InviteShareInfo, InviteMateViewHolder> {
    /**
     * One options instance per adapter, caching in memory and on disk without circular cropping.
     */
    private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder(ApplicationWrapper.getAInstance().getApplication())
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public InviteMateAdapter(Context context) {
        super(context);
    }

    @Override
    public InviteMateViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new InviteMateViewHolder(inflater.inflate(R.layout.adapter_invite_mate_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final InviteMateViewHolder viewHolder, final int i) {
        // The total is passed with the index, so the holder sees both, e.g. 2 and 3 for the last
        // of three rows.
        viewHolder.setData(dataList.get(i), i, getItemCount(), displayImageOptions);

        // A new listener replaces the previous one on each bind, so the captured i always matches
        // the row now shown in this recycled holder.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The index is passed as both position arguments.
                    onItemClickListener.onItemClick(viewHolder, i, i);
                }
                // Tracking runs after the listener check, also when no listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
