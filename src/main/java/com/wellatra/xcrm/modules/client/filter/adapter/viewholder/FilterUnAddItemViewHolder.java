/*
 * Shows one not-yet-added filter field with an add icon. Tapping the row posts the bound entry to
 * the addition channel given by the adapter, whose observer moves it into the added section and
 * logs the change.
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

/**
 * 描述：筛选未编辑字段View
 **/
public class FilterUnAddItemViewHolder extends BaseFilterEditViewHolder {

    private final LinearLayout rootItemLayout;
    private final ImageView editIcon;
    private final TextView filedNameTxt;

    /**
     * Bound entry from refreshView; it must be the instance held in the adapter's list, because
     * removal there compares by identity.
     */
    private ClientFilterInfo itemInfo;
    private MutableLiveData<ClientFilterInfo> actionAddLiveData;

    public FilterUnAddItemViewHolder(View itemView) {
        super(itemView);
        rootItemLayout = itemView.findViewById(R.id.rootItemLayout);
        editIcon = itemView.findViewById(R.id.editIcon);
        filedNameTxt = itemView.findViewById(R.id.filedNameTxt);

        rootItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加操作，把未添加状态的项加到添加项那边
                if (actionAddLiveData != null) {
                    actionAddLiveData.postValue(itemInfo);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Same layout as the added-row holder; only this icon and the tap action differ.
        editIcon.setImageResource(R.drawable.btn_screen_add);
    }

    public void setActionLiveData(MutableLiveData<ClientFilterInfo> addLiveData){
        this.actionAddLiveData = addLiveData;
    }

    public void refreshView(ClientFilterInfo itemInfo){
        this.itemInfo = itemInfo;
        // Empty text for a missing entry or name keeps a recycled row from showing stale data.
        if (itemInfo != null && itemInfo.getFieldName() != null){
            filedNameTxt.setText(itemInfo.getFieldName());
        }else{ filedNameTxt.setText(""); }
    }
}
