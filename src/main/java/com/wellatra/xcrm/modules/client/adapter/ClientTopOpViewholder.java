/*
 * Row holder for one group in the top operations panel: a title over a non-scrolling grid. The
 * grid gets one ClientTopopGridAdapter when the holder is created, and every setInfo refills that
 * same adapter with the group's items instead of building a new one.
 */
package com.wellatra.xcrm.modules.client.adapter;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.library.groups.uis.pullrefresh.GridViewNoScroll;
import com.wellatra.xcrm.model.ClientTopOpInfo;
import com.wellatra.xcrm.modules.client.ClientTopPopWindow;
import com.wellatra.xcrm.modules.client.R;

public class ClientTopOpViewholder extends RecyclerView.ViewHolder {

    private final TextView title;
    private final GridViewNoScroll gridView;


    public ClientTopOpViewholder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        gridView = itemView.findViewById(R.id.gridView);
        // The adapter is created once per holder, so a recycled holder reuses it for whatever
        // group it binds next.
        gridView.setAdapter(new ClientTopopGridAdapter());
    }

    public void setInfo(ClientTopOpInfo info, ClientTopPopWindow popWindow){
        title.setText(info.getTitle());
        ListAdapter listAdapter = gridView.getAdapter();
        // A null or empty item list clears the grid; otherwise a recycled row would keep showing
        // the previous group's items.
        if(info.getList() != null && info.getList().size() > 0){
            if(listAdapter != null && listAdapter instanceof ClientTopopGridAdapter){
                ClientTopopGridAdapter adapter = (ClientTopopGridAdapter) listAdapter;
                // The pop window is passed on only when the group has items, since only then can a
                // grid cell be tapped.
                adapter.setPopWindow(popWindow);
                adapter.getDataList().clear();
                adapter.getDataList().addAll(info.getList());
                adapter.notifyDataSetChanged();
            }
        }else {
            if(listAdapter != null && listAdapter instanceof ClientTopopGridAdapter){
                ClientTopopGridAdapter adapter = (ClientTopopGridAdapter) listAdapter;
                adapter.getDataList().clear();
                adapter.notifyDataSetChanged();
            }
        }
        // The same adapter is set again after its data changes, so the grid rebuilds its cells
        // from the new list.
        gridView.setAdapter(listAdapter);
    }



}
