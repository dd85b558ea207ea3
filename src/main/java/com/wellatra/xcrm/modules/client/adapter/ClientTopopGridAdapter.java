/*
 * Fills the grid cells inside one top-operation group. Each cell shows an icon, a name, an
 * optional count and a red-dot marker. Each cell's route is stored on its root layout as a tag. A
 * tap reads that route, navigates to it with WRouter, closes the owning pop window if it is open,
 * and always reports the click to Sensors analytics. The view holder is kept under a resource-id
 * tag key so it does not clash with the route tag.
 */
package com.wellatra.xcrm.modules.client.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions;
import com.wellatra.library.groups.imageloader.core.ImageLoader;
import com.wellatra.library.groups.uis.adapter.CustomBaseAdapter;
import com.wellatra.library.groups.wrouter.api.WRouter;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.model.ClientTopOpItemInfo;
import com.wellatra.xcrm.modules.client.ClientTopPopWindow;

public class ClientTopopGridAdapter extends CustomBaseAdapter<ClientTopOpItemInfo> {

    /**
     * Loading and failed images both fall back to the same circular drawable, so a cell without an
     * icon looks the same as one still loading.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder(ApplicationWrapper.getAInstance().getApplication())
            .failureImage(R.drawable.uis_pull_zwtx_circle)
            .placeholderImage(R.drawable.uis_pull_zwtx_circle)
            .build();

    private ClientTopPopWindow popWindow;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClientGridViewHolder clientGridViewHolder=null;
        if(convertView == null){
            convertView = inflater.inflate(com.wellatra.xcrm.modules.client.R.layout.adapter_inneritem_client_topop, parent,false);
            clientGridViewHolder = new ClientGridViewHolder(convertView);
            // The holder is stored under a keyed tag; convertView.getTag() without a key would not
            // return it.
            convertView.setTag(com.wellatra.xcrm.modules.client.R.id.tag_client_top_op_grid_viewhold,clientGridViewHolder);
        }else {
            clientGridViewHolder = (ClientGridViewHolder) convertView.getTag(com.wellatra.xcrm.modules.client.R.id.tag_client_top_op_grid_viewhold);
        }
        ClientTopOpItemInfo itemInfo = dataList.get(position);
        // INVISIBLE rather than GONE keeps the marker's space, so titles stay aligned across cells
        // whether or not they carry a red dot.
        clientGridViewHolder.tip.setVisibility(itemInfo.getRedPoint()?View.VISIBLE:View.INVISIBLE);
        clientGridViewHolder.title.setText(itemInfo.getName());
        clientGridViewHolder.count.setText(itemInfo.getCount());
        // An empty or null count hides the count view but keeps its space, for the same alignment
        // reason.
        clientGridViewHolder.count.setVisibility(TextUtils.isEmpty(itemInfo.getCount())?View.INVISIBLE:View.VISIBLE);
        ImageLoader.getInstance(). displayImage(itemInfo.getIconUrl(), clientGridViewHolder.icon,imageOptions);
        // The route lives on the view rather than being captured by the listener, so the click
        // always reads the route of the item the recycled cell currently shows.
        clientGridViewHolder.rootLayout.setTag(com.wellatra.xcrm.modules.client.R.id.tag_client_top_op_grid_rootview_route,itemInfo.getRoute());
        clientGridViewHolder.rootLayout.setOnClickListener(v -> {
            Object tag = v.getTag(com.wellatra.xcrm.modules.client.R.id.tag_client_top_op_grid_rootview_route);
            // With no route, the tap neither navigates nor closes the window; it is only reported
            // to analytics.
            if(tag != null){
                WRouter.getInstance().build((String)tag).navigation();
                if(popWindow != null){
                    // Checking isOpen first means dismissPopWin is never called on a window that
                    // is already closed.
                    if(popWindow.isOpen()){
                        popWindow.dismissPopWin();
                    }
                }
            }
           
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return convertView;
    }

    /**
     * Caches the five child views of a cell so findViewById runs only when a cell is first
     * inflated.
     */
    class ClientGridViewHolder{
        private LinearLayout rootLayout;
        private ImageView icon;
        private TextView title;
        private View tip;
        private TextView count;

        public ClientGridViewHolder(View view) {
            rootLayout = view.findViewById(com.wellatra.xcrm.modules.client.R.id.rootLayout);
            icon = view.findViewById(com.wellatra.xcrm.modules.client.R.id.icon);
            title = view.findViewById(com.wellatra.xcrm.modules.client.R.id.title);
            tip = view.findViewById(com.wellatra.xcrm.modules.client.R.id.tip);
            count = view.findViewById(com.wellatra.xcrm.modules.client.R.id.count);
        }
    }

    public void setPopWindow(ClientTopPopWindow popWindow) {
        this.popWindow = popWindow;
    }
}
