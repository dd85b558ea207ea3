/*
 * Builds one collapsible date filter section from a ClientFilterInfo and collects the user's
 * choice into a ScreenInfo. setData turns the item list into single-choice tags, checks the
 * default items and records their ids. Tapping the header shows or hides the tags through
 * updataContentView, and tapping a tag replaces the selection. While the tag whose id equals
 * SELECTDE_CODE is selected, the FilterEditView range fields are shown; clicks on them open a
 * DateWheelDialog, and setDateValue writes the result as the begin or end value. getScreenData
 * returns the ScreenInfo only while some id is selected, and the header toggle does nothing until
 * setData has built the adapter from a non-empty list.
 */
package com.wellatra.xcrm.common.view.component.filter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.util.DensityUtil;
import com.wellatra.library.groups.uis.AutoWrapView;
import com.wellatra.library.groups.uis.picker.wheel.date.DateWheelDialog;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.component.filter.adapter.FilterSingleAdapter;
import com.wellatra.xcrm.common.view.component.filter.model.FilterTagModel;
import com.wellatra.xcrm.model.ClientFilterInfo;
import com.wellatra.xcrm.model.ClientFilterItemInfo;
import com.wellatra.xcrm.model.ScreenInfo;

import java.util.ArrayList;
import java.util.List;

public class FilterDateView extends FilterCompomentView implements FilterEditView.OnEditClickChangedListener {

    private TextView dateTitleTxtView = null;
    private TextView dateSelectTxtView = null;
    private AutoWrapView dateContentView = null;
    private FilterEditView dateEditView = null;
    private ImageView selectImgView = null;
    private LinearLayout filterSelectView = null;
    private Context mContext;
    /**
     * Item list from the last setData call with a non-empty list. It stays null until then, which
     * is why updataContentView checks adapter first.
     */
    private List<ClientFilterItemInfo> mlist;
    /**
     * Selector passed from the edit fields through showDataDialog to setDateValue: FIRST_DATE
     * writes the begin value, and any other value writes the end value.
     */
    private static final int FIRST_DATE = 1, SENCOD_DATE = 2;

    private FilterSingleAdapter adapter = null;
    /**
     * True while the tag area is expanded; setData sets it from the item's default flag and each
     * header tap flips it.
     */
    private boolean isShow = false;
    /**
     * Result object returned by getScreenData. It holds the field type, api names, selected ids
     * and begin/end dates, and the same instance is reused across setData calls.
     */
    private ScreenInfo screenInfo = new ScreenInfo();
    private List<FilterTagModel> tagList = new ArrayList<>();
    //选项 id，选中时显示自定义日期输入
    private static final String SELECTDE_CODE = "99";
    /**
     * Remembers whether the custom date tag is selected, so that expanding the section again shows
     * the range fields only in that case.
     */
    private boolean dateEditViewNeedShow = false;

