/*
 * Binds one invite sharing option into a list row. The constructor finds the logo, title and
 * subtitle views once. setData loads the option's logo URL through the shared ImageLoader with the
 * given display options and shows its Chinese name and subtitle.
 */
package com.wellatra.xcrm.modules.enterprise.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.library.groups.imageloader.core.DisplayImageOptions;
import com.wellatra.library.groups.imageloader.core.ImageLoader;
import com.wellatra.xcrm.model.InviteShareInfo;
import com.wellatra.xcrm.modules.enterprise.R;

public class InviteMateViewHolder extends RecyclerView.ViewHolder {
    private ImageView logoImgView;
    private TextView titleTxtView;
    private TextView titleSubTxtView ;

    public InviteMateViewHolder(View itemView) {
        super(itemView);
        logoImgView= (ImageView) itemView.findViewById(R.id.logoImgView);
        titleTxtView= (TextView) itemView.findViewById(R.id.titleTxtView);
        titleSubTxtView= (TextView) itemView.findViewById(R.id.titleSubTxtView);
    }

    public void setData(InviteShareInfo inviteShareInfo, int i, int size, DisplayImageOptions enterpriseLogoDisplayImageOptions) {
        ImageLoader.getInstance().displayImage(inviteShareInfo.getLogoIconUrl(),logoImgView, enterpriseLogoDisplayImageOptions);
        titleTxtView.setText(inviteShareInfo.getNameCN());
        titleSubTxtView.setText(inviteShareInfo.getSubTitle());
    }
}
