/*
 * Shows a list of ClientListTagInfo items as small coloured tags in the wrapping layout,
 * optionally followed by an ellipsis view and an add button. setData removes every child and
 * rebuilds the tags, then appends the ellipsis (tagged "Ellipsis", hidden until the parent's
 * measure finds overflow) and the add view (tagged "Edit") last. The parent shows the ellipsis
 * only after an ordinary tag before it was dropped, so this order matters. setAdd and setPageType
 * should be called before setData and before the add click that uses them.
 */
package com.wellatra.xcrm.common.view.taglistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.util.StatisticsUtil;
import com.wellatra.xcrm.model.ClientListTagInfo;

import java.util.List;

import kotlin.Pair;

public class TagListView extends CustomAutoWrapView {
    private Context mContext;
    private OnAddClickListener onAddClickListener;
    private OnEllipClickListener onEllipClickListener;
    private String stage;

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        setHorizontalSpaceMargin(DensityUtil.dp2px(5));
        setVerticalSpaceMargin(DensityUtil.dp2px(5));
        // Replaces the parent's 13dp and 5dp default paddings; onMeasure applies these to every
        // child, including the ellipsis and add views.
        setChildPadding(DensityUtil.dp2px(6), DensityUtil.dp2px(2));
    }

    public void setAdd(int add) {
        // Only the value 1 enables the add view, and only from the next setData.
        isAdd = add == 1;
    }

    public void setData(List<ClientListTagInfo> data, Boolean isEllipsis) {
        // Stored first so the setData call below decides whether to append the ellipsis.
        this.isEllipsis = isEllipsis;
        setData(data);
    }

    public void setData(List<ClientListTagInfo> data) {
        setIsEllipsis(isEllipsis);
        removeAllViews();
        // Reset so the parent finds the overflow point afresh for the new children.
        mEllipsisIndex = -1;
        // One params object is shared by all tags and the ellipsis. The parent measures children
        // with an unspecified height and does not read margins, so neither the 17dp height nor the
        // margins set the tag size.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(17));
        param.setMargins(DensityUtil.dp2px(2), DensityUtil.dp2px(2), DensityUtil.dp2px(2), DensityUtil.dp2px(2));

        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                TextView tv = new TextView(mContext);
                tv.setGravity(Gravity.CENTER);
                tv.setText(Html.fromHtml(data.get(i).getContent()));
                tv.setTextSize(10);
                tv.setSingleLine();
                // The drawable is mutated so its color does not affect other uses of the resource.
                // An unparsable background color leaves its existing color unchanged.
                GradientDrawable drawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.bg_tag_item).mutate();
                try {
                    drawable.setColor(Color.parseColor(data.get(i).getBackgroundColor()));
                } catch (Throwable e) {
                }
                tv.setBackground(drawable);
                tv.setLayoutParams(param);
                addView(tv);
            }
        }
        // A click on this view outside a clickable child reports to onEllipClickListener; the
        // ellipsis view has its own listener, so clicks on it stay with it.
        setOnClickListener((v) -> {
            if (onEllipClickListener != null) {
                onEllipClickListener.onClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (isEllipsis) {
            TextView ellipsis = new TextView(getContext());
            // This padding is replaced by the child padding in the parent's onMeasure.
            ellipsis.setPadding(6, 0, 0, 2);
            ellipsis.setGravity(Gravity.CENTER);
            ellipsis.setText("...");
            ellipsis.setTag("Ellipsis");
            ellipsis.setTextSize(10);
            ellipsis.setSingleLine();
            ellipsis.setTextColor(Color.parseColor("#3365FE"));
            ellipsis.setBackgroundColor(Color.parseColor("#EBF0FE"));
            ellipsis.setLayoutParams(param);
            // Starts hidden; the parent's measureHeight makes it visible when an ordinary tag is
            // dropped from the second row.
            ellipsis.setVisibility(GONE);
            addView(ellipsis);
            ellipsis.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
            ellipsisView = ellipsis;
        }
        if (isAdd) {
            TextView add = new TextView(mContext);
            add.setTag("Edit");
            add.setGravity(Gravity.CENTER);
            add.setText(Html.fromHtml("<font color='#4F7AFD' size=10 face='PingFangSC-Regular'>+</font>"));
            add.setTextSize(10);
            add.setSingleLine();
            GradientDrawable drawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.bg_tag_item).mutate();
            drawable.setColor(Color.parseColor("#EBF0FE"));
            add.setBackground(drawable);
            // A positive width makes the parent measure this view exactly at 37dp.
            add.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(37), DensityUtil.dp2px(17)));
            addView(add);
            add.setOnClickListener((v) -> {
                if (onAddClickListener != null) {
                    // The statistics event is sent only when a listener is set.
                    StatisticsUtil.tap(getContext(), "_client_deatil", "reply_tag", new Pair<>("pageType", stage));
                    onAddClickListener.onAdd();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Kept so the parent reserves its width on the second row.
            addView = add;
        }
        // The new children need a fresh measure so the rows and the ellipsis visibility are
        // rebuilt.
        requestLayout();
        postInvalidate();
    }

    public void setPageType(String pageType) {
        stage = pageType;
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        onAddClickListener = listener;
    }

    public interface OnAddClickListener {
        void onAdd();
    }

    public void setOnEllipClickListener(OnEllipClickListener listener) {
        onEllipClickListener = listener;
    }

    public interface OnEllipClickListener {
        void onClick();
    }
}