    public FilterDateView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.view_filter_date, this);
        RelativeLayout selectView = (RelativeLayout) view.findViewById(R.id.dateSelectLayout);
        dateTitleTxtView = (TextView) selectView.findViewById(R.id.filterTitleTxtView);
        dateSelectTxtView = (TextView) selectView.findViewById(R.id.filterSelectTxtView);
        dateContentView = (AutoWrapView) view.findViewById(R.id.dateContentView);
        dateEditView = (FilterEditView) view.findViewById(R.id.dateEditView);
        selectImgView = (ImageView) selectView.findViewById(R.id.filterSelectImgView);
        filterSelectView = (LinearLayout) selectView.findViewById(R.id.filterSelectView);

        // DATETIME is not the number type, so FilterEditView.setInputType applies it directly to
        // both fields.
        dateEditView.setInputType(InputType.TYPE_CLASS_DATETIME);
        // Field clicks reach this view only if the layout declares the edit view with editEnabled
        // false, because only then does FilterEditView register its click handler.
        dateEditView.setEditClickChangedListener(this);

        selectView.setOnClickListener(view1 -> {
            updataContentView();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

    @Override
    public void setData(ClientFilterInfo item) {
        screenInfo.setFieldType(item.getFieldType());
        screenInfo.setApiName(item.getApiName());
        screenInfo.setParentApiName(item.getParentApiName());
        dateTitleTxtView.setText(item.getFieldName());
        tagList.clear();
        // The value list is reset before the item list is read, so an empty item list leaves an
        // empty value list and getScreenData returns null.
        screenInfo.setValueList(new ArrayList<>());
        List<ClientFilterItemInfo> list = item.getList();
         // getList() is used without a null check, so a null list throws here; an empty list only
         // hides the tag area and leaves no value.
         if (list.size() > 0) {
            dateContentView.setVisibility(VISIBLE);
            List<String> selectIds = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ClientFilterItemInfo itemInfo = list.get(i);
                FilterTagModel tagModel = new FilterTagModel();
                // A null default flag counts as not selected. Every default item is checked and
                // added to selectIds, so several defaults give several ids, while later taps keep
                // only one.
                if (itemInfo.getDefault() != null && itemInfo.getDefault()) {
                    if (itemInfo.getId().equalsIgnoreCase(SELECTDE_CODE)) {
                        dateEditView.setVisibility(VISIBLE);
                        // A default of "A,B" sets begin A and end B. "A,B,C" splits into three
                        // parts and is ignored, and so is "A,", because split drops the trailing
                        // empty part and leaves one.
                        if (!TextUtils.isEmpty(itemInfo.getDefaultValue()) && itemInfo.getDefaultValue().contains(",")) {
                            String[] values = itemInfo.getDefaultValue().split(",");
                            if (values != null && values.length == 2) {
                                setDateValue(FIRST_DATE, values[0]);
                                setDateValue(SENCOD_DATE, values[1]);
                            }
                        }
                    }
                    tagModel.setChecked(true);//初始化是否选中
                    selectIds.add(itemInfo.getId());
                    // Each default item overwrites the flag, so with several defaults the last one
                    // decides whether the range fields show.
                    if (!TextUtils.isEmpty(itemInfo.getId()) && SELECTDE_CODE.equalsIgnoreCase(itemInfo.getId())) {
                        dateEditView.setVisibility(VISIBLE);
                        dateEditViewNeedShow = true;
                    } else {
                        dateEditView.setVisibility(GONE);
                        dateEditViewNeedShow = false;
                    }
                } else {
                    tagModel.setChecked(false);
                }
                // The index equals the tag's position in tagList, which the click handler relies
                // on to find the tapped tag.
                tagModel.setIndex(i);
                tagModel.setId(itemInfo.getId());
                tagModel.setName(itemInfo.getName());
                tagModel.setBackgroundColor(itemInfo.getBackgroundColor());
                tagModel.setColor(itemInfo.getColor());
                tagList.add(tagModel);
            }

            screenInfo.setValueList(selectIds);
            mlist = list;
            // A new adapter is built on every call with a non-empty list, replacing the previous
            // one and its click listener.
            adapter = new FilterSingleAdapter(mContext, tagList);
            adapter.setMultipleViewType(false);

            filterSelectView.setVisibility(VISIBLE);//显示选中样式
            dateContentView.setHorizontalSpaceMargin(DensityUtil.dp2px(12));
            dateContentView.setVerticalSpaceMargin(DensityUtil.dp2px(16));
            dateContentView.setChildPadding(DensityUtil.dp2px(20), DensityUtil.dp2px(8));
            dateContentView.setIsForceFillLine(false);

            refreshAutoWrapView();
            adapter.notifyDataSetChanged();//有需要初始化设置

            // The item-level default flag decides whether the section starts expanded. isShow must
            // match what is on screen, or the first header tap would do the opposite.
            if (item.getDefault() != null && item.getDefault()) {
                dateContentView.setVisibility(VISIBLE);
                dateEditView.setVisibility(dateEditViewNeedShow ? VISIBLE : GONE);
                selectImgView.setBackgroundResource(R.drawable.icon_screen_arrow_right);
                isShow = true;
            } else {
                dateContentView.setVisibility(GONE);//弹框隐藏
                dateEditView.setVisibility(GONE);
                selectImgView.setBackgroundResource(R.drawable.icon_screen_arrow_down);
                isShow = false;
            }

            // Single choice: the tapped tag's id becomes the only value. For example, with four
            // tags, tapping position 2 checks only tag 2 and sets the value list to its id. Begin
            // and end dates already in screenInfo are kept when another tag is chosen.
            adapter.setOnItemClickListener(position -> {
                //单选只有恢复原样，再设置选中样式
                FilterTagModel dictModel = tagList.get(position);
                if (dictModel.getId().equalsIgnoreCase(SELECTDE_CODE)) {
                    dateEditView.setVisibility(VISIBLE);
                    dateEditViewNeedShow = true;
                } else {
                    dateEditViewNeedShow = false;
                    dateEditView.setVisibility(GONE);
                }
                List<String> selectIdList = new ArrayList<>();
                selectIdList.add(dictModel.getId());
                screenInfo.setValueList(selectIdList);
                //满足条件才选中
                if (position == dictModel.getIndex()) {
                    dictModel.setChecked(true);
                }

                for (FilterTagModel tag : tagList) {
                    if (tag.getIndex() == position) {
                        tag.setChecked(true);//选中
                    } else {
                        tag.setChecked(false);
                    }
                }
                // Notify first, then rebuild the wrapped child views so they show the new checked
                // states.
                adapter.notifyDataSetChanged();//刷新数据
                refreshAutoWrapView();
            });


        } else {
            dateContentView.setVisibility(GONE);//弹框隐藏
        }
    }

    /**
     * The listener is attached after show(). The chosen time string goes into both screenInfo and
     * the matching field, and then the dialog closes.
     */
    private void showDataDialog(final int type) {
        DateWheelDialog dialog = new DateWheelDialog(mContext);
        dialog.show();
        dialog.setDateDialogListener(new DateWheelDialog.DateDialogListener() {
            @Override
            public void ok(int y, int m, int d, int h, int min, String time) {
                setDateValue(type, time);
                dialog.dismiss();
            }
        });
    }

    private void setDateValue(int type, String time) {
        if (type == FIRST_DATE) {
            screenInfo.setBeginValue(time);
            dateEditView.setFirstContent(time);
        } else {
            screenInfo.setEndValue(time);
            dateEditView.setSecondContent(time);
        }
    }

    @Override
    public void onFirstClickChanged() {
        showDataDialog(FIRST_DATE);
    }


    @Override
    public void onSencondClickChanged() {
        showDataDialog(SENCOD_DATE);
    }

    @Override
    public ScreenInfo getScreenData() {
        // Returns null when no tag is selected, for example after setData with an empty list.
        List<String> selectIdsList = screenInfo.getValueList();
        if (selectIdsList != null && selectIdsList.size() > 0) {
            return screenInfo;
        }
        return null;
    }

    /**
     * Children are built by adapter.getView with no recycled view, so each call replaces every tag
     * view with one drawn from the current tagList state.
     */
    private void refreshAutoWrapView() {
        dateContentView.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {

            dateContentView.addView(adapter.getView(i, null, null));
        }
    }
    //点击状态切换
    private void updataContentView() {
        // adapter is only set together with mlist, so the short-circuit keeps mlist from being
        // read while it is still null.
        if (adapter != null && mlist.size() > 0) {
            if (isShow) {
                dateContentView.setVisibility(GONE);//弹框隐藏
                dateEditView.setVisibility(GONE);
                selectImgView.setBackgroundResource(R.drawable.icon_screen_arrow_down);
                adapter.notifyDataSetChanged();//有需要初始化设置
            } else {
                //设置不同view
                dateContentView.setVisibility(VISIBLE);
                // Expanding restores the range fields only if the custom date tag was selected.
                dateEditView.setVisibility(dateEditViewNeedShow ? VISIBLE : GONE);
                selectImgView.setBackgroundResource(R.drawable.icon_screen_arrow_right);
                adapter.notifyDataSetChanged();//有需要初始化设置
            }
            isShow = !isShow;//取反 置换
        }
    }

}
