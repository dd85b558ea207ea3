/*
 * Binds one enterprise application record into a list row. The constructor finds the logo, name
 * and status views once, and setData fills them from an EpApplyRcd on each bind, loading the logo
 * through the shared ImageLoader with the caller's display options.
 */
package com.wellatra.xcrm.modules.enterprise.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.library.groups.imageloader.core.DisplayImageOptions;
import com.wellatra.library.groups.imageloader.core.ImageLoader;
import com.wellatra.xcrm.model.EpApplyRcd;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.adapter.EnterpriseApplyRcdAdapter;

public class EnterpriseApplyRcdViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout clickLinlay;
    private ImageView iconImg;
    private TextView nameTxt;
    private TextView statusTxt;

    public EnterpriseApplyRcdViewHolder(View itemView) {
        super(itemView);
        clickLinlay = (LinearLayout) itemView.findViewById(R.id.clickLinlay);
        iconImg = (ImageView) itemView.findViewById(R.id.iconImg);
        nameTxt = (TextView) itemView.findViewById(R.id.nameTxt);
        statusTxt = (TextView) itemView.findViewById(R.id.statusTxt);
    }

    public void setData(int i, EpApplyRcd epApplyRcd, DisplayImageOptions epImageOptions) {
        nameTxt.setText(epApplyRcd.getCorpName());
        statusTxt.setText(getStatus(epApplyRcd.getVerifyStatus()));
        ImageLoader.getInstance().displayImage(epApplyRcd.getLogo(), iconImg, epImageOptions);
    }


    /**
     * Maps a verify status to a label: the passed constant gives 已通过, the reject constant gives
     * 未通过, and any other value, including unknown codes, falls through to 审核中 (under review).
     */
    private String getStatus(int status) {

        if (status == EnterpriseApplyRcdAdapter.VERFY_STATUS_PASSED) return "已通过";
        else if (status == EnterpriseApplyRcdAdapter.VERFY_STATUS_REJECT) return "未通过";

        return "审核中";

    }
}
