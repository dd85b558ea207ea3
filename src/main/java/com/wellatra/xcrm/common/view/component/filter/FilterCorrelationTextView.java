/*
 * Shows a titled grid of selectable text tags, keeps its own copies of the caller's tags, and
 * reports the ids of the selected ones to the listener, if one is set, after each tap. setData
 * must run first. It builds the copies, the selection list, the comma-joined summary and the
 * adapter, and it installs the grid's item handler. The expand control switches the adapter
 * between nine visible tags and all of them. Tapping the outer row only asks the listener to open
 * a selection page.
 */
package com.wellatra.xcrm.common.view.component.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.component.filter.adapter.FilterSingleAdapter;
import com.wellatra.xcrm.common.view.component.filter.model.FilterTagModel;
import com.wellatra.xcrm.model.ScreenInfo;

import java.util.ArrayList;
import java.util.List;

public class FilterCorrelationTextView extends LinearLayout implements View.OnClickListener {

    private Context mContext = null;
    private OnCorrelationTextClickListener listener = null;
    private ScreenInfo screenInfo = new ScreenInfo();
    private LinearLayout clickLinLay = null;
    private FilterGridView correlationTextGridView = null;
    private TextView correlationTitleTxtView = null;
    private ImageView correlationImgView = null;
    private TextView correlationSelectTxtView = null;
    /**
     * Selected tags in the order they were selected. It holds the same instances as tagList, so a
     * grid toggle and the add or remove here act on one object.
     */
    private List<FilterTagModel> selectTag = new ArrayList<>();
    /**
     * The caller's list from the last non-empty setData call. Only its size is read, to decide how
     * many tags the expanded grid shows.
     */
    private List<FilterTagModel> mlist = null;
    /**
     * Expanded state of the grid: false means it is collapsed to nine tags. Each tap on the expand
     * control flips it.
     */
    private boolean clickable = false;
    private FilterSingleAdapter adapter = null;
    /**
     * Copies of the caller's tags that back the adapter, so checking tags in this view never
     * changes the caller's models.
     */
    private List<FilterTagModel> tagList = new ArrayList<>();
    private LinearLayout filterSelectView = null;

    public FilterCorrelationTextView(Context context) {
        super(context);
        initView(context);
    }

    public FilterCorrelationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterCorrelationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating into this layout attaches the children to this view, so the lookups below
        // search the inflated hierarchy.
        View view = inflate(context, R.layout.view_filter_correlation_text, this);
        RelativeLayout filterLayout = view.findViewById(R.id.filterCorrelationLayout);
        correlationTitleTxtView = filterLayout.findViewById(R.id.filterTitleTxtView);
        correlationImgView = filterLayout.findViewById(R.id.filterSelectImgView);
        correlationSelectTxtView = filterLayout.findViewById(R.id.filterSelectTxtView);
        correlationTextGridView = view.findViewById(R.id.correlationTextGridView);
        clickLinLay = view.findViewById(R.id.clickLinLay);
        // The view serves as its own click listener only for the outer row. The expand control
        // gets its own listener below.
        clickLinLay.setOnClickListener(this);

        filterSelectView = filterLayout.findViewById(R.id.filterSelectView);
        filterSelectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updataContentView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置名称
     *
     * @param titleName
     */
    public void setCorrelationTitle(String titleName) {
        correlationTitleTxtView.setText(titleName);
    }

