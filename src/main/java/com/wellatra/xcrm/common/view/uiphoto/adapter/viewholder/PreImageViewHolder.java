/*
 * Binds one thumbnail in an image preview strip. It loads the URL into the image view, shows the
 * selection marker only for the picture that is currently open, and sends taps to the registered
 * listener. setData sets the marker and the click handler again on every call, so a recycled
 * holder carries no state over from its previous item.
 */
package com.wellatra.xcrm.common.view.uiphoto.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.imageloader.core.ImageLoader;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder;

public class PreImageViewHolder extends BaseRecyclerViewHolder {
    private ImageView iv;
    private OnItemClickListener listener = null;
    private View selectView; // 是否是当前选中查看大图的选项
    public PreImageViewHolder(View itemView, Context mContext) {
        super(itemView, mContext);
        iv = itemView.findViewById(R.id.preImage);
        selectView = itemView.findViewById(R.id.selectView);
    }

    /**
     * @param imgUrl 图片路径
     * @param isCurrent 是否是当前图片（即打开大图时对应的图片标记为选中）
     */
    public void setData(String imgUrl, boolean isCurrent) {
        ImageLoader.getInstance().displayImage(imgUrl,iv,null);
        if (isCurrent) {
            setCurrent(true);
        } else {
            setCurrent(false);
        }
        // The listener always receives -1 and null, so its arguments do not say which thumbnail
        // was tapped.
        iv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(-1, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
    @Override
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        listener = itemClickListener;
    }

    /**
     * Can be called on its own to move the marker without reloading the image. GONE rather than
     * INVISIBLE means the hidden marker takes no layout space.
     */
    public void setCurrent(boolean isCurrent) {
        if (isCurrent) {
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
        }
    }
}
