/*
 * Renders one multi-choice filter field as tappable tags in a collapsible wrapping container.
 * setData converts the field's items into FilterTagModel tags, preselects those flagged as
 * default, and fills the container by asking FilterSingleAdapter for a fresh view per tag. Each
 * tag tap toggles it in selectTag and rewrites screenInfo's value list with the selected ids in
 * selection order. A tap on the header expands or collapses the tags. getScreenData hands back the
 * same screenInfo object, which is reused across setData calls, only while at least one id is
 * selected.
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

public class FilterMultipleSelectView extends FilterCompomentView {
    private TextView multipleTitleTxtView = null;
    private TextView multipleSelectTxtView = null;
    private ImageView selectImgView = null;
    private AutoWrapView multipleContentView = null;
    private Context context;

    /**
     * Whether the tag container is expanded; set by setData and flipped by updataContentView.
     */
    private boolean isShow = false;
    /**
     * Selected tags in the order they were picked, defaults first in list order; this order
     * decides the order of the value ids.
     */
    private List<FilterTagModel> selectTag = new ArrayList<>();
    private List<FilterTagModel> tagList = new ArrayList<>();
    /**
     * Read only for its size in updataContentView; it stays null until setData gets a non-empty
     * list.
     */
    private List<?> mlist = null;
    private FilterSingleAdapter<FilterTagModel> adapter = null;
    private ScreenInfo screenInfo = new ScreenInfo();
    private LinearLayout filterSelectView = null;

    public FilterMultipleSelectView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = inflate(context, R.layout.view_filter_multiple_select, this);
        RelativeLayout multipleLayout = view.findViewById(R.id.filterMultipleLayout);
        multipleTitleTxtView = multipleLayout.findViewById(R.id.filterTitleTxtView);
        multipleSelectTxtView = multipleLayout.findViewById(R.id.filterSelectTxtView);
        selectImgView = multipleLayout.findViewById(R.id.filterSelectImgView);
        multipleContentView = view.findViewById(R.id.multipleContentView);
        filterSelectView = multipleLayout.findViewById(R.id.filterSelectView);
        // A tap anywhere on the header row toggles the tag container.
        multipleLayout.setOnClickListener((OnClickListener) v -> {
            updataContentView();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Resets the tags, the selection and the value list on every call. If the incoming list is
     * empty, the old adapter and mlist are kept from the previous call.
     */
    @Override
    public void setData(ClientFilterInfo info) {
        // The field identity is copied onto the reused screenInfo before any values are set.
        screenInfo.setFieldType(info.getFieldType());
        screenInfo.setApiName(info.getApiName());
        screenInfo.setParentApiName(info.getParentApiName());
        multipleTitleTxtView.setText(info.getFieldName());
        // The item list must not be null, because size() is called on it without a check.
        final List<ClientFilterItemInfo> list = info.getList();
        tagList.clear();
        selectTag.clear();
        // Cleared up front so an empty list leaves no selected value behind.
        screenInfo.setValueList(new ArrayList<>());
        if (list.size() > 0) {
            multipleContentView.setVisibility(View.VISIBLE);
            List<String> idStrList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ClientFilterItemInfo clientFilterItemInfo = list.get(i);
                FilterTagModel tagModel = new FilterTagModel();
                // A null default flag counts as not selected.
                if (clientFilterItemInfo.getDefault() != null && clientFilterItemInfo.getDefault()) {
                    tagModel.setChecked(true);
                    selectTag.add(tagModel);
                    idStrList.add(clientFilterItemInfo.getId());
                } else {
                    tagModel.setChecked(false);
                }
                // The index is the item's position in the source list; the click handler only
                // toggles when the tapped position equals it.
                tagModel.setIndex(i);
                tagModel.setId(clientFilterItemInfo.getId());
                tagModel.setName(clientFilterItemInfo.getName());
                tagModel.setBackgroundColor(clientFilterItemInfo.getBackgroundColor());
                tagModel.setColor(clientFilterItemInfo.getColor());
                tagList.add(tagModel);
            }

            // Default ids start out as the value list, so getScreenData already returns a value
            // before any tap.
            screenInfo.setValueList(idStrList);

            String tagStrList = "";
            for (int i = 0; i < selectTag.size(); i++) {
                if (i != selectTag.size() - 1) {
                    tagStrList += selectTag.get(i).getName() + ",";
                } else {
                    tagStrList += selectTag.get(i).getName();
                }
            }
            mlist = list;
            adapter = new FilterSingleAdapter<>(context, tagList);
            adapter.setMultipleViewType(true);//设置标签样式为多选样式
            filterSelectView.setVisibility(View.VISIBLE);
            // Tags are spaced 12 dp apart horizontally and 16 dp vertically, with 20 dp by 8 dp
            // padding inside each tag.
            multipleContentView.setHorizontalSpaceMargin(DensityUtil.dp2px(12));
            multipleContentView.setVerticalSpaceMargin(DensityUtil.dp2px(16));
            multipleContentView.setChildPadding(DensityUtil.dp2px(20), DensityUtil.dp2px(8));
            multipleContentView.setIsForceFillLine(false);
            // Must run after the adapter is assigned, because it reads its views from the adapter.
            refreshAutoWrapView();

            adapter.notifyDataSetChanged();
            // The field-level default flag decides whether the tags start expanded.
            if (info.getDefault() != null && info.getDefault()) {
                selectImgView.setBackgroundResource(R.drawable.icon_screen_arrow_right);
                multipleContentView.setVisibility(View.VISIBLE);
                isShow = true;
            } else {
                selectImgView.setBackgroundResource(R.drawable.icon_screen_arrow_down);
                multipleContentView.setVisibility(View.GONE);
                isShow = false;
            }

            adapter.setOnItemClickListener(position -> {
                try {
                    FilterTagModel item = adapter.getDataList().get(position);
                    int itemIndex = item.getIndex();
                    // Tags are built in list order with index i, so the tapped position normally
                    // equals the index and the tag toggles.
                    if (position == itemIndex) {
                        if (item.isChecked()) {
                            item.setChecked(false);
                            selectTag.remove(item);
                        } else {
                            item.setChecked(true);
                            selectTag.add(item);
                        }
                    }
                    // Rebuilds the ids from selectTag; for example, tapping C and then A gives
                    // ["idC", "idA"].
                    String tagStr = "";
                    List<String> idStrList1 = new ArrayList<>();
                    for (int i = 0; i < selectTag.size(); i++) {
                        if (i != selectTag.size() - 1) {
                            tagStr += selectTag.get(i).getName() + ",";
                        } else {
                            tagStr += selectTag.get(i).getName();
                        }
                        idStrList1.add(i, selectTag.get(i).getId());
                    }
                    screenInfo.setValueList(idStrList1);

                    // The container holds plain views copied from getView, so after the models
                    // change it must be refilled to show the new checked state.
                    adapter.notifyDataSetChanged();
                    refreshAutoWrapView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Drops all children and adds one new view per adapter position, built with no recycled view
     * and no parent, so it reflects the current models.
     */
    private void refreshAutoWrapView() {
        multipleContentView.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, null);
            multipleContentView.addView(view);
        }
    }

    private void updataContentView() {
        // Does nothing until setData has created an adapter; because of the short-circuit, mlist
        // is never read while it is still null.
        if (adapter != null && mlist.size() > 0) {
            if (isShow) {
                multipleContentView.setVisibility(View.GONE);
                selectImgView.setBackgroundResource(R.drawable.icon_screen_arrow_down);
                adapter.notifyDataSetChanged();
            } else {
                multipleContentView.setVisibility(View.VISIBLE);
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
