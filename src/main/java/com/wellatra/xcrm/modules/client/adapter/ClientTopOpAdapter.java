/*
 * Recycler adapter for the top operations panel. Each row inflates the panel item layout, and each
 * bind passes that row's group info and the stored pop window to the view holder.
 */
package com.wellatra.xcrm.modules.client.adapter;

import android.view.ViewGroup;

import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter;
import com.wellatra.xcrm.model.ClientTopOpInfo;
import com.wellatra.xcrm.modules.client.ClientTopPopWindow;
import com.wellatra.xcrm.modules.client.R;

public class ClientTopOpAdapter extends CustomRecyclerBaseAdapter<ClientTopOpInfo, ClientTopOpViewholder> {

    private ClientTopPopWindow popWindow;

    @Override
    public ClientTopOpViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClientTopOpViewholder(inflater.inflate(R.layout.adapter_item_client_topop,parent,false));
    }

    @Override
    public void onBindViewHolder(ClientTopOpViewholder viewHolder, int position) {
        viewHolder.setInfo(dataList.get(position),popWindow);
    }

    /**
     * Rows bound before this call keep the window that was stored when they were bound.
     */
    public void setPopWindow(ClientTopPopWindow popWindow) {
        this.popWindow = popWindow;
    }
}
