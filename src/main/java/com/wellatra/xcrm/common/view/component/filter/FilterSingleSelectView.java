/*
 * Renders one single-choice filter field as tappable tags in a collapsible wrapping container.
 * setData converts the field's items into FilterTagModel tags, checks those flagged as default,
 * and seeds screenInfo's value list with their ids. A tag tap sets the value list to that one id
 * and leaves only that tag checked, then refills the container from the adapter. getScreenData
 * returns the shared screenInfo only while it holds at least one id.
 */
package com.wellatra.xcrm.common.view.component.filter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.uis.AutoWrapView;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.component.filter.adapter.FilterSingleAdapter;
import com.wellatra.xcrm.common.view.component.filter.model.FilterTagModel;
import com.wellatra.xcrm.model.ClientFilterInfo;
import com.wellatra.xcrm.model.ClientFilterItemInfo;
import com.wellatra.xcrm.model.ScreenInfo;

import java.util.ArrayList;
import java.util.List;

public class FilterSingleSelectView extends FilterCompomentView {
    private TextView singleTitleTxtView = null;
    private TextView selectContentTxtView = null;
    private ImageView selectImgView = null;
    private AutoWrapView singleContentView = null;
    private Context context;

    /**
     * Whether the tag container is expanded; set by setData and flipped on each header tap.
     */
    private boolean isShow = false;
    /**
     * Only its size is read, in updataContentView; it is null until setData receives a non-empty
     * list.
     */
    private List<?> mlist = null;
    private FilterSingleAdapter<FilterTagModel> adapter = null;
    private List<FilterTagModel> tagList = new ArrayList<>();
    private ScreenInfo screenInfo = new ScreenInfo();
    private LinearLayout filterSelectView = null;


    public FilterSingleSelectView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = inflate(context, R.layout.view_filter_single_select, this);
        RelativeLayout singleLayout = view.findViewById(R.id.filterSingleLayout);
        singleTitleTxtView = singleLayout.findViewById(R.id.filterTitleTxtView);
        selectContentTxtView = singleLayout.findViewById(R.id.filterSelectTxtView);
        selectImgView = singleLayout.findViewById(R.id.filterSelectImgView);
        singleContentView = view.findViewById(R.id.singleContentView);
        filterSelectView = singleLayout.findViewById(R.id.filterSelectView);
        // Header taps expand or collapse the tag container.
        singleLayout.setOnClickListener(v -> {
            updataContentView();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void setData(ClientFilterInfo info) {
        // The field identity goes onto the reused screenInfo, which is the object getScreenData
        // returns.
        screenInfo.setApiName(info.getApiName());
        screenInfo.setParentApiName(info.getParentApiName());
        screenInfo.setFieldType(info.getFieldType());
        singleTitleTxtView.setText(info.getFieldName());
        // The list must be non-null, since size() is called on it without a check.
        final List<ClientFilterItemInfo> list = info.getList();
        tagList.clear();
        screenInfo.setValueList(new ArrayList<>());
        // When the list is empty, the previous adapter is kept and no value is left.
        if (list.size() > 0) {
            singleContentView.setVisibility(View.VISIBLE);
            List<String> idList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ClientFilterItemInfo clientFilterItemInfo = list.get(i);
                FilterTagModel tagModel = new FilterTagModel();
                // Every item flagged as default is checked and contributes its id, so several
                // defaults give more than one id until the first tap.
                if (clientFilterItemInfo.getDefault() != null && clientFilterItemInfo.getDefault()) {
                    tagModel.setChecked(true);
                    idList.add(clientFilterItemInfo.getId());
                } else {
                    tagModel.setChecked(false);
                }
                // The index records the source position; the click loop below compares it with the
                // tapped position to pick the one checked tag.
                tagModel.setIndex(i);
                tagModel.setBackgroundColor(clientFilterItemInfo.getBackgroundColor());
                tagModel.setColor(clientFilterItemInfo.getColor());
                tagModel.setId(clientFilterItemInfo.getId());
                tagModel.setName(clientFilterItemInfo.getName());
                tagList.add(tagModel);
            }

            screenInfo.setValueList(idList);
            mlist = list;
            adapter = new FilterSingleAdapter<>(context, tagList);
            adapter.setMultipleViewType(false);//设置标签样式为单选样式
            filterSelectView.setVisibility(View.VISIBLE);
            // Same spacing as the multi-select view: 12 dp horizontal, 16 dp vertical, and 20 dp
            // by 8 dp padding inside each tag.
            singleContentView.setHorizontalSpaceMargin(DensityUtil.dp2px(12));
            singleContentView.setVerticalSpaceMargin(DensityUtil.dp2px(16));
            singleContentView.setChildPadding(DensityUtil.dp2px(20), DensityUtil.dp2px(8));
            singleContentView.setIsForceFillLine(false);
            // Called only after the adapter is assigned, because it builds the children from it.
            refreshAutoWrapView();

            adapter.notifyDataSetChanged();
            // The field-level default flag decides whether the container starts expanded.
            if (info.getDefault() != null && info.getDefault()) {
                selectImgView.setBackgroundResource(R.drawable.icon_screen_arrow_right);
                singleContentView.setVisibility(View.VISIBLE);
                isShow = true;
            } else {
                selectImgView.setBackgroundResource(R.drawable.icon_screen_arrow_down);
                singleContentView.setVisibility(View.GONE);
                isShow = false;
            }

            adapter.setOnItemClickListener(position -> {
                try {
                    FilterTagModel item = adapter.getDataList().get(position);
                    List<String> idList1 = new ArrayList<>();
                    idList1.add(item.getId());
                    // Replaces the value list with a new one-element list, so a tap discards any
                    // earlier ids, including several defaults.
                    screenInfo.setValueList(idList1);
                    int itemIndex = item.getIndex();
                    if (position == itemIndex) {
                        item.setChecked(true);
                    }
                    // Matches by stored index, not by list position, so exactly the tag whose
                    // index equals the tapped position stays checked; for example, tapping
                    // position 2 of four tags unchecks 0, 1 and 3.
                    for (FilterTagModel tag : adapter.getDataList()) {
                        if (tag.getIndex() == position) {
                            tag.setChecked(true);
                        } else {
                            tag.setChecked(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The container's children are detached copies of adapter views, so they are
                    // rebuilt to show the new checked state.
                    refreshAutoWrapView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Clears the container and adds a fresh adapter view for each position, with no recycled view
     * and no parent.
     */
    private void refreshAutoWrapView() {
        singleContentView.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, null);
            singleContentView.addView(view);
        }
    }

    private void updataContentView() {
        // Ignored until setData has built an adapter; short-circuiting keeps the null mlist from
        // being read.
        if (adapter != null && mlist.size() > 0) {
            if (isShow) {
                singleContentView.setVisibility(View.GONE);
                selectImgView.setBackgroundResource(R.drawable.icon_screen_arrow_down);
                adapter.notifyDataSetChanged();
            } else {
                singleContentView.setVisibility(View.VISIBLE);
                selectImgView.setBackgroundResource(R.drawable.icon_screen_arrow_right);
                adapter.notifyDataSetChanged();
            }
            isShow = !isShow;
        }
    }

    @Override
    public ScreenInfo getScreenData() {
        List<String> valueList = screenInfo.getValueList();
        if (valueList == null || valueList.size() <= 0) {
            return null;
        } else {
            return screenInfo;
        }
    }
}