    /**
     * 设置数据
     *
     * @param modelList
     */
    public void setData(List<FilterTagModel> modelList) {
        // A null list throws here. An empty list only hides the grid and leaves the earlier tags,
        // selection and adapter in place.
        if (modelList.size() > 0) {
            correlationTextGridView.setVisibility(VISIBLE);
            tagList.clear();
            selectTag.clear();
            for (int i = 0; i < modelList.size(); i++) {
                FilterTagModel filterTagModel = modelList.get(i);
                // Each tag is copied with its index set to its position. Tags that are already
                // checked seed selectTag, so the summary starts with the caller's preselection in
                // list order.
                FilterTagModel tagCopy = new FilterTagModel();
                if (filterTagModel.isChecked()) {
                    tagCopy.setChecked(true);
                    selectTag.add(tagCopy);
                } else {
                    tagCopy.setChecked(false);
                }
                tagCopy.setIndex(i);
                tagCopy.setId(filterTagModel.getId());
                tagCopy.setName(filterTagModel.getName());

                tagCopy.setBackgroundColor(filterTagModel.getBackgroundColor());
                tagCopy.setColor(filterTagModel.getColor());
                tagList.add(tagCopy);
            }

            String text = "";
            // Joins the selected names with commas and no trailing comma. For example, selected A
            // and C give "A,C", and no selection gives an empty summary.
            for (int i = 0; i < selectTag.size(); i++) {
                if (i != selectTag.size() - 1) {
                    text = text + selectTag.get(i).getName() + ",";
                } else {
                    text = text + selectTag.get(i).getName();
                }
            }
            correlationSelectTxtView.setText(text);
            mlist = modelList;
            adapter = new FilterSingleAdapter(mContext, tagList);
            // With more than nine tags the grid starts collapsed and the expand control appears.
            // For example, 12 tags show 9 until expanded, while 5 tags show all 5 and the control
            // is hidden.
            if (modelList.size() > 9) {
                filterSelectView.setVisibility(VISIBLE);
                adapter.setMaxCount(9);
            } else {
                filterSelectView.setVisibility(GONE);
                adapter.setMaxCount(modelList.size());
            }
            correlationTextGridView.setAdapter(adapter);
            correlationTextGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FilterTagModel tag = tagList.get(position);
                    int pos = tag.getIndex();
                    // Every copy's index equals its position in tagList, so this check passes for
                    // any position and the tapped tag is toggled. A newly checked tag is appended,
                    // so the summary follows tap order: with B preselected, tapping A gives "B,A".
                    if (position == pos) {
                        if (tag.isChecked()) {
                            tag.setChecked(false);
                            selectTag.remove(tag);
                        } else {
                            tag.setChecked(true);
                            selectTag.add(tag);
                        }
                    }
                    // The ids and summary are rebuilt from selectTag after each toggle, so the
                    // listener receives the whole current selection, which may be empty, rather
                    // than just the changed tag.
                    List<String> id_list = new ArrayList<>();
                    String text = "";
                    for (int i = 0; i < selectTag.size(); i++) {
                        id_list.add(i, selectTag.get(i).getId());
                        if (i != selectTag.size() - 1) {
                            text = text + selectTag.get(i).getName() + ",";
                        } else {
                            text = text + selectTag.get(i).getName();
                        }
                    }
                    correlationSelectTxtView.setText(text);
                    if (null != listener) {
                        listener.onCorrelationTextClickListener(id_list);
                    }
                    adapter.notifyDataSetChanged();

                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        } else {
            correlationTextGridView.setVisibility(GONE);
        }

    }

    /**
     * 展开/收起标签布局
     */
    private void updataContentView() {
        // adapter is set only by a non-empty setData call, which also sets mlist, so the size
        // check never runs on a null list.
        if (adapter != null && mlist.size() > 0) {
            // The first tap shows all tags with the right arrow, and the next tap returns to nine
            // tags with the down arrow.
            if (clickable) {
                adapter.setMaxCount(9);
                correlationImgView.setBackgroundResource(R.drawable.icon_screen_arrow_down);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setMaxCount(mlist.size());
                correlationImgView.setBackgroundResource(R.drawable.icon_screen_arrow_right);
                adapter.notifyDataSetChanged();
            }
            clickable = !clickable;
        }
    }

    /**
     * 点击事件监听
     */
    public void setOnCorrelationTextClickListener(OnCorrelationTextClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the outer row registers this listener, and the id check keeps any other view from
        // triggering the jump.
        if (v.getId() == R.id.clickLinLay) {
            if (null != listener) {
                listener.onCorrelationTextJumpPageListener();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnCorrelationTextClickListener {
        /**
         * 回调当前选中数据
         *
         * @param valueList
         */
        void onCorrelationTextClickListener(List<String> valueList);

        /**
         * 跳转列表页面
         */
        void onCorrelationTextJumpPageListener();
    }
}
