/*
 * Shows a titled, collapsible flex-wrapped row of filter tags: an "add" tile comes first, then one
 * tile for each non-null item, built by an injected ItemCreater. setItemCreater must be called
 * before setData, or nothing is placed in the flex area. Clicking an item tile removes that item
 * from the shared list, rebuilds the whole row through setData, and then reports the remaining
 * items and their ids to the OnItemClick listener. The arrow only shows or hides the tag area.
 */
package com.wellatra.xcrm.common.view.component.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.model.ClientFilterItemInfo;

import java.util.ArrayList;
import java.util.List;

public class FilterFlexView extends LinearLayout {
    private TextView flexTitleTxtView = null;
    private FlexboxLayout flexView = null;
    private ImageView arrow = null;

    /**
     * Produces every item tile; when it is null, setData leaves the flex area empty.
     */
    private ItemCreater itemCreater;
    private OnItemClick itemRemoveClick;
    /**
     * Holds the same list object the caller passed in, so removals made on item click also change
     * the caller's list.
     */
    private List<ClientFilterItemInfo> data;

    private OnClickListener onAddClick;

    public interface ItemCreater {
        /**
         * The position is the index in the data list, so skipped null items still use up an index.
         */
        View createItemView(ClientFilterItemInfo clientFilterItemInfo, int position);
    }

    public FilterFlexView(Context context) {
        super(context);
        initView(context);
    }

    public FilterFlexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterFlexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and wires the arrow so each tap flips the tag area
     * between GONE and VISIBLE. The arrow shows "right" while the area is expanded and "down"
     * while it is collapsed.
     */
    private void initView(Context context) {
        View view = inflate(context, R.layout.view_filter_flex, this);
        flexTitleTxtView = view.findViewById(R.id.flexTitleTxtView);
        flexView = view.findViewById(R.id.flexView);
        arrow = view.findViewById(R.id.arrow);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flexView.getVisibility() == View.GONE) {
                    flexView.setVisibility(View.VISIBLE);
                    arrow.setImageResource(R.drawable.icon_screen_arrow_right);
                } else {
                    flexView.setVisibility(View.GONE);
                    arrow.setImageResource(R.drawable.icon_screen_arrow_down);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setTitle(String title) {
        flexTitleTxtView.setText(title);
    }

    public void setData(List<ClientFilterItemInfo> data) {
        this.data = data;
        // Clears the old tiles because setData is also how the row is rebuilt after a removal.
        flexView.removeAllViews();
        // The argument is ignored, so this always returns the add tile.
        View addView = createItemView(null);
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddClick != null) {
                    onAddClick.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This check comes before the add tile is inserted, so without an ItemCreater not even the
        // add tile appears.
        if (null == itemCreater) {
            return;
        }
        // The add tile has a fixed size of 106 x 34 dp and a 12 dp gap on its right.
        FlexboxLayout.LayoutParams columnsParams = new FlexboxLayout.LayoutParams(DensityUtil.dp2px(106), DensityUtil.dp2px(34));
        columnsParams.setMargins(0, 0, DensityUtil.dp2px(12), 0);
        flexView.addView(addView, columnsParams);
        if (data == null || data.size() <= 0) {
            return;
        }
        for (int pos = 0; pos < data.size(); pos++) {
            ClientFilterItemInfo info = data.get(pos);
            if (info == null) {
                continue;
            }
            View itemView = itemCreater.createItemView(info, pos);
            // Each tile captures its own index; every removal rebuilds all listeners, so the
            // captured indices always match the current list.
            final int position = pos;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by index, then gathers ids of the remaining non-null items; for
                    // example [A, B, C] with B clicked becomes [A, C] with ids [idA, idC].
                    FilterFlexView.this.data.remove(position);
                    List<String> idList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        ClientFilterItemInfo item = FilterFlexView.this.data.get(i);
                        if (item != null) {
                            idList.add(item.getId());
                        }
                    }
                    // The row is rebuilt before the callback, so the listener runs against a view
                    // that already shows the removal.
                    setData(FilterFlexView.this.data);
                    if (itemRemoveClick != null) {
                        itemRemoveClick.onClick(FilterFlexView.this.data, idList);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Item tiles are as wide as their content and 34 dp high, with 12 dp on the right and
            // 10 dp below so wrapped rows are spaced.
            FlexboxLayout.LayoutParams dataParams = new FlexboxLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(34));
            dataParams.setMargins(0, 0, DensityUtil.dp2px(12), DensityUtil.dp2px(10));
            flexView.addView(itemView, dataParams);
        }
    }

    /**
     * Inflates with a null parent so the caller supplies the layout params when adding; the add
     * icon is shown and the normal tag group is hidden.
     */
    private View createItemView(ClientFilterItemInfo info) {
        View view = inflate(getContext(), R.layout.item_filter_tag_flex, null);
        Group normal = view.findViewById(R.id.normal);
        ImageView add = view.findViewById(R.id.add);
        add.setVisibility(View.VISIBLE);
        normal.setVisibility(View.GONE);
        return view;
    }

    public void setAddClick(OnClickListener onClickListener) {
        this.onAddClick = onClickListener;
    }

    public interface OnItemClick {
        /**
         * Receives the list after removal together with the ids of its non-null items, in list
         * order.
         */
        void onClick(List<ClientFilterItemInfo> data, List<String> filterIdList);
    }

    public void setOnItemRemoveClick(OnItemClick itemRemoveClick) {
        this.itemRemoveClick = itemRemoveClick;
    }

    public void setItemCreater(ItemCreater itemCreater) {
        this.itemCreater = itemCreater;
    }
}
