/*
 * Builds a horizontal row of equal-width cells, one per RelevantInfo, each an icon above a small
 * label, and forwards a click on any cell to a single registered listener. setInfoList clears the
 * old children first, so each call replaces the row, and a null or empty list leaves the row
 * empty. Items whose isDisplay() is 1 get an accent label colour and all others a greyed colour,
 * but every cell stays clickable.
 */
package com.wellatra.xcrm.common.view.horizontaldetailbodyview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.imageloader.core.ImageLoader;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.model.client.RelevantInfo;

import java.util.ArrayList;

/**
 * 水平分割形式的道具栏View
 */
public class HorizintalDetailBodyView extends LinearLayout {
    /**
     * Captured in initView and used to create every child view in setInfoList.
     */
    private Context mContext;
    /**
     * Read at click time, so a listener set after setInfoList still receives clicks.
     */
    private IDetailBodyItemClickListener iDetailBodyItemClickListener;

    public HorizintalDetailBodyView(Context context) {
        this(context, null);
    }

    public HorizintalDetailBodyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizintalDetailBodyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        this.setOrientation(HORIZONTAL);
    }

    public void setInfoList(final ArrayList<RelevantInfo> infoBeanList) {
        // Clearing first makes repeated calls replace the cells rather than append to them.
        cleanView();
        if (infoBeanList != null && infoBeanList.size() > 0) {
            for (int i = 0; i < infoBeanList.size(); i++) {
                LinearLayout line_layout = new LinearLayout(mContext);
                // Width 0 with weight 1 splits the row evenly; with four items each cell takes a
                // quarter of the width.
                LinearLayout.LayoutParams line_layout_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                line_layout_params.weight = 1;
                line_layout.setLayoutParams(line_layout_params);
                line_layout.setGravity(Gravity.CENTER);
                line_layout.setOrientation(LinearLayout.VERTICAL);
                ImageView iv = new ImageView(mContext);
                // Fixed 47dp square icon, converted to pixels for the current density.
                iv.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(47f), DensityUtil.dp2px(47f)));
                ImageLoader.getInstance().displayImage(infoBeanList.get(i).getRelevantIconUrl(), iv, null);
                TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(tv_params);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                // Only exactly 1 counts as shown. 0 or any other value greys the label, and this
                // changes colour only, not clickability.
                if (infoBeanList.get(i).isDisplay() == 1) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_4F7AFD));
                } else {//置灰
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_d5d5e1));
                }
                tv.setText(infoBeanList.get(i).getRelevantName());
                line_layout.addView(iv);
                line_layout.addView(tv);
                // The click captures the index and the caller's list itself, so a click reads
                // infoBeanList.get(finalI) when it happens and sees any later change the caller
                // makes to that list.
                final int finalI = i;
                line_layout.setOnClickListener(v -> {
                    if (iDetailBodyItemClickListener != null) {
                        iDetailBodyItemClickListener.onDetailBodyClick(infoBeanList.get(finalI));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                HorizintalDetailBodyView.this.addView(line_layout);
            }

        }
    }

    private void cleanView() {
        this.removeAllViews();
    }

    public void setDetailBodyItemClick(IDetailBodyItemClickListener listener) {
        iDetailBodyItemClickListener = listener;
    }

    public interface IDetailBodyItemClickListener {
        void onDetailBodyClick(RelevantInfo infoBean);
    }

}
