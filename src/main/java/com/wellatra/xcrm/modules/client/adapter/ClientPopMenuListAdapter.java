/*
 * Draws each pop-menu row through the parent adapter, then colours its text: the row whose code
 * matches the stored selection gets the highlight colour and every other row gets the default
 * colour. setSelectCode ignores the multi-select code, so picking that entry leaves the previous
 * row highlighted.
 */
package com.wellatra.xcrm.modules.client.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.wellatra.xcrm.common.view.menupopwindow.adapter.PopMenuListAdapter;
import com.wellatra.xcrm.common.view.menupopwindow.model.PopMenuInfo;

public class ClientPopMenuListAdapter extends PopMenuListAdapter {

    public static final String MULTIPE_OP_ID = "999999"; //多选ID

    private String selectCode = "";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        PopMenuInfo menuInfo = dataList.get(position);
        // Assumes the parent getView has set a ViewHolder as the row's tag; any other tag makes
        // this cast throw.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // The match ignores case, so codes "ab" and "AB" both count as selected.
        if(selectCode.equalsIgnoreCase(menuInfo.getCode())){
            viewHolder.menuTxtView.setTextColor(Color.parseColor("#4F7AFD"));
        }else {
            viewHolder.menuTxtView.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }


    public void setSelectCode(String selectCode) {
        if(ClientPopMenuListAdapter.MULTIPE_OP_ID.equalsIgnoreCase(selectCode))return;
        this.selectCode = selectCode;
    }

    public String getSelectCode() {
        return selectCode;
    }

}
