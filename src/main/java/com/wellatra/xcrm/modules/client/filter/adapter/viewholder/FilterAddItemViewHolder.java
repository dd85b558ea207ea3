/*
 * Shows one already-added filter field with a delete icon. Tapping the row posts the bound entry
 * to the deletion channel that the adapter supplies on each bind, and the adapter's observer moves
 * the entry to the not-added section.
 */
package com.wellatra.xcrm.modules.client.filter.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.model.ClientFilterInfo;
import com.wellatra.xcrm.modules.client.R;

public class FilterAddItemViewHolder extends BaseFilterEditViewHolder {

    private final LinearLayout rootItemLayout;
    private final ImageView editIcon;
    private final TextView filedNameTxt;

    /**
     * Entry from the latest refreshView; a tap posts this exact instance, which the adapter
     * matches by identity.
     */
    private ClientFilterInfo itemInfo;
    private MutableLiveData<ClientFilterInfo> actionDeleteLiveData;

    public FilterAddItemViewHolder(View itemView) {
        super(itemView);
        rootItemLayout = itemView.findViewById(R.id.rootItemLayout);
        editIcon = itemView.findViewById(R.id.editIcon);
        filedNameTxt = itemView.findViewById(R.id.filedNameTxt);

        rootItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除操作，把已添加状态的项加到未添加项那边
                if (actionDeleteLiveData != null)  {
                    // postValue delivers the entry to the observer on the main thread; if several
                    // posts happen before delivery, only the last one is received.
                    actionDeleteLiveData.postValue(itemInfo);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The icon depends only on the holder type, so it is set once here.
        editIcon.setImageResource(R.drawable.btn_screen_del);
    }

    public void setActionLiveData( MutableLiveData<ClientFilterInfo> deleteLiveData){
        this.actionDeleteLiveData = deleteLiveData;
    }

    public void refreshView(ClientFilterInfo itemInfo){
        this.itemInfo = itemInfo;
        if (itemInfo != null && itemInfo.getFieldName() != null){
            filedNameTxt.setText(itemInfo.getFieldName());
        }else{
            // Cleared so a recycled holder does not keep showing a previous field name.
            filedNameTxt.setText("");
        }
    }

}
